package com.solnetro.conference.meetingChat;

import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.meetingScene.meetingEvent.MeetingEvent;
import com.solnetro.conference.repository.MeetingRepository;

import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the chat history ordered by server time, plus a queue of messages waiting for the server's
 * reply.
 */
public class MeetingChat {

    private TreeSet<Message> chatHistory;
    private LinkedBlockingQueue<Message> pendingMessages;
    private int unreadMsgCount;

    private Logger logger = LoggerFactory.getLogger(MeetingChat.class.getName());

    public MeetingChat(){
        unreadMsgCount = 0;
        // Messages with equal server received times compare as equal, so the TreeSet keeps only
        // the first of them.
        chatHistory = new TreeSet<>((m1, m2) -> Long.compare(m1.getServerReceivedTime(), m2.getServerReceivedTime()));
        pendingMessages = new LinkedBlockingQueue<>();
    }

    public TreeSet<Message> getChatHistory() {
        if(chatHistory == null){
            // This fallback set has no comparator, so Message must be Comparable or the first add
            // fails.
            chatHistory = new TreeSet<>();
        }
        return chatHistory;
    }

    public void addToChatHistory(Message message){
        chatHistory.add(message);
    }

    public void clearChatHistory(){
        chatHistory.clear();
    }

    public void addToPendingMessages(Message message){
        pendingMessages.add(message);
    }

    /**
     * Takes the queue head and blocks while the queue is empty. A head with a different id is
     * still removed and null is returned, so replies must come in sending order.
     */
    public Message getPendingMessage(String msgID){
        Message reqMessage = null;
        try{
            reqMessage = pendingMessages.take();

            if(!reqMessage.getId().equals(msgID)){
                return null;
            }
        }
        catch (InterruptedException e){
            e.printStackTrace();
            return null;
        }
        return reqMessage;
    }

    /**
     * Every update notifies the running conference's meeting scene, so a conference must be
     * running.
     */
    public void updateUnreadMsgCount(int newUnreadCount){
        unreadMsgCount = newUnreadCount;

        Conference conference = MeetingRepository.getInstance().getRunningConference();
        conference.meetingScene.onMeetingEvent(MeetingEvent.UNREAD_MSG_COUNT_UPDATE);
    }

    public void incUnreadMsgCount(){
        unreadMsgCount++;
        updateUnreadMsgCount(unreadMsgCount);
    }
    public int getUnreadMsgCount(){
        return unreadMsgCount;
    }
}
