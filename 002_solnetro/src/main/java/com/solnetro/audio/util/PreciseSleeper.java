package com.solnetro.audio.util;

/**
 * Sleeps to a nanosecond target: Thread.sleep in slices of at most chunkNanos, then spins the last
 * millisecond.
 */
public class PreciseSleeper {
    private static final long SPIN_NANOS = 1000000L;
    private final long chunkNanos;

    public PreciseSleeper(long chunkNanos) {
        this.chunkNanos = chunkNanos;
    }

    /** Returns at once for a target of zero or less. */
    public void preciseSleepNanos(long nanos) throws InterruptedException {
        long end = System.nanoTime() + nanos;
        long remaining;
        while ((remaining = end - System.nanoTime()) > 0) {
            if (remaining > SPIN_NANOS) {
                // Sleeping stops 1 ms early because Thread.sleep may wake late. The spin then
                // reaches the target.
                long slice = Math.min(chunkNanos, remaining - SPIN_NANOS);
                Thread.sleep(slice / 1000000L, (int) (slice % 1000000L));
            } else {
                // onSpinWait does not throw, so interrupts are checked here. Thread.sleep throws
                // on its own.
                if (Thread.interrupted())
                    throw new InterruptedException();
                Thread.onSpinWait();
            }
        }
    }
}
