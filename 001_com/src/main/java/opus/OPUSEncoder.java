package opus;

/**
 * Wraps one native Opus encoder, addressed by a per-instance classID like OPUSDecoder.
 */
public class OPUSEncoder{
	/**
	 * IDs are handed out in order and are not given back on close, so every encoder gets its own
	 * ID.
	 */
	private static int CommonClassID = 0;
	private int classID;

	/**
	 * Read by OPUSDecoder to pick its older native decode path.
	 */
	public static boolean useOldOpusCodec = false;

	static{
		// The native library loads on first use of the class, before any native method can run.
		System.loadLibrary("opus_codec_conf");
	}

	private native void open(int ID, final int sampleRate, final int bitRate, final int blocks);
	private native void enableFEC(final int ID, final int lossPercentage);
	private native int encode(final int ID, short[] lpcm_in, int offset, int length, byte[] opus_frame, int outOffset);
	private native void close(final int ID);

	/**
	 * blocks is the frame length in 10 ms blocks.
	 */
	public OPUSEncoder(final int sampleRate, final int bitRate, final int blocks) {
		// The ID is taken before open, so the native encoder is created under this instance's ID.
		classID = CommonClassID++;
		open(classID, sampleRate, bitRate, blocks);
	}

	/**
	 * Turns on in-band FEC tuned for the given expected loss percentage.
	 */
	public void enableFEC(int lossPercentage){
		enableFEC(classID, lossPercentage);
	}

	/**
	 * Encodes length samples as one Opus packet; returns the bytes written, or a negative Opus error.
	 */
	public int encode(short []lpcm_in, int offset, int length, byte []opus_frame, int outOffset){
		return encode(classID, lpcm_in, offset, length, opus_frame, outOffset);
	}

	public void close(){
		// The ID stays assigned after close, and later calls still pass it to the native side.
		close(classID);
	}
}
