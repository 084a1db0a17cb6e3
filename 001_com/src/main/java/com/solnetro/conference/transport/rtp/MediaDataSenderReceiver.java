/*
 * Owns the queue of outgoing frames and, for the UDP extension only, the UDP sender and the RTCP
 * sender. start creates both senders, getRTPPacketToBeSent hands queued frames to the sender
 * thread, and shutDown stops them and drops the references so repeated calls do nothing.
 */
package com.solnetro.conference.transport.rtp;

import com.solnetro.baseApplication.datastructure.IpPort;
import com.solnetro.conference.transport.rtcp.RTCPPacketSender;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaDataSenderReceiver {
    private final ExtensionIPPort extensionIPPort;
    private UdpSender udpSender;
    private RTCPPacketSender rtcpPacketSender;
    /**
     * Producers add frames here; each frame taken out is returned to its pool by
     * getRTPPacketToBeSent.
     */
    public final LinkedBlockingQueue<RtpFrame> frameTobeSent;
    private static final Logger logger = LoggerFactory.getLogger(MediaDataSenderReceiver.class);

    public MediaDataSenderReceiver(ExtensionIPPort extensionIPPort) {
        this.extensionIPPort = extensionIPPort;
        udpSender = null;
        frameTobeSent = new LinkedBlockingQueue<RtpFrame>();
    }

    public void start() {
        if (extensionIPPort.getExtension() == MediaEncodeExtensions.UDP_HEADER) {
            IpPort mediaAddress = extensionIPPort.getIpPort();
            udpSender = new UdpSender(mediaAddress.ip, mediaAddress.port);
            udpSender.start();

            // RTCP goes to the media port plus one, so media port 5000 gives RTCP port 5001.
            rtcpPacketSender = new RTCPPacketSender(mediaAddress.ip, mediaAddress.port + 1);
            rtcpPacketSender.start();
        }
    }

    public int getRTPPacketToBeSent(byte[] data, int offset) throws InterruptedException {
        // Waits up to one second and returns 0 on timeout, which lets the caller do idle work such
        // as keep-alives. Each frame is copied into the caller's buffer and then freed, so the
        // buffer must hold len bytes past offset.
        RtpFrame rtpFrame = frameTobeSent.poll(1, TimeUnit.SECONDS);
        if (rtpFrame == null) {
            return 0;
        }
        int len = rtpFrame.len;
        System.arraycopy(rtpFrame.data, rtpFrame.offset, data, offset, len);
        RtpFrame.free(rtpFrame);
        return len;
    }

    public void shutDown() {
        if (udpSender != null) {
            udpSender.shutDown();
            udpSender = null;
        }

        if (rtcpPacketSender != null) {
            rtcpPacketSender.shutDown();
            rtcpPacketSender = null;
        }
    }

}
