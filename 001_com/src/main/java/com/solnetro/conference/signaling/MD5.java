package com.solnetro.conference.signaling;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 over the bytes given since the last reset, as lowercase hex.
 */
public class MD5 {
    private final MessageDigest digest;

    /**
     * Each instance holds its own digest state; calls on one instance must not interleave.
     */
    public MD5() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    public void reset() {
        digest.reset();
    }

    public void update(byte[] data) {
        digest.update(data);
    }

    /**
     * Finishing the hash also resets the digest.
     */
    public String getHashString() {
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest.digest()) {
            // High nibble first, two digits per byte: 0x0f becomes "0f".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
