/*
 * A plain bean that Gson fills and writes by field name, so renaming a field changes its stored
 * JSON key and older entries then read back with that field null or 0.
 */
package com.solnetro.conference;

/**
 * One entry of the join history, stored as JSON by Gson.
 */
public class JoinedConference {
    private String conferenceID;
    private String conferenceName;
    private String conferencePass;
    private long joinedAt;

    public JoinedConference() {
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    /**
     * The password has a setter but no getter; Gson still writes it, since it reads fields
     * directly.
     */
    public void setConferencePass(String conferencePass) {
        this.conferencePass = conferencePass;
    }

    public long getJoinedAt() {
        return joinedAt;
    }

    public void setJoinedAt(long joinedAt) {
        this.joinedAt = joinedAt;
    }
}
