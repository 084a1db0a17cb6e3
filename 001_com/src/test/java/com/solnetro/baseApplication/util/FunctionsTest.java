/*
 * Pins the byte layouts of Functions: header integers are big-endian and read back unsigned, PCM
 * samples are little-endian, and readByte fills exactly the asked length or throws.
 */
package com.solnetro.baseApplication.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class FunctionsTest {

    @Test
    public void headerFieldsAreBigEndianAndUnsigned() {
        byte[] data = new byte[7];
        // 65000 is 0xFDE8, written high byte first.
        Functions.putInt2(data, 0, 65000);
        Functions.putLong4(data, 2, 0xFEDCBA98L);
        Functions.putInt1(data, 6, 200);
        assertArrayEquals(new byte[]{(byte) 0xFD, (byte) 0xE8, (byte) 0xFE, (byte) 0xDC, (byte) 0xBA, (byte) 0x98, (byte) 200}, data);
        assertEquals(65000, Functions.getInt2(data, 0));
        // The top bit is set, yet the long comes back positive.
        assertEquals(0xFEDCBA98L, Functions.getLong4(data, 2));
    }

    @Test
    public void pcmIsLittleEndian() {
        // 0x1234 gives the bytes 34 12, and −2 (0xFFFE) gives FE FF.
        short[] samples = {0x1234, -2};
        byte[] bytes = new byte[4];
        // convertShortToByte returns the bytes written, and convertByteToShort below returns the
        // samples written.
        assertEquals(4, Functions.convertShortToByte(samples, 0, 2, bytes, 0));
        assertArrayEquals(new byte[]{0x34, 0x12, (byte) 0xFE, (byte) 0xFF}, bytes);
        short[] back = new short[2];
        assertEquals(2, Functions.convertByteToShort(bytes, 0, 4, back, 0));
        assertArrayEquals(samples, back);
    }

    @Test
    public void readByteReadsTheLengthPrefixedMessageAndFailsOnEarlyEnd() throws IOException {
        byte[] message = new byte[2 + 300];
        Functions.putInt2(message, 0, 300);
        message[301] = 7;
        ByteArrayInputStream in = new ByteArrayInputStream(message);
        // The 2-byte big-endian prefix 0x012C is read by hand as 300, leaving the stream at the
        // body.
        int len = in.read() << 8 | in.read();
        byte[] body = new byte[len];
        assertEquals(300, Functions.readByte(in, body, 0, len));
        assertEquals(7, body[299]);
        try {
            // Ten bytes cannot fill eleven, so readByte must throw rather than return a short
            // count.
            Functions.readByte(new ByteArrayInputStream(new byte[10]), body, 0, 11);
            throw new AssertionError("no IOException");
        } catch (IOException expected) {
        }
    }
}
