/*
 * Exercises the shared generator from getInstance at the edges of its digit table, its random
 * draws, its password lengths and its error checks, with no setup between tests.
 */
package com.solnetro.conference.meetingPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The generated meeting password: digits only (the one group in use), and the form's length checks. */
public class MeetingPasswordGeneratorTest {

    private final MeetingPasswordGenerator generator = MeetingPasswordGenerator.getInstance();

    @Test
    public void passwordsAreDrawnFromTheNumericGroup() {
        assertEquals(Character.valueOf('0'), generator.getChar(0));
        assertEquals(Character.valueOf('9'), generator.getChar(9));
        // Index 10 is the first past the ten digits, so it maps to null.
        assertNull(generator.getChar(10));
        for (int i = 0; i < 50; i++) {
            int value = generator.getRandomValue();
            assertTrue(value >= 0 && value <= 9);
        }
        assertTrue(generator.generatePassword(6).matches("[0-9]{6}"));
        assertEquals("", generator.generatePassword(0));
    }

    @Test
    public void checkErrorRefusesEmptyAndShortPasswords() {
        assertEquals(MeetingPasswordConstants.ERROR_EMPTY, generator.checkError(""));
        // Five characters is the longest length refused as too short, and six the shortest
        // accepted with a null error.
        assertEquals(MeetingPasswordConstants.ERROR_TOO_SHORT, generator.checkError("12345"));
        assertNull(generator.checkError("123456"));
    }
}
