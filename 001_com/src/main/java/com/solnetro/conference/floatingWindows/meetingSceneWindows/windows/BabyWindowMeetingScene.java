/*
 * Runs as an Android Service that puts a small floating overlay on screen during a running
 * conference, holding a video surface and one participant's name, initials, picture and audio
 * indicators. onCreate runs onCreateWindow, initComponents and attachWindowToScreen in that order,
 * then registers the service with the meeting scene's floating window manager so other code can
 * reach it. The window sits flush with the right edge of the screen, just below the meeting top
 * bar. prepareFloatView binds a participant, onParticipantStateChange refreshes that binding, and
 * showView shows the window only when the screen-share page is on screen. onDestroy removes the
 * overlay and clears the registration.
 */
package com.solnetro.conference.floatingWindows.meetingSceneWindows.windows;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.example.reveconference.R;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.InitialsBubbleColourPicker;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentContainer;
import com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments.MeetingSceneFragmentType;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardChild;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardSlider;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindow;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;

public class BabyWindowMeetingScene extends MeetingSceneFloatingWindow
{

    /**
     * Holds the overlay's child views and the bound participant; set to null when the window is
     * detached, and prepareFloatView creates a bare one if none exists.
     */
    private CardChild babyWindowComponents;

    /**
     * Window type, chosen in attachWindowToScreen from the device's API level.
     */
    private int LAYOUT_TYPE;

    /**
     * Surface callback registered on the video surface's holder in initComponents.
     */
    private SurfaceHolder.Callback decodingCallbackVideo;



