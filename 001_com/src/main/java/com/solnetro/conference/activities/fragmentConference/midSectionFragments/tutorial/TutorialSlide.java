/*
 * A fragment that shows one tutorial slide with an image, a heading and a details text. The
 * three-argument constructor stores these values in fields and also in an arguments Bundle.
 * onCreateView inflates the layout, reloads the values from that Bundle when one is present, and
 * then calls setSlide to write them into the views.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.reveconference.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialSlide extends Fragment {

    private static final Logger logger = LoggerFactory.getLogger(TutorialSlide.class);

    private ImageView iv_tutorialSlide;
    private TextView tv_heading, tv_details;
    private int slideImageID;
    private String slideHeading, slideDetails;
    /**
     * The constructor writes these keys and onCreateView reads them, so renaming one side breaks
     * restoring the slide.
     */
    private static final String KEY_IMAGE = "slideImageID", KEY_HEADING = "slideHeading", KEY_DETAILS = "slideDetails";

    /**
     * The empty constructor lets the framework recreate the fragment; a fragment rebuilt this way
     * takes its slide from the arguments that the framework keeps.
     */
    public TutorialSlide() {

    }

    public TutorialSlide(int imageID,String slideHeading, String slideDetails) {
        this.slideImageID = imageID;
        this.slideHeading = slideHeading;
        this.slideDetails = slideDetails;
        Bundle slide = new Bundle();
        slide.putInt(KEY_IMAGE, imageID);
        slide.putString(KEY_HEADING, slideHeading);
        slide.putString(KEY_DETAILS, slideDetails);
        // Arguments survive the framework rebuilding the fragment through the empty constructor,
        // while the fields do not.
        setArguments(slide);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_slide, container, false);
        iv_tutorialSlide = view.findViewById(R.id.iv_tutorialSlide);
        tv_heading = view.findViewById(R.id.tv_slideHeading);
        tv_details = view.findViewById(R.id.tv_slideDetails);
        // Without arguments the fields keep their defaults, so the image id is 0 and both texts
        // are null.
        if (getArguments() != null) {
            slideImageID = getArguments().getInt(KEY_IMAGE);
            slideHeading = getArguments().getString(KEY_HEADING);
            slideDetails = getArguments().getString(KEY_DETAILS);
        }

        setSlide();
        return view;
    }


    /**
     * Uses the views found in onCreateView, so calling it before the view is created fails on null
     * views.
     */
    public void setSlide() {

        iv_tutorialSlide.setImageResource(slideImageID);
        tv_heading.setText(slideHeading);
        tv_details.setText(slideDetails);

    }
}
