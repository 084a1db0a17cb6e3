/*
 * Checks that MD5 forgets earlier input after reset and gives the standard lowercase hex digest of
 * a known sentence, and that StatusCode gives messages only for error codes.
 */
package com.solnetro.conference.signaling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SignalingCodesTest {

    @Test
    public void hashesKnownTextAsLowercaseHexAfterReset() {
        MD5 md5 = new MD5();
        md5.update("leftover".getBytes());
        md5.reset();
        md5.update("The quick brown fox jumps over the lazy dog".getBytes());
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", md5.getHashString());
    }

    @Test
    public void onlyErrorStatusesHaveMessages() {
        // 200, 401, 9 and 205 all give null, so none of them has a message.
        assertNull(StatusCode.getErrorMessage(200));
        assertNull(StatusCode.getErrorMessage(401));
        assertNull(StatusCode.getErrorMessage(9));
        assertNull(StatusCode.getErrorMessage(205));
        // The full message is the code, a spaced dash, then the looked-up text.
        assertEquals("702 - " + StatusCode.getErrorMessage(702), StatusCode.constructFullErrorMsg(702));
        assertNotEquals(StatusCode.constructFullErrorMsg(702), StatusCode.constructFullErrorMsg(703));
    }
}
