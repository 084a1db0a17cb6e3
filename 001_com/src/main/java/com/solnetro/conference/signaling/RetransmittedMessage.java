/*
 * Wraps an outgoing JSON signaling message with a due time, a retry interval and a remaining
 * retransmission count, and keeps pending messages in one static DelayQueue. The constructor
 * writes a fresh UUID into the JSON under signalingMessageID. getNextMessage blocks until the
 * earliest message is due, and resetDelay pushes a message back by a given delay and spends one
 * retry. onResponseReceived removes the queued message whose id matches a reply. Messages are
 * ordered by their absolute due time in milliseconds.
 */
package com.solnetro.conference.signaling;

import androidx.annotation.RequiresApi;

import java.util.UUID;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetransmittedMessage implements Delayed {

    /**
     * Static, so every caller in the process shares one queue; DelayQueue is thread-safe and
     * orders elements by compareTo.
     */
    private static final DelayQueue<RetransmittedMessage> messageQueue = new DelayQueue<>();
    private String id;
    private final JSONObject data;
    /**
     * Absolute wall-clock due time in milliseconds; not final because resetDelay moves it.
     */
    private long time;
    private final long interval;
    private int retransmissionCount;
    private SuccessCallback successCallback;
    private FailedCallback messageFailedCallback;
    private static final Logger logger = LoggerFactory.getLogger(RetransmittedMessage.class);

    /**
     * Example: created at clock 1000 with initialDelay 0, time is 1000, so getDelay is zero or
     * negative and take() returns the message at once.
     */
    public RetransmittedMessage(JSONObject data, long initialDelay, long interval, int retransmissionCount) {
        this.data = data;
        this.time = System.currentTimeMillis() + initialDelay;
        this.retransmissionCount = retransmissionCount;
        this.id = UUID.randomUUID().toString();
        this.interval = interval;
        messageFailedCallback = null;
        successCallback = null;
        try {
            this.data.put("signalingMessageID", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public JSONObject getData() {
        return this.data;
    }

    public long getInterval() {
        return this.interval;
    }

    public FailedCallback getMessageFailedCallback() {
        return messageFailedCallback;
    }

    public int getRetransmissionCount() {
        return this.retransmissionCount;
    }

    public void setFailedCallback(FailedCallback failedCallback) {
        this.messageFailedCallback = failedCallback;
    }

    public SuccessCallback getSuccessCallback() {
        return this.successCallback;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }


    @Override
    public long getDelay(TimeUnit unit) {
        // Negative once the due time has passed; DelayQueue releases only elements whose delay is
        // zero or less.
        long diff = time - System.currentTimeMillis();
        return unit.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Call only on a message already taken from the queue, then offer it again; changing time
     * while it is queued leaves the queue ordered by the old value.
     */
    public void resetDelay(long delay) {
        this.time = System.currentTimeMillis() + delay;
        this.retransmissionCount--;
    }

    /**
     * Casts the argument, so comparing with a different Delayed type throws ClassCastException;
     * equal due times compare as 0.
     */
    @Override
    public int compareTo(Delayed obj) {
        return Long.compare(this.time, ((RetransmittedMessage) obj).time);
    }

    public static void saveMessageForRetransmission(RetransmittedMessage message) {
        if (message != null) {
            messageQueue.offer(message);
        }
    }

    /**
     * contains relies on equals, which is not overridden here, so only the very same instance is
     * skipped, not another message carrying the same id.
     */
    public static void saveMessageForRetransmissionIfNotPresent(RetransmittedMessage message) {
        if (message != null && !messageQueue.contains(message)) {
            messageQueue.offer(message);
        }
    }

    /**
     * Blocks the calling thread until some message is due; an interrupt while waiting raises
     * InterruptedException.
     */
    public static RetransmittedMessage getNextMessage() throws InterruptedException {
        return messageQueue.take();
    }

    /**
     * forEach needs API 24. The second pass removes every queued message whose id matches and
     * returns the last one removed, or null when none matches. The return inside the lambda only
     * ends the current element, so the scan continues.
     */
    @RequiresApi(api = 24)
    public static RetransmittedMessage onResponseReceived(String signalingMessageID) {
        if (signalingMessageID == null)
            return null;
        AtomicInteger messageNo = new AtomicInteger(1);
        messageQueue.forEach(e -> {
            messageNo.getAndIncrement();
        });

        AtomicReference<RetransmittedMessage> removedList = new AtomicReference<>();
        messageQueue.forEach(e -> {
            if (e.id.equals(signalingMessageID)) {
                messageQueue.remove(e);
                removedList.set(e);
                return;
            }
        });
        return removedList.get();
    }


    @Override
    public String toString() {
        return "RetransmittedMessage{" +
                "id='" + id + '\'' +
                ", data=" + data +
                ", time=" + time +
                ", interval=" + interval +
                ", retransmissionCount=" + retransmissionCount +
                ", messageFailedCallback=" + messageFailedCallback +
                '}';
    }

    public interface FailedCallback {
        void onFailed(String messageType, String reason);
    }

    public interface SuccessCallback {
        void onSuccess();
    }
}
