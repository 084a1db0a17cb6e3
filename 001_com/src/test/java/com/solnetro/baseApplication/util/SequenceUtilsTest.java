/*
 * Sequence numbers run from 1 to 65000 and wrap, so successor, predecessor, distance, latest and
 * ordering must treat 1 as following 65000.
 */
package com.solnetro.baseApplication.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SequenceUtilsTest {

    @Test
    public void sequencesWrapAfter65000() {
        assertEquals(1, SequenceUtils.nextSequence(65000));
        assertEquals(65000, SequenceUtils.previousSequence(1));
        // An invalid −1 still yields 1 as its successor.
        assertEquals(1, SequenceUtils.nextSequence(-1));
        assertTrue(SequenceUtils.isSequenceInvalid(-1));
        assertTrue(SequenceUtils.isSequenceInvalid(65001));
        assertFalse(SequenceUtils.isSequenceInvalid(65000));
    }

    @Test
    public void distanceAndOrderHoldAcrossTheWrap() {
        // The path 64999, 65000, 1, 2 is three steps forward; the reverse distance is negative.
        assertEquals(3, SequenceUtils.distance(64999, 2));
        assertEquals(-3, SequenceUtils.distance(2, 64999));
        assertEquals(2, SequenceUtils.latestSequence(64999, 2));
        assertEquals(2, SequenceUtils.latestSequence(2, 64999));

        Integer[] sequences = {2, 64999, 1, 65000};
        // compareMin puts the older side of the wrap first.
        Arrays.sort(sequences, SequenceUtils::compareMin);
        assertArrayEquals(new Integer[]{64999, 65000, 1, 2}, sequences);
    }
}
