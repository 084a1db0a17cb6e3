/*
 * Holds one chat message and converts it to and from the JSON form sent over signaling.
 * createJsonObject writes the outgoing fields. parseJsonObject reads an incoming object, resolves
 * sender and receiver against the running conference's participants and then picks the bubble
 * type. A null receiver means the message is for everyone: it is written as the id "-1", shown as
 * "Everyone" and compared as "-1". ChatAdapter reads the bubble type, text and sent flag to draw
 * the message and stamps its list index into msgPosition.
 */
package com.solnetro.conference.meetingChat;

import com.solnetro.conference.Conference;
import com.solnetro.conference.Participant;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.MessageBuilder;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Message {

    private String id;
    private String textContent;
    /**
     * Send time in epoch milliseconds, as fed to Calendar.setTimeInMillis.
     */
    private long sentTime;
    private TimeZone timeZone;
    private long serverReceivedTime;
    private String fileUrl;
    /**
     * Set by parseJsonObject or setBubbleType; ChatAdapter reads it to choose the row layout.
     */
    private BubbleType bubbleType;
    private Participant sender;
    /**
     * Null means the message is addressed to everyone.
     */
    private Participant receiver;
    /**
     * Index in the ChatAdapter list at insertion time, set by addMessage.
     */
    private int msgPosition;
    /**
     * False makes ChatAdapter show the failed-send indicator.
     */
    private boolean isSent;

    private Logger logger = LoggerFactory.getLogger(Message.class.getName());

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public long getSentTime() {
        return sentTime;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public long getServerReceivedTime() {
        return serverReceivedTime;
    }

    /**
     * Minute field of the send time, read in the device's default zone rather than in the stored
     * timeZone.
     */
    public int getSentTimeMinute(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sentTime);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.get(Calendar.MINUTE);
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setServerReceivedTime(long serverReceivedTime) {
        this.serverReceivedTime = serverReceivedTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public BubbleType getBubbleType() {
        return bubbleType;
    }

    public void setBubbleType(BubbleType bubbleType) {
        this.bubbleType = bubbleType;
    }

    public Participant getSender() {
        return sender;
    }

    public void setSender(Participant sender) {
        this.sender = sender;
    }

    public Participant getReceiver() {
        return receiver;
    }

    public void setReceiver(Participant receiver) {
        this.receiver = receiver;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }

    public boolean isSent(){
        return isSent;
    }

    public void setSent(boolean sent) {
        isSent = sent;
    }

    /**
     * Builds a heading such as "Me to Everyone" for a local sender with no receiver, or "<name> to
     * me" for a private message from someone else to the local user; sender must be non-null.
     */
    public String getTextDirection(){
        String senderName;
        if(sender.getId().equals(Configurations.getInstance().getParticipantID())){
            senderName = "Me";
        }
        else{
            senderName = sender.getDisplayName();
        }
        String receiverName;
        if(receiver == null)
            receiverName = "Everyone";
        else if(receiver.getId().equals(Configurations.getInstance().getParticipantID()))
            receiverName = "me";
        else
            receiverName = receiver.getDisplayName();

        return senderName + " to " + receiverName;
    }

    /**
     * A missing sender or receiver id compares as "-1", so two broadcasts from the same sender
     * match, while a broadcast and a private message from that sender do not.
     */
    public boolean isSameDirection(Message message){
        String senderA = "-1";
        String senderB = "-1";
        String receiverA = "-1";
        String receiverB = "-1";

        if(this.sender != null){
            senderA = this.sender.getId();
        }
        if(message.getSender() != null){
            senderB = message.getSender().getId();
        }
        if(this.receiver != null){
            receiverA = this.receiver.getId();
        }
        if(message.getReceiver() != null){
            receiverB = message.getReceiver().getId();
        }

        return senderA.equals(senderB) && receiverA.equals(receiverB);
    }

    public JSONObject createJsonObject() throws JSONException{
        JSONObject jsonObject = new JSONObject();

        // Adds the shared meeting fields, with code 17 and a description, before the chat fields.
        MessageBuilder.getInstance().addBasicInfoForMeeting(jsonObject, 17, "Participant sent message");

        // No receiver is sent as "-1", the everyone marker.
        String receiverID = "-1";
        if(receiver != null)
            receiverID = receiver.getId();

        jsonObject.put("mDirectedPartID", receiverID);
        jsonObject.put("msgContent", textContent);
        jsonObject.put("msgSentTime", sentTime);
        // timeZone must be set before this call, since its id is read here.
        jsonObject.put("msgTimezone", timeZone.getID());
        jsonObject.put("msgFileUrl", fileUrl);

        return jsonObject;
    }

    public void parseJsonObject(JSONObject jsonObject) throws JSONException{
        Conference conference = MeetingRepository.getInstance().getRunningConference();

        // signalingMessageID takes precedence over msgID; with neither, the id keeps its earlier
        // value.
        if(jsonObject.has("signalingMessageID")){
            this.id = jsonObject.getString("signalingMessageID");
        }
        else if(jsonObject.has("msgID")){
            this.id = jsonObject.getString("msgID");
        }

        // Each optional field below is overwritten only when its key is present, so absent keys
        // leave earlier values in place.
        if(jsonObject.has("msgContent")){
            this.textContent = jsonObject.getString("msgContent");
        }
        if(jsonObject.has("msgSentTime")){
            this.sentTime = jsonObject.getLong("msgSentTime");
        }
        if(jsonObject.has("msgTimezone")){
            this.timeZone = TimeZone.getTimeZone(jsonObject.getString("msgTimezone"));
        }
        if(jsonObject.has("msgServerReceivedTime")){
            this.serverReceivedTime = jsonObject.getLong("msgServerReceivedTime");
        }
        // An unknown msgSender id falls back to the local participant; without msgSender, partId
        // is required, and getString throws JSONException if it is missing.
        if(jsonObject.has("msgSender")){
            this.sender = conference.getParticipant(jsonObject.getString("msgSender"));
            if(sender == null){
                this.sender = conference.getParticipant(Configurations.getInstance().getParticipantID());
            }
        }
        else{
            this.sender = conference.getParticipant(jsonObject.getString("partId"));
        }
        // A receiver id of "-1" that matches no participant leaves receiver null, meaning
        // everyone; any other unmatched id, or a missing msgReceiver key, resolves to the local
        // participant.
        if(jsonObject.has("msgReceiver")){
            String receiverID = jsonObject.getString("msgReceiver");
            this.receiver = conference.getParticipant(receiverID);

            if(this.receiver == null && !receiverID.equals("-1")){
                this.receiver = conference.getParticipant(Configurations.getInstance().getParticipantID());
            }
        }
        else{
            this.receiver = conference.getParticipant(Configurations.getInstance().getParticipantID());
        }
        // Incoming messages without the flag count as sent.
        if(jsonObject.has("isMsgSent")){
            this.isSent = jsonObject.getBoolean("isMsgSent");
        }
        else{
            this.isSent = true;
        }
        if(jsonObject.has("msgFileUrl")){
            this.fileUrl = jsonObject.getString("msgFileUrl");
        }

        if(this.sender != null)
        logger.debug("SWITCH LOGS::: message sender: " + sender.getDisplayName() + "(" + sender.getId() + ")");

        if(this.receiver != null)
            logger.debug("SWITCH LOGS::: message receiver: " + receiver.getDisplayName() + "(" + receiver.getId() + ")");

       // A message from another participant becomes RECEIVED when it has no receiver or is
       // addressed to the local user, and SENT when it is addressed to a third participant; a null
       // or local sender always gives SENT.
       if(sender != null && (sender == null || !sender.getId().equals(Configurations.getInstance().getParticipantID()))){
           if(receiver != null && (receiver == null || !receiver.getId().equals(Configurations.getInstance().getParticipantID()))){
               bubbleType = BubbleType.SENT;
           }
           else{
               bubbleType = BubbleType.RECEIVED;
           }
       }
       else{
           bubbleType = BubbleType.SENT;
       }
    }

    @Override
    public String toString() {

        // A null sender is printed as "app" and a null receiver as "everyone"; bubbleType must be
        // set.
        return "{ Content: " + this.textContent + " sender: " + ((this.sender != null) ? this.sender.getDisplayName() : "app") +
                " receiver: " + ((this.receiver == null) ? "everyone" : this.receiver.getDisplayName())
                + " type: " + this.bubbleType.name() + "}";
    }
}
