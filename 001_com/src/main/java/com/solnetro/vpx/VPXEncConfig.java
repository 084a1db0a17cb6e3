/*
 * Holds encoder settings that Encoder.setParam(VPXEncConfig) reads through the getters and sends
 * one by one to the native side. The three constructors fill different amounts of the state. Image
 * format and frame duration always start as I420 and 1 and change only through their setters.
 */
package com.solnetro.vpx;

public class VPXEncConfig {
	
	/**
	 * Passed as param_type to the native setParameter by Encoder.setParam, one call per value.
	 */
	public static final int PARAM_TIMEBASE_NUMERATOR = 1;
	public static final int PARAM_TIMEBASE_DENOMINATOR = 2;
	public static final int PARAM_FRAME_WIDTH = 3;
	public static final int PARAM_FRAME_HEIGHT = 4;
	public static final int PARAM_TARGET_BITRATE = 5;
	public static final int PARAM_MINIMUM_KEYFRAME_DIST = 6;
	public static final int PARAM_MAXIMUM_KEYFRAME_DIST = 7;
	public static final int PARAM_VPX_IMAGE_FORMAT = 8;
	public static final int PARAM_DURATION = 9;
	
	/**
	 * Only VPX_IMG_FMT_I420 is used in this class, as the default imageFormat; the three long
	 * values are not read here.
	 */
	public static final int VPX_IMG_FMT_I420 = 0x102;
	public static final long VPX_DL_REALTIME = 1;
	public static final long VPX_DL_GOOD_QUALITY = 1000000;
	public static final long VPX_DL_BEST_QUALITY = 0;
	
	/**
	 * Width and height are stored as given; Encoder.setParam rounds an odd value down by one
	 * before sending it, so 641 x 481 goes out as 640 x 480.
	 */
	private int frameWidth;
	private int frameHeight;
	private int timebaseNumerator;
	private int timebaseDenominator;
	private int targetBitrate;
	private int minKeyFrameDist;
	private int maxKeyFrameDist;
	private int imageFormat;
	private int frameDuration;

	/**
	 * Sets a timebase of 1001/30000, about 0.0334, a bitrate of 400, and a key frame distance of
	 * 10 for both minimum and maximum.
	 */
	public VPXEncConfig(int frameWidth, int frameHeight) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		timebaseNumerator = 1001;
		timebaseDenominator = 30000;
		targetBitrate = 400;
		minKeyFrameDist = 10;
		maxKeyFrameDist = 10;
		imageFormat = VPX_IMG_FMT_I420;
		frameDuration = 1;
	}
	
	/**
	 * Takes every setting except image format and frame duration, which are fixed to I420 and 1.
	 */
	public VPXEncConfig(int frameWidth, int frameHeight, int timebaseNumerator, int timebaseDenominator, int targetBitrate, int minKeyFrameDist, int maxKeyFrameDist) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.timebaseNumerator = timebaseNumerator;
		this.timebaseDenominator = timebaseDenominator;
		this.targetBitrate = targetBitrate;
		this.minKeyFrameDist = minKeyFrameDist;
		this.maxKeyFrameDist = maxKeyFrameDist;
		imageFormat = VPX_IMG_FMT_I420;
		frameDuration = 1;
	}
	
	/**
	 * Copies the seven values read through the getters but not imageFormat or frameDuration; these
	 * return to I420 and 1 even if the source had changed them, so set them again on the copy when
	 * needed.
	 */
	public VPXEncConfig(VPXEncConfig vpxEncConfig) {
		frameWidth = vpxEncConfig.getFrameWidth();
		frameHeight = vpxEncConfig.getFrameHeight();
		timebaseNumerator = vpxEncConfig.getTimebaseNumerator();
		timebaseDenominator = vpxEncConfig.getTimebaseDenominator();
		targetBitrate = vpxEncConfig.getTargetBitrate();
		minKeyFrameDist = vpxEncConfig.getMinKeyFrameDist();
		maxKeyFrameDist = vpxEncConfig.getMaxKeyFrameDist();
		imageFormat = VPX_IMG_FMT_I420;
		frameDuration = 1;
	}
	
	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public int getTimebaseNumerator() {
		return timebaseNumerator;
	}

	public void setTimebaseNumerator(int timebaseNumerator) {
		this.timebaseNumerator = timebaseNumerator;
	}

	public int getTimebaseDenominator() {
		return timebaseDenominator;
	}

	public void setTimebaseDenominator(int timebaseDenominator) {
		this.timebaseDenominator = timebaseDenominator;
	}

	public int getTargetBitrate() {
		return targetBitrate;
	}

	public void setTargetBitrate(int targetBitrate) {
		this.targetBitrate = targetBitrate;
	}

	public int getMinKeyFrameDist() {
		return minKeyFrameDist;
	}

	public void setMinKeyFrameDist(int minKeyFrameDist) {
		this.minKeyFrameDist = minKeyFrameDist;
	}

	public int getMaxKeyFrameDist() {
		return maxKeyFrameDist;
	}

	public void setMaxKeyFrameDist(int maxKeyFrameDist) {
		this.maxKeyFrameDist = maxKeyFrameDist;
	}

	public int getImageFormat() {
		return imageFormat;
	}

	public void setImageFormat(int imageFormat) {
		this.imageFormat = imageFormat;
	}

	public int getFrameDuration() {
		return frameDuration;
	}

	public void setFrameDuration(int frameDuration) {
		this.frameDuration = frameDuration;
	}
}
