/*
 * Holds decoder settings that Decoder.setParam(VPXDecConfig) turns into native parameter calls
 * using the ids below.
 */
package com.solnetro.vpx;

public class VPXDecConfig {
	
	/**
	 * Ids 10 to 12 go to the native setParameter as param_type; they do not overlap the encoder
	 * ids 1 to 9.
	 */
	public static final int PARAM_DECODER_THREAD = 10;
	public static final int PARAM_DECODER_POST_PROCESS = 11;
	public static final int PARAM_DECODER_ERROR_CONCEALMENT = 12;

	private boolean postProcess;
	private boolean errorConcealment;
	private int threadCount;
	
	/**
	 * Defaults are one thread, no post processing and no error concealment.
	 */
	public VPXDecConfig() {
		postProcess = false;
		errorConcealment = false;
		threadCount = 1;
	}
	public boolean isPostProcess() {
		return postProcess;
	}
	public void setPostProcess(boolean postProcess) {
		this.postProcess = postProcess;
	}
	public boolean isErrorConcealment() {
		return errorConcealment;
	}
	public void setErrorConcealment(boolean errorConcealment) {
		this.errorConcealment = errorConcealment;
	}
	public int getThreadCount() {
		return threadCount;
	}
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
}
