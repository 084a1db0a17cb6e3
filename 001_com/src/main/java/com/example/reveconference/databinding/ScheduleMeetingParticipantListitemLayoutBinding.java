/*
 * Binds the participant list-item layout so callers get its seven named child views as fields
 * instead of searching for them. Inflating builds the view tree from the layout resource and
 * passes it to bind. bind looks up each required child by id, in a fixed order, and fails at the
 * first one it cannot find. On success it wraps those children and the LinearLayout root in one
 * holder whose fields never change, so each inflated or bound tree needs its own instance.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ScheduleMeetingParticipantListitemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonRemoveParticipant;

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

  private ScheduleMeetingParticipantListitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonRemoveParticipant, @NonNull CardView cardViewProfilePicture,
      @NonNull ImageView imageViewProfilePicture, @NonNull ConstraintLayout layoutNoProfilePicture,
      @NonNull ImageView roundedUserImage, @NonNull TextView textViewNoprofilepicSingleLetter,
      @NonNull TextView textViewParticipantEmail) {
    this.rootView = rootView;
    this.buttonRemoveParticipant = buttonRemoveParticipant;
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
  public static ScheduleMeetingParticipantListitemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleMeetingParticipantListitemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies matching layout params.
    // Attaching by hand below keeps root pointing at the inflated layout, because
    // LayoutInflater.inflate would return the parent if it did the attaching.
    View root = inflater.inflate(R.layout.schedule_meeting_participant_listitem_layout, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleMeetingParticipantListitemLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, so after a break it names the absent view.
    int id;
    missingId: {
      // For example, if only imageView_profilePicture is absent, the first two lookups succeed, id
      // is left at R.id.imageView_profilePicture, and the exception names that view.
      id = R.id.button_removeParticipant;
      ImageButton buttonRemoveParticipant = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveParticipant == null) {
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

      id = R.id.textView_participantEmail;
      TextView textViewParticipantEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewParticipantEmail == null) {
        break missingId;
      }

      // Throws a ClassCastException if the bound tree's root is not a LinearLayout.
      return new ScheduleMeetingParticipantListitemLayoutBinding((LinearLayout) rootView,
          buttonRemoveParticipant, cardViewProfilePicture, imageViewProfilePicture,
          layoutNoProfilePicture, roundedUserImage, textViewNoprofilepicSingleLetter,
          textViewParticipantEmail);
    }
    // Turns the numeric id into its package:type/entry resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
