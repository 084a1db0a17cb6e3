/*
 * Wraps the pdrawer_participant_list_item layout in an object that keeps direct references to the
 * row's status icons, photo containers, profile picture, initials and display name. Both inflate
 * methods build the view tree and pass its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up each required child by id and throws, naming the first id it
 * cannot find, instead of returning a partial object. Because the constructor is private and only
 * bind calls it, every field of an instance is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PdrawerParticipantListItemBinding implements ViewBinding {
  /**
   * Same object as participantDrawerItem, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioOff;

  @NonNull
  public final ImageView ivAudioOn;

  @NonNull
  public final ImageView ivReaction;

  @NonNull
  public final ImageView ivScreenShare;

  @NonNull
  public final ImageView ivVideoOff;

  @NonNull
  public final ImageView ivVideoOn;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutPropic;

  @NonNull
  public final LinearLayout layoutPropicNone;

  /**
   * Not found by id: bind takes the root view itself and casts it to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout participantDrawerItem;

  @NonNull
  public final CircleImageView propic;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvInitials;

  private PdrawerParticipantListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudioOff, @NonNull ImageView ivAudioOn, @NonNull ImageView ivReaction,
      @NonNull ImageView ivScreenShare, @NonNull ImageView ivVideoOff,
      @NonNull ImageView ivVideoOn, @NonNull ConstraintLayout layoutPhoto,
      @NonNull LinearLayout layoutPropic, @NonNull LinearLayout layoutPropicNone,
      @NonNull ConstraintLayout participantDrawerItem, @NonNull CircleImageView propic,
      @NonNull TextView tvDisplayName, @NonNull TextView tvInitials) {
    this.rootView = rootView;
    this.ivAudioOff = ivAudioOff;
    this.ivAudioOn = ivAudioOn;
    this.ivReaction = ivReaction;
    this.ivScreenShare = ivScreenShare;
    this.ivVideoOff = ivVideoOff;
    this.ivVideoOn = ivVideoOn;
    this.layoutPhoto = layoutPhoto;
    this.layoutPropic = layoutPropic;
    this.layoutPropicNone = layoutPropicNone;
    this.participantDrawerItem = participantDrawerItem;
    this.propic = propic;
    this.tvDisplayName = tvDisplayName;
    this.tvInitials = tvInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes cannot be turned into layout params, and the
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static PdrawerParticipantListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static PdrawerParticipantListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params and the inflater returns
    // the row root rather than the parent. bind needs that root, and attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.pdrawer_participant_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrawerParticipantListItemBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to search for before the lookup, so after a break id
    // names exactly the view that was missing.
    int id;
    // Lookups run in order and the first null leaves the block. For example, if iv_audio_off is
    // found but iv_audio_on is not, id still holds R.id.iv_audio_on at the break and the remaining
    // views are never searched.
    missingId: {
      id = R.id.iv_audio_off;
      ImageView ivAudioOff = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioOff == null) {
        break missingId;
      }

      id = R.id.iv_audio_on;
      ImageView ivAudioOn = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioOn == null) {
        break missingId;
      }

      id = R.id.iv_reaction;
      ImageView ivReaction = ViewBindings.findChildViewById(rootView, id);
      if (ivReaction == null) {
        break missingId;
      }

      id = R.id.iv_screenShare;
      ImageView ivScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShare == null) {
        break missingId;
      }

      id = R.id.iv_video_off;
      ImageView ivVideoOff = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOff == null) {
        break missingId;
      }

      id = R.id.iv_video_on;
      ImageView ivVideoOn = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOn == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      ConstraintLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layout_propic;
      LinearLayout layoutPropic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPropic == null) {
        break missingId;
      }

      id = R.id.layout_propic_none;
      LinearLayout layoutPropicNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPropicNone == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout this cast throws ClassCastException, but only after
      // the nine preceding lookups have all succeeded.
      ConstraintLayout participantDrawerItem = (ConstraintLayout) rootView;

      id = R.id.propic;
      CircleImageView propic = ViewBindings.findChildViewById(rootView, id);
      if (propic == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_initials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups returned non-null views.
      return new PdrawerParticipantListItemBinding((ConstraintLayout) rootView, ivAudioOff,
          ivAudioOn, ivReaction, ivScreenShare, ivVideoOff, ivVideoOn, layoutPhoto, layoutPropic,
          layoutPropicNone, participantDrawerItem, propic, tvDisplayName, tvInitials);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
