/*
 * Feeds a list of chat Message objects into a RecyclerView and inflates one of three bubble
 * layouts for each message. getItemViewType turns each message's BubbleType into its numeric id,
 * and onCreateViewHolder maps that id back to a layout, so the two must stay in step.
 * onBindViewHolder fills in the text, the failed-send indicator, the label and the picture, and
 * passes the previous message along. addMessage, removeMessage and clearChatHistory change the
 * list under the adapter's lock and then send the matching RecyclerView notification.
 */
package com.solnetro.conference.meetingChat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reveconference.R;
import com.solnetro.conference.activities.meetingScene.chatDrawer.MessageBubble;
import com.solnetro.conference.configuration.Configurations;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatAdapter extends RecyclerView.Adapter<MessageBubble>{

    private final Logger logger = LoggerFactory.getLogger(ChatAdapter.class.getName());
    private final ArrayList<Message> chatHistory;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller and this adapter share one
     * list, and edits made outside need their own notify call.
     */
    public ChatAdapter(ArrayList<Message> chatHistory){
        this.chatHistory = chatHistory;
    }

    @NonNull
    @Override
    public MessageBubble onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = null;
        // Maps the view type back to a layout: 1 is sent, 2 is received and 3 is notification,
        // matching the BubbleType ids returned by getItemViewType.
        if(viewType == BubbleType.SENT.getID())
            view = inflater.inflate(R.layout.layout_message_bubble_sent, parent, false);
        else if(viewType == BubbleType.RECEIVED.getID()){
            view = inflater.inflate(R.layout.layout_message_bubble_received, parent, false);
        }
        else if(viewType == BubbleType.NOTIFICATION.getID()){
            view = inflater.inflate(R.layout.layout_message_notification, parent, false);
        }
        return new MessageBubble(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBubble messageBubble, int position) {
        Message message = chatHistory.get(position);

        // Notification bubbles only show text and skip the indicator, label and profile picture
        // steps below.
        if(message.getBubbleType() == BubbleType.NOTIFICATION){
            messageBubble.getTextContent().setText(message.getTextContent());
            return;
        }
        Message prevMessage = null;
        // The first row has no predecessor, so prevMessage stays null there.
        if(position > 0 && chatHistory.size() > 1){
            prevMessage = chatHistory.get(position-1);
        }

        // Unsent messages show the failed indicator; parsed messages without an isMsgSent flag
        // count as sent.
        if(message.isSent()){
            messageBubble.getMsgFailedIndicator().setVisibility(View.GONE);
        }
        else{
            messageBubble.getMsgFailedIndicator().setVisibility(View.VISIBLE);
        }
        messageBubble.getTextContent().setText(message.getTextContent());
        // The label result decides how the profile picture is set up.
        boolean isLabelVisible = messageBubble.setUpMessageLabel(message, prevMessage, position, chatHistory.size());
        messageBubble.setProfilePicture(message, isLabelVisible);
    }

    @Override
    public synchronized int getItemCount() {
        return chatHistory.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //do nothing
    }

    @Override
    public int getItemViewType(int position) {
        return chatHistory.get(position).getBubbleType().getID();
    }

    public synchronized void addMessage(Message message){
        // The old size is the new index: with three messages, the new one lands at 3, is stamped
        // with position 3, and row 3 is announced as inserted.
        int position = chatHistory.size();
        chatHistory.add(message);
        message.setMsgPosition(position);

        logger.debug("Added message: {} position: {} size: {}", message.toString(), position, chatHistory.size());
        notifyItemInserted(position);
    }

    public synchronized void removeMessage(Message message){
        if(message == null)
            return;

        // Linear search by id; if nothing matches, position ends equal to the list size and the
        // guard below returns without removing anything.
        int position = 0;
        for(Message listed : chatHistory)
        {
            if (listed.getId().equals(message.getId())) {
                break;
            }
            position++;
        }

        if(Configurations.getInstance().isDebug()){
            logger.debug("Removing Message: {} position: {} size: {}", message, position, chatHistory.size());
        }

        if(chatHistory.size() <= position)
            return;
        
        chatHistory.remove(position);
        notifyItemRemoved(position);
    }

    public synchronized void clearChatHistory(){
        int size  = chatHistory.size();
        chatHistory.clear();

        notifyDataSetChanged();
    }
}
