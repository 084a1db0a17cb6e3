/*
 * Builds random passwords from character groups. The private constructor lays the groups end to
 * end over an integer range starting at TOTAL_RANGE_START and keeps the running total.
 * generatePassword draws a SecureRandom value across that range, maps it to a character through a
 * group that claims it, and appends the character. checkError separately checks a password's
 * length against PASSWORD_LEN.
 */
package com.solnetro.conference.meetingPassword;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import static com.solnetro.conference.meetingPassword.MeetingPasswordConstants.*;

public class MeetingPasswordGenerator {
    private int totalRange;
    private Random random = new SecureRandom();
    HashMap<CharacterGroupCategory, CharacterGroup> groupMap = new HashMap<>();

    private static MeetingPasswordGenerator meetingPasswordGenerator;

    public static synchronized MeetingPasswordGenerator getInstance() {
        if (meetingPasswordGenerator == null)
            meetingPasswordGenerator = new MeetingPasswordGenerator();
        return meetingPasswordGenerator;
    }

    private MeetingPasswordGenerator() {
        /*
            Initializing the Groups Object
         */
        totalRange = TOTAL_RANGE_START;
        groupMap.put(CharacterGroupCategory.NUMERIC, new CharacterGroup(CharacterGroupCategory.NUMERIC,
                totalRange, ASCII_START_NUMERIC));
        // After this line totalRange is 9, so getRandomValue yields 0 through 9, all covered by
        // the numeric group.
        totalRange += CharacterGroup.getGroupLength(CharacterGroupCategory.NUMERIC);

        // Do not add capital_letter and small_letter category CharacterGroup for now.
    }


    public String generatePassword(int passwordLen) {
        String password = "";
        for (int index = 0 ; index < passwordLen; index++) {
            // A value that matches no group gives null and is redrawn, so the result has exactly
            // passwordLen characters; zero or a negative length gives an empty string.
            int randomValue = getRandomValue();
            Character c = getChar(randomValue);

            // Retry until the value falls into one of the groups
            while (c == null) {
                randomValue = getRandomValue();
                c = getChar(randomValue);
            }

            password += c;
        }

        return password;
    }

    public Character getChar(int value) {
        for (CharacterGroup characterGroup : groupMap.values()) {
            if (characterGroup.belongs(value)) {
                return characterGroup.getCharacter(value);
            }
        }

        return null;
    }

    public int getRandomValue() {
        // The +1 makes totalRange itself reachable: nextInt(10) returns 0 to 9.
        return random.nextInt(totalRange - TOTAL_RANGE_START + 1) + TOTAL_RANGE_START;
    }

    public String checkError(String password) {
        // Returns null when the password is acceptable; a null argument throws
        // NullPointerException here.
        if (password.isEmpty())
            return ERROR_EMPTY;
        else if (password.length() < PASSWORD_LEN)
            return ERROR_TOO_SHORT;

        return null;
    }
}
