package com.solnetro.vpx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps one native VPX encoder instance, addressed by classID; setParam and initiate must precede
 * encode.
 */
public class Encoder {

	private Logger logger = LoggerFactory.getLogger(Encoder.class.getName());
	static {
		System.loadLibrary("vpx_codec");
	}
	private static int ID = 0;
	/**
	 * Per instance: initiating this encoder enables encode for it, and destroying it disables
	 * encode for it only.
	 */
	private boolean flagToEncode = false;
	private final int classID;

	public Encoder() {
		classID = ID++;
		create(classID);
	}
	private native void create(int ID);
	private native void setParameter(int ID, int param_type, int value);
	private native int initiate(int ID);
	private native int destroyAllocation(int ID);
	private native int encode(int ID, byte[] frame, int offset, int flags, long quality, int []outputParams);

	public void setParam(int param, int value) {
		setParameter(classID, param, value);
	}

	public void setParam(VPXEncConfig encConfig) {
		setParam(VPXEncConfig.PARAM_TIMEBASE_NUMERATOR, encConfig.getTimebaseNumerator());
		setParam(VPXEncConfig.PARAM_TIMEBASE_DENOMINATOR, encConfig.getTimebaseDenominator());
		// Odd dimensions are rounded down to even, for example 641 becomes 640.
		setParam(VPXEncConfig.PARAM_FRAME_WIDTH, encConfig.getFrameWidth()%2 !=0 ? encConfig.getFrameWidth() -1 : encConfig.getFrameWidth());
		setParam(VPXEncConfig.PARAM_FRAME_HEIGHT, encConfig.getFrameHeight()%2 !=0 ? encConfig.getFrameHeight() -1 : encConfig.getFrameHeight());
		// This sends the height again, rounded the same way, so the native side last receives
		// the even value.
		setParam(VPXEncConfig.PARAM_FRAME_HEIGHT, encConfig.getFrameHeight()%2 !=0 ? encConfig.getFrameHeight() -1 : encConfig.getFrameHeight());
		setParam(VPXEncConfig.PARAM_TARGET_BITRATE, encConfig.getTargetBitrate());
		setParam(VPXEncConfig.PARAM_MINIMUM_KEYFRAME_DIST, encConfig.getMinKeyFrameDist());
		setParam(VPXEncConfig.PARAM_MAXIMUM_KEYFRAME_DIST, encConfig.getMaxKeyFrameDist());
		setParam(VPXEncConfig.PARAM_VPX_IMAGE_FORMAT, encConfig.getImageFormat());
		setParam(VPXEncConfig.PARAM_DURATION, encConfig.getFrameDuration());
		
		// Logs the even-adjusted size, which matches the size last sent.
		logger.debug("SS LOGS::: encoder initialized with size: "+(encConfig.getFrameWidth()%2 !=0 ? encConfig.getFrameWidth() -1 : encConfig.getFrameWidth())+" x "+(encConfig.getFrameHeight()%2 !=0 ? encConfig.getFrameHeight() -1 : encConfig.getFrameHeight()));
	}

 	public void initiate() throws InstantiationException {
 		// Set before the native call, so encode is enabled even if initiate then throws.
 		flagToEncode = true;
 		int result = initiate(classID);
 		if(result != 0) throw new InstantiationException("Encoder initiation failed with error code: "+result);
 	}

	public void destroyAllocation() throws InstantiationException{
		flagToEncode = false;
		int result = destroyAllocation(classID);
		if(result != 0) {
			throw new InstantiationException("Encoder initiation failed with error code: "+result);
		}
	}

	/**
	 * Returns -1 without touching native state when this encoder has not been initiated or after
	 * destroyAllocation.
	 */
	public int encode(byte []frame, int offset, int flags, long quality, int []outputParams) {
		if(flagToEncode) {
			return encode(classID, frame, offset, flags, quality, outputParams);
		} else {
			return -1;
		}
	}
}
