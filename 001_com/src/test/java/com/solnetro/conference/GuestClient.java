/*
 * Connects over TLS to the test signaling server as a separate participant, with a daemon reader
 * thread that parses each length-prefixed JSON frame into a shared list. send adds the guest's
 * identity fields to the given name/value pairs. request pairs a message with its reply by message
 * ID and retries once with an Authorization object after a 401, and await scans the list, waking
 * as the reader adds. join must come before inMeeting, moderate or chat, which reuse the meeting
 * ID and password it stores.
 */
package com.solnetro.conference;

import com.solnetro.conference.signaling.MD5;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test helper: a second participant that speaks the stand-in's signaling as the app does (2-byte length + JSON over
 * TLS, digest answers to 401), and keeps every message it receives.
 */
public class GuestClient implements AutoCloseable {

    public final String uid;
    public final String partId = UUID.randomUUID().toString();
    public String meetingId;
    private String meetingPass;
    private final Socket socket;
    private final OutputStream out;
    /**
     * Guarded by its own monitor: the reader appends and notifies, and await reads and waits;
     * messages are never removed.
     */
    private final List<JSONObject> received = new ArrayList<>();

    public GuestClient(int port, String uid) throws IOException {
        this.uid = uid;
        socket = SSLSocketFactory.getDefault().createSocket("127.0.0.1", port);
        out = socket.getOutputStream();
        Thread reader = new Thread(this::readLoop, "GuestClient-" + uid);
        // A daemon thread does not keep the test JVM alive if the socket is never closed.
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // The length prefix is an unsigned big-endian short, so frames are 0 to 65535
                // bytes.
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                // A frame that is not valid JSON throws here and ends the loop, as does closing
                // the socket; nothing after it is recorded.
                JSONObject message = new JSONObject(new String(frame, StandardCharsets.UTF_8));
                synchronized (received) {
                    received.add(message);
                    received.notifyAll();
                }
            }
        } catch (IOException | JSONException e) {
            // closed
        }
    }

    /**
     * Synchronized so the length and body of two messages from different threads cannot interleave
     * on the stream.
     */
    public synchronized JSONObject send(int type, String desc, Object... fields) throws Exception {
        JSONObject message = new JSONObject();
        message.put("type", type).put("desc", desc).put("from", uid).put("to", uid).put("imei", uid)
                .put("appVersion", "1.0.22").put("dName", uid).put("partId", partId)
                .put("signalingMessageID", UUID.randomUUID().toString());
        // Once join has set meetingId, every later message carries it as mID, the join message
        // itself included.
        if (meetingId != null)
            message.put("mID", meetingId);
        // The fields alternate name and value; a later name overrides a default of the same key.
        for (int i = 0; i < fields.length; i += 2)
            message.put((String) fields[i], fields[i + 1]);
        byte[] data = message.toString().getBytes(StandardCharsets.UTF_8);
        // The length goes high byte first, e.g. 300 bytes are prefixed by 0x01 0x2C.
        out.write(new byte[]{(byte) (data.length >> 8), (byte) data.length});
        out.write(data);
        out.flush();
        return message;
    }

    /** Sends a request and returns its reply, answering a 401 with the digest of user and password. */
    public JSONObject request(int type, String desc, String user, String password, Object... fields) throws Exception {
        JSONObject sent = send(type, desc, fields);
        JSONObject reply = awaitReply(sent);
        if (reply.getInt("sts") != 401)
            return reply;
        JSONObject challenge = reply.getJSONObject("WWW-Authenticate");
        String uri = "json:127.0.0.1:" + socket.getPort();
        // The response is md5 over md5(uri:CONFERENCE), the server's nonce and
        // md5(user:password:realm), joined by colons.
        String response = md5(md5(uri + ":CONFERENCE") + ":" + challenge.getString("nonce") + ":"
                + md5(user + ":" + password + ":" + challenge.getString("realm")));
        JSONObject auth = new JSONObject().put("username", user).put("realm", challenge.getString("realm"))
                .put("nonce", challenge.getString("nonce")).put("uri", uri).put("algorithm", "MD5").put("response", response);
        Object[] withAuth = new Object[fields.length + 2];
        System.arraycopy(fields, 0, withAuth, 0, fields.length);
        withAuth[fields.length] = "Authorization";
        withAuth[fields.length + 1] = auth;
        // The retry gets a fresh signalingMessageID from send, so awaitReply skips the earlier
        // 401; a second 401 is returned as is.
        return awaitReply(send(type, desc, withAuth));
    }

    public JSONObject login(String password) throws Exception {
        return request(4, "Login", uid, password);
    }

    /** Joins by meeting ID and password; the reply is 200, or an error such as 702 (waiting room). */
    public JSONObject join(String id, String pass) throws Exception {
        // Stored before the request so the join message already carries mID, and kept for
        // inMeeting even if the join fails.
        meetingId = id;
        meetingPass = pass;
        return request(2, "Join Meeting", id, pass);
    }

    /** A request inside the meeting (chat, state, moderator control...), answered with the meeting's credentials. */
    public JSONObject inMeeting(int type, String desc, Object... fields) throws Exception {
        return request(type, desc, meetingId, meetingPass, fields);
    }

    /** A moderator control (request 11) of the given sub-type inside the meeting. */
    public JSONObject moderate(int subType, Object... fields) throws Exception {
        Object[] all = new Object[fields.length + 2];
        all[0] = "mcSubType";
        all[1] = subType;
        System.arraycopy(fields, 0, all, 2, fields.length);
        return inMeeting(11, "Moderator Control", all);
    }

    /** A chat message (request 17) to a participant id, or "-1" for everyone, sent at the given time. */
    public JSONObject chat(String to, String text, long sentTime) throws Exception {
        return inMeeting(17, "Participant sent message", "mDirectedPartID", to, "msgContent", text,
                "msgSentTime", sentTime, "msgTimezone", "UTC");
    }

    private JSONObject awaitReply(JSONObject sent) throws Exception {
        String id = sent.getString("signalingMessageID");
        int type = sent.getInt("type");
        // A reply echoes the request's signalingMessageID and names its type in rType; 10 seconds
        // are allowed.
        return await(m -> id.equals(m.optString("signalingMessageID")) && m.optInt("rType", -1) == type, 10000);
    }

    /** The first message received so far, or later, that matches. */
    public JSONObject await(Predicate<JSONObject> match, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            // seen marks messages already tested, so each wake checks only new arrivals; a match
            // is not removed and can be returned again by a later await.
            int seen = 0;
            while (true) {
                for (; seen < received.size(); seen++) {
                    if (match.test(received.get(seen)))
                        return received.get(seen);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    throw new AssertionError("guest " + uid + " got no matching message; got " + received);
                // wait releases the monitor so the reader can append, and early or spurious
                // wakeups just loop to recheck the time left.
                received.wait(left);
            }
        }
    }

    /** The first pushed event (sts 9) of the given eType. */
    public JSONObject awaitEvent(int eType, long timeoutMs) throws InterruptedException {
        // optInt defaults to 0 for sts and −1 for eType, so messages lacking either field never
        // match.
        return await(m -> m.optInt("sts") == 9 && m.optInt("eType", -1) == eType, timeoutMs);
    }

    private static String md5(String text) {
        MD5 md5 = new MD5();
        md5.reset();
        md5.update(text.getBytes(StandardCharsets.UTF_8));
        return md5.getHashString();
    }

    @Override
    public void close() throws IOException {
        // Closing the socket also makes the reader's blocked read fail, which stops its loop.
        socket.close();
    }
}
