/*
 * Encodes a 10000-byte buffer into data and parity shards, copies some shards into a fresh pooled
 * Shard as if received, and checks that decodeParity rebuilds the data when losses do not exceed
 * the parity count and returns 0 when they do.
 */
package com.solnetro.reed.solomon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solnetro.reed.solomon.shard.Shard;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class ReveReedSolomonTest {

    // Sends a 10000-byte layer and delivers it minus the given shards, as VideoFrame rebuilds it.
    private static int receive(byte[] src, byte[] out, int... lost) {
        Shard sent = ReveReedSolomon.getInstance().encodeParity(src, 0, src.length);
        Shard received = Shard.getInstance();
        for (int i = 0; i < sent.getTotalShardsCount(); i++) {
            // binarySearch needs lost in ascending order; indices out of order could be missed.
            if (Arrays.binarySearch(lost, i) >= 0) continue;
            System.arraycopy(sent.getData()[i], 0, received.getData()[i], 0, sent.getShardLen());
            received.setPresence(i);
        }
        // Shard counts, length and padding are copied so the decoder has the same layout as the
        // sender.
        received.setDataShardCount(sent.getDataShardCount());
        received.setShardLen(sent.getShardLen());
        received.setPaddingLen(sent.getPaddingLen());
        // Output is written from index 5, so callers size out five bytes larger than the source.
        int len = ReveReedSolomon.getInstance().decodeParity(received, sent.getLossPercentage(), out, 5);
        Shard.freeInstance(sent);
        Shard.freeInstance(received);
        return len;
    }

    @Test
    public void restoresDataWhenAsManyShardsAsParityAreLost() {
        byte[] src = new byte[10000];
        new Random(1).nextBytes(src);
        Shard shard = ReveReedSolomon.getInstance().encodeParity(src, 0, src.length);
        // 6 data shards of 1667 bytes (2 bytes padding) and 20 % parity, rounded up: 2
        assertEquals(6, shard.getDataShardCount());
        assertEquals(8, shard.getTotalShardsCount());
        Shard.freeInstance(shard);

        byte[] out = new byte[src.length + 5];
        // Shards 0 and 4 lost: two losses against two parity shards, so all 10000 bytes come back.
        assertEquals(src.length, receive(src, out, 0, 4));
        assertArrayEquals(src, Arrays.copyOfRange(out, 5, out.length));
    }

    @Test
    public void failsWhenMoreShardsThanParityAreLost() {
        byte[] src = new byte[10000];
        new Random(2).nextBytes(src);
        assertEquals(0, receive(src, new byte[src.length + 5], 1, 2, 7));
    }
}
