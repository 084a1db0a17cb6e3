/*
 * Displays a shared-screen image in a SurfaceView that the user can pinch to zoom, double-tap to
 * jump between the minimum and maximum zoom, and drag to pan, while checkDimension keeps the view
 * covering a bounding rectangle. setMaxSize, setZoomLimits and setWindowSize supply the base size,
 * the bounds, the zoom range and the window size, and onLayout seeds the size and bounds from the
 * first layout if none were set. The touch listener feeds every event to both gesture detectors,
 * moves the view on drag, and turns the card slider's swiping off and on through the meeting
 * repository. Each zoom step updates zoomedWidth/zoomedHeight and raises zoomStateChanged until a
 * caller clears it with adjustmentsDoneOnZoom. savePreviousWindowState stores the size, bounds and
 * image in a WindowState that getPreviousState returns.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solnetro.conference.Animator;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.video.SharedScreenSurfaceRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomSurfaceView extends SurfaceView  {

    private static final Logger logger = LoggerFactory.getLogger(CustomSurfaceView.class);

    /**
     * Base size at zoom 1, seeded in onLayout or computed in setMaxSize; every zoomed size is this
     * base size times a factor.
     */
    private float width;
    private float height = 0;
    private ScaleGestureDetector scaleGestureDetector;
    private ScaleGestureListener scaleGestureListener;

    /**
     * Rectangle the view is kept covering by checkDimension, in the parent coordinates passed to
     * onLayout or setMaxSize.
     */
    private int left,top,right,bottom;
    /**
     * Both limits stay 0 until setZoomLimits runs, and the pinch clamp would then force the factor
     * to 0, so setZoomLimits must be called before any gesture.
     */
    private float minZoom,maxZoom;
    private int windowWidth,windowHeight;

    private int zoomedWidth;
    private int zoomedHeight;
    private SharedScreenSurfaceRenderer renderer;
    // -1 means no shift is pending
    private float positionBeforeShift;
    private boolean isMinSize;
    /**
     * Set by each pinch step and each double tap, and cleared only by adjustmentsDoneOnZoom, so it
     * stays true until a caller handles the change.
     */
    public boolean zoomStateChanged;

    public WindowState windowState;


    private GestureDetector gestureDetector=new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Centres the view in the window at maximum zoom: with windowWidth 1080, width 600 and
            // maxZoom 2, x is (1080 - 1200) / 2 = -60.
            if (isMinSize){
                Animator.scaleAnimation(CustomSurfaceView.this, (int) getMaxWidth(), (int) getMaxHeight());

                CustomSurfaceView.this.checkDimension();

                zoomedWidth = (int) getMaxWidth();
                zoomedHeight = (int) getMaxHeight();

                animate().x((windowWidth - width*maxZoom)/2).y((windowHeight - height*maxZoom)/2)
                        .setDuration(0L).start();
                isMinSize = false;
                // Syncing the pinch factor makes the next pinch continue from this zoom level.
                scaleGestureListener.scaleFactor = maxZoom;

            }else if (!isMinSize){
                Animator.scaleAnimation(CustomSurfaceView.this, (int) getMinWidth(), (int) getMinHeight());

                CustomSurfaceView.this.checkDimension();

                zoomedWidth = (int) getMinWidth();
                zoomedHeight = (int) getMinHeight();
                animate().x(left).y(top).setDuration(0L).start();
                isMinSize = true;
                scaleGestureListener.scaleFactor = minZoom;

            }
            zoomStateChanged = true;
            return true;
        }
    });

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Seeds values only while no size is set, so values from an earlier setMaxSize call are
        // kept and later layouts never overwrite them.
        if (width == 0 && height == 0) {
            this.width = getwidth();
            this.height = getheight();
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            positionBeforeShift = -1f;
            isMinSize = true;
            zoomStateChanged = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureListener = new ScaleGestureListener();
        scaleGestureDetector = new ScaleGestureDetector(context,scaleGestureListener);

        setOnTouchListener(new CustomTouchListener());

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    public void setRenderer(SharedScreenSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    public SharedScreenSurfaceRenderer getRenderer() {
        return renderer;
    }

    public float getwidth(){
        return getWidth();
    }
    public float getheight(){
        return getHeight();
    }

    public void setMaxSize(int imWidth, int imHeight, double wScale, double hScale, int l,int r,int t,int b){

        // Example: a 1280 x 720 image with both scales at 0.5 gives a base size of 640 x 360.
        width = (float) imWidth*(float)wScale;
        height = (float) imHeight*(float)hScale;

        left = l;
        right = r;
        top = t;
        bottom = b;

        Animator.scaleAnimation(this, (int) width, (int) height);
        animate().x(l).y(t).setDuration(0L).start();

        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    public void setWindowSize(int windowWidth, int windowHeight){
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // The bitwise | makes both detectors receive the event even when the scale detector
        // consumes it.
        return scaleGestureDetector.onTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        public float scaleFactor = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector's factor is relative to the previous step, so it is multiplied in: a
            // factor of 1.0 and a step of 1.5 give 1.5, which is then clamped to maxZoom.
            scaleFactor *= detector.getScaleFactor();

            scaleFactor = Math.max(minZoom, Math.min(scaleFactor, maxZoom));

            // isMinSize is true only when the factor is pinned at minZoom, and it decides which
            // way the next double tap goes.
            if (scaleFactor > minZoom){
                isMinSize = false;
            }else{
                isMinSize = true;
            }

            Animator.scaleAnimation(CustomSurfaceView.this,
                    (int) (scaleFactor*width),(int) (scaleFactor*height));

            checkDimension();

            zoomedWidth = (int) (width*scaleFactor);
            zoomedHeight = (int) (height*scaleFactor);

            // renderer is used without a null check, so setRenderer must run before any pinch.
            renderer.reRenderLastImage();
            zoomStateChanged = true;
            return true;
        }
    }

    private class CustomTouchListener implements OnTouchListener {

        private float dX;
        private float dY;

        private int fingerCount;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            scaleGestureDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            fingerCount = event.getPointerCount();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // Stores the finger-to-view offset for the drag: view x -200 and raw x 300
                    // give dX -500, so moving the finger to 350 puts the view at -150.
                    dX = getX() - event.getRawX();
                    dY = getY() - event.getRawY();

                    // While the view is zoomed and its right edge lies beyond the right bound, the
                    // card slider's swipe is turned off for the drag; ACTION_UP turns it back on.
                    if(MeetingRepository.getInstance().isConferenceRunning() && ! isMinSize && getX() + getwidth() > right) {

                        MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.changeSwipeSettings(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0L).start();
                    // Clamps after each move so the drag cannot uncover the bounds.
                    checkDimension();

                    break;

                case MotionEvent.ACTION_UP:

                    if(MeetingRepository.getInstance().isConferenceRunning()) {
                        MeetingRepository.getInstance().getRunningConference().meetingScene.cardSlider.changeSwipeSettings(true);
                    }

                    // A one-finger release in landscape during a running conference asks the
                    // meeting scene to show its options.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            && fingerCount == 1 && MeetingRepository.getInstance().isConferenceRunning()) {

                        MeetingRepository.getInstance().getRunningConference().meetingScene.makeMeetingOptionsPeep();

                    }
                    break;
                default:
                    return true;
            }
            return true;
        }
    }

    /**
     * Example: with left 0, right 1000 and a width of 1500, x is held in [-500, 0], so x 100 moves
     * to 0 and x -600 moves to -500.
     */
    private void checkDimension(){

        if(getX() > left){

            animate().x(left).y(getY()).setDuration(0L).start();
        }
        if(getwidth() + getX() < right){

            animate().x(right - getwidth()).y(getY()).setDuration(0L).start();
        }
        if(getY() > top){

            animate().x(getX()).y(top).setDuration(0L).start();
        }
        if(getheight() + getY() < bottom){

            animate().x(getX()).y(bottom - getheight()).setDuration(0L).start();
        }

    }

    public void shiftToRight(){
        // A second call before a restore saves the already shifted x, so the restore then returns
        // to the shifted spot.
        positionBeforeShift = getX();
        animate().x(right - getwidth()).y(getY()).setDuration(0L).start();

    }

    public void shiftBackToPreviousPosition() {
        // Restores at most once per shift, because the saved x is reset to -1 afterwards.
        if (positionBeforeShift == -1f) {
            return;
        }
        animate().x(positionBeforeShift).y(getY()).setDuration(0L).start();
        positionBeforeShift = -1f;
    }

    public void setZoomLimits(int ori){

        minZoom = UIConstants.MIN_ZOOM;
        // An orientation other than portrait or landscape leaves maxZoom unchanged.
        if (ori  == Configuration.ORIENTATION_PORTRAIT ){
            maxZoom = UIConstants.MAX_ZOOM_PORTRAIT;
        }else if (ori  == Configuration.ORIENTATION_LANDSCAPE){
            maxZoom = UIConstants.MAX_ZOOM_LANDSCAPE;
        }
    }

    public void savePreviousWindowState(Bitmap b){

        // A null bitmap falls back to the renderer's last image; if there is no renderer, nothing
        // is saved and the earlier windowState stays.
        if (b == null){
            if (getRenderer() == null){
                return;
            }
            b = getRenderer().lastImage;
        }
        windowState = new WindowState();
        // Saves the current on-screen size rather than the base size; getRunningConference is
        // dereferenced here, so a conference must be running.
        windowState.saveWindowState(getwidth(), getheight(),
                windowWidth, windowHeight, left,right,top,bottom,b,
                MeetingRepository.getInstance().getRunningConference().meetingScene.sceneOrientation
        );

    }

    public boolean isZoomStateChanged() {

        return zoomStateChanged;
    }

    public void adjustmentsDoneOnZoom(){

        zoomStateChanged = false;
    }

    public WindowState getPreviousState(){

        return windowState;
    }

    private float getMinWidth() {
        return width * minZoom;
    }

    private float getMinHeight() {
        return height * minZoom;
    }

    private float getMaxWidth(){
        return width*maxZoom;
    }
    private float getMaxHeight(){
        return height * maxZoom;
    }

    public float getZoomedWidth(){
        return zoomedWidth;
    }

    public float getZoomedHeight(){
        return zoomedHeight;
    }

    public void clearPreviousState(){
        windowState  = null;
    }


    /**
     * A snapshot filled by saveWindowState; because the class is inner and non-static, each
     * instance is tied to the view that created it.
     */
    public class WindowState{

        public float width;

        public float height;
        public int windowWidth;
        public int windowHeight;
        public int left,right,top,bottom;
        public Bitmap lastImage;
        public int orientation;

        public void saveWindowState(float width, float height, int windowWidth, int windowHeight,
                                    int left, int right, int top, int bottom, Bitmap b,
                                    int orientation
        ) {
            this.width = width;
            this.height = height;
            this.windowWidth = windowWidth;
            this.windowHeight = windowHeight;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.lastImage = b;
            this.orientation = orientation;
        }
    }
}
