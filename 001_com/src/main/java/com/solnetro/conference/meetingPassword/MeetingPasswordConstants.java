/*
 * Fixed values for the password generator: target length, group lengths, the first character code
 * of each group, the origin of the integer range and the validation messages.
 */
package com.solnetro.conference.meetingPassword;

public class MeetingPasswordConstants {
    public static final int PASSWORD_LEN = 6;
    public static final boolean IS_ALPHABET_ALLOWED = false;

    /**
     * These are offsets to each group's last value, not counts: 9 gives ten numeric values.
     */
    public static final int LEN_NUMERIC_GROUP = 9;
    public static final int LEN_ALPHABET_GROUP = 25;

    public static final int ASCII_START_NUMERIC = 48;
    public static final int ASCII_START_CAPITAL_LETTER = 65;
    public static final int ASCII_START_SMALL_LETTER = 97;

    public static final int TOTAL_RANGE_START = 0;

    public static final String ERROR_EMPTY = "Password is empty";
    public static final String ERROR_TOO_SHORT = "Password must be of minimum 6 characters";
}
