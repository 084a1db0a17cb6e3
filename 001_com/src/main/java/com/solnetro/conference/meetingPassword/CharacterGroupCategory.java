/*
 * Names the three character groups a password can draw from.
 */
package com.solnetro.conference.meetingPassword;

public  enum CharacterGroupCategory {
    NUMERIC, CAPITAL_LETTER, SMALL_LETTER;
}
