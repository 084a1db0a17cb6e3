package com.solnetro.reed.solomon;

import com.solnetro.reed.solomon.shard.Shard;

import java.util.Arrays;

/**
 * Systematic Reed-Solomon over GF(256): the data shards are sent as they are, followed by parity
 * shards from a Cauchy matrix, so any dataShardCount of the shards rebuild the data.
 */
public class ReveReedSolomon {
    /**
     * The loss that the single instance sets on every encoded shard.
     */
    public static final int DEFAULT_LOSS_PERCENTAGE = 20;

    private static ReveReedSolomon instance;

    /**
     * EXP holds the 255 powers of 2 twice, so EXP[LOG[a] + LOG[b]] needs no mod 255; the largest
     * index is 508.
     */
    private static final byte[] EXP = new byte[510];
    /**
     * LOG[0] stays 0 and has no meaning; every caller skips zero.
     */
    private static final int[] LOG = new int[256];

    static {
        int x = 1;
        for (int i = 0; i < 255; i++) {
            EXP[i] = EXP[i + 255] = (byte) x;
            LOG[x] = i;
            x <<= 1;
            // Reducing by 0x11d keeps x in GF(256), and 2 steps through all 255 nonzero values.
            if (x >= 256) x ^= 0x11d;
        }
    }

    private final int lossPercentage;

    private ReveReedSolomon(int lossPercentage) {
        this.lossPercentage = lossPercentage;
    }

    public static synchronized ReveReedSolomon getInstance() {
        if (instance == null) {
            instance = new ReveReedSolomon(DEFAULT_LOSS_PERCENTAGE);
        }
        return instance;
    }

    /**
     * Splits len bytes into as few equal shards as fit MAX_SHARD_LEN, zero-pads the last, and adds
     * the parity shards. The caller frees the returned shard.
     */
    public Shard encodeParity(byte[] src, int offset, int len) {
        // A ceiling division, with at least one shard even when len is 0.
        int dataShards = Math.max(1, (len + Shard.MAX_SHARD_LEN - 1) / Shard.MAX_SHARD_LEN);
        // An even split: len 10 over 3 shards gives shardLen 4 and padding 2.
        int shardLen = Math.max(1, (len + dataShards - 1) / dataShards);
        Shard shard = Shard.getInstance();
        shard.setDataShardCount(dataShards);
        shard.setLossPercentage(lossPercentage);
        // Read only after the data count and loss are set, as decodeParity also does.
        int total = shard.getTotalShardsCount();
        if (total > Shard.MAX_SHARDS) {
            // Freed here because the caller never receives this shard.
            Shard.freeInstance(shard);
            throw new IllegalArgumentException("Frame of " + len + " bytes needs " + total + " shards");
        }
        shard.setShardLen(shardLen);
        shard.setPaddingLen(dataShards * shardLen - len);

        byte[][] data = shard.getData();
        for (int i = 0; i < dataShards; i++) {
            int from = i * shardLen;
            int n = Math.max(0, Math.min(shardLen, len - from));
            System.arraycopy(src, offset + from, data[i], 0, n);
            Arrays.fill(data[i], n, shardLen, (byte) 0);
        }
        for (int p = dataShards; p < total; p++) {
            // Each parity byte is the GF(256) sum, by xor, of the data bytes times coefficient(p,
            // j).
            Arrays.fill(data[p], 0, shardLen, (byte) 0);
            for (int j = 0; j < dataShards; j++) {
                addMultiple(data[p], data[j], coefficient(p, j), shardLen);
            }
        }
        // All shards are marked present for sending.
        for (int i = 0; i < total; i++) shard.setPresence(i);
        return shard;
    }

