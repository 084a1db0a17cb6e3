/*
 * Base class for a middle section of the conference tab: it wraps one root view and toggles it
 * between VISIBLE and GONE, recording the last call in isVisible. The flag is not read back from
 * the view, so visibility changed elsewhere leaves it stale.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments;

import android.content.Context;
import android.view.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConferenceTabSection {
    protected Logger logger;
    protected Context context;
    protected View rootView;


    protected boolean isVisible;

    public ConferenceTabSection(Context context, View rootView) {
        logger = LoggerFactory.getLogger(ConferenceTabSection.class.getName());
        this.context = context;
        this.rootView = rootView;
    }

    public boolean isSectionVisible() {
        return isVisible;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        isVisible = true;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        isVisible = false;
    }
}
