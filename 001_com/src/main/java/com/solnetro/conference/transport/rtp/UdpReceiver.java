/*
 * Background thread that reads datagrams from a socket shared with UdpSender and hands each one to
 * MediaPacketRouter on this same thread. It records whether anything has arrived, which the sender
 * uses to choose its keep-alive interval.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.conference.configuration.Configurations;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UdpReceiver extends Thread {
    private static Logger logger = LoggerFactory.getLogger(UdpReceiver.class);

    private DatagramSocket socket;
    private volatile boolean running;
    private boolean dataReceived;

    public UdpReceiver(DatagramSocket socket) {
        super("UdpReceiver");
        this.socket = socket;
        dataReceived = false;
    }

    @Override
    public void run() {
        if (Configurations.getInstance().isDebug()) {
            logger.debug("Starting receiver thread.....");
        }
        this.running = true;
        // One 2048-byte buffer is reused, so routing must finish with the bytes before the next
        // receive overwrites them; longer datagrams are truncated.
        byte[] data = new byte[2048];
        DatagramPacket packet = new DatagramPacket(data, data.length);

        while (running) {
            try {
                // Resets the packet length to the whole buffer, because receive shrinks it to the
                // size of the last datagram.
                packet.setData(data);
                this.socket.receive(packet);
                this.dataReceived = true;
                MediaPacketRouter.routePacket(data, 0, packet.getLength());
            } catch (Exception e) {
                // After shutDown, errors from the socket that UdpSender closes are expected and
                // are not logged.
                if (running) {
                    logger.error("Exception in receiver", e);
                }
            }
        }

        if (Configurations.getInstance().isDebug()) {
            logger.debug("Receiver has stopped successfully.");
        }
    }

    public boolean isDataReceived() {
        return this.dataReceived;
    }

    public void shutDown() {
        this.running = false;
        this.dataReceived = false;
        try {
            interrupt();
        } catch (Exception e) {
        }
        if (Configurations.getInstance().isDebug()) {
            logger.warn("{} down successful", getName());
        }
    }
}
