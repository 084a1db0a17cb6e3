/*
 * Parses user intents from strings.
 */
package com.solnetro.conference.activities.meetingScene;

public enum UserIntent {
    START,
    JOIN,
    SWITCH;

    /**
     * Matching is exact and case-sensitive against constant names. "JOIN" gives JOIN, while
     * "join", unknown text or null give null.
     */
    public static UserIntent getType(String strVal){
        for(UserIntent type : UserIntent.values()){
            if(type.name().equals(strVal))
                return type;
        }

        return null;
    }
}
