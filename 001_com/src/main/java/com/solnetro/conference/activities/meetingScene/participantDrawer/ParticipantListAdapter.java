/*
 * Backs the participant drawer list. An ArrayList of Participant objects feeds RecyclerView rows
 * built from pdrawer_participant_list_item. Callers change the data through addParticipant,
 * changePosition, changeParticipantState, removeParticipant and clearParticipantList; each edits
 * the list and then sends the matching notify call, so RecyclerView rebinds only the affected
 * rows. onBindViewHolder fills a row through the set* methods and wires taps on the audio icons
 * and on the row to muteParticipantAudio and onClickItem. The mutators and getItemCount
 * synchronize on the adapter but onBindViewHolder does not, so binding checks the position against
 * the current size before reading.
 */
package com.solnetro.conference.activities.meetingScene.participantDrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.reveconference.R;
import com.solnetro.conference.ImageLoader;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.activities.meetingScene.participantDrawer.optionsPopup.ParticipantOptionsPopup;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.reaction.Reaction;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.state.ScreenSharerState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParticipantListAdapter extends RecyclerView.Adapter<ParticipantListItem> {

    private final Logger logger = LoggerFactory.getLogger(ParticipantListAdapter.class.getName());

    //region android
    private final List<Participant> list;
    //endregion

    public ParticipantListAdapter() {
        super();
        // Starts empty; rows appear only through addParticipant or changePosition.
        list = new ArrayList<>();
    }

    //region android overriding


    @NonNull
    @Override
    public ParticipantListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the attaching to RecyclerView itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pdrawer_participant_list_item, parent, false);
        return new ParticipantListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantListItem viewHolder, int position) {
        // A position at or past the end is logged and the row is left as it was, instead of
        // letting list.get throw IndexOutOfBoundsException.
        if (position >= list.size()) {
            logger.warn("Found position: {} list size: {}", position, list.size());
            return;
        }

        Participant participant = list.get(position);
        // addParticipant does not reject null, so a slot can hold null; such a row is skipped
        // after a warning.
        if (participant == null) {
            logger.warn("No participant found for position: {} list size: {}", position, list.size());
            return;
        }

        // Every bind rewrites all row state, because a recycled holder still shows the previous
        // participant's name, icons and picture.
        setDisplayName(participant, viewHolder);
        setProfilePicture(participant, viewHolder);
        setAudioState(participant, viewHolder);
        setVideoState(participant, viewHolder);
        setScreenShareState(participant, viewHolder);
        setReaction(participant, viewHolder);

        // Both audio icons lead to the same method, so whichever one is visible for the current
        // mute state triggers it. Listeners are replaced on each bind so they capture this row's
        // participant and not one from an earlier binding.
        viewHolder.ivAudioOn.setOnClickListener(v -> {
            muteParticipantAudio(participant);
        });

        viewHolder.ivAudioOff.setOnClickListener(v -> {
            muteParticipantAudio(participant);
        });

        viewHolder.view.setOnClickListener(v -> onClickItem(participant));
    }

    /**
     * Synchronized with the mutators, so the count RecyclerView reads reflects a completed add or
     * remove.
     */
    @Override
    public synchronized int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    //endregion

    //region modify recyclerview content -> change DataSet of Adapter

    /**
     * Add a new participant and notify
     *
     * @param participant : to be added
     */
    public synchronized void addParticipant(Participant participant) {
        // The size before adding is the index the new element lands at. For example, with 3
        // entries the new one becomes index 3 and notifyItemInserted(3) is sent.
        int position = list.size();
        list.add(participant);

        // Logging here happens only when the configuration is in debug mode.
        if (Configurations.getInstance().isDebug())
            logger.debug("Added participant: {} position: {} size: {}", participant, position, list.size());

        notifyItemInserted(position);
    }

    /**
     * Change the position of a given participant in the list
     *
     * @param participant      : to be repositioned
     * @param participantIndex : indicates the new position
     */
    public synchronized void changePosition(Participant participant, int participantIndex) {
        // removeParticipant matches by id and sends its own notifyItemRemoved, so participantIndex
        // is an index into the list after that removal. Example: for [a, b, c], changePosition(a,
        // 2) removes a at 0, giving [b, c], then inserts at 2, giving [b, c, a]. If the
        // participant is not in the list, nothing is removed and it is only inserted. An index
        // above the post-removal size makes ArrayList.add throw IndexOutOfBoundsException.
        removeParticipant(participant);
        list.add(participantIndex, participant);

        if (Configurations.getInstance().isDebug())
            logger.debug("Added participant: {} position: {} size: {}", participant, participantIndex, list.size());

        notifyItemInserted(participantIndex);
    }

    /**
     * Notify that a given participant's state in the list has changed
     *
     * @param participant : whose state has changed
     */
    public synchronized void changeParticipantState(Participant participant) {
        // Linear search by id that stops at the first match. For ids [a, b, c] and b, position is
        // 1. With no match the loop runs out and position equals list.size(), which is passed on
        // as is.
        int position = 0;

        for (var p : list) {
            if (p.getId().equals(participant.getId())) break;
            position++;
        }

        if (Configurations.getInstance().isDebug())
            logger.debug("State changed for participant: {} position: {} size: {}", participant, position, list.size());

        // onBindViewHolder reads the Participant stored at this position, not the argument, so the
        // stored object must already carry the new state.
        notifyItemChanged(position);
    }

    /**
     * Remove participant from list and notify
     *
     * @param participant : to be removed
     */
    public synchronized void removeParticipant(Participant participant) {
        // A null argument returns without any change or notification.
        if (participant == null) {
            return;
        }
        int participantIndex = 0;

        // Same id search as changeParticipantState. The first match wins, so with duplicate ids
        // only the earliest entry is removed.
        for (var removedParticipant : list) {
            if (removedParticipant.getId().equals(participant.getId())) break;
            participantIndex++;
        }

        if (Configurations.getInstance().isDebug())
            logger.debug("Removing participant: {} position: {} size: {}", participant, participantIndex, list.size());

        // An index equal to the size means no id matched. For example, 3 entries and no match give
        // 3, so nothing is removed or notified.
        if (list.size() <= participantIndex) {
            //Participant not in the list
            return;
        }

        // Calls the remove(int) overload, removing by index rather than by object equality.
        list.remove(participantIndex);
        notifyItemRemoved(participantIndex);
    }

    //endregion

    //region item control

    /**
     * Muting or un-muting participant icon changing
     *
     * @param participant mute/un-mute this Participant
     */
    public void setAudioState(Participant participant, ParticipantListItem viewHolder) {
        // INVISIBLE hides an icon but keeps its space, so the row does not shift when the mute
        // state changes. Both icons are set each time because a recycled holder may show either
        // one.
        if (participant.isMuted()) {
            viewHolder.ivAudioOn.setVisibility(View.INVISIBLE);
            viewHolder.ivAudioOff.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAudioOff.setVisibility(View.INVISIBLE);
            viewHolder.ivAudioOn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning on or off video icon changing
     *
     * @param participant turn on/off video for this Participant
     */
    public void setVideoState(Participant participant, ParticipantListItem viewHolder) {
        // Same pairing as the audio icons: exactly one of the two video icons ends up visible, and
        // the hidden one keeps its space.
        if (participant.isVideoOn()) {
            viewHolder.ivVideoOff.setVisibility(View.INVISIBLE);
            viewHolder.ivVideoOn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVideoOn.setVisibility(View.INVISIBLE);
            viewHolder.ivVideoOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning on or off screen share icon changing
     *
     * @param participant turn on/off screen
     */
    public void setScreenShareState(Participant participant, ParticipantListItem viewHolder) {
        // Only STARTED shows the icon. Any other sharer state hides it with GONE, which also
        // removes its space from the layout.
        if (participant.getSharerState() == ScreenSharerState.STARTED)
            viewHolder.ivScreenShare.setVisibility(View.VISIBLE);
        else
            viewHolder.ivScreenShare.setVisibility(View.GONE);
    }

    /**
     * Set image of participant's current reaction
     *
     * @param participant reaction picture for this Participant
     */
    public void setReaction(Participant participant, ParticipantListItem viewHolder) {
        // reaction.getImageID() is used as a drawable resource id, resolved through the
        // application context's resources. NO_REACTION hides the image with GONE.
        Reaction reaction = participant.getReaction();
        if (reaction != Reaction.NO_REACTION) {
            viewHolder.ivReaction.setImageDrawable(Main.getApplicationContext()
                    .getResources()
                    .getDrawable(reaction.getImageID()));
            viewHolder.ivReaction.setVisibility(View.VISIBLE);
        } else
            viewHolder.ivReaction.setVisibility(View.GONE);

        // The holder records the reaction last bound, whether or not an image is shown.
        viewHolder.reaction = reaction;
    }

    /**
     * Indicate participant's role
     */
    public void setDisplayName(Participant participant, ParticipantListItem viewHolder) {
        String displayName = participant.getDisplayName();
        // Names of PART_NAME_MAX_CHARS characters or more are cut to that many characters plus
        // "...". So with a limit of N, a name of exactly N characters also gains the ellipsis.
        if (participant.getDisplayName().length() >= UIConstants.PART_NAME_MAX_CHARS) {
            displayName = participant.getDisplayName().substring(0, UIConstants.PART_NAME_MAX_CHARS) + "...";
        }

        // The role suffix is appended after truncation, so it is never cut off.
        switch (participant.getParticipantRole()) {
            case GUEST:
                viewHolder.tvDisplayName.setText(displayName);
                break;
            case HOST:
                viewHolder.tvDisplayName.setText(displayName + " (Host)");
                break;
            case CO_HOST:
                viewHolder.tvDisplayName.setText(displayName + " (Co-Host)");
                break;
        }
    }

    /**
     * Set profile picture
     * initials and picture
     */
    public void setProfilePicture(Participant participant, ParticipantListItem viewHolder) {

        // Every bind starts from the initials layout, so a recycled row does not show a previous
        // participant's photo when there is no link or before the new image arrives.
        viewHolder.layoutPropic.setVisibility(View.GONE);
        viewHolder.layoutPropicNone.setVisibility(View.VISIBLE);

        // The initial is the first character of the name upper-cased with Locale.ROOT, so it does
        // not depend on the device language. An empty name leaves the initials text unchanged.
        if (!participant.getDisplayName().isEmpty())
            viewHolder.tvInitials.setText("" + participant.getDisplayName().toUpperCase(Locale.ROOT).charAt(0));

        // ImageLoader is asked for the picture only when there is a link. Its callback switches to
        // the photo layout and hands the bitmap to Glide with disk caching off and the memory
        // cache skipped.
        if (participant.getProfilePictureLink() != null)
            ImageLoader.getInstance()
                    .setImage(
                            viewHolder.propic,
                            participant.getProfilePictureLink(),
                            participant,
                            (imageView, bitmap) -> {
                                viewHolder.layoutPropicNone.setVisibility(View.GONE);
                                viewHolder.layoutPropic.setVisibility(View.VISIBLE);
                                Glide
                                        .with(Main.getApplicationContext())
                                        .load(bitmap)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(imageView);
                            }
                    );
    }

    /**
     * Mute audio for this participant
     *
     * @param participant: to be muted or un-muted
     */
    public void muteParticipantAudio(Participant participant) {
        //Check if the participant should be muted or un-muted
        if (Objects.equals(participant.getId(), Configurations.getInstance().getParticipantID())) {
            //Audio toggle functions for his own participants
            MeetingRepository.getInstance()
                    .getRunningConference()
                    .meetingScene
                    .requestAudioToggle();
        } else {
            //Return if the user is not host or the participant is already muted
            if (!MeetingRepository.getInstance().getRunningConference().isUserHost
                    || participant.isMuted()) return;
        }
    }

    /**
     * This is called when a participant item is clicked
     * the participant that this item is representing is already known and given to the function
     *
     * @param participant item's participant
     */
    public void onClickItem(Participant participant) {
        // NO_POPUP is kept when the local user's role matches none of the cases below.
        ParticipantOptionsPopup.PopupType optionsType = ParticipantOptionsPopup.PopupType.NO_POPUP;

        // Tapping one's own row gives the own-options popup whatever the role.
        if (participant.getId().equals(Configurations.getInstance().getParticipantID())) {
            optionsType = ParticipantOptionsPopup.PopupType.OWN_OPTIONS;
        } else {
            // For someone else's row, the popup depends on the local user's role, looked up in the
            // running conference by the configured participant id. HOST and CO_HOST share one
            // popup type.
            var ownParticipant = MeetingRepository.getInstance().getRunningConference()
                    .getParticipant(Configurations.getInstance().getParticipantID());

            switch (ownParticipant.getParticipantRole()) {
                case HOST:
                case CO_HOST:
                    optionsType = ParticipantOptionsPopup.PopupType.OTHER_OPTIONS_FOR_HOST;
                    break;
                case GUEST:
                    optionsType = ParticipantOptionsPopup.PopupType.OTHER_OPTIONS_FOR_NON_HOST;
                    break;
            }
        }
        // The chosen type and the tapped participant go to the shared popup instance.
        ParticipantOptionsPopup.getInstance().showPopup(optionsType, participant);
    }

    //endregion

    //region other functions

    public synchronized void clearParticipantList() {
        // The size is read before clearing so notifyItemRangeRemoved reports the old count. For
        // example, 5 entries give (0, 5), and an empty list gives (0, 0).
        int size = list.size();
        list.clear();
        list.removeAll(list);
        notifyItemRangeRemoved(0, size);
    }

    //endregion

}
