/*
 * Keeps the five running-meeting panels in one lazily created singleton and swaps them into a
 * single FrameLayout. The expected order is setFrame and initializeFragments, then getFragment and
 * switchLayout to show a panel, with adjustVisibility marking the other panels hidden. Each
 * panel's isVisible flag is the shared state: it is set here even before a panel's view exists,
 * and the panel applies it when it creates its view. removeFragments queues removals and drops the
 * singleton, so the next getInstance starts empty.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeetingSceneFragmentContainer
{
    private FrameLayout frame;
    private FragmentMeetingSettings fragmentMeetingSettings;
    private FragmentMeetingTopicEditor fragmentMeetingTopicEditor;
    private FragmentParticipantDrawer fragmentParticipantDrawer;
    private FragmentMeetingChat fragmentMeetingChat;
    private FragmentReceiverSelector fragmentReceiverSelector;
    protected Logger logger = LoggerFactory.getLogger(MeetingSceneFragmentContainer.class);
    /**
     * Cleared by removeFragments; the next getInstance then builds a new container with no frame
     * and no fragments.
     */
    private static MeetingSceneFragmentContainer meetingSceneFragmentContainer = null;

    /**
     * Creates the container on first use, and again after removeFragments has reset it.
     */
    public static MeetingSceneFragmentContainer getInstance()
    {
        if (meetingSceneFragmentContainer == null)
        {
            meetingSceneFragmentContainer = new MeetingSceneFragmentContainer();
        }
        return meetingSceneFragmentContainer;
    }

    /**
     * Only adds remove operations; the caller must commit the transaction. Each field is nulled,
     * so afterwards getFragment gives null and isFragmentVisible gives false, even on this old
     * instance.
     */
    public void removeFragments(FragmentTransaction fragmentTransaction)
    {
        logger.debug("remove fragments is called");
        if (fragmentMeetingSettings != null)
        {
            fragmentTransaction.remove(fragmentMeetingSettings);
            fragmentMeetingSettings = null;
        }
        if (fragmentMeetingTopicEditor != null)
        {
            fragmentTransaction.remove(fragmentMeetingTopicEditor);
            fragmentMeetingTopicEditor = null;
        }
        if (fragmentParticipantDrawer != null)
        {
            fragmentTransaction.remove(fragmentParticipantDrawer);
            fragmentParticipantDrawer = null;
        }
        if (fragmentMeetingChat != null)
        {
            fragmentTransaction.remove(fragmentMeetingChat);
            fragmentMeetingChat = null;
        }
        if (fragmentReceiverSelector != null)
        {
            fragmentTransaction.remove(fragmentReceiverSelector);
            fragmentReceiverSelector = null;
        }
        meetingSceneFragmentContainer = null;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private MeetingSceneFragmentContainer()
    {

    }

    public void setFrame(FrameLayout frameLayout)
    {
        this.frame = frameLayout;
    }

    /**
     * Builds new, detached instances and replaces any already held; until this runs, getFragment
     * returns null for every type.
     */
    public void initializeFragments()
    {
        fragmentMeetingSettings = new FragmentMeetingSettings();
        fragmentMeetingTopicEditor = new FragmentMeetingTopicEditor();
        fragmentParticipantDrawer = new FragmentParticipantDrawer();
        fragmentMeetingChat = new FragmentMeetingChat();
        fragmentReceiverSelector = new FragmentReceiverSelector();
    }

    /**
     * Returns the stored instance for the type; the result is null for NONE or before
     * initializeFragments.
     */
    public MeetingSceneFragments getFragment(MeetingSceneFragmentType type)
    {
        MeetingSceneFragments fragment = null;
        switch (type)
        {
            case MEETING_SETTINGS:
                fragment = fragmentMeetingSettings;
                break;
            case MEETING_TOPIC_EDITOR:
                fragment = fragmentMeetingTopicEditor;
                break;
            case PARTICIPANT_DRAWER:
                fragment = fragmentParticipantDrawer;
                break;
            case MEETING_CHAT:
                fragment = fragmentMeetingChat;
                break;
            case RECEIVER_SELECTOR:
                fragment = fragmentReceiverSelector;
            default:
                break;
        }
        return fragment;
    }

    /**
     * setFrame must have been called, since the frame's id is the container the fragment replaces
     * into. The transaction is committed here, so the caller must not commit or reuse it.
     */
    public void switchLayout(FragmentTransaction ft, MeetingSceneFragments fragment)
    {
        ft.replace(frame.getId(), fragment);
        ft.commit();
    }

    /**
     * Clears isVisible on every panel except the given type and leaves that panel's own flag
     * untouched. For example, PARTICIPANT_DRAWER sets settings, topic editor, chat and receiver
     * selector to false. RECEIVER_SELECTOR and NONE change nothing.
     */
    public void adjustVisibility(MeetingSceneFragmentType type)
    {
        switch (type)
        {
            case MEETING_SETTINGS:
                if (fragmentParticipantDrawer != null)
                {
                    fragmentParticipantDrawer.isVisible = false;
                }
                if (fragmentMeetingTopicEditor != null)
                {
                    fragmentMeetingTopicEditor.isVisible = false;
                }
                if (fragmentMeetingChat != null)
                {
                    fragmentMeetingChat.isVisible = false;
                }
                if (fragmentReceiverSelector != null)
                {
                    fragmentReceiverSelector.isVisible = false;
                }
                break;
            case MEETING_TOPIC_EDITOR:
                if (fragmentMeetingSettings != null)
                {
                    fragmentMeetingSettings.isVisible = false;
                }
                if (fragmentParticipantDrawer != null)
                {
                    fragmentParticipantDrawer.isVisible = false;
                }
                if (fragmentMeetingChat != null)
                {
                    fragmentMeetingChat.isVisible = false;
                }
                if (fragmentReceiverSelector != null)
                {
                    fragmentReceiverSelector.isVisible = false;
                }
                break;
            case PARTICIPANT_DRAWER:
                if (fragmentMeetingSettings != null)
                {
                    fragmentMeetingSettings.isVisible = false;
                }
                if (fragmentMeetingTopicEditor != null)
                {
                    fragmentMeetingTopicEditor.isVisible = false;
                }
                if (fragmentMeetingChat != null)
                {
                    fragmentMeetingChat.isVisible = false;
                }
                if (fragmentReceiverSelector != null)
                {
                    fragmentReceiverSelector.isVisible = false;
                }
                break;
            case MEETING_CHAT:
                if (fragmentMeetingSettings != null)
                {
                    fragmentMeetingSettings.isVisible = false;
                }
                if (fragmentMeetingTopicEditor != null)
                {
                    fragmentMeetingTopicEditor.isVisible = false;
                }
                if (fragmentParticipantDrawer != null)
                {
                    fragmentParticipantDrawer.isVisible = false;
                }
                if (fragmentReceiverSelector != null)
                {
                    fragmentReceiverSelector.isVisible = false;
                }
                // Opening chat also resets the unread count to 0 and calls onChatSettingChange on
                // the chat fragment, which needs a running conference. The case then falls into
                // default, which only breaks.
                MeetingRepository.getInstance().getRunningConference().getMeetingChat().updateUnreadMsgCount(0);
                if(fragmentMeetingChat != null)
                {
                    fragmentMeetingChat.onChatSettingChange();
                }
            default:
                break;
        }
    }


    /**
     * Reports the stored flag, not the view's actual visibility; a null fragment or NONE gives
     * false.
     */
    public boolean isFragmentVisible(MeetingSceneFragmentType type)
    {
        boolean isFragmentOnDisplay = false;
        switch (type)
        {
            case MEETING_SETTINGS:
                isFragmentOnDisplay = fragmentMeetingSettings != null
                        && fragmentMeetingSettings.isVisible;
                break;
            case MEETING_TOPIC_EDITOR:
                isFragmentOnDisplay = fragmentMeetingTopicEditor != null
                        && fragmentMeetingTopicEditor.isVisible;
                break;
            case PARTICIPANT_DRAWER:
                isFragmentOnDisplay = fragmentParticipantDrawer != null
                        && fragmentParticipantDrawer.isVisible;
                break;
            case MEETING_CHAT:
                isFragmentOnDisplay = fragmentMeetingChat != null
                        && fragmentMeetingChat.isVisible;
                break;
            case RECEIVER_SELECTOR:
                isFragmentOnDisplay = fragmentReceiverSelector != null
                        && fragmentReceiverSelector.isVisible;
                break;
            default:
                break;
        }
        return isFragmentOnDisplay;
    }
}
