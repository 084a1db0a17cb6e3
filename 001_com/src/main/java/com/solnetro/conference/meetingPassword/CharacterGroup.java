/*
 * Maps a block of integers onto a run of consecutive character codes, so a random number can
 * become a password character. The constructor sets the block's bounds from the category's length.
 * belongs tests whether a value falls in the block, and getCharacter shifts that value onto the
 * start of the character codes.
 */
package com.solnetro.conference.meetingPassword;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CharacterGroup {
    private int rangeStart;
    private int rangeEnd;
    private int asciiRangeStart;

    private Logger logger = LoggerFactory.getLogger(CharacterGroup.class.getName());

    public CharacterGroup(CharacterGroupCategory characterGroupCategory, int rangeStart, int asciiRangeStart) {
        this.rangeStart = rangeStart;
        // rangeEnd is inclusive, so a group covers its length plus one values; NUMERIC starting at
        // 0 spans 0 through 9.
        this.rangeEnd = rangeStart + CharacterGroup.getGroupLength(characterGroupCategory);
        this.asciiRangeStart = asciiRangeStart;
    }

    public boolean belongs(int value) {
        return value >= rangeStart && value <= rangeEnd;
    }

    public char getCharacter(int value) {
        // Example: with rangeStart 0 and asciiRangeStart 48, value 3 gives offset 3 and character
        // code 51.
        int pos = value - rangeStart;
        char character = (char) (asciiRangeStart + pos);

        return character;
    }

    public static int getGroupLength(CharacterGroupCategory characterGroupCategory) {
        switch (characterGroupCategory) {
            case NUMERIC:
                return MeetingPasswordConstants.LEN_NUMERIC_GROUP;
            case CAPITAL_LETTER:
            case SMALL_LETTER:
                return MeetingPasswordConstants.LEN_ALPHABET_GROUP;
        }
        return 0;
    }
}
