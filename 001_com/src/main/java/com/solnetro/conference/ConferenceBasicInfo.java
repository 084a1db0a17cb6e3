package com.solnetro.conference;

//basic information collected from user ,which is particular for each conferences
public class ConferenceBasicInfo {


    /**
     * Plain holder with no validation; any field may be null.
     */
    public String conferenceName;
    public String conferenceID;
    public String conferencePassword;

    public ConferenceBasicInfo(String conferenceName, String conferenceID, String conferencePassword) {
        this.conferenceName = conferenceName;
        this.conferenceID = conferenceID;
        this.conferencePassword = conferencePassword;
    }

}
