/*
 * Participant roles; getRole maps ordinal 0, 1 and 2 to GUEST, HOST and CO_HOST.
 */
package com.solnetro.conference;

public enum ParticipantRole {
    GUEST,
    HOST,
    CO_HOST;

    /**
     * Any other value, such as -1 or 5, falls back to GUEST.
     */
    public static ParticipantRole getRole(int ordinal) {
        if(ordinal == HOST.ordinal()) {
            return HOST;
        } else if(ordinal == CO_HOST.ordinal()) {
            return CO_HOST;
        } else if(ordinal == GUEST.ordinal()) {
            return GUEST;
        }
        return GUEST;
    }
}
