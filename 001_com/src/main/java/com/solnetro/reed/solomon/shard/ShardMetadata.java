package com.solnetro.reed.solomon.shard;

/**
 * What a receiver needs to rebuild a shard group: where its sequence numbers start, how many data
 * shards it has, the loss percentage that sized its parity, and the zero padding after the data.
 */
public class ShardMetadata {
    private int startSequence;
    private int dataShardCount;
    private int lossPercentage;
    private int paddingLen;

    public int getStartSequence() {
        return startSequence;
    }

    public void setStartSequence(int startSequence) {
        this.startSequence = startSequence;
    }

    public int getDataShardCount() {
        return dataShardCount;
    }

    public void setDataShardCount(int dataShardCount) {
        this.dataShardCount = dataShardCount;
    }

    public int getLossPercentage() {
        return lossPercentage;
    }

    public void setLossPercentage(int lossPercentage) {
        this.lossPercentage = lossPercentage;
    }

    public int getPaddingLen() {
        return paddingLen;
    }

    public void setPaddingLen(int paddingLen) {
        this.paddingLen = paddingLen;
    }

    /**
     * Data plus parity shards: parity is lossPercentage of the data count, rounded up.
     */
    public int getTotalShardsCount() {
        // The division rounds the parity up. For example, 10 data shards at 25% give 10 + (250 +
        // 99) / 100 = 13 in total. At 0% there is no parity, and at 100% the total is twice the
        // data count.
        return dataShardCount + (dataShardCount * lossPercentage + 99) / 100;
    }
}
