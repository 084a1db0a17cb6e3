/*
 * Shows the running conference's chat history in a list and sends typed text either to everyone or
 * to one chosen participant. Each sent message is built locally, queued among the meeting chat's
 * pending messages, then handed to RetransmittedMessage, whose success or failure callback marks
 * it and passes it to the meeting scene. Incoming messages and join or leave notices go through
 * addMessage, which always stores them in the conference history and updates the list only while
 * an adapter exists. Send controls and the receiver label are refreshed from the chat setting, the
 * host id and the current target on start and on onChatSettingChange.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.runningMeetingFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.UIConstants;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.meetingChat.BubbleType;
import com.solnetro.conference.meetingChat.ChatAdapter;
import com.solnetro.conference.meetingChat.Message;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.signaling.RetransmittedMessage;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMeetingChat extends MeetingSceneFragments {

    private ImageView btnBack;
    private RecyclerView recyclerviewMessages;
    private MaterialButton btnReceiverSelector;
    private EditText etMessage;
    private ImageButton btnSend;
    public ChatAdapter adapterMessages;
    /**
     * Receiver of new messages; null means everyone.
     */
    private Participant targetParticipant;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // rootView is the inherited field that initComponents reads, so it must be assigned before
        // that call.
        this.rootView = inflater.inflate(R.layout.fragment_meeting_chat,container,false);
        this.initComponents();

        return this.rootView;
    }

    /**
     * Dropping the adapter makes later addMessage calls store messages in history only.
     */
    @Override
    public void onDestroy() {
        this.btnReceiverSelector = null;
        this.adapterMessages = null;
        this.recyclerviewMessages=null;
        super.onDestroy();
    }

    /**
     * Reapplies send permissions and the receiver label each time the fragment starts, so changes
     * made while it was stopped show up.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.getActivity().runOnUiThread(()->{
            onChatSettingChange();
        });
    }

    public void setTargetParticipant(Participant targetParticipant){
        this.targetParticipant = targetParticipant;
    }

    private void initComponents(){
        this.btnBack = this.rootView.findViewById(R.id.btnBack);
        this.recyclerviewMessages = this.rootView.findViewById(R.id.recyclerviewMessages);
        this.btnReceiverSelector = this.rootView.findViewById(R.id.btnReceiverSelector);
        this.etMessage = this.rootView.findViewById(R.id.etMessage);
        this.btnSend = this.rootView.findViewById(R.id.btnSendMessage);
        // Runs after the list is bound, because loading needs it; it keeps any target set through
        // setTargetParticipant before the view existed.
        loadMessageHistory(this.targetParticipant);

        this.btnReceiverSelector.setOnClickListener(v->{
            chooseReceiver();
        });

        this.btnBack.setOnClickListener(v->{
            this.hideFragment();
        });

        this.btnSend.setOnClickListener(v->{
            sendMessage();
        });
    }

    /**
     * Requires a running conference. Copies the whole history into a new list, not filtered by
     * target, and replaces any previous adapter.
     */
    public void loadMessageHistory(Participant targetParticipant){
        this.targetParticipant=targetParticipant;
        Conference conference = MeetingRepository.getInstance().getRunningConference();
        ArrayList<Message> chatHistory = new ArrayList<>();
        chatHistory.addAll(conference.getMeetingChat().getChatHistory());
        this.adapterMessages = new ChatAdapter(chatHistory);
        this.recyclerviewMessages.setAdapter(this.adapterMessages);
        this.recyclerviewMessages.setLayoutManager(new LinearLayoutManager(Main.getApplicationContext()));
        // Keeps up to 50 off-screen item views before recycling them.
        this.recyclerviewMessages.setItemViewCacheSize(50);
    }

    public void onChatSettingChange() {
        // Returns silently before the view exists or once detached; onStart applies the settings
        // again later.
        if (this.btnSend == null || etMessage == null||this.getActivity()==null) return;

        this.getActivity().runOnUiThread(()->{
            // disable sending if chat is disabled and user is not host
            if((!MeetingRepository.getInstance().getRunningConference().getSetting().isChatEnabled()) &&
                    !MeetingRepository.getInstance().getRunningConference().getHost().getId().equals(Configurations.getInstance().getParticipantID())){
                btnSend.setEnabled(false);
                etMessage.setEnabled(false);
            }else {
                btnSend.setEnabled(true);
                etMessage.setEnabled(true);
            }

            // A null target matches createMessage's null receiver, which sends to everyone.
            if(targetParticipant==null) {
                btnReceiverSelector.setText("Everyone");
            }else{
                btnReceiverSelector.setText(targetParticipant.getDisplayName());
            }
        });
    }


    private void sendMessage() {
        String msgContent = this.etMessage.getText().toString();

        // Only a zero-length string is rejected; whitespace-only text passes.
        if (msgContent.length() <= 0) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert("Cannot send empty message");
            return;
        }

        // A message of exactly MAX_MSG_LEN characters is still accepted; one more is rejected.
        if (msgContent.length() > UIConstants.MAX_MSG_LEN) {
            MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert("Message must be less than 64000");
            return;
        }

        try {
            // The field is cleared before the message is built.
            etMessage.setText("");
            Conference conference = MeetingRepository.getInstance().getRunningConference();
            // The sender is the local participant, looked up by the configured participant ID.
            Participant senderParticipant = conference.getParticipant(Configurations.getInstance().getParticipantID());
            Message message = createMessage(senderParticipant, msgContent);
            conference.getMeetingChat().addToPendingMessages(message);
            JSONObject jsonObject = message.createJsonObject();
            RetransmittedMessage retransmittedMessage = new RetransmittedMessage(jsonObject,0,5000,3);
            // The retransmission id becomes the message id, which the failure callback uses to
            // look it up among pending messages.
            message.setId(retransmittedMessage.getId());

            // Both outcomes hand the message to the scene; only the sent flag differs.
            retransmittedMessage.setSuccessCallback(()->{
                message.setSent(true);
                conference.meetingScene.addMessage(message);
            });
            retransmittedMessage.setFailedCallback((errorMessage,description)->{
                message.setSent(false);
                conference.getMeetingChat().getPendingMessage(message.getId());
                conference.meetingScene.addMessage(message);
            });
            // Registered only after both callbacks are set, so either outcome finds its callback
            // in place.
            RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        /**
         * Uses the current target as receiver at the moment of sending; the sent time is device
         * milliseconds with the default time zone.
         */
        private Message createMessage(Participant sender, String msgContent) {
            Message message = new Message();
            message.setTextContent(msgContent);
            message.setSender(sender);
            message.setReceiver(this.targetParticipant);
            message.setBubbleType(BubbleType.SENT);
            message.setSentTime(System.currentTimeMillis());
            message.setTimeZone(TimeZone.getDefault());
            message.setFileUrl(null);

            return message;
        }

        /**
         * Builds a local notice with no sender or receiver; the server received time is also the
         * local clock.
         */
        private Message createNotification(String notificationText) {
            Message message = new Message();
            message.setTextContent(notificationText);
            message.setSender(null);
            message.setReceiver(null);
            message.setBubbleType(BubbleType.NOTIFICATION);
            message.setSentTime(System.currentTimeMillis());
            message.setServerReceivedTime(System.currentTimeMillis());
            message.setTimeZone(TimeZone.getDefault());
            message.setFileUrl(null);

            return message;
        }

    /**
     * History is always appended, so messages arriving while the view is gone appear when the
     * history is next loaded.
     */
    public void addMessage(Message message) {
        MeetingRepository.getInstance().getRunningConference().getMeetingChat().addToChatHistory(message);
        if(this.adapterMessages!=null){
            this.adapterMessages.addMessage(message);
        }
    }

    public void chooseReceiver(){
        // Hands control to the scene to show the receiver selector sub-fragment.
        MeetingRepository.getInstance().getRunningConference().meetingScene.switchSubFragment(MeetingSceneFragmentType.RECEIVER_SELECTOR);
    }

    public void onParticipantJoined(Participant participant){
        // The local participant's own join makes no notice.
        if(participant.getId().equals(Configurations.getInstance().getParticipantID())){
            return;
        }
        this.addMessage(this.createNotification(participant.getDisplayName()+" has joined the meeting"));
    }

    public void onParticipantLeft(Participant participant){
        if(participant.getId().equals(Configurations.getInstance().getParticipantID())){
            return;
        }

        // If the private-chat target leaves, sending falls back to everyone so nothing is
        // addressed to someone absent; without a view the label is set again in onStart.
        if(this.targetParticipant!=null && this.targetParticipant.getId().equals(participant.getId())){
            this.targetParticipant=null;
            if(this.btnReceiverSelector!=null)
                this.btnReceiverSelector.setText("Everyone");
        }
        // Besides the chat notice, the departure is also shown as an alert through the meeting
        // scene.
        this.addMessage(this.createNotification(participant.getDisplayName()+" has left the meeting"));
        MeetingRepository.getInstance().getRunningConference().meetingScene.showAlert(participant.getDisplayName()+" has left the meeting");
    }

}
