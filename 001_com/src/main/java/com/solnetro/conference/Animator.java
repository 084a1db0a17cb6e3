package com.solnetro.conference;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view animations. Each runs on the UI thread; calls from other threads are posted there.
 */
public class Animator {

    /**
     * The main-looper handler lets posts from any thread reach the UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static void runOnUiThread(Runnable runnable) {
        // On the UI thread the change is applied before the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    /**
     * Resizes the view to width x height pixels.
     */
    public static void scaleAnimation(View view, int width, int height) {
        runOnUiThread(() -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view not yet in a layout has no params, so generic ViewGroup ones are made.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            }
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        });
    }

    /**
     * Fades the view out over duration ms, then leaves it GONE at full alpha.
     */
    public static void fadeOutAnimation(View view, int duration) {
        runOnUiThread(() -> view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Alpha is restored after hiding so a later VISIBLE shows the view opaque.
            view.setAlpha(1f);
        }).start());
    }

    /**
     * Shows the view and slides it up from one own height below into place.
     */
    public static void slideUpAnimation(View view, int duration) {
        runOnUiThread(() -> {
            // getHeight is 0 before the first layout, so a never laid-out view appears without
            // sliding.
            view.setTranslationY(view.getHeight());
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0f).setDuration(duration).start();
        });
    }

    /**
     * Slides the view down by its own height, then leaves it GONE in place.
     */
    public static void slideDownAnimation(View view, int duration) {
        runOnUiThread(() -> view.animate().translationY(view.getHeight()).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // The offset is cleared after hiding so the view reappears in place.
            view.setTranslationY(0f);
        }).start());
    }
}
