/*
 * Inflates the meeting topic editor layout and keeps typed references to its root LinearLayout,
 * two image buttons, one button and one text field. Both inflate overloads end in bind, which
 * finds each child by id. bind then either builds the binding or throws, naming the first id it
 * could not find. The one-argument inflate uses a null parent and never attaches the view.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class MeetingTopicEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClearTopic;

  @NonNull
  public final ImageButton btnCloseTopicEditor;

  @NonNull
  public final Button btnSaveTopic;

  @NonNull
  public final EditText etMeetingTopic;

  private MeetingTopicEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClearTopic, @NonNull ImageButton btnCloseTopicEditor,
      @NonNull Button btnSaveTopic, @NonNull EditText etMeetingTopic) {
    this.rootView = rootView;
    this.btnClearTopic = btnClearTopic;
    this.btnCloseTopicEditor = btnCloseTopicEditor;
    this.btnSaveTopic = btnSaveTopic;
    this.etMeetingTopic = etMeetingTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTopicEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTopicEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens
    // separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_topic_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTopicEditorBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out of the block with its id for the error message.
    int id;
    // Children are looked up in a fixed order: clear, close, save, topic. Because id holds the
    // last id tried when the block is left, a layout missing both the save button and the text
    // field reports the save button.
    missingId: {
      id = R.id.btnClearTopic;
      ImageButton btnClearTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTopic == null) {
        break missingId;
      }

      id = R.id.btnCloseTopicEditor;
      ImageButton btnCloseTopicEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTopicEditor == null) {
        break missingId;
      }

      id = R.id.btnSaveTopic;
      Button btnSaveTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTopic == null) {
        break missingId;
      }

      id = R.id.etMeetingTopic;
      EditText etMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingTopic == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout, otherwise a
      // ClassCastException is thrown here after all four lookups succeed.
      return new MeetingTopicEditorBinding((LinearLayout) rootView, btnClearTopic,
          btnCloseTopicEditor, btnSaveTopic, etMeetingTopic);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which view
    // is missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
