/*
 * Media relay of the stand-in conference server (StubConferenceServer), for runs and tests of the app.
 * RTP on its port: each packet (mediaID u16 | type | ...) goes unchanged to the other participants of the
 * sender's meeting, never back to the sender; keep-alives (4 bytes) only teach the sender's address.
 * RTCP on port + 1 (0x81 | type | len u16 | src mediaID | rcv mediaID | ...): a NACK (type 0-2) goes to
 * the participant whose media ID is rcv; keep-alives (type 3) only teach the address.
 */
package com.solnetro.stubserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

final class MediaRelay {
    private final StubConferenceServer server;
    private final DatagramSocket rtp;
    private final DatagramSocket rtcp;

    /** port 0 picks any free pair (port, port + 1). */
    MediaRelay(StubConferenceServer server, int port) throws SocketException, UnknownHostException {
        this.server = server;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        DatagramSocket a, b = null;
        for (int tries = 0; ; tries++) {
            a = new DatagramSocket(new InetSocketAddress(local, port));
            try {
                b = new DatagramSocket(new InetSocketAddress(local, a.getLocalPort() + 1));
                break;
            } catch (SocketException | IllegalArgumentException e) {
                a.close();
                if (port != 0 || tries > 20) throw e;
            }
        }
        rtp = a;
        rtcp = b;
        start(rtp, true);
        start(rtcp, false);
    }

    int getPort() {
        return rtp.getLocalPort();
    }

    void close() {
        rtp.close();
        rtcp.close();
    }

    private void start(DatagramSocket socket, boolean isRtp) {
        Thread t = new Thread(() -> loop(socket, isRtp), isRtp ? "StubServer-rtp" : "StubServer-rtcp");
        t.setDaemon(true);
        t.start();
    }

    private void loop(DatagramSocket socket, boolean isRtp) {
        byte[] buf = new byte[65535];
        DatagramPacket in = new DatagramPacket(buf, buf.length);
        while (!socket.isClosed()) {
            try {
                in.setLength(buf.length);
                socket.receive(in);
                int len = in.getLength();
                InetSocketAddress from = (InetSocketAddress) in.getSocketAddress();
                if (isRtp && len >= 2) {
                    for (InetSocketAddress to : server.rtpTargets(u16(buf, 0), from, len > 4))
                        socket.send(new DatagramPacket(buf, len, to));
                } else if (!isRtp && len >= 8) {
                    InetSocketAddress to = server.rtcpTarget(u16(buf, 4), u16(buf, 6), from, (buf[1] & 0xff) <= 2);
                    if (to != null) socket.send(new DatagramPacket(buf, len, to));
                }
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) << 8 | (b[i + 1] & 0xff);
    }
}
