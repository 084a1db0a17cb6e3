package com.solnetro.baseApplication.util;

/**
 * Sequence numbers run from 1 to 65000 and then wrap to 1; 65001 is kept as a marker (VideoFrame).
 */
public class SequenceUtils {
    public static final int MIN_SEQUENCE = 1;
    public static final int MAX_SEQUENCE = 65000;
    /**
     * 65000 distinct values.
     */
    private static final int RANGE = MAX_SEQUENCE - MIN_SEQUENCE + 1;

    /**
     * A value outside the range is followed by MIN_SEQUENCE.
     */
    public static int nextSequence(int sequence) {
        // 65000 wraps to 1; 0 and the marker 65001 also give 1.
        if (sequence < MIN_SEQUENCE || sequence >= MAX_SEQUENCE) {
            return MIN_SEQUENCE;
        }
        return sequence + 1;
    }

    /**
     * A value outside the range is preceded by MAX_SEQUENCE.
     */
    public static int previousSequence(int sequence) {
        if (sequence <= MIN_SEQUENCE || sequence > MAX_SEQUENCE) {
            return MAX_SEQUENCE;
        }
        return sequence - 1;
    }

    /**
     * Steps from 'from' to 'to' across the wrap, negative when 'to' is older; e.g. 64999 to 2 is 3.
     */
    public static int distance(int from, int to) {
        int d = Math.floorMod(to - from, RANGE);
        // A gap of half the range or more counts as backward: distance(1, 32501) is -32500.
        return d >= RANGE / 2 ? d - RANGE : d;
    }

    /**
     * The newer of the two.
     */
    public static int latestSequence(int first, int second) {
        // Equal values, or values exactly half the range apart, return first.
        return distance(first, second) > 0 ? second : first;
    }

    /**
     * Comparator order, oldest first: negative when first is older than second.
     */
    public static int compareMin(int first, int second) {
        return -distance(first, second);
    }

    public static boolean isSequenceInvalid(int sequence) {
        // 0 and the marker 65001 are both invalid.
        return sequence < MIN_SEQUENCE || sequence > MAX_SEQUENCE;
    }
}
