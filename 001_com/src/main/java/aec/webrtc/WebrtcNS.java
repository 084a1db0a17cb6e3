/*
 * Wraps a native noise suppressor addressed by an ID from a shared counter: construct it, call
 * processNS on each frame in place, then call destroyNS. simulateProcessNS runs a raw sample file
 * through it and writes the result to another file.
 */
package aec.webrtc;

import com.solnetro.baseApplication.util.Functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebrtcNS {
	
	static {
	    System.loadLibrary("webrtc_aec_conf");
	}
	
	private int classID;
    private static int ID;
    
    private native void createNS(int ID,int sampleRate, int frameLength);
    private native void processNS(int ID,short [] in, int offset, int length);
    private native void destroyNS(int ID);
    
    public WebrtcNS(int sampleRate, int frameLength) {
    	classID = ID++;
    	createNS(classID, sampleRate, frameLength);
    }
	
	public void processNS(short [] in, int offset, int length) {
		processNS(classID, in, offset, length);
	}
	
	public void destroyNS() {
		destroyNS(classID);
	}
	
	
	 public static int simulateProcessNS(String inFileName, String outFileName) throws IOException {
       System.currentTimeMillis();
       String path = "C:\\Users\\user\\conference\\2022-06-15 15.08.17.451+06.00\\";
       int numberOfFrame = 0;
       // Uses 16000 Hz with frame length 160. Each read of up to 1920 bytes fills the 960-sample
       // buffer, which is 60 ms of audio at that rate.
       WebrtcNS ns = new WebrtcNS(16000, 160);
       File inFile = new File(path + inFileName);
       File outFile = new File(path + outFileName);
       try(InputStream fis = new FileInputStream(inFile); FileOutputStream fos = new FileOutputStream(outFile)) {
           byte [] inBytes = new byte[2048];
           short [] processing = new short[960];
           int maxReadLen = 1920;
           int readLen = 1;
           int len = 0;
           do {
               readLen = fis.read(inBytes, 0, maxReadLen);
               if(readLen > 0) {
                   // The loop ends when read returns -1 at end of file. The processed samples
                   // overwrite inBytes, and readLen of those bytes are written.
                   len = Functions.convertByteToShort(inBytes, 0, maxReadLen, processing, 0);
                   ns.processNS(processing, 0, len);
                   Functions.convertShortToByte(processing, 0, len, inBytes, 0);
                   fos.write(inBytes, 0, readLen);
                   numberOfFrame++;
               }
               
           }while(readLen > 0);
       }
       // Runs after the try block has closed both streams.
       ns.destroyNS();
       return 0;
   }

}
