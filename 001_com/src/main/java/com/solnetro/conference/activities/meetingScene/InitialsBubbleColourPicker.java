/*
 * Hands out colour resource IDs for initials bubbles in a fixed round-robin order, through a
 * shared instance.
 */
package com.solnetro.conference.activities.meetingScene;

import com.example.reveconference.R;

import java.util.concurrent.LinkedBlockingQueue;

public class InitialsBubbleColourPicker {
    public LinkedBlockingQueue<Integer> gridBackgroundColourPalette = new LinkedBlockingQueue<>();
    private static InitialsBubbleColourPicker colourPicker;

    /**
     * Creates the shared instance lazily on the first call. The public constructor still allows
     * separate pickers, each with its own rotation.
     */
    public static InitialsBubbleColourPicker getInstance() {
        if (colourPicker == null) {
            colourPicker = new InitialsBubbleColourPicker();
        }
        return colourPicker;
    }
    public InitialsBubbleColourPicker() {
        gridBackgroundColourPalette.add(R.color.gridCircleBackground1);
        gridBackgroundColourPalette.add(R.color.gridCircleBackground2);
        gridBackgroundColourPalette.add(R.color.gridCircleBackground3);
        gridBackgroundColourPalette.add(R.color.gridCircleBackground4);
        gridBackgroundColourPalette.add(R.color.gridCircleBackground5);
    }
    /**
     * Takes the head of the queue and appends it to the tail. Five calls therefore return the five
     * colours in insertion order, and the sixth call returns the first colour again.
     */
    public int getNextGridCircleColour() {
        int colour = gridBackgroundColourPalette.poll();
        gridBackgroundColourPalette.add(colour);
        return colour;
    }
}
