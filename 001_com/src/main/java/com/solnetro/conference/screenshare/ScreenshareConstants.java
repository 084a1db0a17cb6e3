package com.solnetro.conference.screenshare;

public class ScreenshareConstants {
    public static int HEIGHT = 2131;

    /**
     * Encoder deadline values in the libvpx style; 0 means best quality, no deadline.
     */
    public final static long VPX_DL_REALTIME       = (1);
    public final static long VPX_DL_GOOD_QUALITY   = (1000000);

    public final static long VPX_DL_BEST_QUALITY   = (0);

    public final static int KEY_FRAME_DIST = 10;  //GOP between key frames
    public final static int BITRATE = 1024;
    public final static int TIMEBASE_DENOMINATOR = 10;

    public final static int RESOLUTION_HIGH = 2;

    public static int VP8 = 0;
    public static int VP9 = 3;
    public static int H264=2;
    public static int VP9_SVC=1;

    /**
     * Selected codec; changing it must match one of the four IDs above.
     */
    public static int VPX_VERSION = VP9_SVC;

    public static final int YUVtoNV21toARGB = 1;
    public static final int YUVtoARGB = 2;
    /**
     * Chooses which YUV-to-ARGB conversion path is used; currently the two-step NV21 route.
     */
    public static final int CONVERSION_ROUTE = YUVtoNV21toARGB; //2 means the YUV data is converted to ARGB, 1 meaning YUV to NV21 then to ARGB


    public static final int RESEND_FRAME_WAITTIME = 400;

    public static final int PREALLOCATED_FRAMES = 30;


    //Interval between screenshots
    public static final int GENERIC_SCREENSHOT_INTERVAL = 5;

    //Screenshot interval while having limitted frames incoming.
    public final static int FRAME_SHORTAGE_SCREENSHOT_INTERVAL = 150;

    public static final int FRAME_SHORTAGE_BAR = 1;
}
