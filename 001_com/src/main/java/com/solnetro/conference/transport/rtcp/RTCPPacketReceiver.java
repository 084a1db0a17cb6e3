/*
 * Background thread that reads datagrams from the socket it shares with RTCPPacketSender and
 * passes each one to ControlPacketManager. It records whether anything has arrived, and the sender
 * uses that to pick its keep-alive interval.
 */
package com.solnetro.conference.transport.rtcp;

import com.solnetro.conference.configuration.Configurations;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTCPPacketReceiver extends Thread {

    private static final Logger logger = LoggerFactory.getLogger(RTCPPacketReceiver.class);
    private final DatagramSocket socket;
    private volatile boolean running;
    /**
     * Set by each received datagram and cleared by shutDown.
     */
    private boolean dataReceived;

    public RTCPPacketReceiver(DatagramSocket socket) {
        super("RTCPPacketReceiver[" + socket.getLocalSocketAddress() + "]");
        this.socket = socket;
        this.dataReceived = false;
    }

    public void run() {
        if(Configurations.getInstance().isDebug()) {
            logger.debug("Starting control packet receiver thread.....");
        }
        this.running = true;
        byte[] data = new byte[2048];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        while(running) {
            try {
                // Restores the full 2048-byte length, since receive shrinks the packet's length to
                // the size of the last datagram.
                packet.setData(data);
                socket.receive(packet);
                this.dataReceived = true;
                if (Configurations.getInstance().isDebug()) {
                    logger.debug("Control packet has received successfully.");
                }
                ControlPacketManager.getInstance().processReceivedControlPacket(packet.getData(), packet.getOffset());
            } catch (Exception e) {
                // Closing the socket during shutdown makes receive throw. Because running is false
                // by then, that exception is not logged and the loop ends.
                if (running && Configurations.getInstance().isDebug()) {
                    logger.debug("Exception in receiver", e);
                }
            }
        }
        if(Configurations.getInstance().isDebug()) {
            logger.debug("Control packet receiver has stopped successfully.");
        }
    }

    public boolean isDataReceived() {
        return dataReceived;
    }

    /**
     * The sender closes the shared socket after calling this, and that close is what unblocks a
     * pending receive.
     */
    public void shutDown() {
        this.running = false;
        this.dataReceived = false;
        try {
            this.interrupt();
        } catch (Exception e) {
        }
        if (Configurations.getInstance().isDebug()) {
            logger.warn("{} stopped successfully", this.getName());
        }
    }
}
