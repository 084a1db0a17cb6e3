/*
 * Shows a remote participant's shared screen inside a meeting card, drawing it into a
 * CustomSurfaceView and a floating window started through MeetingSceneFloatingWindowManager.
 * onCreateView inflates a portrait or landscape layout, then createCard binds the surface and
 * either starts the floating window (first creation) or posts resetScreenRenderer to rebuild the
 * renderer (re-creation). The render size comes from the screen maximum, reduced in portrait by
 * the top bar, bottom bar and slider dot container heights, and the participant creates its
 * renderer on iv_screen at that size. The card keeps one current sharer, falls back to the
 * inherited pending list until one is set, and carries the surface's window state and the
 * returnedFromPip flag between the minimize, maximize and reset paths.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.reveconference.R;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.ParticipantProperty;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.MeetingSceneFloatingWindowManager;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BabyWindowMeetingScene;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.ScreenUtil;
import com.solnetro.conference.state.ScreenSharerState;

import java.util.ArrayList;

/**
 * Holds at most one current sharer; until createSharerViewConnection sets it,
 * getScreenSharerParticipant answers with the first non-idle participant from the inherited
 * pending list.
 */
public class CardScreenShare extends Card {
    /**
     * Looked up again from cardRootView on every createSharedScreenViewer call, so a reference
     * kept elsewhere may point at a view that has since been replaced.
     */
    public CustomSurfaceView iv_screen;
    /**
     * Set by the constructor and cleared only by removeScreenSharer.
     */
    public boolean isSharingScreen;
    /**
     * Set only in createSharerViewConnection and cleared in removeScreenSharer;
     * resetScreenRenderer reads this field directly, so a participant still in the pending list is
     * not rendered there.
     */
    private Participant screenSharerParticipant;
    /**
     * Assigned only through the public setter; showSharerName and hideSharerName tolerate null,
     * but the positioning and text-setting methods dereference it without a check.
     */
    public TextView tvScreenSharerName;

    /**
     * The first two flags go to Card; the third records whether a share is already in progress
     * when the card is built.
     */
    public CardScreenShare(boolean isScreenSharerCard, boolean isCardVisible, boolean isSharingScreen) {
        super(isScreenSharerCard, isCardVisible);
        this.isSharingScreen = isSharingScreen;
    }

    //----------------------------------------------- initializeCard card base class specific items -----------------------------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An orientation already stored on the card is kept, so the layout chosen below follows it
        // rather than the current configuration.
        if (orientation == -1) { // orientation not determined yet
            orientation = getResources().getConfiguration().orientation;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cardRootView = inflater.inflate(R.layout.screenshare_page_land, container, false);
        } else {
            cardRootView = inflater.inflate(R.layout.screenshare_page, container, false);
        }

        // Passing false takes the first-creation path, which starts the floating window service
        // instead of posting a renderer reset.
        createCard(cardRootView, false);
        // Set only after the surface is bound; isScreenShareBoxReady requires this flag, so the
        // readiness polling in resetScreenRenderer cannot succeed before this point.
        isCardCreated = true;

        if(!isCardVisible){
            hideCard();
        }