    @Override
    public void onCreate()
    {
        super.onCreate();
        logger.debug("Final Check start babywindow" + " " + Thread.currentThread().getName());
        // With no running conference the service creates no window and does not register itself
        // with the floating window manager.
        if(!MeetingRepository.getInstance().isConferenceRunningWithoutStartCheck())
        {
           return;
        }
        else
        {
            // The order matters: children can only be looked up after inflation, and visibility is
            // set in initComponents before the view is added to the window manager.
            onCreateWindow();
            initComponents();
            attachWindowToScreen();

            // Registering hands this instance to the floating window manager, which uses it for
            // later show, hide and binding calls.
            if(MeetingRepository.getInstance().isConferenceRunningWithoutStartCheck())
            {
                MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.setBabyWindow(this);
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    protected void onCreateWindow()
    {
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the root's layout params from the XML, so
        // wrap-content params are set on the next line.
        primaryViewGroup  = (ViewGroup)layoutInflater.inflate(R.layout.baby_window, null);
        primaryViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    protected void initComponents()
    {
        // The window starts visible only while the meeting scene is sharing the screen; otherwise
        // it is GONE and takes no space.
        if(MeetingRepository.getInstance().getRunningConference().meetingScene.isSharingScreen())
        {
            primaryViewGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            primaryViewGroup.setVisibility(View.GONE);
        }
        //here we are initializing the textures and images
        babyWindowComponents = new CardChild(getApplicationContext());
        babyWindowComponents.videobox = (SurfaceView) primaryViewGroup.findViewById(R.id.videobox);
        // Putting the surface on top with a transparent pixel format lets it draw above the rest
        // of the overlay's content.
        babyWindowComponents.videobox.setZOrderOnTop(true);
        babyWindowComponents.videobox.getHolder().setFormat(PixelFormat.TRANSPARENT);

        decodingCallbackVideo = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

            }
        };
        babyWindowComponents.videobox.getHolder().addCallback(decodingCallbackVideo);

        babyWindowComponents.rootView = primaryViewGroup.findViewById(R.id.videoBoxHolder);
        babyWindowComponents.defaultBackground = primaryViewGroup.findViewById(R.id.default_participant_background);
        babyWindowComponents.propic = (ImageView) primaryViewGroup.findViewById(R.id.iv_participant_propic);
        babyWindowComponents.tvInitials = (TextView) primaryViewGroup.findViewById(R.id.tv_initials);
        babyWindowComponents.ivInitialsBackground = (ImageView) primaryViewGroup.findViewById(R.id.initials_background);
        babyWindowComponents.audioOnLight = (ImageButton) primaryViewGroup.findViewById(R.id.audioOn);
        babyWindowComponents.audioOffLight = (ImageButton) primaryViewGroup.findViewById(R.id.audioOff);
        babyWindowComponents.audioOnDark = (ImageButton) primaryViewGroup.findViewById(R.id.audioOn_gray);
        babyWindowComponents.audioOffDark = (ImageButton) primaryViewGroup.findViewById(R.id.audioOff_gray);
        babyWindowComponents.tvDisplayName = (TextView) primaryViewGroup.findViewById(R.id.displayname);
        // Takes the next colour from the shared picker, so each created window moves that picker's
        // sequence on by one.
        babyWindowComponents.setInitialsBackgroundColour(InitialsBubbleColourPicker.getInstance().getNextGridCircleColour());
        //here we are initializing the listeners

        primaryViewGroup.setOnTouchListener((v, event) -> decideTouchAction(event));

    }




    @Override
    protected void attachWindowToScreen()
    {
        // With no application context nothing is attached and the layout params stay unset, so
        // setCoordinates later returns early.
        if(Main.getApplicationContext() == null)
        {
            return;
        }

        int windowYPos ;

        // From API 26 (O) overlays need TYPE_APPLICATION_OVERLAY; older releases use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else
        {
            LAYOUT_TYPE = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // Width and height come from dp constants converted to pixels; FLAG_NOT_FOCUSABLE keeps
        // key input going to the windows behind the overlay.
        primaryWindowLayoutParams = new WindowManager.LayoutParams(
                ScreenUtil.getInstance().dpToPx(UIConstants.BABY_WINDOW_WIDTH, getResources()),
                ScreenUtil.getInstance().dpToPx(UIConstants.BABY_WINDOW_HEIGHT, getResources()),
                LAYOUT_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT  );

        // With TOP and LEFT gravity, x and y are pixel offsets from the screen's top-left corner.
        primaryWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // While a conference runs the window starts just below the top bar; otherwise it starts at
        // the top edge.
        if(MeetingRepository.getInstance().isConferenceRunning())
        {
            windowYPos = MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getTopbarHeight();
        }
        else
        {
            windowYPos = 0;
        }


        // Aligns the window's right edge with the screen's: for a 1080 px wide screen and a 300 px
        // wide window, x is 780.
        primaryWindowLayoutParams.x = ScreenUtil.getInstance().getScreenMaxWidth() - primaryWindowLayoutParams.width;
        primaryWindowLayoutParams.y = windowYPos;

        windowManager.addView(primaryViewGroup, primaryWindowLayoutParams);


    }

    @Override
    protected void dettachWindowFromScreen()
    {

        // The window token is non-null only while the view is attached, so removeView is skipped
        // if onCreate returned early or the view was already removed.
        if (primaryViewGroup != null && primaryViewGroup.getWindowToken() != null)
        {
            windowManager.removeView(primaryViewGroup);

            primaryViewGroup = null;
            babyWindowComponents = null;
        }
        // Clears the manager's reference whenever a conference is running, even if no view was
        // removed.
        if(MeetingRepository.getInstance().isConferenceRunning())
        {
            MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.setBabyWindow(null);
        }

    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        dettachWindowFromScreen();

    }

    /**
     * Valid only between initComponents and dettachWindowFromScreen, which sets the holder to
     * null.
     */
    public SurfaceView getVideoBox()
    {
        return babyWindowComponents.videobox;
    }

    public View getBabyView()
    {
        return primaryViewGroup;
    }

    @Override
    public void showView()
    {

        if(!MeetingRepository.getInstance().isConferenceRunning())
        {
            return;
        }

        // Stays hidden while the participant drawer is open.
        if(MeetingSceneFragmentContainer.getInstance().getFragment(MeetingSceneFragmentType.PARTICIPANT_DRAWER).isVisible)
        {
            return;
        }

        // If the screen-share page is not current, the view keeps whatever visibility it already
        // had.
        if(showBabyWindowBeVisible())
        {
            getBabyView().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideView()
    {
        if(!MeetingRepository.getInstance().isConferenceRunning())
        {
            return;
        }

        getBabyView().setVisibility(View.GONE);
    }

    /**
     * True only when a conference runs, the screen sharer's card is visible and the card slider is
     * on the screen-share page; the first check short-circuits, so the running conference is read
     * only when it exists.
     */
    public boolean showBabyWindowBeVisible()
    {
        return MeetingRepository.getInstance().isConferenceRunning() &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getScreenSharerCard().isCardVisible() &&
                MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getCurrentCard() == CardSlider.SCREEN_SHARE_PAGE_INDEX;
    }

    /**
     * -1 leaves that axis unchanged, so setCoordinates(-1, 200) moves the window vertically only;
     * -1 therefore cannot be used as a real position.
     */
    public void setCoordinates(int x, int y)
    {
        if(primaryViewGroup == null || primaryWindowLayoutParams == null)
        {
            return;
        }

        if(x != -1)
        {
            primaryWindowLayoutParams.x = x;
        }
        if(y != -1)
        {
            primaryWindowLayoutParams.y = y;
        }

        if (primaryViewGroup != null)
        {
            windowManager.updateViewLayout(primaryViewGroup, primaryWindowLayoutParams);
        }

    }

    /**
     * Binds the participant on the UI thread, since views may only be changed there, then hides
     * the window so that showView decides when it appears.
     */
    public void prepareFloatView(Participant owner, FragmentActivity activity)
    {
       if(babyWindowComponents == null)
       {
           babyWindowComponents = new CardChild(Main.getApplicationContext());
       }

       activity.runOnUiThread( () ->
       {
           babyWindowComponents.setOwner(owner);
           babyWindowComponents.showAllInfo();
           primaryViewGroup.setVisibility(View.GONE);

       });

        if(owner.isVideoOn())
        {

        }

    }



    /**
     * Refreshes only the parts tied to the changed property; the display name feeds both the label
     * and the initials, ALL_STATES refreshes all four parts, and any other property changes
     * nothing.
     */
    public void onParticipantStateChange(Participant participant, ParticipantProperty participantProperty)
    {
        switch(participantProperty)
        {
            case AUDIO:
            {
                babyWindowComponents.setAudioState();
                break;
            }
            case DISPLAY_NAME:
            {
                babyWindowComponents.setTvDisplayName(participant.getDisplayName());
                babyWindowComponents.setTvInitials(participant.getDisplayName());
                break;
            }
            case PROFILE_PICTURE:
            {
                babyWindowComponents.setThumbnail();
                break;
            }
            case ALL_STATES:
            {
                babyWindowComponents.setAudioState();
                babyWindowComponents.setTvDisplayName(participant.getDisplayName());
                babyWindowComponents.setTvInitials(participant.getDisplayName());
                babyWindowComponents.setThumbnail();
                break;
            }
        }

    }

}
