/*
 * Keeps the display's pixel width and height in static fields. They are read from the
 * application's display metrics when the singleton is first built and again on each orientation
 * change. The class also converts between dp and pixels and classifies orientation angles or
 * Surface rotations into mode 1 or 2.
 */
package com.solnetro.conference.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;

import com.solnetro.conference.Main;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenUtil {
    /**
     * Filter identifiers numbered 0 to 12; STOCK_FILTERS equals their count.
     */
    public final static int STOCK_FILTER_BELL = 0;
    public final static int STOCK_FILTER_BOX = 1;
    public final static int STOCK_FILTER_CATMULLROM = 2;
    public final static int STOCK_FILTER_COSINE = 3;
    public final static int STOCK_FILTER_CUBICCONVOLUTION = 4;
    public final static int STOCK_FILTER_CUBICSPLINE = 5;
    public final static int STOCK_FILTER_HERMITE = 6;
    public final static int STOCK_FILTER_LANCZOS3 = 7;
    public final static int STOCK_FILTER_LANCZOS8 = 8;
    public final static int STOCK_FILTER_MITCHELL = 9;
    public final static int STOCK_FILTER_QUADRATIC = 10;
    public final static int STOCK_FILTER_QUADRATICBSPLINE = 11;
    public final static int STOCK_FILTER_TRIANGLE = 12;
    public final static int STOCK_FILTERS = 13;
    /**
     * Returned by both getOrientationMode methods when no new mode is reported.
     */
    public final static int PREVIOUS_ORIENTATION = -1;
    private static ScreenUtil instance = null;
    /**
     * Static, so every caller sees the size last stored by the constructor or by
     * onOrientationChanged.
     */
    private static int screenMaxHeight;
    private static int screenMaxWidth;
    private Logger logger = LoggerFactory.getLogger(ScreenUtil.class.getName());

    /**
     * Stores the raw metrics; only onOrientationChanged rounds them down to even values.
     */
    private ScreenUtil() {
        DisplayMetrics displayMetrics = null;
        displayMetrics = Main.getApplicationContext().getResources().getDisplayMetrics();
        setScreenMaxWidth(displayMetrics.widthPixels);
        setScreenMaxHeight(displayMetrics.heightPixels);
    }

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public int getScreenMaxWidth() {
        return screenMaxWidth;
    }

    public int getScreenMaxHeight() {
        return screenMaxHeight;
    }

    public void setScreenMaxWidth(int screenMaxWidthParam) {
        screenMaxWidth = screenMaxWidthParam;
    }

    public void setScreenMaxHeight(int screenMaxHeightParam) {
        screenMaxHeight = screenMaxHeightParam;
    }

    public void onOrientationChanged() {
        DisplayMetrics displayMetrics = null;
        displayMetrics = Main.getApplicationContext().getResources().getDisplayMetrics();
        setScreenMaxWidth(displayMetrics.widthPixels);
        setScreenMaxHeight(displayMetrics.heightPixels);

        // Rounds each dimension down to an even size after the setters have stored the raw
        // metrics, so 1081 becomes 1080.
        if(screenMaxWidth % 2 !=0)
            screenMaxWidth--;
        
        if(screenMaxHeight % 2 != 0)
            screenMaxHeight--;
        
        logger.debug("lala screencontroller onOrientationChanged " + screenMaxWidth +"   "+screenMaxHeight);

    }

    public int dpToPx(int dp, Resources res) {
        // Converts using the display density and rounds to the nearest pixel.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
        return Math.round(px);
    }

    public float pxToDp(float px, Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // For example, 300 px at density 2.0 gives 150 dp.
        return px / (metrics.density);
    }

    public int getOrientationMode(int orientationValue) {
        int result;
        // The degree bands 0–20 and 160–200 give mode 1, and 80–100 and 250–290 give mode 2;
        // anything else gives -1. So 95 gives 2, while 45 or 350 give -1.
        if (orientationValue >= 0 && orientationValue <= 20 || orientationValue >= 160 && orientationValue <= 200) {
            result = 1;
        } else if (orientationValue >= 80 && orientationValue <= 100 || orientationValue >= 250 && orientationValue <= 290) {
            result = 2;
        } else {
            result = PREVIOUS_ORIENTATION;
        }
        return result;
    }

    public int getOrientationMode(int rotation, int previousOrientation) {
        int result = -1;
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                result = 1;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                result = 2;
                break;
        }
        // Returns -1 when the rotation maps to the mode already in effect, so only a change yields
        // 1 or 2; ROTATION_90 with previousOrientation 2 returns -1.
        if (result == previousOrientation) {
            result = -1;
        }
        return result;
    }

}
