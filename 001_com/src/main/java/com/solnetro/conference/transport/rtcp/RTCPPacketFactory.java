/*
 * Writes control packets into a caller's buffer and returns the number of bytes written. Each
 * packet starts with a header byte (0x81, from version 2, no padding and count 1), a type byte,
 * and a two-byte length. The length is filled in last, once the payload size is known. Source and
 * receiver media IDs follow, then the type-specific fields.
 */
package com.solnetro.conference.transport.rtcp;

import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.repository.MeetingRepository;

public class RTCPPacketFactory {

    private static final int VERSION = 2;
    private static final int padding = 0;
    private static final int receptionReportCount = 1;
    private static final int packetType = 193;


    /**
     * Needs a running conference for the timestamp encoding. Worked size: an audio NACK has a
     * 12-byte payload (IDs 4, timestamp 4, sequences 4) and returns 16. Video and screen NACKs add
     * the two-byte flag, giving a 14-byte payload and a return of 18.
     */
    public static int getNackPacket(byte[] data, int offset, LossPacketRange lossRange, int sourceMediaID,
                                    int receiverMediaID, long timeStamp, int packetType) {
        int index = offset;
        data[index++] = (byte) ((VERSION << 6) | (padding << 5) | (receptionReportCount & 0x1F));   //<version=2><padding=1><reportCount=5>
        data[index++] = (byte) (packetType & 0xFF);                                                                   //packet type
        index += 2;                                                                                         //length
        //============== from here Header ===================
        int payloadStartIndex = index;                                                                      //calculating header end
        Functions.putInt2(data, index, sourceMediaID);                                              //sourceMediaID
        index += 2;
        Functions.putInt2(data, index, receiverMediaID);                                            //receiverMediaID
        index += 2;
        // The timestamp is sent relative to the conference reference, and the NACK handlers in
        // ControlPacketManager undo this with referenceDecode.
        Functions.putLong4(data, index, MeetingRepository.getInstance().getRunningConference().timestampUtils.referenceEncode(timeStamp)); //timestamp ms
        index += 4;

        if (packetType == RTCPPacketType.VIDEO_NACK  || packetType == RTCPPacketType.SCREEN_NACK ) {
            // Resolution goes in the top bits of the 16-bit flag, and the reader recovers it as
            // bits 5 and 6 of the first flag byte.
            int flag = (lossRange.resolution ) << 13;   // default width-height
            Functions.putInt2(data, index, flag);
            index += 2;
        }
        //============== from here NACK packet ===================
        Functions.putInt2(data, index, lossRange.startSequenceNumber);                                     //startSequence
        index += 2;
        Functions.putInt2(data, index, lossRange.endSequenceNumber);                                       //endSequence
        index += 2;
        // The length counts only the bytes after the length field, so the four header bytes are
        // excluded.
        Functions.putInt2(data, payloadStartIndex - 2, index - payloadStartIndex);                   //Packet length
        return index - offset;
    }

    /**
     * The keep-alive payload is the same media ID written twice, so the length field is 4 and the
     * method returns 8.
     */
    public static int getKeepAlivePacket(byte[] data, int offset, int mediaID) {
        int index = offset;
        data[index++] = (byte) ((VERSION << 6) | (padding << 5) | (receptionReportCount & 0x1F));   //<version=2><padding=1><reportCount=5>
        data[index++] = (byte) (RTCPPacketType.KEEP_ALIVE & 0xFF);                                                 //packet type
        index += 2;                                                                                         //length
        //============== from here Header ===================
        int payloadStartIndex = index;                                                                      //calculating header end
        Functions.putInt2(data, index, mediaID);                                                //sourceMediaID
        index += 2;
        Functions.putInt2(data, index, mediaID);                                                //receiverMediaID
        index += 2;
        Functions.putInt2(data, payloadStartIndex - 2, index - payloadStartIndex);                   //Packet length
        return index - offset;
    }

}
