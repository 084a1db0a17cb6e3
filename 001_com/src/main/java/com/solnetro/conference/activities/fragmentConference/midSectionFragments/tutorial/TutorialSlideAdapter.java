package com.solnetro.conference.activities.fragmentConference.midSectionFragments.tutorial;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Slides serve as the pages themselves. The list is shared with SectionTutorial, so slides it adds
 * show after notifyDataSetChanged.
 */
public class TutorialSlideAdapter extends FragmentStatePagerAdapter {
    private ArrayList<TutorialSlide> slides;

    public TutorialSlideAdapter(FragmentManager fm, ArrayList<TutorialSlide> slides) {
        super(fm);
        this.slides = slides;
    }

    @Override
    public TutorialSlide getItem(int position) {
        // Hands back the stored slide itself, not a new fragment.
        return slides.get(position);
    }

    @Override
    public int getCount() {
        // Read from the shared list on every call.
        return slides.size();
    }
}
