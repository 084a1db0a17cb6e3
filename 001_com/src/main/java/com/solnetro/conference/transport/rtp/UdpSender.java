/*
 * Sends queued media datagrams to one destination and starts a UdpReceiver on the same socket, so
 * packets arriving at the local port are routed as well. run takes packets from
 * Main.mediaDataSenderReceiver. When nothing arrives within its one-second wait, run sends an
 * audio keep-alive once the keep-alive interval has passed.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.conference.Main;
import com.solnetro.conference.audio.AudioConstants;
import com.solnetro.conference.configuration.Configurations;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UdpSender extends Thread {
    private final Logger logger = LoggerFactory.getLogger(getName());

    private volatile boolean running = false;
    private DatagramSocket socket;
    private InetAddress destAddress;
    private int destPort;
    private UdpReceiver receiver;

    /**
     * On failure the socket is closed and an IllegalStateException is thrown.
     */
    public UdpSender(String destAddress, int destPort) {
        super("UdpSender[" + destAddress + ":" + destPort + "]");

        try {
            // No local port is given, so the system picks one; the receiver reads from this same
            // port.
            this.socket = new DatagramSocket();
            this.destAddress = InetAddress.getByName(destAddress);
            this.destPort = destPort;
            receiver = new UdpReceiver(this.socket);
        } catch (Exception e) {
            if (this.socket != null) {
                this.socket.close();
            }
            throw new IllegalStateException("Could not create UDP sender for " + destAddress + ":" + destPort, e);
        }
    }

    @Override
    public void run() {
        this.running = true;
        byte[] data = new byte[2048];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        packet.setAddress(destAddress);
        packet.setPort(destPort);
        // The receiver starts when this thread runs, not in the constructor.
        receiver.start();
        int len;
        long currentTime;

        long lastKeepAliveSent = System.currentTimeMillis();
        while (running) {
            try {
                // Blocks for up to one second; 0 means there is nothing to send.
                len = Main.mediaDataSenderReceiver.getRTPPacketToBeSent(data, 0);
                if (len > 0) {
                    packet.setData(data, 0, len);
                    this.socket.send(packet);
                } else {
                    currentTime = System.currentTimeMillis();
                    // The interval is configured in seconds and converted to milliseconds. The
                    // large interval applies once any data has arrived from the peer, the small
                    // one before that. The check only runs after an idle wait, so timing is
                    // accurate to about one second.
                    if ((currentTime - lastKeepAliveSent) >= (receiver.isDataReceived() ? AudioConstants.KEEP_ALIVE_INTERVAL_LARGE : AudioConstants.KEEP_ALIVE_INTERVAL_SMALL) * 1000L) {
                        sendKeepAlive(data, packet);
                        lastKeepAliveSent = currentTime;
                    }
                }
            } catch (Exception e) {
                // An exception does not end the loop, including the interruption during shutdown;
                // only the running flag does.
                if (running && Configurations.getInstance().isDebug()) {
                    logger.error("Exception while sending udp packet", e);
                }
            }
        }

        if (Configurations.getInstance().isDebug()) {
            logger.warn("Sender thread stopped successfully.");
        }
    }

    private void sendKeepAlive(byte[] data, DatagramPacket packet) throws IOException {
        int len = RTPPacketFactory.buildAudioPacket(data, 0, null, 0);
        if (Configurations.getInstance().isAudioDebug()) {
            logger.debug("Sending audio keep-alive packet at: " + System.currentTimeMillis());
        }
        packet.setData(data, 0, len);
        this.socket.send(packet);
    }

    /**
     * Stops the receiver, closes the shared socket so its blocked receive returns, then interrupts
     * this thread to wake the queue wait.
     */
    public void shutDown() {
        this.running = false;
        receiver.shutDown();
        try {
            this.socket.close();
        } catch (Exception e) {
        }
        interrupt();
        logger.warn("{} stopped successfully", getName());
    }
}
