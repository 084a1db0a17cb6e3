/*
 * Classifies audio frames as speech or silence by RMS energy, with all adaptive state in static
 * fields shared by every caller. isSilence computes the RMS, stores it on the frame, and passes it
 * to process, which updates a separate voice/side-talk threshold. It then judges silence against a
 * threshold blended from the tracked minimum and maximum energy.
 */
package aec;

import com.solnetro.conference.audio.AudioFrame;

import java.util.ArrayList;

public class DTHVAD {

	public static final int INITIAL_EMIN = 100;
	public static final double INITIAL_DELTAJ = 1.0001;
	private static boolean isFirstFrame;
	private static double Emax;
	private static double Emin;
	private static double Lamda;
	private static double DeltaJ;


	private static float voiceAverage 				= 700.0F;
	private static float sideTalkAverage 			= 300.0F;
	public static float thresold 					= 500.0F;

	private static int PacketCount 					= 0;
	private static float currentToPrevImpact 		= 0.1F;

	private static int voicePacketCount = 0;
	private static int lastVoicePacket = 0;


	static{
		initDTH();
	}

	private static void initDTH() {
		Emax=0;
		Emin=0;
		isFirstFrame=true;
		Lamda=0.95;
		DeltaJ=INITIAL_DELTAJ;

		thressoldList = new ArrayList<Float>();
		RMSlist = new ArrayList<Integer>();
	}
	
	public static boolean isSilence(short[] data,int offset,int len, AudioFrame frame) {
		
		long energy=energyRMSE(data,offset,len);

		frame.rms = (int) energy;
		process(frame.rms);

		if(isFirstFrame) {
			Emax=energy;

			Emin=INITIAL_EMIN;
			
			isFirstFrame=false;
		}

		if(energy>Emax) {
			Emax=energy;
		}

		if(energy<Emin) {
			if((int)energy==0) {
				Emin=INITIAL_EMIN;
			}else {
				Emin=energy;	
			}
			
			DeltaJ=INITIAL_DELTAJ;
		}else {
			DeltaJ=DeltaJ*1.0001;
		}

		// Uses the Lamda left by the previous frame. For example, a first frame with energy 1000
		// gives Emax 1000, Emin 100 and threshold 0.05*1000+0.95*100=145, so it is not silence,
		// and Lamda then becomes 0.9.
		long thresshold=(long)((1.0-Lamda)*Emax+Lamda*Emin);
		Lamda=(Emax-Emin)/Emax;

		boolean isSilenceR;
		if(energy > thresshold)
			isSilenceR = false;
		else
			isSilenceR = true;

		// Emin creeps up geometrically by the growing DeltaJ until a quieter frame resets both.
		Emin=Emin*DeltaJ;
		return isSilenceR;
	}

	/**
	 * Each square is scaled by 1/len and truncated before summing. Samples 3 and 4 with len 2 give
	 * 4+8=12, whose root 3.46 is returned as 3.
	 */
	public static long energyRMSE(short[] data, int offset, int len) {
		double Energy=0.0;
		long scaledSquare = 0;

		// The loop runs from offset up to offset+len, so it sums len samples and divides by len.
		float reversOfN = 1/(float)len;		

		long square=0;

		for(int i = offset; i < offset + len; i++) {

			square=data[i]*data[i];
			scaledSquare = (long) (reversOfN * square);
			Energy += scaledSquare;
		}

		Energy = Math.pow(Energy, 0.5);

		return (long) Energy;
	}

	 public static ArrayList<Float> thressoldList;
	 public static ArrayList<Integer> RMSlist;
	public static void process(int inputRMS) {
		PacketCount++;
		if( inputRMS > thresold ) {
			voicePacketCount++;
			lastVoicePacket = PacketCount;
		}

		// The voice average also keeps updating for 8 packets after the last loud one. From the
		// starting averages, an input of 1000 makes it 730 and the threshold 515, which is then
		// clamped to 200..1500.
		if( inputRMS > thresold || ( lastVoicePacket + 8 >= PacketCount) ) {
			voiceAverage = ( inputRMS * currentToPrevImpact )
					+ ( voiceAverage * ( 1 - currentToPrevImpact ) );
		}

		if( inputRMS < thresold ) {
			sideTalkAverage = ( inputRMS * currentToPrevImpact )
					+ ( sideTalkAverage * ( 1 - currentToPrevImpact ) );

		}

		thresold = (voiceAverage + sideTalkAverage) / 2;

		if( thresold < 200.0F ) {
			thresold = 200.0F;

		}
		else if( thresold > 1500.0F ) {
			thresold = 1500.0F;

		}
	}

}
