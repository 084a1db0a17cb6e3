/*
 * Three chat bubble kinds, each with a numeric id used as RecyclerView view type.
 */
package com.solnetro.conference.meetingChat;

public enum BubbleType {
    SENT(1),
    RECEIVED(2),
    NOTIFICATION(3);

    private int id;

    BubbleType(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
