/*
 * Holds one shared native echo canceller, recreated only when a different sample rate is
 * requested. The instance's ID is not passed to any native method.
 */
package aec.webrtc;

import android.media.AudioManager;
import android.os.Build;

public class WebrtcAEC {

	static {
		System.loadLibrary("webrtc_aec_conf");
	}
	private int classID;
	private int delay;
	private int sampleRate;
	private int maxGain;
	private static int ID;
	private static WebrtcAEC aec = null;

	private native int initializeAECPJ(int sampleRate, int delay, int maxGain);
	public native int cancelEchoPJ(short[] recData, short[] playData, int sampleRate);
	public native void cancelEchoDataPJ(short[] data, int sampleRate);
	public native int feedPlayerDataPJ(short[] data, int sampleRate);
	public native void resetEchoCancellerPJ();

	private WebrtcAEC(int sampleRate, int delay, int maxGain) {
		classID = getNewID();

		this.sampleRate = sampleRate;
		this.delay = delay;
		this.maxGain = maxGain; 

		initializeAECPJ(this.sampleRate, this.delay, this.maxGain);
	}

	public static synchronized WebrtcAEC getInstance(AudioManager am, int sampleRate) {
		if(aec == null || aec.sampleRate != sampleRate) {
			// The 160 default is always replaced: SDK levels above 21 use 110 and others use 220.
			// Maximum gain is the voice-call stream's maximum volume.
			int delay = 160;
			if (  Build.VERSION.SDK_INT  > 21 ) {
				delay =110;
			}
			else {
				delay =220;
			}
			aec = new WebrtcAEC(sampleRate, delay, am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)); 
		}
		return aec;
	}

	private static synchronized int getNewID() {
		return ID++;
	}

}
