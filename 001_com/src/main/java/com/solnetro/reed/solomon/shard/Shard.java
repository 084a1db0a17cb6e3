/*
 * Pools shard-group buffers for reuse: getInstance takes one from the pool or builds a new one,
 * and freeInstance clears it before pooling it again. Callers write shard bytes into the rows
 * returned by getData and mark each filled index with setPresence, so isPresent tells which of the
 * 255 slots hold valid data.
 */
package com.solnetro.reed.solomon.shard;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A shard group with room for the most shards a group can have, pooled for reuse.
 */
public class Shard extends ShardMetadata {
    public static final int MAX_SHARDS = 255;
    // 1800-byte packet buffer less the 25-byte packet header
    public static final int MAX_SHARD_LEN = 1775;

    private static final LinkedBlockingQueue<Shard> pool = new LinkedBlockingQueue<>();

    private final byte[][] data = new byte[MAX_SHARDS][MAX_SHARD_LEN];
    private final boolean[] presence = new boolean[MAX_SHARDS];
    private int shardLen;

    private Shard() {
    }

    public static Shard getInstance() {
        Shard shard = pool.poll();
        return shard != null ? shard : new Shard();
    }

    public static void freeInstance(Shard shard) {
        // A null argument is ignored, and once 8 instances wait in the pool, further ones are
        // dropped for the garbage collector.
        if (shard == null || pool.size() >= 8) return;
        shard.reset();
        pool.offer(shard);
    }

    private void reset() {
        // Shard bytes are not zeroed; only these flags and shardLen mark what a reused buffer
        // holds.
        Arrays.fill(presence, false);
        shardLen = 0;
        setStartSequence(0);
        setDataShardCount(0);
        setLossPercentage(0);
        setPaddingLen(0);
    }

    public byte[][] getData() {
        return data;
    }

    public int getShardLen() {
        return shardLen;
    }

    public void setShardLen(int shardLen) {
        this.shardLen = shardLen;
    }

    public void setPresence(int index) {
        presence[index] = true;
    }

    public boolean isPresent(int index) {
        return presence[index];
    }
}
