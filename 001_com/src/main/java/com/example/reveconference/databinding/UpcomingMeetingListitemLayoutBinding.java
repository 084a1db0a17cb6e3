/*
 * Binds the upcoming-meeting list row so callers can fill its picture, its fallback letter, the
 * meeting name, the time and the room name through fields. inflate creates the row from the layout
 * resource and always passes it to bind. bind looks up eight required children by id in a fixed
 * order and stops with a NullPointerException at the first one that is absent. On success it
 * returns a holder of final references into that one tree, and a new holder is needed for each
 * row.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class UpcomingMeetingListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewProfilePicture;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final ConstraintLayout layoutNoProfilePicture;

  @NonNull
  public final ImageView roundedUserImage;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final TextView textViewMeetingTime;

  @NonNull
  public final TextView textViewNoprofilepicSingleLetter;

  @NonNull
  public final TextView textViewRoomName;

  private UpcomingMeetingListitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewProfilePicture, @NonNull ImageView imageViewProfilePicture,
      @NonNull ConstraintLayout layoutNoProfilePicture, @NonNull ImageView roundedUserImage,
      @NonNull TextView textViewMeetingName, @NonNull TextView textViewMeetingTime,
      @NonNull TextView textViewNoprofilepicSingleLetter, @NonNull TextView textViewRoomName) {
    this.rootView = rootView;
    this.cardViewProfilePicture = cardViewProfilePicture;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.layoutNoProfilePicture = layoutNoProfilePicture;
    this.roundedUserImage = roundedUserImage;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewMeetingTime = textViewMeetingTime;
    this.textViewNoprofilepicSingleLetter = textViewNoprofilepicSingleLetter;
    this.textViewRoomName = textViewRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingMeetingListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds the row to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingMeetingListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the row itself; with true, the inflater would return
    // the parent instead.
    View root = inflater.inflate(R.layout.upcoming_meeting_listitem_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingMeetingListitemLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, which becomes the reported id after a break.
    int id;
    missingId: {
      // Lookups follow this order; for example, if the room-name view and the picture card are
      // both absent, the card is found missing first and is the one reported.
      id = R.id.cardView_profilePicture;
      CardView cardViewProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProfilePicture == null) {
        break missingId;
      }

      id = R.id.imageView_profilePicture;
      ImageView imageViewProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePicture == null) {
        break missingId;
      }

      id = R.id.layout_noProfilePicture;
      ConstraintLayout layoutNoProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoProfilePicture == null) {
        break missingId;
      }

      id = R.id.rounded_user_image;
      ImageView roundedUserImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedUserImage == null) {
        break missingId;
      }

      id = R.id.textView_meetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }

      id = R.id.textView_meetingTime;
      TextView textViewMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingTime == null) {
        break missingId;
      }

      id = R.id.textView_noprofilepic_single_letter;
      TextView textViewNoprofilepicSingleLetter = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoprofilepicSingleLetter == null) {
        break missingId;
      }

      // Last lookup; its id is reported only if the seven before it all succeeded.
      id = R.id.textView_roomName;
      TextView textViewRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomName == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new UpcomingMeetingListitemLayoutBinding((LinearLayout) rootView,
          cardViewProfilePicture, imageViewProfilePicture, layoutNoProfilePicture, roundedUserImage,
          textViewMeetingName, textViewMeetingTime, textViewNoprofilepicSingleLetter,
          textViewRoomName);
    }
    // Turns the remembered id into its package:type/entry name so the exception names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
