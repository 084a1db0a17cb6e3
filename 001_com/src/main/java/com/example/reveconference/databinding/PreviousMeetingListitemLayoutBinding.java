/*
 * Binds one previous-meeting list row. It exposes the details button, the meeting name and id
 * labels, and two sets of profile views: a picture inside a card, and a no-picture layout with a
 * single-letter label. inflate loads the row and delegates to bind. bind looks up all eight
 * children in order and throws on the first absent one; otherwise it builds an immutable holder
 * whose fields can be reused instead of searching the view tree again.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class PreviousMeetingListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonViewMeetingDetails;

  @NonNull
  public final CardView cardViewProfilePicture;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final ConstraintLayout layoutNoProfilePicture;

  /**
   * This view is bound separately from imageViewProfilePicture. Both are required, so the layout
   * must contain both image views.
   */
  @NonNull
  public final ImageView roundedUserImage;

  @NonNull
  public final TextView textViewNoprofilepicSingleLetter;

  @NonNull
  public final TextView textViewPreviousMeetingID;

  @NonNull
  public final TextView textViewPreviousMeetingName;

  private PreviousMeetingListitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonViewMeetingDetails, @NonNull CardView cardViewProfilePicture,
      @NonNull ImageView imageViewProfilePicture,
      @NonNull ConstraintLayout layoutNoProfilePicture, @NonNull ImageView roundedUserImage,
      @NonNull TextView textViewNoprofilepicSingleLetter,
      @NonNull TextView textViewPreviousMeetingID,
      @NonNull TextView textViewPreviousMeetingName) {
    this.rootView = rootView;
    this.buttonViewMeetingDetails = buttonViewMeetingDetails;
    this.cardViewProfilePicture = cardViewProfilePicture;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.layoutNoProfilePicture = layoutNoProfilePicture;
    this.roundedUserImage = roundedUserImage;
    this.textViewNoprofilepicSingleLetter = textViewNoprofilepicSingleLetter;
    this.textViewPreviousMeetingID = textViewPreviousMeetingID;
    this.textViewPreviousMeetingName = textViewPreviousMeetingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and are not applied as layout parameters.
   */
  @NonNull
  public static PreviousMeetingListitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviousMeetingListitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the row takes its layout parameters from parent. When
    // attachToParent is true, the next step adds the row, and parent must then be non-null.
    View root = inflater.inflate(R.layout.previous_meeting_listitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousMeetingListitemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in this order: details button, card, picture, no-picture layout, rounded image,
    // letter label, meeting id, meeting name. For example, if only the meeting name label is
    // absent, the seven earlier lookups succeed and id is R.id.textView_previousMeetingName at the
    // break.
    missingId: {
      id = R.id.button_view_meeting_details;
      Button buttonViewMeetingDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMeetingDetails == null) {
        break missingId;
      }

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

      id = R.id.textView_noprofilepic_single_letter;
      TextView textViewNoprofilepicSingleLetter = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoprofilepicSingleLetter == null) {
        break missingId;
      }

      id = R.id.textView_previousMeetingID;
      TextView textViewPreviousMeetingID = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreviousMeetingID == null) {
        break missingId;
      }

      id = R.id.textView_previousMeetingName;
      TextView textViewPreviousMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreviousMeetingName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException
      // instead of returning a binding.
      return new PreviousMeetingListitemLayoutBinding((LinearLayout) rootView,
          buttonViewMeetingDetails, cardViewProfilePicture, imageViewProfilePicture,
          layoutNoProfilePicture, roundedUserImage, textViewNoprofilepicSingleLetter,
          textViewPreviousMeetingID, textViewPreviousMeetingName);
    }
    // getResourceName gives the id's package-qualified name, so the message names the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
