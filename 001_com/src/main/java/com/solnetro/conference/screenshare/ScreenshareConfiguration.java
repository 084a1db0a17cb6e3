/*
 * Process-wide mutable static settings for screen sharing: send and receive flags, resolution
 * limits, and a fixed wait time.
 */
package com.solnetro.conference.screenshare;

public class ScreenshareConfiguration {
    public static boolean SCREEN_SHARING_SENDING = false;
    public static boolean SCREEN_SHARING_RECEIVING = false;


    public static long maxReceivedResolution = 0;
    public static int highResolutionOnly = 0;
    public final static int SCREENSHARE_WAIT_TIME = 30;
}
