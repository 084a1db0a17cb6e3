/*
 * Mixes several participants' frames into one output frame by averaging each sample position over
 * the frames long enough to have it, then applies output gain control to the mix.
 */
package com.solnetro.conference.audio;

import aec.webrtc.WebrtcAGC;

import java.util.ArrayList;

public class AudioMixer
{
    public WebrtcAGC webrtcOutputAGC;
    public int shortFrameLen;

    public AudioMixer(AudioConfigurations configurations)
    {
        webrtcOutputAGC = new WebrtcAGC(configurations.getSampleRate(), configurations.getSampleCountInBetween(10));
        shortFrameLen = configurations.getFrameSizeInShort();
    }

    /**
     * Returns the number of samples written: 0 for an empty list, the frame's own length for one
     * frame, otherwise the mixed length.
     */
    public synchronized int mixWithAGC(ArrayList<AudioFrameShort> shortFrameList, short[] output, int outOffset)
    {
        if (shortFrameList.size() == 0)
        {
            return 0;
        }

        if (shortFrameList.size() == 1)
        {
            System.arraycopy(shortFrameList.get(0).data, 0, output, outOffset, shortFrameList.get(0).len);
            // For a single frame, AGC runs on the copy in the output, as it does on a mix.
            webrtcOutputAGC.processAgc(output, outOffset, shortFrameLen);
            return shortFrameList.get(0).len;
        }

        // The mixed length starts at the first frame's length and grows to any longer frame not
        // above shortFrameLen; lengths 160, 320 and 400 with shortFrameLen 320 give 320.
        int dataIndexLength = shortFrameList.get(0).len;
        for (int i = 1; i < shortFrameList.size(); i++)
        {
            if (shortFrameList.get(i).len > dataIndexLength && shortFrameList.get(i).len <= shortFrameLen)
            {
                dataIndexLength = shortFrameList.get(i).len;
            }
        }

        for (int i = 0; i < dataIndexLength; i++)
        {
            double mixed = 0;
            double count = 0;
            for (AudioFrameShort audioFrameShort : shortFrameList)
            {
                if (i >= audioFrameShort.len)
                {
                    continue;
                }
                count++;
                mixed += (double) audioFrameShort.data[i];
            }
            // Averaging keeps the result in short range, and count is at least one because the
            // frame that set dataIndexLength covers every index. Samples 1000 and -3 give 997 / 2
            // = 498.5, truncated to 498.
            output[outOffset + i] = (short) (mixed / count);
        }

        webrtcOutputAGC.processAgc(output, 0, shortFrameLen);
        return dataIndexLength;
    }
}
