/*
 * Wraps a native VPX decoder instance that the native library looks up by an integer id taken from
 * a static counter. The constructor creates the native instance; callers then push parameters,
 * call initiate, decode frames and finally call destroyAllocationForDecoder, and every step passes
 * the same classID.
 */
package com.solnetro.vpx;

import com.solnetro.conference.transport.rtp.MediaPacketRouter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Decoder {

	private final static Logger logger = LoggerFactory.getLogger(MediaPacketRouter.class);
	static {
		// Runs once when the class is initialised, before any native method here can be called;
		// Encoder loads the same library name.
		System.loadLibrary("vpx_codec");
	}
	private static int ID = 0;
	private final int classID;
	
	public Decoder() {
		// Each new decoder takes the next id, starting at 0, so two live instances hold different
		// ids.
		classID = ID++;
		create(classID);
	}
	private native void create(final int classID);
	private native void setParameter(final int classID, int param_type, int value);
	private native int initiate(final int classID);
	private native int destroyAllocationForDecoder(final int classID);
	private native int decode(final int classID, byte[] encoded_frame, int offset, int length, int []outParam);
	
	public void setParam(int param, int value) {
		setParameter(classID, param, value);
	}
	/**
	 * Sends thread count, then error concealment, then post processing, with booleans as 1 or 0; a
	 * default VPXDecConfig sends 1, 0, 0.
	 */
	public void setParam(VPXDecConfig decConfig) {
		setParam(VPXDecConfig.PARAM_DECODER_THREAD, decConfig.getThreadCount());
		setParam(VPXDecConfig.PARAM_DECODER_ERROR_CONCEALMENT, decConfig.isErrorConcealment()?1:0);
		setParam(VPXDecConfig.PARAM_DECODER_POST_PROCESS, decConfig.isPostProcess()?1:0);
	}
	
	/**
	 * Any non-zero native result becomes an InstantiationException carrying that code.
	 */
	public void initiate() throws InstantiationException {
		int result = initiate(classID);
		if(result != 0) {
			throw new InstantiationException("decoding st initiation failed with error code: "+result);
		}
	}
	
	/**
	 * Returns the native result unchanged and passes outParam through to the native side; nothing
	 * here checks that initiate succeeded first.
	 */
	public int decode(byte []encoded_frame, int offset, int length, int []outParam){
		return decode(classID, encoded_frame, offset, length, outParam);
	}
	
	public void destroyAllocationForDecoder() throws InstantiationException {
		int result = -1;
		result = destroyAllocationForDecoder(classID);
		if(result != 0) {
			throw new InstantiationException("decoding st Encoder initiation failed with error code: "+result);
		}
	}
}
