/*
 * Draws shared-screen bitmaps on a CustomSurfaceView, scaled to fit the window while keeping the
 * aspect ratio. Each renderImage call first runs calculateScaleFactors. If the image size changed
 * or nothing has been drawn yet, it restores the original window size, gives the view the new
 * scaled bounds and returns false, and a background thread draws the image once the surface has
 * resized. Otherwise the scale is recomputed, using the zoomed size if the view reports a zoom,
 * and the bitmap is drawn at once. lastImage also serves as the first-frame marker.
 */
package com.solnetro.conference.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.example.reveconference.R;
import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.Main;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedScreenSurfaceRenderer {

    private static final Logger logger = LoggerFactory.getLogger(SharedScreenSurfaceRenderer.class);
    public CustomSurfaceView surfaceView;

    private double wScale = 1.0;
    private double hScale = 1.0;
    /**
     * The current target size, replaced by the zoomed size when the view reports a zoom change.
     */
    private double windowWidth;
    private double windowHeight;
    /**
     * The size given at construction, restored whenever a new image size forces reinitialization.
     */
    public double originalWindowWidth = -1;
    public double originalWindowHeight = -1;
    public Bitmap lastImage;
    private Matrix matrix;
    private Canvas canvas;

    public SharedScreenSurfaceRenderer(CustomSurfaceView surfaceView, int width, int height) {
        // Zero scales make reInitializeRenderer return true, so the first image always goes
        // through the resize path.
        this.wScale = this.hScale = 0.0;
        this.surfaceView = surfaceView;
        this.windowWidth = width;
        this.windowHeight = height;
        this.lastImage = null;
        this.originalWindowWidth = width;
        this.originalWindowHeight = height;
        surfaceView.setWindowSize(width, height);
        surfaceView.setRenderer(this);
        logger.debug("SCREENSHARE LOGS::: renderer width x height: " + width + " x " + height + " from " + Functions.getStackTrace());
    }

    public void renderImage(Bitmap image, int imWidth, int imHeight) {
        try {
            matrix = new Matrix();
            boolean rescale = calculateScaleFactors(image, imWidth, imHeight);
            if (!rescale) {
                return;
            }
            lastImage = image;
            matrix.setScale((float) wScale, (float) hScale);
            // Any exception while locking or drawing is caught below and logged, and that frame is
            // not shown.
            canvas = surfaceView.getHolder().getSurface().lockCanvas(null);
            surfaceView.postInvalidate();
            canvas.drawColor(Main.getApplicationContext().getResources().getColor(R.color.running_meeting_backdrop_blue));
            canvas.drawBitmap(image, matrix, new Paint());
            surfaceView.getHolder().getSurface().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("EXCEPTION LOGS:::Exception rendering image:" + e.getMessage());
        }
    }

    /**
     * The redraw keeps the same dimensions, so it skips reinitialization and applies a changed
     * zoom right away.
     */
    public void reRenderLastImage() {
        if (lastImage != null) {
            renderImage(lastImage, lastImage.getWidth(), lastImage.getHeight());
        }
    }

    public boolean calculateScaleFactors(Bitmap image, int imWidth, int imHeight) {
        if (isFirstFrame()) {
            // This is true only before any image is seen, because the resize path below sets
            // lastImage.
            MeetingRepository.getInstance().getRunningConference().meetingScene.switchToScreenShareFragment();
        }
        if (reInitializeRenderer(imWidth, imHeight)) {
            this.windowWidth = this.originalWindowWidth;
            this.windowHeight = this.originalWindowHeight;
            this.wScale = getScalingRatio(imWidth, imHeight);
            this.hScale = wScale;
            // The last four arguments are the bounds of the scaled image centred in the window.
            // For a 1080x1920 window and a 1920x1080 image the scale is 0.5625, giving 0 to 1080
            // across and 656 to 1263 down.
            this.surfaceView.setMaxSize(imWidth, imHeight, wScale, hScale, (int) (windowWidth / 2 - imWidth * wScale / 2), (int) (windowWidth / 2 + imWidth * wScale / 2), (int) (windowHeight / 2 - imHeight * hScale / 2), (int) (windowHeight / 2 + imHeight * hScale / 2));
            this.lastImage = image;
            checkSurfaceViewWidthHeight(image, (int) (wScale * imWidth), (int) (hScale * imHeight));
            // Returning false stops renderImage here. The waiting thread calls renderImage again,
            // and because lastImage now has the same size, that call draws.
            return false;
        } else if (surfaceView.isZoomStateChanged()) {
            this.windowWidth = surfaceView.getZoomedWidth();
            this.windowHeight = surfaceView.getZoomedHeight();
            this.surfaceView.adjustmentsDoneOnZoom();
        }
        this.wScale = getScalingRatio(imWidth, imHeight);
        this.hScale = wScale;
        return true;
    }

    /**
     * Every branch ends in the smaller of the two ratios, so the scaled image fits inside the
     * window. In the example above, 1080/1920 = 0.5625 is chosen over 1920/1080.
     */
    public double getScalingRatio(int imWidth, int imHeight) {
        double widthRatio = windowWidth / imWidth;
        double heightRatio = windowHeight / imHeight;
        if (windowWidth >= imWidth && windowHeight >= imHeight) {
            return Math.min(widthRatio, heightRatio);
        } else if (windowWidth >= imWidth && windowHeight <= imHeight) {
            return heightRatio;
        } else if (windowHeight >= imHeight && windowWidth <= imWidth) {
            return widthRatio;
        } else if (windowWidth <= imWidth && windowHeight <= imHeight) {
            return Math.min(widthRatio, heightRatio);
        }
        return Math.min(widthRatio, heightRatio);
    }

    public boolean isFirstFrame() {
        if (lastImage == null) {
            return true;
        }
        return false;
    }


    // Waits up to 5 seconds for the surface to reach the required size, then renders the image.
    public void checkSurfaceViewWidthHeight(Bitmap image, int requiredWidth, int requiredHeight) {
        // The thread is separate, so the delayed renderImage call runs off the caller's thread.
        Thread thread = new Thread(() -> {
            long startTime = System.currentTimeMillis();
            // The loop polls every 10 ms until both sides are within 10 pixels of the target.
            // After the limit passes, the image is drawn anyway.
            while(!(resized(surfaceView.getwidth(), requiredWidth) &&
                    resized(surfaceView.getheight(), requiredHeight)) &&
                    (System.currentTimeMillis() - startTime) <= 5000) {
                sleep(10);
            }
            long endTime = System.currentTimeMillis();
            renderImage(image, image.getWidth(), image.getHeight());
        });
        thread.start();
    }

    private boolean resized(double obtained, double required) {
        if (Math.abs(obtained - required) <= 10) {
            return true;
        }
        return false;
    }

    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean reInitializeRenderer(int imWidth, int imHeight) {
        // Returns true when no scale is set yet, nothing has been drawn, or the image size differs
        // from the last one.
        if (this.wScale == 0.0 || this.hScale == 0.0 || lastImage == null || lastImage.getWidth() != imWidth || lastImage.getHeight() != imHeight) {
            return true;
        }
        return false;
    }


}
