/*
 * Wraps the default participant image layout: a ConstraintLayout root holding a frame image, a
 * profile picture image and an initials text view, each exposed as a final field. Both inflate
 * methods end in bind, and callers can also call bind directly on a view tree they already have.
 * bind resolves each child by id and either builds the binding or throws an exception naming the
 * first id it could not find.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * Use the {@link DefaultParticipantImageBinding#inflate} method to create an instance of
 * this class.
 */
@SuppressWarnings("unused")
public final class DefaultParticipantImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the root view itself.
   */
  @NonNull
  public final ConstraintLayout defaultParticipantBackground;

  @NonNull
  public final ImageView defaultParticipantFrame;

  @NonNull
  public final ImageView ivParticipantPropic;

  @NonNull
  public final TextView tvInitials;

  private DefaultParticipantImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout defaultParticipantBackground,
      @NonNull ImageView defaultParticipantFrame, @NonNull ImageView ivParticipantPropic,
      @NonNull TextView tvInitials) {
    this.rootView = rootView;
    this.defaultParticipantBackground = defaultParticipantBackground;
    this.defaultParticipantFrame = defaultParticipantFrame;
    this.ivParticipantPropic = ivParticipantPropic;
    this.tvInitials = tvInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultParticipantImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultParticipantImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply to the root without
    // attaching it. Attaching happens below only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.default_participant_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultParticipantImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id holds the first id that was
    // not found and the code after the block can name it.
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any child is looked up.
      ConstraintLayout defaultParticipantBackground = (ConstraintLayout) rootView;

      id = R.id.default_participant_frame;
      ImageView defaultParticipantFrame = ViewBindings.findChildViewById(rootView, id);
      if (defaultParticipantFrame == null) {
        break missingId;
      }

      id = R.id.iv_participant_propic;
      ImageView ivParticipantPropic = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantPropic == null) {
        break missingId;
      }

      id = R.id.tv_initials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      return new DefaultParticipantImageBinding((ConstraintLayout) rootView,
          defaultParticipantBackground, defaultParticipantFrame, ivParticipantPropic, tvInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
