package com.solnetro.conference;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test helper: the other participant's media, a UDP socket on the stand-in's relay (the mIpPorts and medID of its
 * join reply). It keeps every RTP packet the relay forwards, and sends packets under its own media ID.
 */
public class MediaPeer implements AutoCloseable {

    public final int mediaId;
    private final DatagramSocket socket;
    private final InetSocketAddress relay;
    private final List<byte[]> received = new ArrayList<>();

    public MediaPeer(JSONObject joinReply) throws JSONException, IOException {
        mediaId = joinReply.getInt("medID");
        // Only the first entry of mIpPorts is used.
        JSONObject media = joinReply.getJSONArray("mIpPorts").getJSONObject(0);
        relay = new InetSocketAddress(media.getString("medIP"), media.getInt("medPort"));
        // The socket binds an ephemeral port on the relay's own address.
        socket = new DatagramSocket(0, relay.getAddress());
        Thread reader = new Thread(this::readLoop, "MediaPeer-" + mediaId);
        reader.setDaemon(true);
        reader.start();
        // The keep-alive is sent after the reader starts, so nothing the relay sends back is
        // missed. It is 4 bytes: the media ID, then zeros.
        send(new byte[4], 4); // keep-alive: the relay learns this address
    }

    private void readLoop() {
        // Datagrams longer than 2048 bytes are cut to the buffer.
        byte[] buf = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        try {
            while (true) {
                // receive shrinks the length to the last packet's size, so it is reset before each
                // call.
                packet.setLength(buf.length);
                socket.receive(packet);
                synchronized (received) {
                    // buf is reused for every packet, so each one is copied out.
                    received.add(Arrays.copyOf(buf, packet.getLength()));
                    received.notifyAll();
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** Sends len bytes of an RTP packet, its first two bytes (the media ID) set to this participant's. */
    public void send(byte[] packet, int len) throws IOException {
        // The caller's array is overwritten, big-endian, and only the low 16 bits of mediaId fit.
        packet[0] = (byte) (mediaId >> 8);
        packet[1] = (byte) mediaId;
        socket.send(new DatagramPacket(packet, len, relay));
    }

    /** Packets of the given type (0 audio, 1 screen) received so far. */
    public List<byte[]> packets(int type) {
        List<byte[]> list = new ArrayList<>();
        synchronized (received) {
            for (byte[] p : received)
                if (p.length > 4 && p[2] == type)
                    list.add(p);
        }
        return list;
    }

    /** Waits until the packets received so far match. */
    public void await(String what, long timeoutMs, Predicate<MediaPeer> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            // The condition runs under the received lock. Calling packets() from inside it
            // re-enters the same monitor.
            while (!condition.test(this)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    throw new AssertionError("media peer " + mediaId + ": timed out waiting for " + what);
                received.wait(left);
            }
        }
    }

    public void clear() {
        synchronized (received) {
            received.clear();
        }
    }

    /** The strongest frequency (Hz, in steps of 10 from 100 to 4000) in the samples: a plain DFT. */
    public static int peakFrequency(short[] pcm, int from, int count, int sampleRate) {
        int best = 0;
        // -1 lets the first bin win even at zero power, so silence returns 100.
        double bestPower = -1;
        // The scan covers 391 bins, each costing count multiply-adds. On a tie, strict > keeps the
        // lower frequency.
        for (int f = 100; f <= 4000; f += 10) {
            double re = 0, im = 0;
            for (int i = 0; i < count; i++) {
                double a = 2 * Math.PI * f * i / sampleRate;
                re += pcm[from + i] * Math.cos(a);
                im += pcm[from + i] * Math.sin(a);
            }
            double power = re * re + im * im;
            if (power > bestPower) {
                bestPower = power;
                best = f;
            }
        }
        return best;
    }

    @Override
    public void close() {
        socket.close();
    }
}