        // removeScreenSharer sets the list to null, so it is recreated empty here before isEmpty
        // is called on it.
        if(pendingParticipants == null){
            pendingParticipants = new ArrayList<>();
        }
        // A participant that arrived before this view existed is connected now; only the first
        // pending entry is used, even when several are waiting.
        if(!pendingParticipants.isEmpty()) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.createSharerViewConnection(pendingParticipants.get(0));
        }

        return cardRootView;
    }

    /**
     * On re-creation the renderer is rebuilt on the handler and the sharer's name is set again; on
     * first creation the floating window is started instead.
     */
    @Override
    public void createCard(View rootView, boolean isReinitialized) {
        // Runs before createSharedScreenViewer replaces iv_screen, so the snapshot is taken from
        // the old view; on first creation iv_screen is null and nothing is saved.
        if(iv_screen != null) {
            //Save the previous window state that included its image so that we can restore when it is needed
            iv_screen.savePreviousWindowState(null);
        }

        createSharedScreenViewer();

        // In picture-in-picture mode the name label would cover the small window, so it is hidden
        // whatever the card state.
        if(MeetingRepository.getInstance().isConferenceRunning()){
            if(MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode()){
                hideSharerName();
            }
        }

        if(isReinitialized){
            if (MeetingRepository.getInstance().isConferenceRunning()) {
                handler.post(resetScreenRenderer);
                if (getScreenSharerParticipant() != null) {
                    setTvScreenSharerName(getScreenSharerParticipant().getDisplayName());
                }
            }
        }
        else{
            addBabyViewToWindowStack();
        }
    }

    @Override
    protected void restoreCardData() {

    }

    /**
     * Does the same as createCard, except that it neither saves the previous window state nor
     * hides the name label in picture-in-picture mode.
     */
    private void createScreenSharerCard(View rootView, boolean isReinitialized) {
        createSharedScreenViewer();
        if(isReinitialized){
            if (MeetingRepository.getInstance().isConferenceRunning()) {
                handler.post(resetScreenRenderer);
            }
        }
        else{
            addBabyViewToWindowStack();
        }
    }

    /**
     * The window state is copied from the old surface to the one found in the current root view,
     * so a saved state (with its last image) survives re-inflation; on the first call it stays
     * null. setZOrderOnTop(false) keeps the surface below the window, and the translucent format
     * lets the layout show through undrawn areas.
     */
    public void createSharedScreenViewer(){
        CustomSurfaceView.WindowState tempWindowState = null;
        if(iv_screen!=null){
            tempWindowState = iv_screen.windowState;
        }

        iv_screen = cardRootView.findViewById(R.id.iv_screen);
        iv_screen.setZOrderOnTop(false);
        iv_screen.getHolder().setFormat(PixelFormat.TRANSLUCENT);;

        decodingCallbackScreenShare = new SurfaceHolder.Callback() {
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
        iv_screen.getHolder().addCallback(decodingCallbackScreenShare);
        iv_screen.windowState = tempWindowState;
    }

    SurfaceHolder.Callback decodingCallbackScreenShare;

    /**
     * Runs on the card's handler. It destroys the old renderer, then polls isScreenShareBoxReady
     * every 10 ms for at most 20 * 1000 = 20000 ms, which is about 2000 checks. If the box is
     * never ready, the share is stopped and the method returns early, leaving returnedFromPip
     * unchanged. With no current sharer, the wait is skipped and no renderer is created.
     */
    private Runnable resetScreenRenderer = new Runnable() {
        @Override
        public void run() {
            if (screenSharerParticipant != null) {
                screenSharerParticipant.destroyRenderer();
            }

            boolean BabyViewStatus = false;
            if (screenSharerParticipant != null) {
                long baseTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - baseTime < 20 * 1000) {
                    if (isScreenShareBoxReady()) {
                        BabyViewStatus = true;
                        break;
                    }
                    sleep(10);
                }
                if (!BabyViewStatus) {
                    screenSharerParticipant.stopScreenShare();//todo find a better way like throw expetion
                    return;
                }
            }

            // Worked example for portrait with no saved state: screen max 1080x2340, top bar 150,
            // bottom bar 200, dots 60, giving 1080 x (2340-150-200-60) = 1080x1930.
            int screenBoxWidth = 0;
            int screenBoxHeight = 0;
            // After returning from picture-in-picture, the previous window size is reused only if
            // the orientation matches the one saved with it; otherwise the full screen size is
            // used.
            if (returnedFromPip && iv_screen.getPreviousState() != null) {
                if(orientation== iv_screen.getPreviousState().orientation) {
                    screenBoxWidth = iv_screen.getPreviousState().windowWidth;
                    screenBoxHeight = iv_screen.getPreviousState().windowHeight;
                }
                else{
                    screenBoxWidth = ScreenUtil.getInstance().getScreenMaxWidth();
                    screenBoxHeight = ScreenUtil.getInstance().getScreenMaxHeight();
                }
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenBoxWidth = ScreenUtil.getInstance().getScreenMaxWidth();
                    screenBoxHeight = ScreenUtil.getInstance().getScreenMaxHeight() - MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getTopbarHeight()
                            - MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getBottomBarHeight()
                            - MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getDotContainerHeight();
                } else {
                    screenBoxWidth = ScreenUtil.getInstance().getScreenMaxWidth();
                    screenBoxHeight = ScreenUtil.getInstance().getScreenMaxHeight();
                }
            }

            // In landscape, a size below 80% of the screen in either dimension is replaced by the
            // full screen. Example: max 2340x1080 and saved 1200x700 gives 1200 < 1872, so the
            // size becomes 2340x1080.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                if (screenBoxWidth < 0.80*ScreenUtil.getInstance().getScreenMaxWidth() ||
                        screenBoxHeight < 0.80*ScreenUtil.getInstance().getScreenMaxHeight()){
                            screenBoxWidth = ScreenUtil.getInstance().getScreenMaxWidth();
                            screenBoxHeight = ScreenUtil.getInstance().getScreenMaxHeight();
                }
            }

            // The sharer is now known, so waiting entries are dropped; otherwise onCreateView
            // would connect the first of them again.
            if (screenSharerParticipant != null) {
                if(pendingParticipants != null && pendingParticipants.size()!=0){
                    pendingParticipants.clear();
                }

                // The last saved frame is passed on so the surface shows an image at once instead
                // of staying blank until the next frame arrives.
                if(iv_screen.getPreviousState() != null) {
                    createSharedScreenRenderer(screenBoxWidth, screenBoxHeight, iv_screen.getPreviousState().lastImage);
                }
                else {
                    createSharedScreenRenderer(screenBoxWidth, screenBoxHeight, null);
                }
            }
            // Cleared only after a successful wait, so the saved-size branch above applies to one
            // reset only.
            returnedFromPip = false;
        }
    };

    /**
     * Uses getScreenSharerParticipant, which may return a pending participant. The prepared image
     * is drawn only after the participant has created the renderer on iv_screen.
     */
    private void createSharedScreenRenderer(int screenBoxWidth, int screenBoxHeight, Bitmap preparedImage){
        getScreenSharerParticipant().createSharedScreenRenderer(iv_screen , screenBoxWidth, screenBoxHeight);
        if(preparedImage !=null){
            logger.debug("mamaj mia 1");
            iv_screen.getRenderer().renderImage(preparedImage, preparedImage.getWidth(), preparedImage.getHeight());
        }
    }

    /**
     * Returns without acting when the meeting scene is null. The intent carries
     * isSharingScreen=true to the floating window; without overlay permission, a toast is shown
     * and no window is started.
     */
    public void addBabyViewToWindowStack(){
        if(MeetingRepository.getInstance().getRunningConference().meetingScene == null){
            return;
        }

        Intent screenViewerWindowIntent = new Intent(Main.getApplicationContext(), BabyWindowMeetingScene.class);
        screenViewerWindowIntent.putExtra("isSharingScreen", true);

        if (checkOverlayDisplayPermission()) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.startService(
                    MeetingSceneFloatingWindowManager.ID_BABY_WINDOW, Main.getApplicationContext(), screenViewerWindowIntent);
        }
        else{
            Toast.makeText(getContext(), "App overlay permission not granted. Cannot show shared screen", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands the sharer and the hosting activity to the floating window so it can build its view;
     * with no sharer, or only idle pending participants, nothing happens.
     */
    public void prepareScreenSharerBabyWindow() {
        Participant screenSharerParticipant = getScreenSharerParticipant();
        if(screenSharerParticipant ==null){
            return;
        }

        MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow().prepareFloatView(screenSharerParticipant , getActivity());
    }

    /**
     * Passes the coordinates to the floating window unchanged.
     */
    public void setBabyWindowPosition(int windowCoordinateX ,int windowCoordinateY){
        MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow().setCoordinates(windowCoordinateX ,windowCoordinateY);
    }

    /**
     * Returns null when no conference is running or the floating window does not exist yet;
     * showScreenSharerVideo polls this until it becomes non-null.
     */
    public View getBabyView(){
        if( MeetingRepository.getInstance().isConferenceRunning()) {
            if( MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow() !=null) {
                return  MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow().getBabyView();
            }
        }
        return null;
    }

    /**
     * Checked on every start of the floating window, so permission granted later takes effect on
     * the next call.
     */
    private boolean checkOverlayDisplayPermission() {
        // Android6.0以上の場合、他のアプリの上に重なって表示できる設定がされているかを確認
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            return Settings.canDrawOverlays(Main.getApplicationContext());

        }
        // OSが古ければ問答無用でOK
        return true;
    }

    /**
     * The requesting participant id is ignored; every caller gets the floating window's video box.
     */
    @Override
    public SurfaceView getVideoBox(String requestingParticipantId) {
        return MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow().getVideoBox();
    }

    public CustomSurfaceView getScreenShareBox() {
        return iv_screen;
    }

    /**
     * Re-binds the surface, picks a size, stores the participant as the current sharer, creates
     * its renderer and sets the name label. A null participant leaves all state unchanged.
     */
    public void createSharerViewConnection(Participant participant) {
        if (participant == null){
            return;
        }

        createSharedScreenViewer();

        int screenBoxWidth = 0;
        int screenBoxHeight = 0;
        if (MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode()) {
            // In picture-in-picture mode the renderer's original window size is reused; a value of
            // -1 leaves that dimension at 0. Without a renderer, the view's current size is used.
            if (iv_screen != null && iv_screen.getRenderer() != null) {
                if (iv_screen.getRenderer().originalWindowWidth != -1) {
                    screenBoxWidth = (int) iv_screen.getRenderer().originalWindowWidth;
                }
                if (iv_screen.getRenderer().originalWindowHeight != -1) {
                    screenBoxHeight = (int) iv_screen.getRenderer().originalWindowHeight;
                }
            } else {
                screenBoxWidth = iv_screen.getWidth();
                screenBoxHeight = iv_screen.getHeight();
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenBoxWidth = ScreenUtil.getInstance().getScreenMaxWidth();
                screenBoxHeight = ScreenUtil.getInstance().getScreenMaxHeight() - MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getTopbarHeight()
                        - MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getBottomBarHeight()
                        - MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getDotContainerHeight();
            } else {
                screenBoxWidth = ScreenUtil.getInstance().getScreenMaxWidth();
                screenBoxHeight = ScreenUtil.getInstance().getScreenMaxHeight();
            }
        }

        screenSharerParticipant = participant;


        // A renderer is created only for portrait or landscape; with any other orientation value,
        // the participant is still stored and named but nothing is rendered.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSharerParticipant.createSharedScreenRenderer(iv_screen, screenBoxWidth, screenBoxHeight);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSharerParticipant.createSharedScreenRenderer(iv_screen, screenBoxWidth, screenBoxHeight);
        }

        logger.debug(" lala currect Thread: " + Thread.currentThread().getName());

        setTvScreenSharerName(screenSharerParticipant.getDisplayName());
    }

    /**
     * Prefers the current sharer and otherwise returns the first pending participant whose state
     * is not IDLE, or null.
     */
    public Participant getScreenSharerParticipant() {
        if (screenSharerParticipant == null) {
            return participantWaitingToShareScreen();
        } else {
            return screenSharerParticipant;
        }
    }

    /**
     * Returns null when the list is null, is empty, or holds only IDLE participants.
     */
    public Participant participantWaitingToShareScreen() {
        if(pendingParticipants == null){
            return null;
        }
        for (Participant p : pendingParticipants) {
            if (p.getSharerState() != ScreenSharerState.IDLE) {
                return p;
            }
        }
        return null;
    }

    /**
     * Clears the sharer and the pending list together; later readers of pendingParticipants check
     * for null, and onCreateView recreates the list.
     */
    public void removeScreenSharer() {
        screenSharerParticipant = null;
        pendingParticipants = null;
        isSharingScreen = false;
    }

    /**
     * Uses the meeting scene's orientation rather than this card's field. In portrait, it also
     * requires the dot container to have a positive height, because the portrait render height
     * subtracts that value and would be too large before layout.
     */
    public boolean isScreenShareBoxReady() {
        logger.debug("Final check isScreenShareBoxReady Thread name is 2: " + Thread.currentThread().getName());

        if(MeetingRepository.getInstance().getRunningConference().meetingScene.sceneOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return (iv_screen != null) && isCardCreated &&
                    (MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getDotContainerHeight() > 0) &&
                    MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow() != null;
        }
        else{
            return (iv_screen != null) && isCardCreated &&
                    (MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow() != null);
        }
    }

    /**
     * When a sharer exists, the participant argument must not be null, since its id is compared by
     * equals.
     */
    @Override
    //The screen sharer and presenter are not the same, the screen sharer might have become presenter
    //having that in mind this function is only interested if the given participant is the current
    //screen sharer not presenter
    protected boolean containsParticipant(Participant participant) {
        Participant screenSharer = getScreenSharerParticipant();
        if(screenSharer == null){
            return false;
        }
        if (screenSharer.getId().equals(participant.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the sharer's muted state whatever id is passed, and false when there is no sharer.
     */
    @Override
    protected boolean getParticipantAudioState(String participantId){
        if (getScreenSharerParticipant() != null) {
            return getScreenSharerParticipant().isMuted();
        }
        return false;
    }

    /**
     * With no running conference or no floating window, the change is dropped; otherwise the
     * floating window handles it.
     */
    @Override
    public void changeParticipantState(Participant participant, ParticipantProperty changedProperty) {
        // The window is read only after the running check has passed.
        if (!MeetingRepository.getInstance().isConferenceRunning()) {
            return;
        }
        BabyWindowMeetingScene screenSharerBabyWindow = MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.getBabyWindow();
        if (screenSharerBabyWindow == null) {
            return;
        }
        screenSharerBabyWindow.onParticipantStateChange(participant, changedProperty);
    }

    /**
     * Hides the name, re-binds the surface and forces a new layout pass before the renderer is
     * rebuilt at the given window size. The renderer is destroyed before it is created again, and
     * the last saved image is then drawn so the small window is not blank.
     */
    @Override
    public void onMinimizedMode(int windowWidth, int windowHeight) {
        hideSharerName();
        createSharedScreenViewer();
        iv_screen.forceLayout();
        iv_screen.requestLayout();
        iv_screen.invalidate();
        if (getScreenSharerParticipant() != null) {
            getScreenSharerParticipant().destroyRenderer();
            getScreenSharerParticipant().createSharedScreenRenderer( iv_screen , windowWidth, windowHeight);
        }
        if (iv_screen.getPreviousState() != null) {
            if (iv_screen.getPreviousState().lastImage != null) {
                logger.debug("mamaj mia 2");
                iv_screen.getRenderer().renderImage(iv_screen.getPreviousState().lastImage, iv_screen.getPreviousState().lastImage.getWidth(), iv_screen.getPreviousState().lastImage.getHeight());
            }
        }
    }

    /**
     * Shows the name only when the slider is on the share page, starts showing the floating video,
     * then destroys the renderer. In portrait it rebuilds the renderer at the window size minus
     * the bars; in landscape the renderer is only destroyed here. returnedFromPip is set so that a
     * later resetScreenRenderer run takes the saved-size branch.
     */
    @Override
    protected void onMaximizedMode(int windowWidth, int windowHeight) {
        //if conference is still running and we are on the shared screen card
        if (MeetingRepository.getInstance().isConferenceRunning()) {
            if(MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getCurrentCard() == CardSlider.SCREEN_SHARE_PAGE_INDEX){
                showSharerName();
            }
        }
        showScreenSharerVideo();

        if (iv_screen == null){
            return;
        }

        Participant screenSharerParticipant = getScreenSharerParticipant();
        if (screenSharerParticipant != null) {
            screenSharerParticipant.destroyRenderer();
        }

        iv_screen.forceLayout();
        iv_screen.requestLayout();
        iv_screen.invalidate();

        if (screenSharerParticipant != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A zero size is treated as unknown and replaced by the screen maximum. Example:
            // height 0, max 2340, bars 150+200+60 gives a render height of 1930.
            if (windowWidth == 0) {
                windowWidth = ScreenUtil.getInstance().getScreenMaxWidth();
            }
            if (windowHeight == 0) {
                windowHeight = ScreenUtil.getInstance().getScreenMaxHeight();
            }

            Bitmap preparedImage = null;

            if(iv_screen.getPreviousState() != null){
                preparedImage = iv_screen.getPreviousState().lastImage;
            }

            createSharedScreenRenderer(windowWidth,
                    windowHeight - MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getTopbarHeight()
                            - MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.getBottomBarHeight()
                            - MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getDotContainerHeight(),
                    preparedImage);
        }

        // When the option bars are visible, the label is hidden on the slider's screen sharer
        // card, even if it was shown a few steps above.
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            if(MeetingRepository.getInstance().getRunningConference().meetingScene.meetingOptionBars.isVisible) {
                MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getScreenSharerCard().hideSharerName();
            }
        }

        returnedFromPip = true;
    }

    /**
     * Returns at once when there is no sharer, so no polling thread is started.
     */
    public void showScreenSharerVideo() {
        if(getScreenSharerParticipant()==null){
            return;
        }
        // A background thread waits, polling every 10 ms for up to 20 seconds, until the floating
        // view exists. It then shows the view on the UI thread.
        Thread showFloatingVideoBoxThread = new Thread(() -> {
            long baseTime = System.currentTimeMillis();
            while (getBabyView() == null) {
                if (System.currentTimeMillis() - baseTime >= 20 * 1000) {
                    return;
                }
                sleep(10);
            }

            // The view is checked again on the UI thread, because it may have been removed between
            // the background check and this task running.
            getActivity().runOnUiThread(() -> {
                if (getBabyView() != null) {
                    MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.showView
                            (MeetingSceneFloatingWindowManager.ID_BABY_WINDOW);
                }
            });
        });
        showFloatingVideoBoxThread.start();
    }

    /**
     * Acts only for the screen sharer card while a conference is running and the floating view
     * exists.
     */
    public void hideScreenSharerVideo() {
        if (isScreenSharerCard && MeetingRepository.getInstance().isConferenceRunning()) {
            if( getBabyView() !=null) {
                MeetingRepository.getInstance().getRunningConference().meetingScene.floatingWindowManager.hideView(MeetingSceneFloatingWindowManager.ID_BABY_WINDOW);
            }
        }
    }

    public void setTvScreenSharerName(TextView sharerName){
        tvScreenSharerName = sharerName;
    }

    /**
     * Half of the given value becomes the bottom margin; for example, 120 gives a margin of 60.
     */
    public void setTvScreenSharerNamePos(int marginBottom){
        RelativeLayout.LayoutParams lpsharerName = (RelativeLayout.LayoutParams) tvScreenSharerName.getLayoutParams();
        lpsharerName.bottomMargin = marginBottom/2;
        tvScreenSharerName.setLayoutParams(lpsharerName);
    }

    /**
     * May be called from a background thread, so the text is set on the UI thread; the label reads
     * the display name followed by " is sharing their screen".
     */
    private void setTvScreenSharerName(String sharerDisplayName) {
        logger.debug("lala thread is: " + Thread.currentThread().getName());
        getActivity().runOnUiThread(()->{
            tvScreenSharerName.setText(sharerDisplayName + " is sharing their screen");
        });
    }

    /**
     * True only while a conference runs, outside picture-in-picture mode, with the slider on the
     * share page; it reports the result and does not change visibility.
     */
    public boolean makeSharerNameVisible(){
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            if(!MeetingRepository.getInstance().getRunningConference().meetingScene.isInPiPMode()){
                if(MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.getCurrentCard() == CardSlider.SCREEN_SHARE_PAGE_INDEX){
                    return true;
                }
            }
        }
        return false;
    }

    public void showSharerName(){
        if (tvScreenSharerName != null) {
            tvScreenSharerName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the label also stops taking layout space.
     */
    public void hideSharerName(){
        if (tvScreenSharerName != null) {
            tvScreenSharerName.setVisibility(View.GONE);
        }
    }
}
