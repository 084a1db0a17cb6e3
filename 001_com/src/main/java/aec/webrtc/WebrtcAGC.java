/*
 * Wraps a native gain controller addressed by an integer ID: construct it, call processAgc on each
 * frame, then call destroyAGC.
 */
package aec.webrtc;

public class WebrtcAGC {
	
	static {
	    System.loadLibrary("webrtc_aec_conf");
	}
	
	private int classID;
    private static int ID;
    
    private native void createAgc(int ID, int param, int sampleRate, int frameLength);
    private native void processAgc(int ID, short [] in, int offset, int length);
    private native void destroyAgc(int ID);
    
    public WebrtcAGC(int sampleRate, int frameLength) {
    	// Pre-increment makes the first ID 1, and the constructor always passes the fixed value
    	// 160 as the second native argument.
    	classID = ++ID;
    	createAgc(classID, 160, sampleRate, frameLength);
    }
	
	public void processAgc(short [] in, int offset, int length) {
		processAgc(classID, in, offset, length);
	}
	
	public void destroyAGC() {
		destroyAgc(classID);
	}
	
	public static void test() {
	}

}
