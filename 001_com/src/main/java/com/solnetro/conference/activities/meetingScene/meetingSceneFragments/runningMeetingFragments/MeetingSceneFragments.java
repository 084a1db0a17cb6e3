/*
 * Base for the meeting-scene panels: each keeps its inflated root view and an isVisible flag, and
 * showFragment and hideFragment set both together. The flag changes even when no view exists yet,
 * so a subclass applies it once its view is inflated.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MeetingSceneFragments extends Fragment
{
    public View rootView;
    public boolean isVisible = false;

    protected Logger logger = LoggerFactory.getLogger(MeetingSceneFragments.class);

    public MeetingSceneFragments()
    {

    }

    public void hideFragment()
    {
        if (rootView != null)
        {
            rootView.setVisibility(View.GONE);
        }
        isVisible = false;
    }

    public void showFragment()
    {
        if (rootView != null)
        {
            rootView.setVisibility(View.VISIBLE);
        }
        isVisible = true;
    }

    /**
     * Drops the view reference, so show and hide calls after destruction change only the flag.
     */
    @Override
    public void onDestroy()
    {
        rootView = null;
        super.onDestroy();
    }

}
