/*
 * Holds one conference participant's identity, media state and playback machinery. Incoming audio
 * frames sit in a priority queue, and waitForRetransmission scans it for gaps, sends NACKs through
 * the control packet manager, records when each sequence number was NACKed, and reports whether
 * playback should pause for a resent frame. Screen-share frames collect in a priority blocking
 * queue that startScreenShare feeds through a decoder thread, a resize thread and a player thread
 * linked by two blocking queues. stopScreenShare shuts those threads down, frees queued frames and
 * notifies the meeting scene. fromJSON builds an instance from a server record, or returns the one
 * the conference already holds for that id.
 */
package com.solnetro.conference;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.solnetro.baseApplication.datastructure.LinkedPriorityQueue;
import com.solnetro.baseApplication.datastructure.MaxSizeHashMap;
import com.solnetro.baseApplication.util.SequenceUtils;
import com.solnetro.conference.activities.meetingScene.InitialsBubbleColourPicker;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;
import com.solnetro.conference.audio.AudioConfigurations;
import com.solnetro.conference.audio.AudioFrame;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.DecoderThread;
import com.solnetro.conference.screen.PlayerThread;
import com.solnetro.conference.screen.ResizeThreadDecoder;
import com.solnetro.conference.state.ScreenSharerState;
import com.solnetro.conference.transport.rtcp.ControlPacketManager;
import com.solnetro.conference.transport.rtcp.LossPacketRange;
import com.solnetro.conference.video.VideoConfiguration;
import com.solnetro.conference.video.VideoFrame;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import opus.OPUSDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Participant {
    private String id;
    private String originalDisplayName;
    private String nickName;
    private boolean muted;
    private boolean videoOn;
    /**
     * Audio frames awaiting playback; waitForRetransmission casts its head to AudioFrame, and the
     * constructor sizes it with (100, 5).
     */
    public LinkedPriorityQueue frameToBePlayed;
    /**
     * Starts at -1 before anything has been played.
     */
    public int lastPlayedSequence;
    public boolean isPlayerQueueReset;
    public OPUSDecoder opusDecoder;
    private int mediaID;
    private Reaction reaction;
    public FileOutputStream fos;
    public DataOutputStream dos;
    private long lastAudioPacketReceivedTime;
    public long lastNackSendTime;
    /**
     * Cursor handed to getMissingRange and replaced by its return value, so each scan resumes
     * where the last one stopped; starts at -1.
     */
    public int lastNackSeqNum;
    /**
     * Scratch list that getMissingRange fills; it is emptied after each NACK round so ranges are
     * not sent twice.
     */
    private final ArrayList<LossPacketRange> missingList;
    /**
     * Maps a sequence number to the millisecond time its NACK was sent, holding at most 50
     * entries.
     */
    private final MaxSizeHashMap<Integer, Long> nackSendTimeMap;
    /**
     * Shared with the decoder thread that startScreenShare creates; getScreenFrame also adds to it
     * and looks frames up by timestamp.
     */
    private final PriorityBlockingQueue<VideoFrame> screenShareQueue;

    private DecoderThread screenShareDecoder;
    private ResizeThreadDecoder resizeThread;
    public PlayerThread screenPlayer;
    /**
     * Timestamp below which getScreenFrame refuses frames; it is 0 until setLastDecodedScreenFrame
     * is called.
     */
    private long lastDecodedScreenFrame;

    private int cardID;
    private SurfaceView videoBox;
    public CustomSurfaceView screenBox;

    private static final Logger logger = LoggerFactory.getLogger(Participant.class);

    private ParticipantRole participantRole;
    private ParticipantState participantState;
    private String thumbnailLink;
    private String profilePictureLink;
    private boolean isImageDownloaded;
    public int initialsBackdropColour;
    private ScreenSharerState sharerState;

    /**
     * Every participant starts ABSENT, unmuted video off, with no card (-1) and no reaction; the
     * caller sets the real state afterwards, as fromJSON does.
     */
    public Participant(String id, String displayName, boolean isMuted, int mediaID, AudioConfigurations audioConfigurations, boolean isSharingScreen, ParticipantRole participantRole) {
        this.id = id;
        this.originalDisplayName = displayName;
        this.muted = isMuted;
        videoOn = false;
        frameToBePlayed = new LinkedPriorityQueue(100, 5);
        lastPlayedSequence = -1;
        isPlayerQueueReset = false;
        lastNackSendTime = 0;
        lastNackSeqNum = -1;
        opusDecoder = new OPUSDecoder(audioConfigurations.getSampleRate());
        this.mediaID = mediaID;
        fos = null;
        dos = null;

        lastAudioPacketReceivedTime = 0;
        missingList = new ArrayList<>();
        nackSendTimeMap = new MaxSizeHashMap<>(50);
        screenShareQueue = new PriorityBlockingQueue<>();
        videoBox = null;
        participantState = ParticipantState.ABSENT;
        this.participantRole = participantRole;
        this.cardID = -1;
        reaction = Reaction.NO_REACTION;
        thumbnailLink = null;
        profilePictureLink = null;
        isImageDownloaded = false;

        // Each construction takes the next colour from the shared picker, so creating a
        // participant advances that picker.
        initialsBackdropColour = InitialsBubbleColourPicker.getInstance().getNextGridCircleColour();

        // Only the sharer state is recorded here; no screen-share threads start until
        // startScreenShare.
        if(isSharingScreen) {
            changeScreenSharerState(ScreenSharerState.STARTED);
        } else {
            changeScreenSharerState(ScreenSharerState.IDLE);
        }

        // Only the local participant, whose id matches the configured participant ID, gets its
        // display name as a nickname, so hasNickName is true for it from the start.
        if(id.equals(Configurations.getInstance().getParticipantID())) {
            this.nickName = displayName;
        }
    }

    @Override
    public String toString() {
        // For example "Ann(p1) - muted" for a muted participant with display name Ann and id p1.
        String str =  getDisplayName()+"("+id+")";
        if(muted) {
            str += " - muted";
        }
        return str;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalDisplayName() {
        return originalDisplayName;
    }

    public void setOriginalDisplayName(String originalDisplayName) {
        this.originalDisplayName = originalDisplayName;
    }

    public String getDisplayName() {
        // The nickname, when set, always wins over the original display name.
        if(this.nickName == null) {
            return originalDisplayName;
        } else {
            return this.nickName;
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean hasNickName() {
        return this.nickName != null;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }

    public int getMediaID() {
        return mediaID;
    }

    public void setMediaID(int mediaID) {
        this.mediaID = mediaID;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }

    public int getCardID() { return cardID; }

    public void setCardID(int id) { this.cardID = id; }

    public ParticipantRole getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(ParticipantRole participantRole) {
        this.participantRole = participantRole;
    }

    public ParticipantState getParticipantState() {
        return participantState;
    }

    public void setParticipantState(ParticipantState participantState) {
        this.participantState = participantState;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public String getProfilePictureLink() {
        return profilePictureLink;
    }

    public void setProfilePictureLink(String profilePictureLink) {
        this.profilePictureLink = profilePictureLink;
    }

    /**
     * Unlike the other accessors, both image-flag methods lock on this participant.
     */
    public synchronized boolean isImageDownloaded() {
        return isImageDownloaded;
    }

    public synchronized void setImageDownloaded(boolean imageDownloaded) {
        this.isImageDownloaded = imageDownloaded;
    }

    public ScreenSharerState getSharerState() {
        return sharerState;
    }

    public void setSharerState(ScreenSharerState sharerState) {
        this.sharerState = sharerState;
    }

    // Sends NACKs for newly found gaps and tells whether the next frame is still awaited as a retransmission.
    public boolean waitForRetransmission(int sequenceNumber) {
        // The argument 2 and the cursor are passed through unchanged; any gaps found land in
        // missingList.
        lastNackSeqNum = frameToBePlayed.getMissingRange(lastNackSeqNum, missingList, 2);

        if(missingList.size() > 0) {
            for(LossPacketRange lossPacketRange: missingList) {
                // One time reading per range, so every sequence number in the range gets the same
                // recorded send time.
                long currentTime = System.currentTimeMillis();
                // Stamps the range with this participant's media ID before it is sent.
                lossPacketRange.mediaID = mediaID;
                ControlPacketManager.getInstance().sendNack(lossPacketRange, 0, System.currentTimeMillis());
                int seqNum = lossPacketRange.startSequenceNumber;

                // Walks the range inclusively by comparing against the successor of its end; a
                // range of 10 to 12 records 10, 11 and 12.
                while(seqNum != SequenceUtils.nextSequence(lossPacketRange.endSequenceNumber)) {
                    nackSendTimeMap.put(seqNum, currentTime);
                    seqNum = SequenceUtils.nextSequence(seqNum);
                }
            }

            // Emptied so the next call only sends ranges found by its own scan.
            missingList.clear();
        }

        // The question is about the frame after the one just played: a sequenceNumber of 41 checks
        // 42.
        int nextSeqNum = SequenceUtils.nextSequence(sequenceNumber);
        Long nackSendTime = nackSendTimeMap.get(nextSeqNum);

        // A number never NACKed, or already pushed out of the 50-entry map, never causes a wait.
        if(nackSendTime == null) {
            return false;
        } else {
            AudioFrame audioFrame = (AudioFrame)this.frameToBePlayed.getFirstElement();

            // When the queue head is at or before the awaited number by compareMin, the frame is
            // treated as available, so there is no wait.
            if(audioFrame != null && SequenceUtils.compareMin(audioFrame.sequenceNumber, nextSeqNum) <= 0) {
                return false;
            }

            // Waiting lasts only one second after the NACK: sent at 5000 ms, a call at 5600 ms
            // returns true and one at 6000 ms returns false.
            if(System.currentTimeMillis() - nackSendTime < 1000L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public long getLastAudioPacketReceivedTime() {
        return lastAudioPacketReceivedTime;
    }

    public void setLastAudioPacketReceivedTime(long lastAudioPacketReceivedTime) {
        this.lastAudioPacketReceivedTime = lastAudioPacketReceivedTime;
    }

    /**
     * Returns the queued frame with this timestamp, or takes a fresh one from the VideoFrame pool,
     * stamps it and queues it.
     */
    public VideoFrame getScreenFrame(long timestamp) {
        // Frames older than the last decoded one come back as null so they are not queued again.
        if(timestamp < lastDecodedScreenFrame) {
            return null;
        }

        // Plain scan for an equal timestamp; the queue's iteration order does not matter here.
        for(VideoFrame videoFrame: screenShareQueue) {
            if(videoFrame != null && videoFrame.timestamp == timestamp) {
                return videoFrame;
            }
        }

        VideoFrame videoFrame = VideoFrame.getInstance();
        // If the pool yields null, null is returned and nothing is queued.
        if(videoFrame == null) {
            return videoFrame;
        }

        videoFrame.timestamp = timestamp;
        // Queued before returning, so later packets with the same timestamp find this same frame.
        saveScreenFrame(videoFrame);
        return videoFrame;
    }

    public void saveScreenFrame(VideoFrame videoFrame) {
        screenShareQueue.offer(videoFrame);
    }

    public void setLastDecodedScreenFrame(long frameTimestamp) {
        this.lastDecodedScreenFrame = frameTimestamp;
    }

    public void createCameraViewer(SurfaceView surfaceView) {
        this.videoBox = surfaceView;
    }

    public void createSharedScreenRenderer(CustomSurfaceView surfaceView, int width, int height) {
        // Does nothing unless startScreenShare has already created the player thread.
        if(screenPlayer == null) {
            return;
        }
        screenBox = surfaceView;
        // Zoom limits follow the device orientation at the moment the renderer is created.
        screenBox.setZoomLimits(Main.getApplicationContext().getResources().getConfiguration().orientation);
        screenPlayer.createSurfaceRenderer(screenBox, width, height);
    }

    public boolean hasScreenShareViewer() {
        return screenPlayer != null && screenPlayer.isSurfaceRendererCreated();
    }

    /**
     * Builds the pipeline screenShareQueue, decoder, decodedFrameQueue, resize thread, imageQueue,
     * then player, and tells the meeting scene about the new sharer.
     */
    public void startScreenShare(VideoConfiguration videoConfiguration) {
        changeScreenSharerState(ScreenSharerState.START_ON_PROGRESS);
        MeetingRepository.getInstance().getRunningConference().meetingScene.setParticipantAsSharer(
                this);

        LinkedBlockingQueue<VideoFrame> decodedFrameQueue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Bitmap> imageQueue = new LinkedBlockingQueue<>();

        screenShareDecoder = new DecoderThread(screenShareQueue, decodedFrameQueue, this, videoConfiguration);
        screenShareDecoder.start();

        resizeThread = new ResizeThreadDecoder(decodedFrameQueue, imageQueue, videoConfiguration.getResolution());
        resizeThread.start();

        screenPlayer = new PlayerThread(imageQueue);
        // The scene's viewer connection is made before the player thread starts running.
        MeetingRepository.getInstance().getRunningConference().meetingScene.createSharerViewConnection(this);
        screenPlayer.start();
        MeetingRepository.getInstance().getRunningConference().meetingScene.changeParticipantState(this,
                ParticipantProperty.SCREEN_SHARE);
    }

    /**
     * Only updates the sharer state and the scene; the existing threads are kept as they are.
     */
    public void restartScreenShare() {
        changeScreenSharerState(ScreenSharerState.START_ON_PROGRESS);
        MeetingRepository.getInstance().getRunningConference().meetingScene.setParticipantAsSharer(
                this);
    }

    public void changeScreenSharerState(ScreenSharerState screenSharerState) {
        this.sharerState = screenSharerState;
    }

    public void stopScreenShare() {
        // Each thread is shut down and its reference cleared, so a second call skips the ones
        // already stopped.
        if(screenShareDecoder != null) {
            screenShareDecoder.shutdown();
            screenShareDecoder = null;
        }

        if(resizeThread != null) {
            resizeThread.shutdown();
            resizeThread = null;
        }

        if(screenPlayer != null) {
            // The renderer is detached before the player thread is shut down.
            destroyRenderer();
            screenPlayer.shutDown();
            screenPlayer = null;
        }

        // Queued frames go back to the pool before the queue is emptied.
        for(VideoFrame videoFrame: screenShareQueue) {
            VideoFrame.freeFrame(videoFrame);
        }

        screenShareQueue.clear();

        // The scene is told only while a conference is still running.
        if(MeetingRepository.getInstance().isConferenceRunning()) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.stopScreenShare(
                    this);
            MeetingRepository.getInstance().getRunningConference().meetingScene.changeParticipantState(this,
                    ParticipantProperty.SCREEN_SHARE);
        }
    }

    public void destroyRenderer() {
        if(screenPlayer != null && screenPlayer.sharedScreenSurfaceRenderer != null) {
            screenPlayer.sharedScreenSurfaceRenderer = null;
        }
    }

    /**
     * partId is required, and getString throws JSONException when it is missing; every other key
     * is optional.
     */
    public static Participant fromJSON(JSONObject jsonObject, Conference runningConference) throws JSONException {
        String partId = jsonObject.getString("partId");

        // A participant already in the conference is returned unchanged, and the rest of the
        // record is ignored.
        if(runningConference.getParticipant(partId) != null) {
            return runningConference.getParticipant(partId);
        }

        // Defaults for absent keys: empty name, muted, media ID -1, not sharing, GUEST.
        String dName = "";
        boolean muted = true;
        int medID = -1;
        boolean isSharingScreen = false;
        int pRole;
        ParticipantRole participantRole = ParticipantRole.GUEST;

        if(jsonObject.has("dName")) {
            dName = jsonObject.getString("dName");
        }

        if(jsonObject.has("aMuted")) {
            muted = jsonObject.getBoolean("aMuted");
        }

        if(jsonObject.has("medID")) {
            medID = jsonObject.getInt("medID");
        }

        if(jsonObject.has("sharingScreen")) {
            isSharingScreen = jsonObject.getBoolean("sharingScreen");
        }

        if(jsonObject.has("pRole")) {
            pRole = jsonObject.getInt("pRole");
            participantRole = ParticipantRole.getRole(pRole);
        }

        Participant participant = new Participant(partId, dName, muted, medID,
                runningConference.getAudioConfigurations(), isSharingScreen, participantRole);

        // A true "mlEnabled" makes the participant WAITING; a false or missing one makes it
        // JOINED.
        boolean isWaiting = false;
        if(jsonObject.has("mlEnabled")) {
            isWaiting = jsonObject.getBoolean("mlEnabled");
        }

        if(jsonObject.has("reaction")) {
            int reaction;
            reaction = jsonObject.getInt("reaction");
            participant.setReaction(Reaction.getReaction(reaction));
        }

        if(jsonObject.has("mThumb")) {
            String thumbLink = jsonObject.getString("mThumb");
            participant.setThumbnailLink(thumbLink);
        }

        if(jsonObject.has("mProfilePic")) {
            String profilePicLink = jsonObject.getString("mProfilePic");
            participant.setProfilePictureLink(profilePicLink);
        }

        if(isWaiting) {
            participant.setParticipantState(ParticipantState.WAITING);
        } else {
            participant.setParticipantState(ParticipantState.JOINED);
        }

        return participant;
    }
}
