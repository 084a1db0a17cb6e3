/*
 * Holds typed references to the four required views of the activity_audio_sender_receiver layout.
 * inflate creates the layout, and bind resolves each view by ID, throwing a NullPointerException
 * naming the first ID not found.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class ActivityAudioSenderReceiverBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton record;

  @NonNull
  public final TextView testTextView;

  private ActivityAudioSenderReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayoutButtons, @NonNull ImageButton play,
      @NonNull ImageButton record, @NonNull TextView testTextView) {
    this.rootView = rootView;
    this.linearLayoutButtons = linearLayoutButtons;
    this.play = play;
    this.record = record;
    this.testTextView = testTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioSenderReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root receives no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioSenderReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, since the view is added through
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_audio_sender_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioSenderReceiverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out to the error path with id still holding the missing ID. Lookups
    // follow field order, so the first missing view in this order is the one reported.
    missingId: {
      id = R.id.linearLayout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.record;
      ImageButton record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      // The ID test_textView maps to the field testTextView by camel-casing.
      id = R.id.test_textView;
      TextView testTextView = ViewBindings.findChildViewById(rootView, id);
      if (testTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new ActivityAudioSenderReceiverBinding((ConstraintLayout) rootView,
          linearLayoutButtons, play, record, testTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
