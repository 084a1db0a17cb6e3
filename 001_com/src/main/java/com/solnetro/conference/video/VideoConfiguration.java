/*
 * Holds video settings: a resolution taken from the maximum screen size reported by ScreenUtil, an
 * encoder config built for it, and a decoder config. It also holds an adjustable frame rate,
 * maximum resolution and bytes per pixel, defaulting to 10, 2 and 4. The resolution and both
 * configs are fixed at construction, so the setters leave them unchanged.
 */
package com.solnetro.conference.video;

import com.solnetro.conference.screen.ScreenUtil;
import com.solnetro.vpx.VPXDecConfig;
import com.solnetro.vpx.VPXEncConfig;

public class VideoConfiguration {

    private final Resolution resolution;
    private final VPXEncConfig encConfig;
    private final VPXDecConfig decConfig;
    private int fps = 10;
    private int maxResolution = 2;
    private int bytePerPixel = 4;

    public VideoConfiguration() {
        this.resolution = new Resolution(ScreenUtil.getInstance().getScreenMaxWidth(), ScreenUtil.getInstance().getScreenMaxHeight());
        this.encConfig = new VPXEncConfig(resolution.getWidth(), resolution.getHeight());
        this.decConfig = new VPXDecConfig();
    }

    public Resolution getResolution() {
        return resolution;
    }

    public VPXEncConfig getEncConfig() {
        return encConfig;
    }

    public VPXDecConfig getDecConfig() {
        return decConfig;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getMaxResolution() {
        return maxResolution;
    }

    public void setMaxResolution(int maxResolution) {
        this.maxResolution = maxResolution;
    }

    public int getBytePerPixel() {
        return bytePerPixel;
    }

    public void setBytePerPixel(int bytePerPixel) {
        this.bytePerPixel = bytePerPixel;
    }
}
