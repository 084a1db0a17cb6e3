/*
 * Stand-in conference server for runs and tests of the app (its real backend cannot be had).
 * Signaling: TLS on 127.0.0.1, each frame a 2-byte big-endian length + UTF-8 JSON; it answers the requests
 * the app's signaling code sends (type 0-19) and pushes meeting events (sts 9), each reply ~50 ms late.
 * Media goes through MediaRelay. Accounts come from accounts.txt beside this class; all else is in memory.
 * Error statuses sent: 403 refused (wrong password, not signed in), 404 unknown meeting,
 * 702 waiting room, 703 meeting not started or locked, or the host denied the guest.
 * In-process: new StubConferenceServer(keystore, password).start(0), then getPort() / getMediaPort(), stop().
 * Command line: StubConferenceServer <port> <keystore> <password> [mediaPort].
 */
package com.solnetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class StubConferenceServer {
    static final String REALM = "stub-conference";
    private static final String PERSONAL_MEETING_PASS = "1234"; // fixed in the app (FragmentConference)
    private static final String[] SETTING_KEYS = {null, null, null, null, null, null, null, null, null,
            "mLocked", "mlEnabled", "mMuteUponEntry", "screenShareEnabled", "mChatEnabled", "mUnmuteThemselves", "participantStartVideo"};

    private final String keystore;
    private final String keystorePassword;
    private final Map<String, String[]> accounts = new HashMap<>(); // uid -> {password, display name}
    private final Map<String, Meeting> meetings = new HashMap<>();
    private final Map<Integer, Part> byMedia = new HashMap<>();
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private int nextMediaID = 1;
    private SSLServerSocket serverSocket;
    private MediaRelay relay;
    private ScheduledExecutorService sender;
    boolean verbose;

    private static class Meeting {
        String owner;
        boolean personal;
        JsonObject info = new JsonObject(); // as listed in confList: mName, mID, mPass, mDur, mStartTime, mTimeZone, settings
        Session session;

        String get(String key) { return str(info, key); }
        JsonObject settings() {
            if (!info.has("settings") || !info.get("settings").isJsonObject()) info.add("settings", new JsonObject());
            return info.getAsJsonObject("settings");
        }
    }

    private static class Session {
        final Meeting meeting;
        final long stAt = System.currentTimeMillis();
        JsonElement aConfig;
        final Map<String, Part> joined = new LinkedHashMap<>();
        final Map<String, Part> waiting = new LinkedHashMap<>();
        final List<JsonObject> chat = new ArrayList<>();
        long lastChatTime;

        Session(Meeting meeting) { this.meeting = meeting; }
        Part find(String partId) { return partId == null ? null : joined.getOrDefault(partId, waiting.get(partId)); }
    }

    static class Part {
        String id, name, uid, imei, joinMsgID;
        boolean muted, sharing;
        int medID, role;
        Integer reaction;
        Conn conn;
        Session session;
        InetSocketAddress rtp, rtcp;

        JsonObject json() {
            return obj("partId", id, "dName", name, "aMuted", muted, "medID", medID > 0 ? medID : null,
                    "sharingScreen", sharing, "pRole", role, "reaction", reaction);
        }
    }

    private static class Conn {
        final Socket socket;
        final OutputStream out;
        final Set<String> nonces = new HashSet<>();
        String uid, imei;
        volatile boolean closed;

        Conn(Socket socket) throws IOException { this.socket = socket; this.out = socket.getOutputStream(); }
    }

    /** Uses the key store the app's JVM trusts (javax.net.ssl.trustStore / trustStorePassword). */
    public StubConferenceServer() {
        this(System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword"));
    }

    public StubConferenceServer(String keystore, String keystorePassword) {
        this.keystore = keystore;
        this.keystorePassword = keystorePassword;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                StubConferenceServer.class.getResourceAsStream("accounts.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (line.startsWith("#") || f.length < 4) continue;
                accounts.put(f[0], new String[]{f[1], f[2]});
                Meeting m = new Meeting();
                m.owner = f[0];
                m.personal = true;
                put(m.info, "mName", f[2] + "'s personal meeting");
                put(m.info, "mID", f[3]);
                put(m.info, "mPass", PERSONAL_MEETING_PASS);
                m.settings();
                meetings.put(f[3], m);
            }
        } catch (IOException e) {
            throw new IllegalStateException("accounts.txt", e);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StubConferenceServer <port> <keystore> <password> [mediaPort]");
            System.exit(2);
        }
        StubConferenceServer server = new StubConferenceServer(args[1], args[2]);
        server.verbose = true;
        server.start(Integer.parseInt(args[0]), args.length > 3 ? Integer.parseInt(args[3]) : 0);
        System.out.println("Stand-in conference server: signaling 127.0.0.1:" + server.getPort()
                + ", media 127.0.0.1:" + server.getMediaPort() + " (RTCP +1)");
        Thread.currentThread().join();
    }

    /** Starts signaling on the port (0 = any) and the media relay on any free port pair. */
    public void start(int port) throws Exception {
        start(port, 0);
    }

    public synchronized void start(int port, int mediaPort) throws Exception {
        char[] pass = keystorePassword.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        serverSocket = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        relay = new MediaRelay(this, mediaPort);
        sender = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "StubServer-sender"));
        daemon(this::acceptLoop, "StubServer-accept").start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public int getMediaPort() {
        return relay.getPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) close(c);
        relay.close();
        sender.shutdownNow();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Conn c = new Conn(serverSocket.accept());
                conns.add(c);
                daemon(() -> readLoop(c), "StubServer-conn").start();
            } catch (IOException e) {
                log("accept: " + e);
            }
        }
    }

    private void readLoop(Conn c) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                String text = new String(frame, StandardCharsets.UTF_8);
                log("<- " + text);
                try {
                    JsonObject q = JsonParser.parseString(text).getAsJsonObject();
                    synchronized (this) {
                        handle(c, q);
                    }
                } catch (RuntimeException e) {
                    log("bad request: " + e);
                }
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private void close(Conn c) {
        c.closed = true;
        conns.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Queued ~50 ms late: the app misses a reply that comes before it has re-queued the request. */
    private void send(Conn c, JsonObject message) {
        if (c == null || c.closed) return;
        byte[] data = message.toString().getBytes(StandardCharsets.UTF_8);
        sender.schedule(() -> {
            try {
                synchronized (c) {
                    c.out.write(new byte[]{(byte) (data.length >> 8), (byte) data.length});
                    c.out.write(data);
                    c.out.flush();
                }
                log("-> " + message);
            } catch (IOException e) {
                close(c);
            }
        }, 50, TimeUnit.MILLISECONDS);
    }

    private void handle(Conn c, JsonObject q) {
        int type = q.has("type") ? q.get("type").getAsInt() : -1;
        String id = str(q, "signalingMessageID");
        switch (type) {
            case 3 -> {
                rebind(c, q);
                send(c, obj("sts", 200, "rType", 3, "signalingMessageID", id));
            }
            case 4 -> login(c, q, id);
            case 0, 5, 13 -> meetingInfo(c, q, type, id);
            case 1 -> startMeeting(c, q, id);
            case 2 -> join(c, q, id);
            case 6, 7 -> stopOrLeave(c, q, type, id);
            case 18 -> switchDevice(c, q, id);
            case 8, 9, 11, 12, 17, 19 -> inMeeting(c, q, type, id);
            default -> { } // 16 (moderator ACK) and others need no answer
        }
    }

    /** A client back after a reconnect gets its pushes on the new link. */
    private void rebind(Conn c, JsonObject q) {
        String imei = str(q, "imei");
        for (Meeting m : meetings.values())
            if (m.session != null)
                for (Part p : all(m.session))
                    if (p.imei != null && p.imei.equals(imei) && (p.conn == null || p.conn.closed)) p.conn = c;
    }

    private void login(Conn c, JsonObject q, String id) {
        if (!q.has("Authorization")) {
            send(c, challenge(c, 4, id, "Login"));
            return;
        }
        String uid = str(q.getAsJsonObject("Authorization"), "username");
        String[] account = uid == null ? null : accounts.get(uid);
        if (account == null || !digestOk(c, q, uid, account[0])) {
            send(c, error(4, id, 403, "Invalid user ID or password"));
            return;
        }
        c.uid = uid;
        c.imei = str(q, "imei");
        rebind(c, q);
        JsonArray confList = new JsonArray();
        String personal = null;
        for (Meeting m : meetings.values()) {
            if (!uid.equals(m.owner)) continue;
            confList.add(m.info.deepCopy());
            if (m.personal) personal = m.get("mID");
        }
        JsonObject reply = obj("sts", 200, "rType", 4, "signalingMessageID", id, "fullName", account[1],
                "confList", confList, "pMeetingID", personal);
        for (Meeting m : meetings.values())
            if (m.session != null)
                for (Part p : all(m.session))
                    if (uid.equals(p.uid) && p.imei != null && !p.imei.equals(c.imei)) reply.add("runningConf", runningConf(p));
        send(c, reply);
    }

    /** Schedule (0), delete (5), edit (13) of the signed-in user's meetings. */
    private void meetingInfo(Conn c, JsonObject q, int type, String id) {
        if (c.uid == null) {
            send(c, error(type, id, 403, "Please sign in first"));
            return;
        }
        Meeting m = type == 0 ? new Meeting() : meetings.get(str(q, "mID"));
        if (m == null || (type != 0 && !c.uid.equals(m.owner))) {
            send(c, error(type, id, 404, "Meeting not found"));
            return;
        }
        if (type == 5) {
            meetings.remove(m.get("mID"));
            send(c, obj("sts", 200, "rType", 5, "signalingMessageID", id, "mID", m.get("mID")));
            return;
        }
        if (type == 0) {
            String mID;
            do mID = String.valueOf(1_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 9_000_000_000L);
            while (meetings.containsKey(mID));
            m.owner = c.uid;
            put(m.info, "mID", mID);
            meetings.put(mID, m);
        }
        for (String key : new String[]{"mName", "mPass", "mDur", "mStartTime", "mTimeZone", "settings"})
            if (q.has(key)) m.info.add(key, q.get(key).deepCopy());
        send(c, obj("sts", 200, "rType", type, "signalingMessageID", id, "mdID", str(q, "mdID"), "mID", m.get("mID")));
    }

    private void startMeeting(Conn c, JsonObject q, String id) {
        if (c.uid == null) {
            send(c, error(1, id, 403, "Please sign in to start a meeting"));
            return;
        }
        Meeting m = meetings.get(str(q, "mID"));
        if (m == null || !c.uid.equals(m.owner)) {
            send(c, error(1, id, 404, "Meeting not found"));
            return;
        }
        if (m.session != null) end(m.session, null);
        Session s = m.session = new Session(m);
        s.aConfig = q.get("aConfig");
        Part host = newPart(c, q, s, 1);
        s.joined.put(host.id, host);
        send(c, mediaReply(host, 1, id));
        otherDevices(c, obj("sts", 9, "eType", 18, "rType", 1, "runningConf", runningConf(host)));
    }

    private void join(Conn c, JsonObject q, String id) {
        String mID = str(q, "mID");
        Meeting m = mID == null ? null : meetings.get(mID);
        if (m == null) {
            send(c, error(2, id, 404, "Meeting not found"));
            return;
        }
        if (!q.has("Authorization")) {
            send(c, challenge(c, 2, id, "Join Meeting"));
            return;
        }
        if (!digestOk(c, q, mID, m.get("mPass"))) {
            send(c, error(2, id, 403, "Wrong meeting password"));
            return;
        }
        Session s = m.session;
        if (s == null) {
            send(c, error(2, id, 703, "The meeting has not started yet"));
            return;
        }
        Part p = s.find(str(q, "partId"));
        if (p == null && bool(m.settings(), "mLocked")) {
            send(c, error(2, id, 703, "The meeting is locked"));
            return;
        }
        if (p == null) p = newPart(c, q, s, 0);
        p.conn = c;
        p.joinMsgID = id;
        if (s.joined.containsKey(p.id)) {
            send(c, mediaReply(p, 2, id));
        } else if (bool(m.settings(), "mlEnabled")) {
            boolean known = s.waiting.put(p.id, p) != null;
            send(c, error(2, id, 702, "Please wait, the host will let you in soon"));
            if (known) return;
            JsonObject event = event(s, 2, p.json());
            put(event, "mlEnabled", true);
            put(event, "pCount", s.joined.size());
            for (Part x : s.joined.values()) if (x.role == 1) send(x.conn, event);
        } else {
            admit(p);
        }
    }

    private void admit(Part p) {
        Session s = p.session;
        s.waiting.remove(p.id);
        s.joined.put(p.id, p);
        p.medID = allocateMediaID(p);
        JsonObject reply = mediaReply(p, 2, p.joinMsgID);
        JsonArray others = new JsonArray();
        for (Part x : s.joined.values()) if (x != p) others.add(x.json());
        reply.add("partList", others);
        send(p.conn, reply);
        JsonObject event = event(s, 2, p.json());
        put(event, "pCount", s.joined.size());
        pushOthers(s, p, event);
        otherDevices(p.conn, obj("sts", 9, "eType", 18, "rType", 2, "runningConf", runningConf(p)));
    }

    private void stopOrLeave(Conn c, JsonObject q, int type, String id) {
        Meeting m = meetings.get(str(q, "mID"));
        send(c, obj("sts", 200, "rType", type, "signalingMessageID", id, "mID", str(q, "mID")));
        Part p = m == null || m.session == null ? null : m.session.find(str(q, "partId"));
        if (p == null) return;
        Session s = p.session;
        if (type == 6) {
            end(s, p);
            return;
        }
        boolean wasJoined = s.joined.remove(p.id) != null;
        s.waiting.remove(p.id);
        freeMediaID(p);
        if (s.joined.isEmpty()) end(s, null);
        else if (wasJoined) pushOthers(s, p, event(s, 7, obj("partId", p.id)));
    }

    /** Ends the session; everyone but `except` is told the meeting stopped. */
    private void end(Session s, Part except) {
        for (Part p : all(s)) {
            if (p != except) send(p.conn, event(s, 6, new JsonObject()));
            freeMediaID(p);
        }
        s.joined.clear();
        s.waiting.clear();
        if (s.meeting.session == s) s.meeting.session = null;
    }

    /** Moves the user's place in a running meeting to this device. */
    private void switchDevice(Conn c, JsonObject q, String id) {
        Meeting m = meetings.get(str(q, "mID"));
        Part p = null;
        if (c.uid != null && m != null && m.session != null)
            for (Part x : all(m.session)) if (c.uid.equals(x.uid) && (p == null || x.id.equals(str(q, "partId")))) p = x;
        if (p == null) {
            send(c, error(18, id, 404, "No running meeting to switch"));
            return;
        }
        Session s = p.session;
        if (p.conn != c) send(p.conn, event(s, 18, obj("rType", p.role == 1 ? 6 : 7, "imei", str(q, "imei"))));
        p.conn = c;
        p.imei = str(q, "imei");
        p.rtp = p.rtcp = null;
        boolean waiting = s.waiting.containsKey(p.id);
        JsonObject reply = obj("sts", 200, "rType", 18, "signalingMessageID", id, "mID", m.get("mID"),
                "mName", m.get("mName"), "settings", m.settings().deepCopy(), "partId", p.id, "inWaiting", waiting,
                "aConfig", s.aConfig, "mIpPorts", ipPorts(), "orgJoinReqMessageID", waiting ? p.joinMsgID : null);
        JsonArray list = new JsonArray();
        for (Part x : s.joined.values()) list.add(x.json());
        reply.add("partList", list);
        if (p.role == 1) reply.add("waitingList", waitingList(s));
        send(c, reply);
        pushOthers(s, p, event(s, 18, obj("rType", 10, "partId", p.id, "aMuted", p.muted, "dName", p.name)));
    }

    /** Requests of a participant of a running meeting: 8, 9, 11, 12, 17, 19. */
    private void inMeeting(Conn c, JsonObject q, int type, String id) {
        Meeting m = meetings.get(str(q, "mID"));
        Part p = m == null || m.session == null ? null : m.session.find(str(q, "partId"));
        if (p == null) {
            send(c, error(type, id, 404, "You are not in this meeting"));
            return;
        }
        p.conn = c;
        Session s = p.session;
        JsonObject reply = obj("sts", 200, "rType", type, "signalingMessageID", id, "mID", m.get("mID"));
        switch (type) {
            case 8: {
                JsonArray list = new JsonArray();
                for (Part x : s.joined.values()) list.add(x.json());
                reply.add("partList", list);
                send(c, reply);
                break;
            }
            case 9: {
                int changed = q.get("changedState").getAsInt();
                if (q.has("aMuted")) p.muted = bool(q, "aMuted");
                if (changed == 3 && q.has("dName")) p.name = str(q, "dName");
                if (changed == 4 && q.has("reaction")) p.reaction = q.get("reaction").getAsInt();
                send(c, reply);
                JsonObject event = event(s, 10, obj("partId", p.id, "changedState", changed));
                for (String key : new String[]{"aMuted", "dName", "reaction", "mProfilePic"})
                    if (q.has(key)) event.add(key, q.get(key).deepCopy());
                pushOthers(s, p, event);
                break;
            }
            case 11:
                send(c, reply);
                moderatorControl(p, q, id);
                break;
            case 12:
                p.sharing = bool(q, "sharingScreen");
                send(c, reply);
                pushOthers(s, p, event(s, 12, obj("partId", p.id, "sharingScreen", p.sharing)));
                break;
            case 17: {
                String to = q.has("mDirectedPartID") ? str(q, "mDirectedPartID") : "-1";
                long time = s.lastChatTime = Math.max(System.currentTimeMillis(), s.lastChatTime + 1);
                JsonObject msg = obj("msgID", id, "msgSender", p.id, "msgReceiver", to, "msgContent", str(q, "msgContent"),
                        "msgSentTime", q.get("msgSentTime"), "msgTimezone", str(q, "msgTimezone"),
                        "msgFileUrl", str(q, "msgFileUrl"), "msgServerReceivedTime", time);
                s.chat.add(msg);
                put(reply, "msgServerReceivedTime", time);
                send(c, reply);
                JsonObject event = event(s, 17, msg.deepCopy());
                put(event, "signalingMessageID", id);
                Part receiver = s.joined.get(to);
                if ("-1".equals(to)) pushOthers(s, p, event);
                else if (receiver != null && receiver != p) send(receiver.conn, event);
                break;
            }
            case 19: {
                long last = q.has("lastTextTime") ? q.get("lastTextTime").getAsLong() : 0;
                JsonArray history = new JsonArray();
                int bytes = 0;
                for (JsonObject msg : s.chat) {
                    String to = str(msg, "msgReceiver");
                    boolean visible = "-1".equals(to) || p.id.equals(to) || p.id.equals(str(msg, "msgSender"));
                    if (visible && msg.get("msgServerReceivedTime").getAsLong() > last && bytes < 30000) {
                        history.add(msg);
                        bytes += msg.toString().length();
                    }
                }
                put(reply, "msgCount", history.size());
                reply.add("chatHistory", history);
                send(c, reply);
                break;
            }
        }
    }

    /** 11: targeted actions go to the others as eType 11; settings as subtype -1 with all settings. */
    private void moderatorControl(Part p, JsonObject q, String id) {
        Session s = p.session;
        Meeting m = s.meeting;
        int sub = q.get("mcSubType").getAsInt();
        String target = str(q, "mDirectedPartID");
        Part t = s.find(target);
        JsonObject forward = event(s, 11, obj("mcSubType", sub, "mDirectedPartID", target, "partId", p.id,
                "signalingMessageID", id));
        switch (sub) {
            case 1:
                for (Part x : s.joined.values()) if ("-1".equals(target) ? x.role != 1 : x == t) x.muted = true;
                pushOthers(s, p, forward);
                break;
            case 2:
            case 3:
                pushOthers(s, p, forward);
                break;
            case 4:
                if (t == null || !s.joined.containsKey(t.id)) break;
                p.role = 0;
                t.role = 1;
                for (Part x : s.joined.values()) {
                    if (x == p) continue;
                    JsonObject event = forward;
                    if (x == t) {
                        event = forward.deepCopy();
                        event.add("waitingList", waitingList(s));
                    }
                    send(x.conn, event);
                }
                break;
            case 6:
            case 7:
                if (t == null || !s.joined.containsKey(t.id)) break;
                pushOthers(s, p, forward);
                s.joined.remove(t.id);
                freeMediaID(t);
                if (sub == 6) s.waiting.put(t.id, t);
                pushOthers(s, p, event(s, 7, obj("partId", t.id)));
                break;
            case 8:
                if (q.has("mName")) put(m.info, "mName", str(q, "mName"));
                break;
            case 16:
                if (t == null || !s.waiting.containsKey(t.id) || !q.has("mAdmit")) break;
                if (bool(q, "mAdmit")) {
                    admit(t);
                } else {
                    s.waiting.remove(t.id);
                    send(t.conn, error(2, t.joinMsgID, 703, "The host did not let you in"));
                }
                break;
            default:
                if (sub < 9 || sub >= SETTING_KEYS.length || !q.has(SETTING_KEYS[sub])) break;
                put(m.settings(), SETTING_KEYS[sub], bool(q, SETTING_KEYS[sub]));
                pushOthers(s, p, event(s, 11, obj("mcSubType", -1, "partId", p.id, "settings", m.settings().deepCopy())));
                break;
        }
    }

    // ---- helpers ----

    private Part newPart(Conn c, JsonObject q, Session s, int role) {
        Part p = new Part();
        p.id = q.has("partId") ? str(q, "partId") : UUID.randomUUID().toString();
        p.name = q.has("dName") ? str(q, "dName") : "";
        p.muted = bool(q, "aMuted");
        p.uid = c.uid;
        p.imei = str(q, "imei");
        p.conn = c;
        p.session = s;
        p.role = role;
        if (role == 1) p.medID = allocateMediaID(p);
        return p;
    }

    private JsonObject mediaReply(Part p, int rType, String id) {
        Session s = p.session;
        return obj("sts", 200, "rType", rType, "signalingMessageID", id, "mID", s.meeting.get("mID"),
                "mName", s.meeting.get("mName"), "medID", p.medID, "stAt", s.stAt, "mIpPorts", ipPorts(),
                "aConfig", s.aConfig, "settings", s.meeting.settings().deepCopy());
    }

    private JsonArray ipPorts() {
        JsonArray a = new JsonArray();
        a.add(obj("mExt", 100, "medIP", "127.0.0.1", "medPort", relay.getPort()));
        return a;
    }

    private JsonObject runningConf(Part p) {
        Meeting m = p.session.meeting;
        return obj("mName", m.get("mName"), "mID", m.get("mID"), "mPass", m.get("mPass"), "stAt", p.session.stAt, "imei", p.imei);
    }

    private JsonArray waitingList(Session s) {
        JsonArray a = new JsonArray();
        for (Part x : s.waiting.values()) a.add(x.json());
        return a;
    }

    private static List<Part> all(Session s) {
        List<Part> list = new ArrayList<>(s.joined.values());
        list.addAll(s.waiting.values());
        return list;
    }

    private static JsonObject event(Session s, int eType, JsonObject fields) {
        JsonObject e = obj("sts", 9, "eType", eType, "mID", s.meeting.get("mID"));
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) e.add(f.getKey(), f.getValue());
        return e;
    }

    private void pushOthers(Session s, Part sender, JsonObject event) {
        for (Part x : s.joined.values()) if (x != sender) send(x.conn, event);
    }

    /** The user's other signed-in devices learn of the meeting running here (eType 18, rType 1/2). */
    private void otherDevices(Conn c, JsonObject event) {
        if (c != null && c.uid != null)
            for (Conn o : conns) if (o != c && c.uid.equals(o.uid) && o.imei != null && !o.imei.equals(c.imei)) send(o, event);
    }

    private JsonObject challenge(Conn c, int type, String id, String desc) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String nonce = hex(b);
        c.nonces.add(nonce);
        return obj("sts", 401, "rType", type, "desc", desc, "signalingMessageID", id,
                "WWW-Authenticate", obj("nonce", nonce, "realm", REALM));
    }

    /** The app's digest (SignalingMessageProcessor.prepareChallengeResponse). */
    private static boolean digestOk(Conn c, JsonObject q, String user, String pass) {
        JsonObject a = q.getAsJsonObject("Authorization");
        String nonce = str(a, "nonce");
        String uri = str(a, "uri");
        String realm = str(a, "realm");
        if (pass == null || uri == null || !user.equals(str(a, "username")) || !c.nonces.contains(nonce)) return false;
        String h1 = md5(user + ":" + pass + (realm != null ? ":" + realm : ""));
        return md5(md5(uri + ":CONFERENCE") + ":" + nonce + ":" + h1).equals(str(a, "response"));
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private int allocateMediaID(Part p) {
        while (byMedia.containsKey(nextMediaID)) nextMediaID = nextMediaID % 65535 + 1;
        int id = nextMediaID;
        nextMediaID = nextMediaID % 65535 + 1;
        byMedia.put(id, p);
        return id;
    }

    private void freeMediaID(Part p) {
        if (p.medID > 0) byMedia.remove(p.medID);
        p.medID = 0;
        p.rtp = p.rtcp = null;
    }

    /** RTP from a media ID: learns its address, returns where the packet goes (the others of its meeting). */
    synchronized List<InetSocketAddress> rtpTargets(int mediaID, InetSocketAddress from, boolean relayed) {
        List<InetSocketAddress> out = new ArrayList<>();
        Part p = byMedia.get(mediaID);
        if (p == null) return out;
        p.rtp = from;
        if (relayed)
            for (Part x : p.session.joined.values()) if (x != p && x.rtp != null) out.add(x.rtp);
        return out;
    }

    /** RTCP: learns the sender's address; a NACK goes to the owner of the lost packets. */
    synchronized InetSocketAddress rtcpTarget(int source, int receiver, InetSocketAddress from, boolean nack) {
        Part p = byMedia.get(source);
        if (p != null) p.rtcp = from;
        Part t = nack ? byMedia.get(receiver) : null;
        return t == null || t == p ? null : t.rtcp;
    }

    private static JsonObject error(int type, String id, int sts, String desc) {
        return obj("sts", sts, "rType", type, "desc", desc, "signalingMessageID", id);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else if (v != null) o.addProperty(key, v.toString());
    }

    private void log(String s) {
        if (verbose) System.out.println("[stub-server] " + s);
    }
}
