package com.solnetro.conference.activities.fragmentConference.midSectionFragments.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.reveconference.R;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.ConferenceTabSection;

import java.util.ArrayList;

/**
 * Swipeable tutorial whose row of dots mirrors the slide list, one dot per slide, with the current
 * page's dot highlighted.
 */
public class SectionTutorial extends ConferenceTabSection {

    private ViewPager tutorialViewPager;
    private TutorialSlideAdapter tutorialAdapter;
    private LinearLayout dotContainer;
    private ImageView selectedDot;
    private int lastSelectedPage = 0;
    private ArrayList<TutorialSlide> tutorialSlides;
    private FragmentManager fragmentManager;

    /**
     * Constructor
     *
     * @param context
     */
    public SectionTutorial(Context context, FragmentManager fragmentManager, View rootView) {
        super(context,rootView);
        this.fragmentManager = fragmentManager;

        // initComponents must run first: createAppTutorial uses the list and views it sets.
        initComponents();
        createAppTutorial();
    }

    private void initComponents() {
        dotContainer = rootView.findViewById(R.id.dotContainer);
        tutorialViewPager = rootView.findViewById(R.id.viewPagerTutorial);
        tutorialSlides = new ArrayList<>();
    }

    /**
     * Creates the viewpager with tutorial slides, where every slide presents one fragment of the application.
     */
    public void createAppTutorial() {

        // When slides already exist, only the adapter is refreshed and the pager reset, so slides
        // and dots are not added twice.
        if (tutorialSlides != null && !tutorialSlides.isEmpty()) {
            tutorialViewPager.getAdapter().notifyDataSetChanged();
            tutorialViewPager.setCurrentItem(0);
        }

        else {
            tutorialAdapter = new TutorialSlideAdapter(fragmentManager, tutorialSlides);
            tutorialViewPager.setAdapter(tutorialAdapter);
            tutorialViewPager.addOnPageChangeListener(tutorialPageChangeListener);
            // A limit of 10 keeps up to ten pages on each side alive, so slides are not recreated
            // while swiping.
            tutorialViewPager.setOffscreenPageLimit(10);

            addNewSlide(R.drawable.illustration, "Schedule Meeting", "You can set scheduled meeting by clicking the " +
                    "schedule meeting button");

            addNewSlide(R.drawable.illustration, "Schedule Meeting", "You can set scheduled meeting by clicking the " +
                    "schedule meeting button");

            tutorialViewPager.getAdapter().notifyDataSetChanged();
            tutorialViewPager.setCurrentItem(0);
        }
    }

    /**
     * Creates a new slide from the given image, heading and details and adds it to the ArrayList
     *
     * @param imageID the drawable resource id of the slide image
     * @param heading the title/heading for the slide information
     * @param details the description of the of the slide in details
     */
    private void addNewSlide(int imageID, String heading, String details) {
        // The dot is added together with its slide, keeping dot index equal to slide index, which
        // onPageSelected relies on.
        tutorialSlides.add(new TutorialSlide(imageID ,heading, details));
        addNewDot();
    }

    /*
     * Adds a new dot based on the currently added slides
     */
    private void addNewDot() {
        //skip when every slide already has a dot
        if (dotContainer != null && tutorialViewPager != null && tutorialViewPager.getAdapter().getCount() != 0
                && dotContainer.getChildCount() == tutorialViewPager.getAdapter().getCount()) {
            return;
        }

        ImageView dot = new ImageView((Activity) context);

        // Only the first dot starts highlighted, matching page 0 selected at creation.
        if (dotContainer.getChildCount() == 0) {
            dot.setImageResource(R.drawable.selected_dot_blue);
        }
        else {
            dot.setImageResource(R.drawable.unselected_dot_light_gray);
        }

        dot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dot.setPadding(8,8,8,8);

        dotContainer.addView(dot);

    }

    private ViewPager.OnPageChangeListener tutorialPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            //Based on the position highlight the selected dot

            selectedDot = (ImageView) dotContainer.getChildAt(lastSelectedPage);

            if (selectedDot != null) {
                selectedDot.setImageResource(R.drawable.unselected_dot_light_gray);
            }

            selectedDot = (ImageView) dotContainer.getChildAt(position);
            // Assumes a dot exists at every page position; with fewer dots than pages this throws.
            selectedDot.setImageResource(R.drawable.selected_dot_blue);
            lastSelectedPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
