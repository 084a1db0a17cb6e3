/*
 * Describes one lost sequence range for a NACK. mediaID becomes the receiver media ID, and
 * resolution is shifted into the video and screen flag field, with -1 marking it unset.
 */
package com.solnetro.conference.transport.rtcp;

public class LossPacketRange {

    public int startSequenceNumber;
    public int endSequenceNumber;
    public int mediaID;
    public int resolution;

    public LossPacketRange(int start, int end) {
        this.startSequenceNumber = start;
        this.endSequenceNumber = end;
        resolution = -1;
    }

    @Override
    public String toString() {
        return "PacketRange{" +
                "startSequenceNumber=" + startSequenceNumber +
                ", endSequenceNumber=" + endSequenceNumber +
                ", mediaID=" + mediaID +
                ", resolution=" + resolution +
                '}';
    }
}
