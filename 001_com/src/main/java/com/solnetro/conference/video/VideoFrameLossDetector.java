/*
 * Keeps running packet-loss totals in one lazily created shared instance: incrementLostPackets
 * adds each frame's loss, and setTotalPacketsSent keeps the highest packet count it has been
 * given.
 */
package com.solnetro.conference.video;

public class VideoFrameLossDetector {

    private double totalPacketsLost;
    private double totalPacketsSent;

    public double previousPacket = -1;

    private static VideoFrameLossDetector videoFrameLossDetector;

    private String PRINTER_TAG = "Packet loss logs: ";

    public VideoFrameLossDetector() {
        this.totalPacketsLost = 0.0;
        this.totalPacketsSent = 0.0;
        this.previousPacket = 0.0;
    }

    public static VideoFrameLossDetector getInstance() {
        if (videoFrameLossDetector == null) {
            videoFrameLossDetector = new VideoFrameLossDetector();
        }
        return videoFrameLossDetector;
    }

    /**
     * previousPacket is not cleared here.
     */
    public void resetData() {
        this.totalPacketsLost = 0.0;
        this.totalPacketsSent = 0.0;
    }

    public boolean isPacketLost(int packetsLostInLatestFrame) {
        if (packetsLostInLatestFrame > 0) return true;
        return false;
    }

    public void setTotalPacketsSent(int latestPacket) {
        // Keeps the maximum, so a smaller or repeated value leaves the total unchanged: 10
        // followed by 7 stays 10.
        this.totalPacketsSent = Math.max(this.totalPacketsSent, latestPacket);
    }

    public void incrementLostPackets(int packetsLostInLatestFrame) {
        this.totalPacketsLost += packetsLostInLatestFrame;
    }


}
