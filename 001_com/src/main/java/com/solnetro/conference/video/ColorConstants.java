/*
 * Bit shifts of each channel within a packed pixel int, red lowest, alpha highest.
 */
package com.solnetro.conference.video;

public class ColorConstants {
    public static final int RED_POSITION = 0;
    public static final int GREEN_POSITION = 8;
    public static final int BLUE_POSITION = 16;
    public static final int ALPHA_POSITION = 24;
}