    /**
     * Rebuilds the data from the shards marked present and writes it, without padding, to out at
     * offset. Returns the byte count, or 0 when fewer than dataShardCount shards are present or
     * the data does not fit.
     */
    public int decodeParity(Shard shard, int loss, byte[] out, int offset) {
        int dataShards = shard.getDataShardCount();
        int shardLen = shard.getShardLen();
        // This must be the sender's loss, or total and the parity rows do not match.
        shard.setLossPercentage(loss);
        int total = shard.getTotalShardsCount();
        int len = dataShards * shardLen - shard.getPaddingLen();
        // Header values are checked before any array is touched; len 0, from an empty frame,
        // returns 0 here.
        if (dataShards <= 0 || total > Shard.MAX_SHARDS || shardLen <= 0 || shardLen > Shard.MAX_SHARD_LEN
                || len <= 0 || offset + len > out.length) {
            return 0;
        }

        // the first dataShards present shards, and their rows of the encoding matrix
        int[] rows = new int[dataShards];
        int found = 0;
        // Indices are taken in ascending order, so if the last one is below dataShards, every data
        // shard is present and nothing needs rebuilding.
        for (int i = 0; i < total && found < dataShards; i++) {
            if (shard.isPresent(i)) rows[found++] = i;
        }
        if (found < dataShards) {
            return 0;
        }

        byte[][] data = shard.getData();
        if (rows[dataShards - 1] >= dataShards) {
            int[][] matrix = new int[dataShards][dataShards];
            for (int r = 0; r < dataShards; r++) {
                for (int c = 0; c < dataShards; c++) {
                    // An identity row for a data shard, a Cauchy row for a parity shard. The
                    // received shards equal this matrix times the data.
                    matrix[r][c] = rows[r] < dataShards ? (rows[r] == c ? 1 : 0) : coefficient(rows[r], c);
                }
            }
            // Row j of the inverse gives data shard j from the received shards.
            int[][] inverse = invert(matrix);
            byte[][] recovered = new byte[dataShards][];
            for (int j = 0; j < dataShards; j++) {
                // Data shards that arrived are kept as received.
                if (shard.isPresent(j)) continue;
                recovered[j] = new byte[shardLen];
                for (int k = 0; k < dataShards; k++) {
                    addMultiple(recovered[j], data[rows[k]], inverse[j][k], shardLen);
                }
            }
            for (int j = 0; j < dataShards; j++) {
                if (recovered[j] != null) System.arraycopy(recovered[j], 0, data[j], 0, shardLen);
            }
        }

        for (int j = 0, written = 0; j < dataShards; j++) {
            // The last shard is cut short by the padding.
            int n = Math.min(shardLen, len - written);
            System.arraycopy(data[j], 0, out, offset + written, n);
            written += n;
        }
        return len;
    }

    /**
     * Cauchy entry 1 / (x + y) for parity row p and data column j; x and y never meet.
     */
    private static int coefficient(int p, int j) {
        // Parity rows p are at least dataShards and j is below it, so p ^ j is never 0 and always
        // has an inverse.
        return inverse(p ^ j);
    }

    private static int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;
        return EXP[LOG[a] + LOG[b]] & 0xff;
    }

    private static int inverse(int a) {
        // a must be nonzero. inverse(1) is 1 through EXP[255].
        return EXP[255 - LOG[a]] & 0xff;
    }

    private static void addMultiple(byte[] target, byte[] source, int factor, int len) {
        if (factor == 0) return;
        int logFactor = LOG[factor];
        for (int i = 0; i < len; i++) {
            int s = source[i] & 0xff;
            // Zero bytes are skipped because they have no log; xor is GF(256) addition.
            if (s != 0) target[i] ^= EXP[LOG[s] + logFactor];
        }
    }

    /**
     * Gauss-Jordan inversion in GF(256); the matrices built here are always invertible.
     */
    private static int[][] invert(int[][] matrix) {
        int n = matrix.length;
        int[][] a = new int[n][];
        int[][] inv = new int[n][n];
        for (int i = 0; i < n; i++) {
            a[i] = matrix[i].clone();
            inv[i][i] = 1;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            while (a[pivot][col] == 0) pivot++;
            int[] t = a[pivot]; a[pivot] = a[col]; a[col] = t;
            t = inv[pivot]; inv[pivot] = inv[col]; inv[col] = t;
            int scale = inverse(a[col][col]);
            for (int c = 0; c < n; c++) {
                a[col][c] = multiply(a[col][c], scale);
                inv[col][c] = multiply(inv[col][c], scale);
            }
            for (int r = 0; r < n; r++) {
                int factor = a[r][col];
                if (r == col || factor == 0) continue;
                for (int c = 0; c < n; c++) {
                    // Subtraction is xor in GF(256).
                    a[r][c] ^= multiply(factor, a[col][c]);
                    inv[r][c] ^= multiply(factor, inv[col][c]);
                }
            }
        }
        return inv;
    }
}
