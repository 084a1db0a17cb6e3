/*
 * Wraps a native echo canceller keyed by an integer ID drawn from a shared counter, so each
 * instance addresses its own native state in every call. The constructor opens it and close
 * releases it. The methods reuse two 2048-sample scratch buffers held by the instance.
 */
package aec.speex;

import com.solnetro.baseApplication.util.Functions;

public class EchoCanceller {
	private int classID;
	private short [] outputShort;
	private short [] echoShort;
	private static int ID;
	private int frameSizeInBytes;
	
	static {
		// Loaded by name from the app's native library folder, as the other native wrappers are.
		System.loadLibrary("speex_aec");
	}
	
	/**
	 * Synchronized so that concurrent constructors never receive the same ID.
	 */
	private static synchronized int getID() {
		return ID++;
	}
	
	public EchoCanceller(int sampleRate, int frameSize, int numOfSamples) {
		classID = getID();
		open(classID ,sampleRate, frameSize, numOfSamples);
		echoShort = new short[ 2048 ];
		outputShort = new short[ 2048 ];
		frameSizeInBytes = frameSize;
	}
	
	/**
	 * Converts frameSizeInBytes echo bytes to samples and cancels them out of data natively. It
	 * then copies back as many samples as the conversion produced.
	 */
	public void cancelEcho(short[] data, int offset, byte[] echoData, int echoOffset) {
		int echoLen = Functions.convertByteToShort(echoData, echoOffset, frameSizeInBytes, echoShort, 0);
		process(classID, data, offset, echoShort, 0, outputShort, 0);
		System.arraycopy(outputShort, 0, data, offset, echoLen);
	}
	
	public void close() {
		close(classID);
	}
	
	
	/**
	 * offset is used to read from the byte array; the converted samples start at index 0 of
	 * echoShort.
	 */
	public void playback(byte[] data, int offset) {
		Functions.convertByteToShort(data, offset, frameSizeInBytes, echoShort, 0);
		playback(classID, echoShort, 0);
	}
	
	/**
	 * Replaces len samples of data, starting at offset, with the native output.
	 */
	public void capture(short[] data, int offset, int len) {
		capture(classID, data, offset, outputShort, 0);
		System.arraycopy(outputShort, 0, data, offset, len);
	}
	
	private native void open(int ID,int samplingFreq, int outBytes, int nSamplesPerFilter);
	private native void process(int ID, short[] inputData, int inputOffset, short[] echoData, int echoOffset, short[] outputData, int outputOffset);
	private native void playback(int ID, short[] data, int offset);
	private native void capture(int ID, short[] data, int offset, short[] out, int outOffset);
	private native void close(int ID);
	
}
