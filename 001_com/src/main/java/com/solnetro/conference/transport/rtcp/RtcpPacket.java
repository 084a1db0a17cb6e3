/*
 * Pooled 1024-byte buffers for control packets. getInstance reuses a freed packet or allocates a
 * new one. freePacket resets offset and length and keeps at most 100 packets, leaving the rest to
 * garbage collection. Both are synchronized because the sender thread frees packets while other
 * threads take them.
 */
package com.solnetro.conference.transport.rtcp;

import java.util.LinkedList;

public class RtcpPacket {
    private static final LinkedList<RtcpPacket> freePackets = new LinkedList<>();
    public static final int VERSION = 2;
    public static final int PADDING = 0;
    public static final int RECEPTION_REPORT_COUNT = 1;
    private final byte[] data;

    private int offset;
    private int length;




    public static synchronized RtcpPacket getInstance() {
        RtcpPacket packet = freePackets.poll();
        if (packet == null) {
            packet = new RtcpPacket();
        }
        return packet;
    }

    /**
     * A packet passed here must not be used again by its former owner, since a later getInstance
     * may hand it out.
     */
    public static synchronized void freePacket(RtcpPacket packet) {
        if (packet == null || freePackets.size() >= 100) {
            return;
        }
        packet.reset();
        freePackets.add(packet);
    }

    private RtcpPacket() {
        this.data = new byte[1024];
        reset();
    }

    private void reset() {
        offset = 0;
        length = 0;
    }

    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
