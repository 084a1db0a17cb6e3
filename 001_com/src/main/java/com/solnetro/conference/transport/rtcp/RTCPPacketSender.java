/*
 * Sends control packets to one destination from its own thread, and owns the socket and the
 * RTCPPacketReceiver that listens on it. run starts the receiver and sends a keep-alive at once.
 * It then loops, taking packets from ControlPacketManager's queue, and resends the keep-alive
 * whenever nothing arrives within the wait. shutDown stops both threads and closes the socket.
 */
package com.solnetro.conference.transport.rtcp;

import com.solnetro.conference.audio.AudioConstants;
import com.solnetro.conference.configuration.Configurations;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTCPPacketSender extends Thread {

    private static final Logger logger = LoggerFactory.getLogger(RTCPPacketSender.class);

    private boolean running = false;
    private DatagramSocket socket;
    private InetAddress destAddress;
    /**
     * Created in the constructor but started only when run begins, so replies arrive on the same
     * local port the sender uses.
     */
    private RTCPPacketReceiver rtcpPacketReceiver;


    private int destPort;

    /**
     * On failure the socket is closed and an IllegalStateException is thrown.
     */
    public RTCPPacketSender(String destAddress, int destPort) {
        super("RTCPPacketSender[" + destAddress + ":" + destPort + "]");
        try {
            this.socket = new DatagramSocket();
            this.destAddress = InetAddress.getByName(destAddress);
            this.destPort = destPort;
            rtcpPacketReceiver = new RTCPPacketReceiver(socket);
        } catch (Exception e) {
            if (this.socket != null) {
                this.socket.close();
            }
            throw new IllegalStateException("Could not create RTCP sender for " + destAddress + ":" + destPort, e);
        }
    }

    @Override
    public void run() {
        logger.debug("Starting  Control packet sender thread......");
        this.running = true;
        // The initial 100-byte buffer is never sent, because setData swaps in a pooled buffer
        // before each send.
        DatagramPacket packet = new DatagramPacket(new byte[100], 100);
        packet.setAddress(destAddress);
        packet.setPort(destPort);
        rtcpPacketReceiver.start();
        // Built once and kept for the thread's life. It is never returned to the pool, so it can
        // be resent on every timeout.
        RtcpPacket keepAlive = RtcpPacket.getInstance();
        keepAlive.setLength(RTCPPacketFactory.getKeepAlivePacket(keepAlive.getData(), keepAlive.getOffset(),Configurations.getInstance().getMediaID()));
        packet.setData(keepAlive.getData(), keepAlive.getOffset(), keepAlive.getLength());
        try {
            socket.send(packet);
        } catch (IOException e) {
            logger.error("Exception while sending initial keep alive packet.", e);
        }

        while(this.running) {
            try {
                // Waits the longer interval once the receiver has seen any data, and the shorter
                // one until then.
                RtcpPacket rtcpPacket = ControlPacketManager.getInstance().controlPacketList.poll(
                        rtcpPacketReceiver.isDataReceived() ? AudioConstants.KEEP_ALIVE_INTERVAL_LARGE : AudioConstants.KEEP_ALIVE_INTERVAL_SMALL,
                        TimeUnit.SECONDS);
                if (rtcpPacket == null) {
                    packet.setData(keepAlive.getData(), keepAlive.getOffset(),keepAlive.getLength());
                } else {
                    packet.setData(rtcpPacket.getData(), rtcpPacket.getOffset(), rtcpPacket.getLength());
                }
                socket.send(packet);
                // Freed only after send returns, since its buffer backs the datagram until then.
                if (rtcpPacket != null) {
                    RtcpPacket.freePacket(rtcpPacket);
                }
            } catch (InterruptedException | IOException e) {
                if (this.running) {
                    logger.error("Exception in RTPPacketSender", e);
                }
            }
        }
    }

    /**
     * Order matters: closing the socket unblocks the receiver's receive, and interrupt wakes a
     * waiting poll. The resulting exceptions go unlogged because running is already false.
     */
    public void shutDown() {
        this.running = false;
        rtcpPacketReceiver.shutDown();

        try {
            socket.close();
        } catch (Exception e) {
        }
        interrupt();
        if (Configurations.getInstance().isDebug()) {
            logger.warn("{} stopped successfully", this.getName());
        }
    }
}
