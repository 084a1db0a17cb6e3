/*
 * Wraps the running meeting bottom bar layout so callers get typed, non-null references to its
 * participant count text, its seven option rows and its options section. Either inflate overload
 * loads the layout and hands the resulting root to bind. bind resolves each child by id and only
 * then calls the private constructor. bind can also be called on a view inflated elsewhere. Once
 * built, an instance just holds the references and never looks anything up again, so all ten views
 * stay tied to the hierarchy returned by getRoot.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * Instances come only from bind, so every public field points at a view found under the same root
 * that getRoot returns.
 */
public final class RunningMeetingBottombarBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to ConstraintLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bubbleParticipantCount;

  @NonNull
  public final LinearLayout meetingOptionsAudioOff;

  @NonNull
  public final LinearLayout meetingOptionsAudioOn;

  @NonNull
  public final LinearLayout meetingOptionsChat;

  @NonNull
  public final LinearLayout meetingOptionsMore;

  @NonNull
  public final LinearLayout meetingOptionsParticipants;

  @NonNull
  public final LinearLayout meetingOptionsVideoOff;

  @NonNull
  public final LinearLayout meetingOptionsVideoOn;

  @NonNull
  public final ConstraintLayout sectionMeetingOptions;

  /**
   * Private so that no instance can exist unless every lookup in bind succeeded; it only stores
   * its arguments.
   */
  private RunningMeetingBottombarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bubbleParticipantCount, @NonNull LinearLayout meetingOptionsAudioOff,
      @NonNull LinearLayout meetingOptionsAudioOn, @NonNull LinearLayout meetingOptionsChat,
      @NonNull LinearLayout meetingOptionsMore, @NonNull LinearLayout meetingOptionsParticipants,
      @NonNull LinearLayout meetingOptionsVideoOff, @NonNull LinearLayout meetingOptionsVideoOn,
      @NonNull ConstraintLayout sectionMeetingOptions) {
    this.rootView = rootView;
    this.bubbleParticipantCount = bubbleParticipantCount;
    this.meetingOptionsAudioOff = meetingOptionsAudioOff;
    this.meetingOptionsAudioOn = meetingOptionsAudioOn;
    this.meetingOptionsChat = meetingOptionsChat;
    this.meetingOptionsMore = meetingOptionsMore;
    this.meetingOptionsParticipants = meetingOptionsParticipants;
    this.meetingOptionsVideoOff = meetingOptionsVideoOff;
    this.meetingOptionsVideoOn = meetingOptionsVideoOn;
    this.sectionMeetingOptions = sectionMeetingOptions;
  }

  /**
   * Returns the same view that was passed to bind, which is what a caller places in a window or
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gets no container to build layout params from and nothing is
   * attached, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static RunningMeetingBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningMeetingBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, while attaching
    // is always left to the explicit addView below; when attachToParent is true, parent must be
    // non-null for that call to work.
    View root = inflater.inflate(R.layout.running_meeting_bottombar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because the constructor call casts it, and each found
   * child must match its field type or the assignment fails with a ClassCastException; lookups run
   * in field order, so only the first absent id is reported.
   */
  @NonNull
  public static RunningMeetingBottombarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" so the error can name it.
    int id;
    missingId: {
      id = R.id.bubbleParticipantCount;
      TextView bubbleParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (bubbleParticipantCount == null) {
        break missingId;
      }

      id = R.id.meetingOptionsAudioOff;
      LinearLayout meetingOptionsAudioOff = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsAudioOff == null) {
        break missingId;
      }

      id = R.id.meetingOptionsAudioOn;
      LinearLayout meetingOptionsAudioOn = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsAudioOn == null) {
        break missingId;
      }

      id = R.id.meetingOptionsChat;
      LinearLayout meetingOptionsChat = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsChat == null) {
        break missingId;
      }

      id = R.id.meetingOptionsMore;
      LinearLayout meetingOptionsMore = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsMore == null) {
        break missingId;
      }

      id = R.id.meetingOptionsParticipants;
      LinearLayout meetingOptionsParticipants = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsParticipants == null) {
        break missingId;
      }

      id = R.id.meetingOptionsVideoOff;
      LinearLayout meetingOptionsVideoOff = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsVideoOff == null) {
        break missingId;
      }

      id = R.id.meetingOptionsVideoOn;
      LinearLayout meetingOptionsVideoOn = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptionsVideoOn == null) {
        break missingId;
      }

      // The id spelling here (section_meetingOptions) differs from the field name, so search the
      // layout for this form when renaming.
      id = R.id.section_meetingOptions;
      ConstraintLayout sectionMeetingOptions = ViewBindings.findChildViewById(rootView, id);
      if (sectionMeetingOptions == null) {
        break missingId;
      }

      return new RunningMeetingBottombarBinding((ConstraintLayout) rootView,
          bubbleParticipantCount, meetingOptionsAudioOff, meetingOptionsAudioOn,
          meetingOptionsChat, meetingOptionsMore, meetingOptionsParticipants,
          meetingOptionsVideoOff, meetingOptionsVideoOn, sectionMeetingOptions);
    }
    // Example: if every lookup before meetingOptionsChat succeeds and that one returns null, id
    // still equals R.id.meetingOptionsChat and the message ends with its full resource name, of
    // the form package:id/meetingOptionsChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
