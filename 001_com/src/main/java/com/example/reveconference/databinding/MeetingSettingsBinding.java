/*
 * Binds the meeting settings screen, whose root is a ScrollView, to eighteen named child views:
 * two buttons, three containers, twelve switches and one preview text. The inflate overloads read
 * the settings layout and delegate to bind, which is also usable on a tree inflated elsewhere.
 * bind resolves the views one by one in field order and builds the object only after all eighteen
 * are found, so every public field is non-null on a returned instance. On the first missing view
 * it throws a NullPointerException carrying that view's resource name.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class MeetingSettingsBinding implements ViewBinding {
  /**
   * The ScrollView root, returned by getRoot; bind casts the given view to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCloseMeetingSettings;

  @NonNull
  public final ImageButton btnEditMeetingTopic;

  /**
   * Container references only; changing the visibility of either section affects every view inside
   * it.
   */
  @NonNull
  public final LinearLayout sectionGeneralControls;

  @NonNull
  public final LinearLayout sectionHostControls;

  /**
   * An androidx ConstraintLayout, so the layout must use that class for this id or the lookup
   * result will not match the field type.
   */
  @NonNull
  public final ConstraintLayout subsectionMeetingTopic;

  /**
   * Twelve fields, this one through switchStopIncomingVideo, hold live framework Switch widgets,
   * so reading isChecked on any of them gives its current on-screen state.
   */
  @NonNull
  public final Switch switchAllowChat;

  @NonNull
  public final Switch switchAllowScreenShare;

  @NonNull
  public final Switch switchAllowStartVideo;

  @NonNull
  public final Switch switchAllowUnmuteThemselves;

  @NonNull
  public final Switch switchLobbyEnabled;

  @NonNull
  public final Switch switchLocked;

  @NonNull
  public final Switch switchMuteOnEntry;

  @NonNull
  public final Switch switchPlaySound;

  @NonNull
  public final Switch switchShowMeetingBars;

  @NonNull
  public final Switch switchShowNameOnJoin;

  @NonNull
  public final Switch switchShowNonVideo;

  @NonNull
  public final Switch switchStopIncomingVideo;

  /**
   * Text view for the topic preview; it is the last view bind looks up.
   */
  @NonNull
  public final TextView tvMeetingTopicPreview;

  /**
   * Private so that bind is the only caller, and it passes a non-null reference for each of the
   * eighteen views.
   */
  private MeetingSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCloseMeetingSettings, @NonNull ImageButton btnEditMeetingTopic,
      @NonNull LinearLayout sectionGeneralControls, @NonNull LinearLayout sectionHostControls,
      @NonNull ConstraintLayout subsectionMeetingTopic, @NonNull Switch switchAllowChat,
      @NonNull Switch switchAllowScreenShare, @NonNull Switch switchAllowStartVideo,
      @NonNull Switch switchAllowUnmuteThemselves, @NonNull Switch switchLobbyEnabled,
      @NonNull Switch switchLocked, @NonNull Switch switchMuteOnEntry,
      @NonNull Switch switchPlaySound, @NonNull Switch switchShowMeetingBars,
      @NonNull Switch switchShowNameOnJoin, @NonNull Switch switchShowNonVideo,
      @NonNull Switch switchStopIncomingVideo, @NonNull TextView tvMeetingTopicPreview) {
    this.rootView = rootView;
    this.btnCloseMeetingSettings = btnCloseMeetingSettings;
    this.btnEditMeetingTopic = btnEditMeetingTopic;
    this.sectionGeneralControls = sectionGeneralControls;
    this.sectionHostControls = sectionHostControls;
    this.subsectionMeetingTopic = subsectionMeetingTopic;
    this.switchAllowChat = switchAllowChat;
    this.switchAllowScreenShare = switchAllowScreenShare;
    this.switchAllowStartVideo = switchAllowStartVideo;
    this.switchAllowUnmuteThemselves = switchAllowUnmuteThemselves;
    this.switchLobbyEnabled = switchLobbyEnabled;
    this.switchLocked = switchLocked;
    this.switchMuteOnEntry = switchMuteOnEntry;
    this.switchPlaySound = switchPlaySound;
    this.switchShowMeetingBars = switchShowMeetingBars;
    this.switchShowNameOnJoin = switchShowNameOnJoin;
    this.switchShowNonVideo = switchShowNonVideo;
    this.switchStopIncomingVideo = switchStopIncomingVideo;
    this.tvMeetingTopicPreview = tvMeetingTopicPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which suits callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; the root is added below only when asked, and
    // the parent, if given, supplies its layout params.
    View root = inflater.inflate(R.layout.meeting_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static MeetingSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checks follow field order; when several views are missing together, only the first in this
      // order is reported.
      id = R.id.btnCloseMeetingSettings;
      Button btnCloseMeetingSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMeetingSettings == null) {
        break missingId;
      }

      id = R.id.btnEditMeetingTopic;
      ImageButton btnEditMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMeetingTopic == null) {
        break missingId;
      }

      id = R.id.sectionGeneralControls;
      LinearLayout sectionGeneralControls = ViewBindings.findChildViewById(rootView, id);
      if (sectionGeneralControls == null) {
        break missingId;
      }

      id = R.id.sectionHostControls;
      LinearLayout sectionHostControls = ViewBindings.findChildViewById(rootView, id);
      if (sectionHostControls == null) {
        break missingId;
      }

      id = R.id.subsectionMeetingTopic;
      ConstraintLayout subsectionMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (subsectionMeetingTopic == null) {
        break missingId;
      }

      // The twelve switch lookups run from here through switchStopIncomingVideo, each ending the
      // block on its first null.
      id = R.id.switchAllowChat;
      Switch switchAllowChat = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowChat == null) {
        break missingId;
      }

      id = R.id.switchAllowScreenShare;
      Switch switchAllowScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowScreenShare == null) {
        break missingId;
      }

      id = R.id.switchAllowStartVideo;
      Switch switchAllowStartVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowStartVideo == null) {
        break missingId;
      }

      id = R.id.switchAllowUnmuteThemselves;
      Switch switchAllowUnmuteThemselves = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowUnmuteThemselves == null) {
        break missingId;
      }

      id = R.id.switchLobbyEnabled;
      Switch switchLobbyEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchLobbyEnabled == null) {
        break missingId;
      }

      id = R.id.switchLocked;
      Switch switchLocked = ViewBindings.findChildViewById(rootView, id);
      if (switchLocked == null) {
        break missingId;
      }

      id = R.id.switchMuteOnEntry;
      Switch switchMuteOnEntry = ViewBindings.findChildViewById(rootView, id);
      if (switchMuteOnEntry == null) {
        break missingId;
      }

      id = R.id.switchPlaySound;
      Switch switchPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (switchPlaySound == null) {
        break missingId;
      }

      id = R.id.switchShowMeetingBars;
      Switch switchShowMeetingBars = ViewBindings.findChildViewById(rootView, id);
      if (switchShowMeetingBars == null) {
        break missingId;
      }

      id = R.id.switchShowNameOnJoin;
      Switch switchShowNameOnJoin = ViewBindings.findChildViewById(rootView, id);
      if (switchShowNameOnJoin == null) {
        break missingId;
      }

      id = R.id.switchShowNonVideo;
      Switch switchShowNonVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchShowNonVideo == null) {
        break missingId;
      }

      id = R.id.switchStopIncomingVideo;
      Switch switchStopIncomingVideo = ViewBindings.findChildViewById(rootView, id);
      if (switchStopIncomingVideo == null) {
        break missingId;
      }

      // Reached only after all seventeen earlier lookups succeed.
      id = R.id.tvMeetingTopicPreview;
      TextView tvMeetingTopicPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTopicPreview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; a view of another class throws
      // ClassCastException here.
      return new MeetingSettingsBinding((ScrollView) rootView, btnCloseMeetingSettings,
          btnEditMeetingTopic, sectionGeneralControls, sectionHostControls,
          subsectionMeetingTopic, switchAllowChat, switchAllowScreenShare, switchAllowStartVideo,
          switchAllowUnmuteThemselves, switchLobbyEnabled, switchLocked, switchMuteOnEntry,
          switchPlaySound, switchShowMeetingBars, switchShowNameOnJoin, switchShowNonVideo,
          switchStopIncomingVideo, tvMeetingTopicPreview);
    }
    // For example, if switchLocked is absent, id still holds R.id.switchLocked and the message
    // ends with com.example.reveconference:id/switchLocked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
