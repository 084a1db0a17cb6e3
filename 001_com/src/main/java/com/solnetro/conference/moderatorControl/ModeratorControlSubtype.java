/*
 * Lists the moderator-control actions, each with a fixed integer ID; getID returns the ID and
 * getType maps an integer back to its constant.
 */
package com.solnetro.conference.moderatorControl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ModeratorControlSubtype {
    SETTINGS(-1),
    MUTE(1),
    ASK_TO_UNMUTE(2),
    ASK_TO_START_VIDEO(3),
    MAKE_HOST(4),
    RENAME(5),
    PUT_IN_WAITING_ROOM(6),
    REMOVE(7),
    MEETING_NAME(8),
    LOCK_MEETING(9),
    LOBBY_ENABLED(10),
    MUTE_UPON_ENTRY(11),
    ALLOW_SCREEN_SHARE(12),
    ALLOW_CHAT(13),
    ALLOW_PARTICIPANTS_TO_UNMUTE(14),
    ALLOW_PARTICIPANTS_TO_START_VIDEO(15),
    WAITING_APPROVAL(16);


    private static Logger logger = LoggerFactory.getLogger(ModeratorControlSubtype.class.getName());

    private int ID;

    ModeratorControlSubtype(int id) {
        this.ID = id;
    }

    public int getID() {
        return this.ID;
    }

    /**
     * Scans all constants in order; an unknown value returns null, and switching on that null
     * result would throw NullPointerException. IDs are unique, so at most one constant matches.
     */
    public static ModeratorControlSubtype getType(int value) {
        for (ModeratorControlSubtype moderatorControlSubtype : ModeratorControlSubtype.values()) {
            if(moderatorControlSubtype.ID == value)
                return moderatorControlSubtype;
        }
        return null;
    }
}
