/*
 * Holds the views of one chat row and fills them. The constructor binds only the notification text
 * view for the notification bubble type. Every other type also gets the label, avatar views and
 * failure indicator. So the avatar, label and failure methods may only be used on non-notification
 * bubbles, where those fields are non-null. An adapter is expected to call setProfilePicture and
 * setUpMessageLabel with the neighbouring message, so consecutive messages can share one avatar
 * and one time label.
 */
package com.solnetro.conference.activities.meetingScene.chatDrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.reveconference.R;
import com.solnetro.baseApplication.time.Time;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.conference.ImageLoader;
import com.solnetro.conference.Main;
import com.solnetro.conference.meetingChat.BubbleType;
import com.solnetro.conference.meetingChat.Message;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageBubble extends RecyclerView.ViewHolder {
    private TextView textContent, msgLabel;
    private ConstraintLayout layoutPhoto;
    private LinearLayout layoutNoPropic, layoutPropic;
    private TextView tvInitials;
    private CircleImageView ivPropic;
    private ImageView msgFailedIndicator;

    private Logger logger = LoggerFactory.getLogger(MessageBubble.class.getName());

    /**
     * bubbleType is compared with BubbleType.NOTIFICATION's ID to decide which views exist in
     * itemView.
     */
    public MessageBubble(@NonNull View itemView, int bubbleType) {
        super(itemView);

        if(bubbleType == BubbleType.NOTIFICATION.getID())
            textContent = (TextView) itemView.findViewById(R.id.tvChatNotification);
        else {
            textContent = (TextView) itemView.findViewById(R.id.textContent);
            msgLabel = (TextView) itemView.findViewById(R.id.msgLabel);

            layoutPhoto = (ConstraintLayout) itemView.findViewById(R.id.layout_photo);
            layoutNoPropic = (LinearLayout) itemView.findViewById(R.id.layout_propic_none);
            layoutPropic = (LinearLayout) itemView.findViewById(R.id.layout_propic);

            tvInitials = (TextView) itemView.findViewById(R.id.tv_initials);
            ivPropic = (CircleImageView) itemView.findViewById(R.id.propic);

            msgFailedIndicator = (ImageView) itemView.findViewById(R.id.msgFailedIndicator);
        }
    }

    public TextView getTextContent(){return textContent;}
    public TextView getMsgLabel(){return msgLabel;}
    public ConstraintLayout getLayoutPhoto(){return layoutPhoto;}
    public LinearLayout getLayoutNoPropic(){return layoutNoPropic;}
    public LinearLayout getLayoutPropic(){return layoutPropic;}
    public TextView getTvInitials(){return tvInitials;}
    public CircleImageView getIvPropic(){return ivPropic;}
    public ImageView getMsgFailedIndicator(){return msgFailedIndicator;}



    /**
     * When the sender has not changed, the photo area is set INVISIBLE rather than GONE, so the
     * row keeps its indentation beside the previous bubble.
     */
    public void setProfilePicture(Message message, boolean isSenderChanged){
        if (!isSenderChanged) {
            layoutPhoto.setVisibility(View.INVISIBLE);
        } else {
            // Skipping an empty display name avoids charAt(0) failing. In that case the initials
            // view keeps whatever text it already had.
            if(!message.getSender().getDisplayName().isEmpty()) {
                tvInitials.setText(message.getSender().getDisplayName().toUpperCase(Locale.ROOT).charAt(0) + "");
            }
            layoutPhoto.setVisibility(View.VISIBLE);

            // Initials are shown first as a placeholder. The loader callback later swaps them for
            // the picture, and Glide is told to use neither disk nor memory cache for the bitmap.
            if(message.getSender().getProfilePictureLink() != null) {
                layoutPropic.setVisibility(View.GONE);
                layoutNoPropic.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().setImage(ivPropic,
                        message.getSender().getProfilePictureLink(),
                        message.getSender(),
                        (imageView, bitmap) -> {
                            layoutNoPropic.setVisibility(View.GONE);
                            layoutPropic.setVisibility(View.VISIBLE);
                            Glide.with(Main.getApplicationContext())
                                    .load(bitmap)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imageView);
                        });
            } else {
                // With no picture link, only the initials block is shown.
                layoutPropic.setVisibility(View.GONE);
                layoutNoPropic.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns true when the label is shown. The first position, or an adapter with at most one
     * item, always gets a label. Otherwise a label appears when the direction differs from
     * prevMessage or the sent times are at least 600000 ms apart; abs makes the order irrelevant.
     * For example, at the same direction, a 9 min 59 s gap hides the label and returns false,
     * while exactly 10 min shows it.
     */
    public boolean setUpMessageLabel(Message currMessage, Message prevMessage, int currMessagePosition, int messageAdapterSize) {
        if (currMessagePosition <= 0 || messageAdapterSize <= 1) {
            msgLabel.setText(currMessage.getTextDirection() + ", " + getFormattedTime(currMessage.getSentTime()));
            msgLabel.setVisibility(View.VISIBLE);
        } else if (!(currMessage.isSameDirection(prevMessage))
                || Math.abs((prevMessage.getSentTime() - currMessage.getSentTime())) >= 10 * 60 * 1000){
            msgLabel.setText(currMessage.getTextDirection() + ", " + getFormattedTime(currMessage.getSentTime()));
            msgLabel.setVisibility(View.VISIBLE);
        } else {
            msgLabel.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * Formats the time in the device's default time zone as zero-padded 12-hour text. For example
     * hour12=3, minute=7, ampm=1 gives "03:07 pm", and hour12=0 with ampm=0 gives "12:00 am" at
     * minute 0.
     */
    public String getFormattedTime(long timestamp){
        Time time = TimestampUtils.getTime24FromLong(timestamp, TimeZone.getDefault());
        // hour12 is 0 at noon and midnight, shown as 12
        String hour = Integer.toString(time.hour12 == 0 ? 12 : time.hour12);
        if(hour.length() <= 1)
            hour = "0" + hour;
        String min = Integer.toString(time.minute);
        if(min.length() <= 1)
            min = "0" + min;
        String ampm = time.ampm == 0 ? "am" : "pm";
        return hour + ":" + min + " " + ampm;
    }

    /**
     * Only makes the failure indicator visible; nothing in this class hides it again.
     */
    public void onMsgSendFailed(){
        MessageBubble.this.msgFailedIndicator.setVisibility(View.VISIBLE);
    }
}
