/*
 * Moves decoded bitmaps from a blocking queue to the screen-share renderer on the main looper. The
 * player thread takes each bitmap and stores it in a single pending slot guarded by frameLock. It
 * then posts a runnable, which takes whatever is in the slot when it runs. A bitmap that is
 * replaced before it is drawn, or that arrives while no renderer exists, goes back to BitmapQueue.
 * The bitmap on screen is kept until the next one is drawn.
 */
package com.solnetro.conference.screen;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;
import com.solnetro.conference.video.BitmapQueue;
import com.solnetro.conference.video.SharedScreenSurfaceRenderer;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerThread extends Thread {
    private final Logger logger;
    private boolean running;
    public ImageView imageView;
    private final Handler handler;

    public SharedScreenSurfaceRenderer sharedScreenSurfaceRenderer;
    private final LinkedBlockingQueue<Bitmap> inputFrames;
    /**
     * The bitmap the renderer last drew; it is freed only when the main thread replaces it.
     */
    public Bitmap imageToBeShown;
    private final Object frameLock = new Object();
    /**
     * A handoff slot written by the player thread and emptied by the main thread, always under
     * frameLock.
     */
    private Bitmap pendingImage;

    public PlayerThread(LinkedBlockingQueue<Bitmap> inputFrames, ImageView imageView) {
        super("VideoPlayer");
        this.imageView = imageView;
        this.inputFrames = inputFrames;
        logger = LoggerFactory.getLogger(getName());
        handler = new Handler(Looper.getMainLooper());
    }

    public PlayerThread(LinkedBlockingQueue<Bitmap> inputFrames){
        super("VideoPlayer");
        this.inputFrames = inputFrames;
        logger = LoggerFactory.getLogger(getName());
        handler = new Handler(Looper.getMainLooper());
    }

    private final Runnable updateVideoImage = new Runnable() {
        @Override
        public void run() {
            imageView.setImageBitmap(imageToBeShown);
        }
    };

    /**
     * Runs on the main looper. It takes the pending bitmap when it runs, so if the player thread has
     * already replaced it, the newest bitmap is drawn.
     */
    private final Runnable updateScreenshareImage = new Runnable() {
        @Override
        public void run() {
            Bitmap frame;
            synchronized (frameLock) {
                frame = pendingImage;
                pendingImage = null;
            }
            if (frame == null)
                return;
            if(sharedScreenSurfaceRenderer != null) {
                // The new frame is drawn before the previous bitmap is freed, so the previous
                // bitmap is not reused while it may still be on screen.
                sharedScreenSurfaceRenderer.renderImage(frame, frame.getWidth() , frame.getHeight());
                if (imageToBeShown != null)
                    BitmapQueue.freeImage(imageToBeShown);
                imageToBeShown = frame;
            } else
                BitmapQueue.freeImage(frame);
        }
    };

    @Override
    public void run() {
        running = true;
        logger.debug("{} started successfully.", getName());
        while (running) {
            try {
                Bitmap image = inputFrames.take();
                if (sharedScreenSurfaceRenderer == null) {
                    BitmapQueue.freeImage(image);
                    continue;
                }
                // A pending bitmap not yet taken by the main thread goes back to the pool when it
                // is replaced.
                synchronized (frameLock) {
                    if (pendingImage != null) {
                        BitmapQueue.freeImage(pendingImage);
                    }
                    pendingImage = image;
                }
                // Several posts can queue up before the main thread runs. Only the first of them
                // finds a bitmap in the slot; the rest find null and return.
                handler.post(updateScreenshareImage);
            } catch (Exception e) {
                if(running){
                    logger.error("Exception while playing image.", e);
                }
                logger.debug("EXCEPTION LOGS::: exception while playing image: "+e.getMessage());
            }
        }
    }

    public void createSurfaceRenderer(CustomSurfaceView surfaceView, int screenBoxWidth, int screenBoxHeight) {
        sharedScreenSurfaceRenderer = new SharedScreenSurfaceRenderer(surfaceView, screenBoxWidth, screenBoxHeight);
    }

    /**
     * Returns true only when the renderer exists and has a surface view.
     */
    public boolean isSurfaceRendererCreated(){
        if(sharedScreenSurfaceRenderer != null && sharedScreenSurfaceRenderer.surfaceView!=null)
            return true;
        else
            return false;
    }

    public void addImage(Bitmap imageToBeShown){
        // The bitmap is added to the same queue the player thread takes from.
        inputFrames.add(imageToBeShown);
    }

    public void shutDown() {
        running = false;
        interrupt();
        inputFrames.clear();
        // Pending posts are removed so that a queued draw does not run after shutdown.
        handler.removeCallbacks(updateScreenshareImage);
        logger.debug("{} stopped successfully.", getName());
    }
}
