/*
 * Processes a buffer of 16-bit samples in place, in fixed-size chunks, through an FFT-based
 * routine. The constructor picks a power-of-two FFT window that holds one chunk plus an overlap
 * taken from the end of the previous chunk. cancelNoise builds each window from that saved overlap
 * and the new chunk, then passes it to stft_processing.reve_fft_filter. It writes back the part of
 * the result that lines up with the chunk. The overlap buffer carries state from call to call, so
 * frames must arrive in stream order, and clear() resets it between streams.
 */
package com.solnetro.conference.audio;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.dspLib.Complex;
import com.solnetro.conference.dspLib.FFT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ReveAudioProcessor {

    public int frameSize = 960;

    public int chunkSize = 320;

    public int fftChunkSize = 512;

    public int overlappingSize = 192;       // fftChunkSize - chunkSize

    FFT stft_processing = new FFT();

    private Complex[] complexChunkFrame = new Complex[fftChunkSize];        // overlapping part followed by the current chunk

    private short[] chunkFrame;

    private short[] overlappingFrame = new short[overlappingSize];          // tail of the previous chunk, reused as head of the next fft window

    short[] tempEncodedShortBuffer = new short[frameSize];

    int tempShortLen = 0;

    public ReveAudioProcessor(int frameSize, int chunk) {
        this.frameSize = frameSize;
        this.chunkSize = chunk;

        // smallest power of two (from 32, below 1024) that fits a chunk and the frame
        fftChunkSize = 32;
        // Tries 32, 64, 128 and so on, keeping the first size that is at least one chunk and at
        // most one frame. For (960, 320) it stops at 512, giving an overlap of 192. If no size
        // qualifies, the loop ends at 1024.
        while (fftChunkSize < 1024) {
            if (fftChunkSize >= chunk && fftChunkSize <= frameSize)
                break;
            fftChunkSize *= 2;
        }

        // The arrays are rebuilt here because the field initializers sized them from the default
        // sizes.
        overlappingSize = fftChunkSize - chunkSize;
        complexChunkFrame = new Complex[fftChunkSize];
        overlappingFrame = new short[overlappingSize];

        tempEncodedShortBuffer = new short[frameSize];
    }

    /**
     * Zeroes the saved tail so the next window starts from silence instead of the previous
     * stream's last samples.
     */
    public void clear() {
        Arrays.fill(overlappingFrame, (short) 0);
    }

    public void cancelNoise(short[] input, int offset, int shortLength) throws InterruptedException {
        if (shortLength > frameSize) {
            throw new IllegalArgumentException("short array length is greater than configured short frame size..!!");
        }

        // Steps through the frame one chunk at a time. With a frame of 960 and a chunk of 320, i
        // takes 0, 320 and 640.
        for (int i = 0; i < frameSize - chunkSize + 1; i += chunkSize) {
            for (int j = 0; j < fftChunkSize; j++) {
                if (j < overlappingSize) {
                    // Every read of overlappingFrame happens at j below overlappingSize, before
                    // any write at j of chunkSize or more, so the old tail is used before it is
                    // replaced.
                    complexChunkFrame[j] = new Complex(overlappingFrame[j], 0);
                } else {
                    if (i + j - overlappingSize >= shortLength)
                        break;
                    if (j >= chunkSize) {
                        // Saves the chunk's last overlappingSize samples for the next window. With
                        // 320 and 192, j from 320 to 511 copies input i+128 to i+319 into slots 0
                        // to 191.
                        overlappingFrame[j - chunkSize] = input[i + j - overlappingSize + offset];
                    }
                    complexChunkFrame[j] = new Complex(input[i + j - overlappingSize + offset], 0);
                }
                if (i + j - overlappingSize >= shortLength) break;
            }

            complexChunkFrame = stft_processing.reve_fft_filter(complexChunkFrame);
            for (int k = 0; k < chunkSize; k++) {
                if (i + k >= shortLength)
                    break;
                // Skips the overlap part of the result and writes the real part, cast to short,
                // over the same input positions it came from.
                input[i + k + offset] = (short) (complexChunkFrame[k + overlappingSize].re());
            }
        }
    }

    /**
     * Reads a raw file of 16-bit samples frame by frame, runs cancelNoise on each frame and writes
     * the result to a second file. I/O and interrupt errors are printed, not rethrown.
     */
    public static void simulateProcessSTC(String inFileName, String outFileName) {
        long startTime = System.currentTimeMillis();
        int counter = 0;

        String path = "E:\\r&d_projects\\AudioProcessing_R&D\\test8\\" + "sampleUser_windows\\";

        ReveAudioProcessor reveAudioProcessor = new ReveAudioProcessor(960, 320);

        File inFile = new File(path + inFileName);
        File outFile = new File(path + outFileName);

        try (InputStream is = new FileInputStream(inFile);
             FileOutputStream fos = new FileOutputStream(outFile)) {

            byte[] data = new byte[2048];
            short[] tempBuffer = new short[960];
            // 1920 bytes is 960 two-byte samples, one configured frame.
            int tempLen = 1920;
            int len = 1;
            int sLen = 0;


            while (len > 0) {


                len = is.read(data, 0, tempLen);
                if (len > 0) {
                    sLen = Functions.convertByteToShort(data, 0, tempLen, tempBuffer, 0);

                    //stc processing
                    reveAudioProcessor.cancelNoise(tempBuffer, 0, sLen);

                    Functions.convertShortToByte(tempBuffer, 0, sLen, data, 0);


                    fos.write(data, 0, len);

                    counter++;
                }


            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ReveAudioProcessor{");
        sb.append("\n\tframeSize=").append(frameSize);
        sb.append("\n\tchunkSize=").append(chunkSize);
        sb.append("\n\tfftChunkSize=").append(fftChunkSize);
        sb.append("\n\toverlappingSize=").append(overlappingSize);
        sb.append("\n}");
        return sb.toString();
    }
}
