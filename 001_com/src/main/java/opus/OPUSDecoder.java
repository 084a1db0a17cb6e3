/*
 * Wraps a native Opus decoder addressed by an integer id taken from a static counter; the
 * constructor opens it with the given sample rate. Frames go through decode, lost packets through
 * decodeLostPacket, and reset and close act on the same id.
 */
package opus;

public class OPUSDecoder{
	private static int CommonClassID = 0;
	private int classID;
	
	static{
		System.loadLibrary("opus_codec_conf");
	}
	
	private native void open(int ID, final int sampleRate);
	private native int decode(final int ID, byte[] opus_frame, int offset, int size, short []lpcm_out, int healthStatus);
	private native int decodeOld(final int ID, byte[] opus_frame, int offset, int size, short[] lpcm_out, int healthStatus);
	private native int decodeLostPacket(final int ID, byte[] opus_frame, int offset, int size, short[] lpcm_out, int healthStatus);
	private native void reset(final int ID);
	private native void close(final int ID);

	public OPUSDecoder(final int decoderSampleRate) {
		classID = CommonClassID++;
		open(classID, decoderSampleRate);
	}

	public int decode(byte []opus_frame, int offset, int size, short []lpcm_out, int healthStatus){
		int res = 0;
		// The flag is read on every call, so changing OPUSEncoder.useOldOpusCodec switches later
		// frames between the two native decode paths.
		if(OPUSEncoder.useOldOpusCodec){
				res =  decodeOld(classID, opus_frame, offset, size, lpcm_out, healthStatus);
			}else{
				res =  decode(classID, opus_frame, offset, size, lpcm_out, healthStatus);
			}
		return res;
	}
	
	public int decodeLostPacket(byte []opus_frame, int offset, int size, short []lpcm_out, int healthStatus){
		return decodeLostPacket(classID, opus_frame, offset, size, lpcm_out, healthStatus);
	}

	public void reset(){
		reset(classID);
	}

	public void close(){
		close(classID);
	}
}
