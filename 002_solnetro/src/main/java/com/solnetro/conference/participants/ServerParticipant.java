/*
 * Holds one conference participant's server-side state. This covers identity and mute flag, a
 * queue of received encoded frames, bookkeeping for the last dequeued frame, encoder and decoder,
 * NACK tracking fields, and optional per-participant recording. A participant given the shared
 * participants map through setMap can remove itself, or clear the whole map. route logs each frame
 * sent to this participant. For PSTN participants with an output file and a decoder, it also
 * decodes the frame with a separate lazily built decoder and appends the raw samples to that file.
 */
package com.solnetro.conference.participants;

import com.solnetro.audio.configs.AudioConfigurations;
import com.solnetro.audio.libraries.dlls.codec.opus.OpusDecoderConfig;
import com.solnetro.audio.middleware.MediaParticipantInterface;
import com.solnetro.audio.model.AudioFrameBytePacket;
import com.solnetro.conference.audio.AudioFrameShort;
import com.solnetro.audio.util.VadLite;
import com.solnetro.conference.configurations.Configuration;
import com.solnetro.core.audio.codecs.AudioCodecGlobalConfig;
import com.solnetro.core.audio.codecs.AudioCodecInterface;
import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.conference.transport.rtcp.LossPacketRange;
import com.solnetro.core.util.logUtils.LoggerInterface;
import com.solnetro.baseApplication.datastructure.MaxSizeHashMap;
import com.solnetro.baseApplication.util.Functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerParticipant implements MediaParticipantInterface {
    private String id;//uid it is unique identifier that may not be numeric but it is mapped to mediaID
    private String nickName;
    private boolean muted;
    /**
     * Created with the arguments 100 and 5, and exposed through getReceivedEncodedAudioFrameQueue.
     */
    private LinkedPriorityQueue frameToBeServed;
    private AudioFrameBytePacket lastDequeuedAudioFrameBytePacket;
    private AudioFrameShort lastDequeuedAudioFrameShort;
    private long lastDequeuedAudioTimestamp;
    /**
     * Starts at -1, before any played sequence has been recorded.
     */
    private int lastPlayedAudioSequence;
    private long lastDequeuedSystemTimestamp;
    private AudioCodecInterface audioCodecEncoder;
    private AudioCodecInterface audioCodecDecoder;
    /**
     * Defaults to true until setRecoverLostPacket changes it.
     */
    private boolean isRecoverLostPacket = true;
    private int mediaID;
    private AudioConfigurations audioConfigurations;
    public FileInputStream fis;
    /**
     * Allocated only for PSTN participants: index 0 is the receiving VAD and index 1 the sending
     * VAD, as the getters show.
     */
    private VadLite[] vadLites;
    /**
     * Stays null unless the participant is PSTN and a fileOutPath was given; route writes only
     * when it is set.
     */
    private FileOutputStream fos;
    private long lastAudioPacketReceivedTime;
    public long lastNackSendTime;
    /**
     * Starts at -1 before any NACK is sent.
     */
    public int lastNackSeqNum;
    private final ArrayList<LossPacketRange> missingList;
    /**
     * Constructed with Configuration.MAX_NACK_SEND_RANGE (256) as its size argument.
     */
    private final MaxSizeHashMap<Integer, Long> nackSendTimeMap;//seqNum, last send nack time
    private long lastDequeuedAudioFrameTimestamp;
    private boolean isPSTNclient;
    private final static Logger logger = LoggerFactory.getLogger(ServerParticipant.class);
    /**
     * Kept apart from audioCodecDecoder, so the decoding done for the recording file does not use
     * the participant's own decoder instance.
     */
    private AudioCodecInterface testDecoder;
    /**
     * This array and the one below are scratch buffers sized once from the configuration and
     * reused by every route call.
     */
    private short[] tempShortArray;
    private byte[] tempByteArray;
    /**
     * Null until setMap is called; both disconnect methods return false while it is unset.
     */
    private Map<String, ServerParticipant> participantsMap;

    public ServerParticipant(String id, String nickName, boolean muted, int mediaID, boolean isPSTNclient, AudioConfigurations audioConfiguration, String fileOutPath) {

        this.id = id;
        this.nickName = nickName;
        this.muted = muted;
        this.isPSTNclient = isPSTNclient;
        // Only PSTN participants get VAD instances, so the VAD getters are valid only for them.
        if (this.isPSTNclient) {
            this.vadLites = new VadLite[2];
            this.vadLites[0] = new VadLite();
            this.vadLites[1] = new VadLite();
        }

        this.mediaID = mediaID;
        this.audioConfigurations = audioConfiguration;
        this.frameToBeServed = new LinkedPriorityQueue(100, 5);
        this.lastPlayedAudioSequence = -1;
        this.lastDequeuedAudioFrameTimestamp = 0;
        this.lastNackSendTime = 0;
        this.lastNackSeqNum = -1;
        this.lastAudioPacketReceivedTime = 0;
        missingList = new ArrayList<>();
        nackSendTimeMap = new MaxSizeHashMap<>(Configuration.MAX_NACK_SEND_RANGE);
        try {
            // A null path turns recording off. A non-PSTN participant with a path also falls
            // through here and keeps fos null.
            if (fileOutPath == null) {
                this.fos = null;
            } else if (this.isPSTNclient) {
                // The path is concatenated directly, so it should end with a separator:
                // fileOutPath "out/" and nickName "alice" give "out/mix/alice_output.raw".
                File dir = new File(fileOutPath + "mix" + File.separator);
                // Check if the directory exists
                if (!dir.exists()) {
                    // Create the directory
                    dir.mkdirs();
                }

                // Opening the stream replaces any existing file with the same name.
                this.fos = new FileOutputStream(fileOutPath + "mix" + File.separator + nickName + "_output.raw");
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        // Sized from the configuration so one decoded frame fits in the short buffer and its
        // converted bytes fit in the byte buffer.
        this.tempShortArray = new short[audioConfiguration.getFrameSizeInShort()];
        this.tempByteArray = new byte[audioConfiguration.getFrameSizeInByte()];
    }

    public void setMap(Map<String, ServerParticipant> participantsMap) {
        this.participantsMap = participantsMap;
    }

    public String getID() {
        return this.id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public LinkedPriorityQueue getReceivedEncodedAudioFrameQueue() {
        return this.frameToBeServed;
    }

    public void setLastDequeuedAudioFrameBytePacket(AudioFrameBytePacket audioFrameBytePacket) {
        this.lastDequeuedAudioFrameBytePacket = audioFrameBytePacket;
    }

    public AudioFrameBytePacket getLastDequeuedAudioFrameBytePacket() {
        return this.lastDequeuedAudioFrameBytePacket;
    }

    public void setLastDequeuedAudioFrameShort(AudioFrameShort audioFrameShort) {
        this.lastDequeuedAudioFrameShort = audioFrameShort;
    }

    public AudioFrameShort getLastDequeuedAudioFrameShort() {
        return this.lastDequeuedAudioFrameShort;
    }

    public void setRecoverLostPacket(boolean bool) {
        this.isRecoverLostPacket = bool;
    }

    public boolean isRecoverLostPacket() {
        return this.isRecoverLostPacket;
    }

    public String getDisplayName() {
        return "";
    }

    public FileOutputStream getFos() {
        return fos;
    }

    public boolean isPSTNclient() {
        return isPSTNclient;
    }

    /**
     * Valid only for PSTN participants; this getter and getSendingVadLite index an array that
     * exists only when isPSTNclient was true at construction.
     */
    public VadLite getReceivingVad() {
        return vadLites[0];
    }

    public VadLite getSendingVadLite() {
        return vadLites[1];
    }

    public AudioCodecInterface getAudioCodecEncoder() {
        return audioCodecEncoder;
    }

    public void setAudioCodecEncoder(AudioCodecInterface audioCodecEncoder) {
        this.audioCodecEncoder = audioCodecEncoder;
    }

    public AudioCodecInterface getAudioCodecDecoder() {
        return audioCodecDecoder;
    }

    public void setAudioCodecDecoder(AudioCodecInterface audioCodecDecoder) {
        this.audioCodecDecoder = audioCodecDecoder;
    }

    public int getMediaID() {
        return mediaID;
    }

    public boolean getMuted() {
        return this.muted;
    }

    public long getLastDequeuedAudioTimestamp() {
        return lastDequeuedAudioTimestamp;
    }

    public void setLastDequeuedAudioTimestamp(long lastDequeuedAudioTimestamp) {
        this.lastDequeuedAudioTimestamp = lastDequeuedAudioTimestamp;
    }

    public int getLastPlayedAudioSequence() {
        return lastPlayedAudioSequence;
    }

    public void setLastPlayedAudioSequence(int lastPlayedAudioSequence) {
        this.lastPlayedAudioSequence = lastPlayedAudioSequence;
    }

    public long getLastDequeuedSystemTimestamp() {
        return lastDequeuedSystemTimestamp;
    }

    public void setLastDequeuedSystemTimestamp(long lastDequeuedSystemTimestamp) {
        this.lastDequeuedSystemTimestamp = lastDequeuedSystemTimestamp;
    }

    public boolean getRetransmissionCheck(int lastPlayedSequence) {
        return false;
    }

    /**
     * Removes this participant's current id from the shared map. It returns true only when that
     * key was present, and false when the map is unset or the id is absent.
     */
    public boolean disconnect() {
        if(participantsMap != null){
            if(participantsMap.containsKey(this.id)){
                participantsMap.remove(this.id);
                return true;
            }
            else
                return false;
        }
        return false;
    }

    /**
     * Clears the entire shared map, dropping every participant in it, not just this one. It
     * returns false when the map is unset or already empty.
     */
    public boolean disconnectAll() {
        if(participantsMap != null && !participantsMap.isEmpty()){
            participantsMap.clear();
            return true;
        }
        else return false;
    }

    /**
     * preFix is used only in the log line. Every call that does not throw returns 0, whether or
     * not anything was written.
     */
    public int route(String preFix, AudioFrameBytePacket audioFrameBytePacket) {
        LoggerInterface.AudioSend.debug("routing to => || Client {} || from client[{}] : len {} rms {} silence {}", this.getID(), preFix, audioFrameBytePacket.len, audioFrameBytePacket.rms, audioFrameBytePacket.silence);
        try{
            if (this.isPSTNclient && this.fos != null && this.getAudioCodecDecoder() != null) {
                if (this.testDecoder == null) {
                    // Built once, by reflection, from the class of the participant's own decoder
                    // type. It uses the constructor that takes AudioCodecGlobalConfig, filled with
                    // the configuration's sample rate, channels, bit rate and frame duration.
                    this.testDecoder = this.getAudioCodecDecoder().getAudioCodecType().getAudioCodecClass().getDeclaredConstructor(AudioCodecGlobalConfig.class).newInstance(new AudioCodecGlobalConfig(
                            audioConfigurations.getSampleRate(), audioConfigurations.getChannels(), audioConfigurations.getBitRate(), audioConfigurations.getFrameDuration()));
                    // The codec is chosen by its reported name: "OpusDecoder" gets a default
                    // OpusDecoderConfig, and any other codec gets a null param.
                    if (this.testDecoder.getAudioCodecType().getAudioCodecName().equals("OpusDecoder"))
                        this.testDecoder.setParam(new OpusDecoderConfig());
                    else this.testDecoder.setParam(null);
                }
                // Decodes the packet's data slice, starting at its offset and running for len
                // bytes, into tempShortArray from index 0; decodeLen is the number of shorts
                // produced.
                int decodeLen = this.testDecoder.decodeStream(
                        audioFrameBytePacket.data, audioFrameBytePacket.offset, audioFrameBytePacket.len, tempShortArray, 0);
                // Converts only the decodeLen decoded shorts, and writes exactly the byte count
                // the conversion reports.
                int rawLen = Functions.convertShortToByte(tempShortArray, 0, decodeLen, tempByteArray, 0);
                this.getFos().write(tempByteArray, 0, rawLen);
            }
            return 0;
        }
        catch (IOException e){
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        // The text includes the queue and its current size, for logging a participant's backlog.
        return "ServerParticipant{" +
                "id='" + id + '\'' +
                ", frameToBeServed=" + frameToBeServed +
                ", queueSize=" + frameToBeServed.getSize() +
                ", nickName=" + nickName +
                ", isPSTNclient=" + isPSTNclient +
                ", mediaID=" + mediaID +
                ", muted=" + muted +
                '}';
    }
}
