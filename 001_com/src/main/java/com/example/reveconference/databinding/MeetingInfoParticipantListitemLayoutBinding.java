/*
 * Binds a participant list-item layout with a LinearLayout root to six typed child views. The
 * views cover a profile picture in a card, an alternative layout with a single-letter text, a
 * rounded image and an email text. Callers inflate through an inflate overload, or pass an
 * existing root to bind. bind resolves the children in a fixed order and returns the holder only
 * when all six are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class MeetingInfoParticipantListitemLayoutBinding implements ViewBinding {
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
  public final TextView textViewNoprofilepicSingleLetter;

  @NonNull
  public final TextView textViewParticipantEmail;

  private MeetingInfoParticipantListitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewProfilePicture, @NonNull ImageView imageViewProfilePicture,
      @NonNull ConstraintLayout layoutNoProfilePicture, @NonNull ImageView roundedUserImage,
      @NonNull TextView textViewNoprofilepicSingleLetter,
      @NonNull TextView textViewParticipantEmail) {
    this.rootView = rootView;
    this.cardViewProfilePicture = cardViewProfilePicture;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.layoutNoProfilePicture = layoutNoProfilePicture;
    this.roundedUserImage = roundedUserImage;
    this.textViewNoprofilepicSingleLetter = textViewNoprofilepicSingleLetter;
    this.textViewParticipantEmail = textViewParticipantEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingInfoParticipantListitemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingInfoParticipantListitemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, which bind needs; attaching,
    // if requested, follows as a separate step.
    View root = inflater.inflate(R.layout.meeting_info_participant_listitem_layout, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingInfoParticipantListitemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides the reported id: with both rounded_user_image and
      // textView_participantEmail absent, the message names rounded_user_image, because it is
      // checked first.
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

      id = R.id.textView_participantEmail;
      TextView textViewParticipantEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewParticipantEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException, even
      // though all six children were found.
      return new MeetingInfoParticipantListitemLayoutBinding((LinearLayout) rootView,
          cardViewProfilePicture, imageViewProfilePicture, layoutNoProfilePicture, roundedUserImage,
          textViewNoprofilepicSingleLetter, textViewParticipantEmail);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
