/*
 * Holds one participant tile's views and draws its owner's state into them, looking up the
 * participant by ownerID on each call through the running conference. setOwner records the owner.
 * showBasicInfo shows the tile and its thumbnail, which is initials first and then a profile
 * picture loaded asynchronously. showAdditionalInfo picks a light or dark set of audio icons and
 * shows the name. The isPropicSet flag is shared by the thumbnail and audio-icon steps: once a
 * picture is loaded, the light icons are used. setPadding and saveState capture data that
 * restoreState reapplies later, and replaceViews lets the tile draw into another tile's views.
 */
package com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.reveconference.R;
import com.solnetro.conference.ImageLoader;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.ParticipantViewState;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardChild {


    public ConstraintLayout rootView;
    public SurfaceView videobox;
    /**
     * Null until setOwner runs; getGroupOwner returns whatever the conference gives for this id.
     */
    public String ownerID;
    /**
     * Of these four buttons, setAudioState makes exactly one VISIBLE and the rest INVISIBLE, so
     * their layout space is kept.
     */
    public ImageButton audioOnLight;
    public ImageButton audioOffLight;
    public ImageButton audioOnDark;
    public ImageButton audioOffDark;
    public TextView tvDisplayName;
    public ConstraintLayout defaultBackground;
    public ImageView propic;
    /**
     * Becomes true only in the image-loader callback and is reset by setDefaultImage; it decides
     * between the light and dark audio icons.
     */
    public boolean isPropicSet;

    public TextView tvInitials;
    /**
     * No constructor assigns this; only replaceViews copies it in, so every use checks it for
     * null.
     */
    public ImageView ivInitialsBackground;

    public ImageView dominantSpeakerBorder;

    /**
     * These stay zero until setPadding snapshots the root view's padding, and restoreState writes
     * them back.
     */
    private int topPadding = 0;
    private int bottomPadding = 0;
    private int leftPadding = 0;
    private int rightPadding = 0;


    public int layout;
    public int childNo;
    public Context context;

    private Logger logger = LoggerFactory.getLogger(CardChild.class.getName());
    /**
     * Null until saveState runs, which makes restoreState a no-op.
     */
    private ParticipantViewState previousParticipantViewState;

    public CardChild(Context context){
        this.context = context;
    }

    public CardChild(Context context, int childNo , int layout){
        this.context = context;
        this.childNo = childNo;
        this.layout = layout;
    }

    /**
     * ivInitialsBackground is not among the views passed here and stays null.
     */
    public CardChild(Context context , int childNo,
                     int layout,
                     ConstraintLayout rootView,
                     SurfaceView videobox,
                     ImageButton audioOnLight,
                     ImageButton audioOffLight,
                     ImageButton audioOnDark,
                     ImageButton audioOffDark,
                     TextView displayName,
                     ConstraintLayout defaultBackground,
                     ImageView propic,
                     TextView tvInitials,
                     ImageView dominantSpeakerBorder)
    {
        this.context = context;
        this.childNo = childNo;
        this.layout = layout;

        this.rootView = rootView;
        this.videobox = videobox;
        this.audioOnLight = audioOnLight;
        this.audioOffLight = audioOffLight;
        this.audioOnDark = audioOnDark;
        this.audioOffDark = audioOffDark;
        this.tvDisplayName = displayName;
        this.defaultBackground = defaultBackground;
        this.propic = propic;
        this.tvInitials = tvInitials;
        this.dominantSpeakerBorder = dominantSpeakerBorder;
        this.isPropicSet = false;
    }

    public void setOwner(Participant owner){
        // The owner must not be null; the tint step has no effect while ivInitialsBackground is
        // null.
        this.ownerID = owner.getId();
        this.setInitialsBackgroundColour(owner.initialsBackdropColour);
    }

    public Participant getGroupOwner(){
        // Returns null when no conference is running, and every drawing method stops early on that
        // null result.
        if(!MeetingRepository.getInstance().isConferenceRunning())
            return null;

        return MeetingRepository.getInstance().getRunningConference().getParticipant(ownerID);
    }

    /**
     * Call this before restoreState, otherwise restoreState applies zero padding on every side.
     */
    public void setPadding(){
        topPadding = rootView.getPaddingTop();
        bottomPadding = rootView.getPaddingBottom();
        leftPadding = rootView.getPaddingLeft();
        rightPadding = rootView.getPaddingRight();
    }

    public boolean isVisible(){
        // True only for VISIBLE; both INVISIBLE and GONE count as not visible.
        return !(rootView.getVisibility() != View.VISIBLE);
    }

    public void showBasicInfo(){
        rootView.setVisibility(View.VISIBLE);
        videobox.setVisibility(View.VISIBLE);
        setThumbnail();
    }

    public void showAllInfo(){
        showBasicInfo();
        showAdditionalInfo();
    }

    public void showAdditionalInfo(){
        setAudioState();
        showDisplayName();
    }

    public void hideView(){
        // Leaves propic and defaultBackground unchanged.
        hideAdditionalInfo();
        tvInitials.setVisibility(View.GONE);
        dominantSpeakerBorder.setVisibility(View.GONE);
        videobox.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
    }

    public void hideAdditionalInfo(){
        audioOffLight.setVisibility(View.GONE);
        audioOnLight.setVisibility(View.GONE);
        audioOnDark.setVisibility(View.GONE);
        audioOffDark.setVisibility(View.GONE);
        tvDisplayName.setVisibility(View.GONE);
    }

    /**
     * Takes over the views and layout data of another card child.
     * @param otherCardChild the child whose views are taken over
     */
    public void replaceViews(CardChild otherCardChild) {
        // ownerID, context, the padding snapshot and the saved state are kept, so this tile keeps
        // its participant but draws into the other tile's view objects, which the two tiles then
        // share.
        this.rootView = otherCardChild.rootView;
        this.videobox = otherCardChild.videobox;
        this.tvDisplayName = otherCardChild.tvDisplayName;
        this.audioOnLight = otherCardChild.audioOnLight;
        this.audioOffLight = otherCardChild.audioOffLight;
        this.audioOnDark = otherCardChild.audioOnDark;
        this.audioOffDark = otherCardChild.audioOffDark;
        this.defaultBackground = otherCardChild.defaultBackground;
        this.propic = otherCardChild.propic;
        this.tvInitials = otherCardChild.tvInitials;
        this.ivInitialsBackground = otherCardChild.ivInitialsBackground;
        this.dominantSpeakerBorder = otherCardChild.dominantSpeakerBorder;

        this.childNo = otherCardChild.childNo;
        this.layout = otherCardChild.layout;
        // Copied because it describes what the adopted propic view currently shows.
        this.isPropicSet = otherCardChild.isPropicSet;
    }

    public void setThumbnail() {
        if(this.getGroupOwner() == null) return;
        // Initials are shown first and stay when the owner has no picture link; otherwise
        // setPropic replaces them once the image arrives.
        setDefaultImage();
        if(this.getGroupOwner().getProfilePictureLink() == null)
            return;
        setPropic();
    }

    private void setDefaultImage() {
        if(this.getGroupOwner() == null) return;
        // A blank or whitespace-only name leaves the previous initial in place.
        if(this.getGroupOwner().getDisplayName().trim().length() > 0)
            setTvInitials(""+this.getGroupOwner().getDisplayName());
        propic.setVisibility(View.GONE);
        tvInitials.setVisibility(View.VISIBLE);
        tvDisplayName.setTextColor(context.getResources().getColor(R.color.gray11));
        if(ivInitialsBackground != null) ivInitialsBackground.setVisibility(View.VISIBLE);
        defaultBackground.setVisibility(View.VISIBLE);
        isPropicSet = false;

    }

    private void setPropic(){
        if(this.getGroupOwner() == null)
            return;
        // The callback hides the initials, shows the picture over the default background with the
        // name text in white, and loads the image through Glide with both caches bypassed.
        ImageLoader.getInstance().setImage(propic, this.getGroupOwner().getProfilePictureLink(), this.getGroupOwner(), (imageView, image) -> {

            tvDisplayName.setTextColor(context.getResources().getColor(R.color.white));
            tvInitials.setVisibility(View.GONE);
            if(ivInitialsBackground != null) ivInitialsBackground.setVisibility(View.GONE);
            propic.setVisibility(View.VISIBLE);
            defaultBackground.setVisibility(View.VISIBLE);

            // loaded without disk or memory cache
            Glide.with(Main.getApplicationContext())
                    .load(image).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(imageView);

            // Until this runs, setAudioState still treats the tile as having no picture.
            isPropicSet = true;
        });
    }

    public void setAudioState() {
        Participant participant = this.getGroupOwner();
        if(participant == null) return;
        // Dark icons are used only when video is off and no picture is set; for example, with
        // video off and a picture loaded, the light set is chosen.
        if(!participant.isVideoOn() && !this.isPropicSet)
            showDarkAudioStates();
        else
            showLightAudioStates();
    }

    private void showLightAudioStates(){
        // When muted, only the light "off" icon is shown; otherwise only the light "on" icon is.
        if(this.getGroupOwner().isMuted()) {
            audioOnLight.setVisibility(View.INVISIBLE);
            audioOffLight.setVisibility(View.VISIBLE);
            audioOnDark.setVisibility(View.INVISIBLE);
            audioOffDark.setVisibility(View.INVISIBLE);
        }
        else {
            audioOnLight.setVisibility(View.VISIBLE);
            audioOffLight.setVisibility(View.INVISIBLE);
            audioOnDark.setVisibility(View.INVISIBLE);
            audioOffDark.setVisibility(View.INVISIBLE);
        }
    }

    private void showDarkAudioStates(){
        if(this.getGroupOwner().isMuted()) {
            audioOnLight.setVisibility(View.INVISIBLE);
            audioOffLight.setVisibility(View.INVISIBLE);
            audioOnDark.setVisibility(View.INVISIBLE);
            audioOffDark.setVisibility(View.VISIBLE);
        }
        else {
            audioOnLight.setVisibility(View.INVISIBLE);
            audioOffLight.setVisibility(View.INVISIBLE);
            audioOnDark.setVisibility(View.VISIBLE);
            audioOffDark.setVisibility(View.INVISIBLE);
        }
    }

    private void showDisplayName() {
        if(this.getGroupOwner() == null) return;
        String userName = this.getGroupOwner().getDisplayName();

        setTvDisplayName(userName);
        tvDisplayName.setVisibility(View.VISIBLE);

        // Initials are refreshed from the same full name, before any truncation.
        setTvInitials(userName);
    }

    public void setTvDisplayName(String displayName){
        // A null argument falls back to the owner's current display name, and nothing is set when
        // no owner is found.
        if(displayName == null){
            if(this.getGroupOwner() == null) return;
            displayName = this.getGroupOwner().getDisplayName();
        }

        // A name longer than PART_NAME_MAX_CHARS keeps its first PART_NAME_MAX_CHARS characters
        // followed by "...".
        if(displayName.length() > UIConstants.PART_NAME_MAX_CHARS){
            displayName = displayName.substring(0 , UIConstants.PART_NAME_MAX_CHARS) + "...";
        }
        tvDisplayName.setText(displayName);

    }

    public void setTvInitials(String userName){
        // Uses the first character of the trimmed, upper-cased name, so " maria" becomes "M"; a
        // blank name leaves the text unchanged.
        if(userName.trim().length() > 0)
            tvInitials.setText("" + userName.trim().toUpperCase().charAt(0) );
    }


    public void setInitialsBackgroundColour(int prettyColor) {
        if(ivInitialsBackground == null) return;

        // prettyColor is a colour resource id that is resolved and then multiplied into the
        // background drawable, which tints it.
        ivInitialsBackground.getBackground().setColorFilter(
                ContextCompat.getColor(Main.getApplicationContext(), prettyColor), PorterDuff.Mode.MULTIPLY);
    }

    public void saveState() {
        previousParticipantViewState = new ParticipantViewState();
        // tvInitials must hold at least one character, or charAt(0) throws; only that initial and
        // root visibility are kept.
        previousParticipantViewState.saveState(tvInitials.getText().charAt(0) , rootView.getVisibility() == View.VISIBLE);
    }

    public void restoreState(){

        if( previousParticipantViewState == null )
            return;

        // The saved character is turned back into a string and goes through the same trim and
        // upper-case path.
        setTvInitials(previousParticipantViewState.initials + "");

        rootView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        if(previousParticipantViewState.wasVisible)
            rootView.setVisibility(View.VISIBLE);

        // showAllInfo makes the root visible in either case, then redraws the thumbnail, audio
        // icons and name from the owner's current data.
        showAllInfo();
    }
}
