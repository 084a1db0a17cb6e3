/*
 * Turns the activity_running_meeting layout into a typed holder whose public final fields point at
 * its child views, so callers reach each view without their own id lookups. Either inflate
 * overload builds the tree from the layout resource and hands its root to bind. bind resolves
 * every required child by id in a fixed sequence, then passes them all to the private constructor.
 * The first id that cannot be found stops binding with a NullPointerException naming that
 * resource, so a partial object is never returned. The root must be a FrameLayout, and it is kept
 * twice: as the private root and as meetingSceneRootView.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.runningMeetingCards.CardViewPager;

/**
 * Holds one reference per required view. Every field is final and set once in the constructor, so
 * an instance never changes after bind returns and stays tied to the one inflated tree it was
 * built from. Implementing ViewBinding obliges it to expose that tree's root through getRoot.
 */
public final class ActivityRunningMeetingBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind stores the same object in
   * meetingSceneRootView, so the two always refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is filled by bind from a child whose id matches. The NonNull annotations
   * hold because bind refuses to build an instance when any lookup returns null.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout bannerBox;

  @NonNull
  public final ImageButton btnEditMeetingTopic;

  @NonNull
  public final Button btnExitRoom;

  @NonNull
  public final Button btnHostLeaveMeeting;

  @NonNull
  public final Button btnHostStopMeeting;

  @NonNull
  public final TextView bubbleParticipantCount;

  @NonNull
  public final TextView bubbleUnreadMsgCount;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageButton buttonDropdownJoinHistory;

  /**
   * buttonJoinMeetingScene and buttonStartMeetingScene are MaterialButton, a Button subclass,
   * while btnExitRoom and the two host buttons are plain Button. The declared type decides which
   * methods callers can use without casting.
   */
  @NonNull
  public final MaterialButton buttonJoinMeetingScene;

  @NonNull
  public final ImageButton buttonLeaveBack;

  @NonNull
  public final ImageButton buttonLeaveMeeting;

  @NonNull
  public final ImageButton buttonSpeakerOff;

  @NonNull
  public final ImageButton buttonSpeakerOn;

  @NonNull
  public final MaterialButton buttonStartMeetingScene;

  /**
   * The four Switch fields require the views carrying their ids to be a Switch or a subclass.
   * Otherwise the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Switch buttonToggleAudio;

  @NonNull
  public final Switch buttonToggleAudioStart;

  @NonNull
  public final Switch buttonToggleVideo;

  @NonNull
  public final Switch buttonToggleVideoStart;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final LinearLayout dropdownJoinHistory;

  @NonNull
  public final EditText editTextDisplayNameJoinMeetingScene;

  @NonNull
  public final EditText editTextDisplayNameStartMeetingScene;

  @NonNull
  public final EditText editTextFieldMeetingpassMeetingScene;

  @NonNull
  public final EditText editTextMeetingNameMeetingScene;

  @NonNull
  public final EditText edittextMeetingRecognizer;

  @NonNull
  public final LinearLayout holderHostName;

  @NonNull
  public final LinearLayout holderMeetingLink;

  @NonNull
  public final LinearLayout holderMeetingName;

  @NonNull
  public final LinearLayout holderMeetingPass;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageButton ivReaction;

  /**
   * Typed only as View, so code using it gets the base View API and must cast for anything more
   * specific. bind accepts a view of any class for this id.
   */
  @NonNull
  public final View lala;

  @NonNull
  public final ConstraintLayout layoutJoinMeeting;

  @NonNull
  public final ConstraintLayout layoutMeetingID;

  @NonNull
  public final ConstraintLayout layoutMeetingInfoPopup;

  @NonNull
  public final ConstraintLayout layoutMeetingName;

  @NonNull
  public final RelativeLayout layoutRunningMeeting;

  @NonNull
  public final ConstraintLayout layoutStartMeeting;

  @NonNull
  public final ConstraintLayout layoutWaitingRoom;

  @NonNull
  public final TextView meetingID;

  @NonNull
  public final TextView meetingLink;

  @NonNull
  public final TextView meetingName;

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
  public final TextView meetingPass;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same object as
   * rootView and as the result of getRoot.
   */
  @NonNull
  public final FrameLayout meetingSceneRootView;

  @NonNull
  public final LinearLayout moreMenuRaisehands;

  @NonNull
  public final LinearLayout moreMenuScreenshare;

  @NonNull
  public final LinearLayout moreMenuSettings;

  @NonNull
  public final ConstraintLayout newParticipantAlert;

  @NonNull
  public final TextView newParticipantAlertName;

  @NonNull
  public final TextView participantID;

  @NonNull
  public final FrameLayout popup;

  @NonNull
  public final LinearLayout popupHostExitOptions;

  @NonNull
  public final LinearLayout primaryOptionsContainer;

  /**
   * raiseHandOff and raiseHandOn are separate views. The binding keeps nothing that ties their
   * visibility or state together, so callers must manage both.
   */
  @NonNull
  public final ImageView raiseHandOff;

  @NonNull
  public final ImageView raiseHandOn;

  /**
   * Only the view reference is held. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewJoinHistory;

  @NonNull
  public final RelativeLayout runningMeetingLayout;

  @NonNull
  public final LinearLayout sectionAudioVideoToggleInputJoin;

  @NonNull
  public final LinearLayout sectionAudioVideoToggleInputStart;

  @NonNull
  public final ConstraintLayout sectionBottombar;

  @NonNull
  public final LinearLayout sectionDataInputStart;

  @NonNull
  public final LinearLayout sectionMoreOptionsPopup;

  @NonNull
  public final ConstraintLayout sectionTopbar;

  @NonNull
  public final RelativeLayout sectionVideoBox;

  /**
   * Typed with the androidx appcompat Toolbar, not the framework android.widget.Toolbar. A
   * framework Toolbar carrying this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Like lala, both backdrop fields are plain View references, so a view of any type with these
   * ids satisfies bind.
   */
  @NonNull
  public final View transparentBackdrop;

  @NonNull
  public final View transparentBackdropJoin;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvJoinOption;

  @NonNull
  public final TextView tvMeetingNameBanner;

  @NonNull
  public final TextView tvScreenSharerName;

  @NonNull
  public final TextView tvVersionNoJoin;

  @NonNull
  public final TextView tvVersionNoStart;

  @NonNull
  public final RelativeLayout videoBoxHolder;

  /**
   * Typed with the CardViewPager class from another package. The view inflated for this id must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final CardViewPager viewpagerParticipantBoxes;

  /**
   * Private, so bind is the only way to obtain an instance. It does no checking of its own and
   * relies on bind having already resolved every argument to a non-null view. Many parameters
   * share a type, so the call in bind must keep exactly this order; swapping two TextView
   * arguments would still compile but wire fields to the wrong views.
   */
  private ActivityRunningMeetingBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout bannerBox,
      @NonNull ImageButton btnEditMeetingTopic, @NonNull Button btnExitRoom,
      @NonNull Button btnHostLeaveMeeting, @NonNull Button btnHostStopMeeting,
      @NonNull TextView bubbleParticipantCount, @NonNull TextView bubbleUnreadMsgCount,
      @NonNull ImageView buttonBack, @NonNull ImageButton buttonDropdownJoinHistory,
      @NonNull MaterialButton buttonJoinMeetingScene, @NonNull ImageButton buttonLeaveBack,
      @NonNull ImageButton buttonLeaveMeeting, @NonNull ImageButton buttonSpeakerOff,
      @NonNull ImageButton buttonSpeakerOn, @NonNull MaterialButton buttonStartMeetingScene,
      @NonNull Switch buttonToggleAudio, @NonNull Switch buttonToggleAudioStart,
      @NonNull Switch buttonToggleVideo, @NonNull Switch buttonToggleVideoStart,
      @NonNull LinearLayout dotContainer, @NonNull LinearLayout dotLayout,
      @NonNull LinearLayout dropdownJoinHistory,
      @NonNull EditText editTextDisplayNameJoinMeetingScene,
      @NonNull EditText editTextDisplayNameStartMeetingScene,
      @NonNull EditText editTextFieldMeetingpassMeetingScene,
      @NonNull EditText editTextMeetingNameMeetingScene,
      @NonNull EditText edittextMeetingRecognizer, @NonNull LinearLayout holderHostName,
      @NonNull LinearLayout holderMeetingLink, @NonNull LinearLayout holderMeetingName,
      @NonNull LinearLayout holderMeetingPass, @NonNull TextView hostName,
      @NonNull ImageButton ivReaction, @NonNull View lala,
      @NonNull ConstraintLayout layoutJoinMeeting, @NonNull ConstraintLayout layoutMeetingID,
      @NonNull ConstraintLayout layoutMeetingInfoPopup,
      @NonNull ConstraintLayout layoutMeetingName,
      @NonNull RelativeLayout layoutRunningMeeting,
      @NonNull ConstraintLayout layoutStartMeeting,
      @NonNull ConstraintLayout layoutWaitingRoom, @NonNull TextView meetingID,
      @NonNull TextView meetingLink, @NonNull TextView meetingName,
      @NonNull LinearLayout meetingOptionsAudioOff, @NonNull LinearLayout meetingOptionsAudioOn,
      @NonNull LinearLayout meetingOptionsChat, @NonNull LinearLayout meetingOptionsMore,
      @NonNull LinearLayout meetingOptionsParticipants,
      @NonNull LinearLayout meetingOptionsVideoOff,
      @NonNull LinearLayout meetingOptionsVideoOn, @NonNull TextView meetingPass,
      @NonNull FrameLayout meetingSceneRootView, @NonNull LinearLayout moreMenuRaisehands,
      @NonNull LinearLayout moreMenuScreenshare, @NonNull LinearLayout moreMenuSettings,
      @NonNull ConstraintLayout newParticipantAlert,
      @NonNull TextView newParticipantAlertName, @NonNull TextView participantID,
      @NonNull FrameLayout popup, @NonNull LinearLayout popupHostExitOptions,
      @NonNull LinearLayout primaryOptionsContainer, @NonNull ImageView raiseHandOff,
      @NonNull ImageView raiseHandOn, @NonNull RecyclerView recyclerViewJoinHistory,
      @NonNull RelativeLayout runningMeetingLayout,
      @NonNull LinearLayout sectionAudioVideoToggleInputJoin,
      @NonNull LinearLayout sectionAudioVideoToggleInputStart,
      @NonNull ConstraintLayout sectionBottombar, @NonNull LinearLayout sectionDataInputStart,
      @NonNull LinearLayout sectionMoreOptionsPopup, @NonNull ConstraintLayout sectionTopbar,
      @NonNull RelativeLayout sectionVideoBox, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull View transparentBackdrop,
      @NonNull View transparentBackdropJoin, @NonNull TextView tvClearHistory,
      @NonNull TextView tvJoinOption, @NonNull TextView tvMeetingNameBanner,
      @NonNull TextView tvScreenSharerName, @NonNull TextView tvVersionNoJoin,
      @NonNull TextView tvVersionNoStart, @NonNull RelativeLayout videoBoxHolder,
      @NonNull CardViewPager viewpagerParticipantBoxes) {
    // Only plain field assignments. Nothing here touches the views, so building the binding has no
    // effect on layout, visibility or listeners.
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerBox = bannerBox;
    this.btnEditMeetingTopic = btnEditMeetingTopic;
    this.btnExitRoom = btnExitRoom;
    this.btnHostLeaveMeeting = btnHostLeaveMeeting;
    this.btnHostStopMeeting = btnHostStopMeeting;
    this.bubbleParticipantCount = bubbleParticipantCount;
    this.bubbleUnreadMsgCount = bubbleUnreadMsgCount;
    this.buttonBack = buttonBack;
    this.buttonDropdownJoinHistory = buttonDropdownJoinHistory;
    this.buttonJoinMeetingScene = buttonJoinMeetingScene;
    this.buttonLeaveBack = buttonLeaveBack;
    this.buttonLeaveMeeting = buttonLeaveMeeting;
    this.buttonSpeakerOff = buttonSpeakerOff;
    this.buttonSpeakerOn = buttonSpeakerOn;
    this.buttonStartMeetingScene = buttonStartMeetingScene;
    this.buttonToggleAudio = buttonToggleAudio;
    this.buttonToggleAudioStart = buttonToggleAudioStart;
    this.buttonToggleVideo = buttonToggleVideo;
    this.buttonToggleVideoStart = buttonToggleVideoStart;
    this.dotContainer = dotContainer;
    this.dotLayout = dotLayout;
    this.dropdownJoinHistory = dropdownJoinHistory;
    this.editTextDisplayNameJoinMeetingScene = editTextDisplayNameJoinMeetingScene;
    this.editTextDisplayNameStartMeetingScene = editTextDisplayNameStartMeetingScene;
    this.editTextFieldMeetingpassMeetingScene = editTextFieldMeetingpassMeetingScene;
    this.editTextMeetingNameMeetingScene = editTextMeetingNameMeetingScene;
    this.edittextMeetingRecognizer = edittextMeetingRecognizer;
    this.holderHostName = holderHostName;
    this.holderMeetingLink = holderMeetingLink;
    this.holderMeetingName = holderMeetingName;
    this.holderMeetingPass = holderMeetingPass;
    this.hostName = hostName;
    this.ivReaction = ivReaction;
    this.lala = lala;
    this.layoutJoinMeeting = layoutJoinMeeting;
    this.layoutMeetingID = layoutMeetingID;
    this.layoutMeetingInfoPopup = layoutMeetingInfoPopup;
    this.layoutMeetingName = layoutMeetingName;
    this.layoutRunningMeeting = layoutRunningMeeting;
    this.layoutStartMeeting = layoutStartMeeting;
    this.layoutWaitingRoom = layoutWaitingRoom;
    this.meetingID = meetingID;
    this.meetingLink = meetingLink;
    this.meetingName = meetingName;
    this.meetingOptionsAudioOff = meetingOptionsAudioOff;
    this.meetingOptionsAudioOn = meetingOptionsAudioOn;
    this.meetingOptionsChat = meetingOptionsChat;
    this.meetingOptionsMore = meetingOptionsMore;
    this.meetingOptionsParticipants = meetingOptionsParticipants;
    this.meetingOptionsVideoOff = meetingOptionsVideoOff;
    this.meetingOptionsVideoOn = meetingOptionsVideoOn;
    this.meetingPass = meetingPass;
    this.meetingSceneRootView = meetingSceneRootView;
    this.moreMenuRaisehands = moreMenuRaisehands;
    this.moreMenuScreenshare = moreMenuScreenshare;
    this.moreMenuSettings = moreMenuSettings;
    this.newParticipantAlert = newParticipantAlert;
    this.newParticipantAlertName = newParticipantAlertName;
    this.participantID = participantID;
    this.popup = popup;
    this.popupHostExitOptions = popupHostExitOptions;
    this.primaryOptionsContainer = primaryOptionsContainer;
    this.raiseHandOff = raiseHandOff;
    this.raiseHandOn = raiseHandOn;
    this.recyclerViewJoinHistory = recyclerViewJoinHistory;
    this.runningMeetingLayout = runningMeetingLayout;
    this.sectionAudioVideoToggleInputJoin = sectionAudioVideoToggleInputJoin;
    this.sectionAudioVideoToggleInputStart = sectionAudioVideoToggleInputStart;
    this.sectionBottombar = sectionBottombar;
    this.sectionDataInputStart = sectionDataInputStart;
    this.sectionMoreOptionsPopup = sectionMoreOptionsPopup;
    this.sectionTopbar = sectionTopbar;
    this.sectionVideoBox = sectionVideoBox;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.transparentBackdrop = transparentBackdrop;
    this.transparentBackdropJoin = transparentBackdropJoin;
    this.tvClearHistory = tvClearHistory;
    this.tvJoinOption = tvJoinOption;
    this.tvMeetingNameBanner = tvMeetingNameBanner;
    this.tvScreenSharerName = tvScreenSharerName;
    this.tvVersionNoJoin = tvVersionNoJoin;
    this.tvVersionNoStart = tvVersionNoStart;
    this.videoBoxHolder = videoBoxHolder;
    this.viewpagerParticipantBoxes = viewpagerParticipantBoxes;
  }

  /**
   * Returns the FrameLayout at the top of the inflated tree, the view a host attaches or sets as
   * its content. It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. The tree is inflated unattached, and since the inflater
   * gets no parent, the root's own layout attributes are not turned into layout params; the
   * container it is later placed in decides them.
   */
  @NonNull
  public static ActivityRunningMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so it never
    // touches an existing view group.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, then binds. A non-null parent lets
   * the inflater build layout params for the root even when the root is not attached.
   * attachToParent true requires a non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static ActivityRunningMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. bind needs that root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_running_meeting, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater derived from parent. With parent null, this
      // call throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view is still reported even though the root
    // may already sit inside parent.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere, as long as its root is a FrameLayout and every listed
   * id is present beneath it. It never inflates or attaches anything itself.
   */
  @NonNull
  public static ActivityRunningMeetingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block with its id for the error message.
    int id;
    // The labeled block gives one exit for every failed lookup. break missingId skips the return
    // and lands on the error code after the block, with id still holding the id that failed. Only
    // a complete set of views reaches the return inside the block.
    missingId: {
      // Assigning id before each lookup lets the error path name the right view. A lookup added
      // without this assignment would report the previous id on failure.
      id = R.id.appbar;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not the root itself, and returns null when there is no match. Its generic result is cast
      // to the declared type on assignment.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Example: if the layout had appbar but no bannerBox, this lookup returns null. The break
      // then leaves the block with id equal to R.id.bannerBox, and the exception message ends with
      // that entry's full resource name, of the form package:id/bannerBox.
      id = R.id.bannerBox;
      LinearLayout bannerBox = ViewBindings.findChildViewById(rootView, id);
      if (bannerBox == null) {
        break missingId;
      }

      id = R.id.btnEditMeetingTopic;
      ImageButton btnEditMeetingTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMeetingTopic == null) {
        break missingId;
      }

      id = R.id.btnExitRoom;
      Button btnExitRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnExitRoom == null) {
        break missingId;
      }

      id = R.id.btnHostLeaveMeeting;
      Button btnHostLeaveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnHostLeaveMeeting == null) {
        break missingId;
      }

      id = R.id.btnHostStopMeeting;
      Button btnHostStopMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnHostStopMeeting == null) {
        break missingId;
      }

      id = R.id.bubbleParticipantCount;
      TextView bubbleParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (bubbleParticipantCount == null) {
        break missingId;
      }

      id = R.id.bubbleUnreadMsgCount;
      TextView bubbleUnreadMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (bubbleUnreadMsgCount == null) {
        break missingId;
      }

      // The resource id and the field name differ in form here (button_back versus buttonBack), so
      // searching the layout for the field name will not find it. The same holds for every
      // underscored id below.
      id = R.id.button_back;
      // Declared as ImageView, so an ImageButton or any other ImageView subclass with this id also
      // binds.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_dropdownJoinHistory;
      ImageButton buttonDropdownJoinHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonDropdownJoinHistory == null) {
        break missingId;
      }

      id = R.id.button_join_meetingScene;
      MaterialButton buttonJoinMeetingScene = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinMeetingScene == null) {
        break missingId;
      }

      id = R.id.button_leave_back;
      ImageButton buttonLeaveBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveBack == null) {
        break missingId;
      }

      id = R.id.button_leaveMeeting;
      ImageButton buttonLeaveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveMeeting == null) {
        break missingId;
      }

      id = R.id.button_speaker_off;
      ImageButton buttonSpeakerOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeakerOff == null) {
        break missingId;
      }

      id = R.id.button_speaker_on;
      ImageButton buttonSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeakerOn == null) {
        break missingId;
      }

      id = R.id.button_start_meetingScene;
      MaterialButton buttonStartMeetingScene = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartMeetingScene == null) {
        break missingId;
      }

      // If a view with this id exists but is not a Switch, the cast on assignment throws
      // ClassCastException here instead of reaching the missing-view message.
      id = R.id.button_toggleAudio;
      Switch buttonToggleAudio = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleAudio == null) {
        break missingId;
      }

      id = R.id.button_toggleAudio_start;
      Switch buttonToggleAudioStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleAudioStart == null) {
        break missingId;
      }

      id = R.id.button_toggleVideo;
      Switch buttonToggleVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleVideo == null) {
        break missingId;
      }

      id = R.id.button_toggleVideo_start;
      Switch buttonToggleVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleVideoStart == null) {
        break missingId;
      }

      id = R.id.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.dotLayout;
      LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.dropdown_joinHistory;
      LinearLayout dropdownJoinHistory = ViewBindings.findChildViewById(rootView, id);
      if (dropdownJoinHistory == null) {
        break missingId;
      }

      id = R.id.editText_displayName_join_meetingScene;
      EditText editTextDisplayNameJoinMeetingScene = ViewBindings.findChildViewById(rootView, id);
      if (editTextDisplayNameJoinMeetingScene == null) {
        break missingId;
      }

      id = R.id.editText_displayName_start_meetingScene;
      EditText editTextDisplayNameStartMeetingScene = ViewBindings.findChildViewById(rootView, id);
      if (editTextDisplayNameStartMeetingScene == null) {
        break missingId;
      }

      id = R.id.editText_field_meetingpass_meetingScene;
      EditText editTextFieldMeetingpassMeetingScene = ViewBindings.findChildViewById(rootView, id);
      if (editTextFieldMeetingpassMeetingScene == null) {
        break missingId;
      }

      id = R.id.editText_meetingName_meetingScene;
      EditText editTextMeetingNameMeetingScene = ViewBindings.findChildViewById(rootView, id);
      if (editTextMeetingNameMeetingScene == null) {
        break missingId;
      }

      id = R.id.edittext_meeting_recognizer;
      EditText edittextMeetingRecognizer = ViewBindings.findChildViewById(rootView, id);
      if (edittextMeetingRecognizer == null) {
        break missingId;
      }

      id = R.id.holderHostName;
      LinearLayout holderHostName = ViewBindings.findChildViewById(rootView, id);
      if (holderHostName == null) {
        break missingId;
      }

      id = R.id.holderMeetingLink;
      LinearLayout holderMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (holderMeetingLink == null) {
        break missingId;
      }

      id = R.id.holderMeetingName;
      LinearLayout holderMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (holderMeetingName == null) {
        break missingId;
      }

      id = R.id.holderMeetingPass;
      LinearLayout holderMeetingPass = ViewBindings.findChildViewById(rootView, id);
      if (holderMeetingPass == null) {
        break missingId;
      }

      id = R.id.hostName;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.iv_reaction;
      ImageButton ivReaction = ViewBindings.findChildViewById(rootView, id);
      if (ivReaction == null) {
        break missingId;
      }

      // Accepts a view of any class, since the variable is typed View.
      id = R.id.lala;
      View lala = ViewBindings.findChildViewById(rootView, id);
      if (lala == null) {
        break missingId;
      }

      id = R.id.layoutJoinMeeting;
      ConstraintLayout layoutJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinMeeting == null) {
        break missingId;
      }

      // The id layout_meetingID maps to the field layoutMeetingID, so the two spellings differ
      // only by the underscore and letter case.
      id = R.id.layout_meetingID;
      ConstraintLayout layoutMeetingID = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingID == null) {
        break missingId;
      }

      id = R.id.layoutMeetingInfoPopup;
      ConstraintLayout layoutMeetingInfoPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingInfoPopup == null) {
        break missingId;
      }

      id = R.id.layoutMeetingName;
      ConstraintLayout layoutMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingName == null) {
        break missingId;
      }

      id = R.id.layoutRunningMeeting;
      RelativeLayout layoutRunningMeeting = ViewBindings.findChildViewById(rootView, id);
      if (layoutRunningMeeting == null) {
        break missingId;
      }

      id = R.id.layoutStartMeeting;
      ConstraintLayout layoutStartMeeting = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartMeeting == null) {
        break missingId;
      }

      id = R.id.layoutWaitingRoom;
      ConstraintLayout layoutWaitingRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitingRoom == null) {
        break missingId;
      }

      id = R.id.meetingID;
      TextView meetingID = ViewBindings.findChildViewById(rootView, id);
      if (meetingID == null) {
        break missingId;
      }

      id = R.id.meetingLink;
      TextView meetingLink = ViewBindings.findChildViewById(rootView, id);
      if (meetingLink == null) {
        break missingId;
      }

      id = R.id.meetingName;
      TextView meetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingName == null) {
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

      id = R.id.meetingPass;
      TextView meetingPass = ViewBindings.findChildViewById(rootView, id);
      if (meetingPass == null) {
        break missingId;
      }

      // The root becomes meetingSceneRootView through a cast rather than a lookup. If rootView is
      // not a FrameLayout this throws ClassCastException, and that happens only after every lookup
      // above has succeeded.
      FrameLayout meetingSceneRootView = (FrameLayout) rootView;

      // Lookups keep a fixed order, so when several ids are absent only the first one in this
      // sequence appears in the exception.
      id = R.id.moreMenu_raisehands;
      LinearLayout moreMenuRaisehands = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuRaisehands == null) {
        break missingId;
      }

      id = R.id.moreMenu_screenshare;
      LinearLayout moreMenuScreenshare = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuScreenshare == null) {
        break missingId;
      }

      id = R.id.moreMenu_settings;
      LinearLayout moreMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuSettings == null) {
        break missingId;
      }

      id = R.id.newParticipantAlert;
      ConstraintLayout newParticipantAlert = ViewBindings.findChildViewById(rootView, id);
      if (newParticipantAlert == null) {
        break missingId;
      }

      id = R.id.newParticipantAlertName;
      TextView newParticipantAlertName = ViewBindings.findChildViewById(rootView, id);
      if (newParticipantAlertName == null) {
        break missingId;
      }

      id = R.id.participantID;
      TextView participantID = ViewBindings.findChildViewById(rootView, id);
      if (participantID == null) {
        break missingId;
      }

      id = R.id.popup;
      FrameLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.popupHostExitOptions;
      LinearLayout popupHostExitOptions = ViewBindings.findChildViewById(rootView, id);
      if (popupHostExitOptions == null) {
        break missingId;
      }

      id = R.id.primaryOptionsContainer;
      LinearLayout primaryOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryOptionsContainer == null) {
        break missingId;
      }

      id = R.id.raise_hand_off;
      ImageView raiseHandOff = ViewBindings.findChildViewById(rootView, id);
      if (raiseHandOff == null) {
        break missingId;
      }

      id = R.id.raise_hand_on;
      ImageView raiseHandOn = ViewBindings.findChildViewById(rootView, id);
      if (raiseHandOn == null) {
        break missingId;
      }

      id = R.id.recyclerView_joinHistory;
      RecyclerView recyclerViewJoinHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewJoinHistory == null) {
        break missingId;
      }

      id = R.id.runningMeetingLayout;
      RelativeLayout runningMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (runningMeetingLayout == null) {
        break missingId;
      }

      id = R.id.section_audioVideoToggleInput_join;
      LinearLayout sectionAudioVideoToggleInputJoin = ViewBindings.findChildViewById(rootView, id);
      if (sectionAudioVideoToggleInputJoin == null) {
        break missingId;
      }

      id = R.id.section_audioVideoToggleInput_start;
      LinearLayout sectionAudioVideoToggleInputStart = ViewBindings.findChildViewById(rootView, id);
      if (sectionAudioVideoToggleInputStart == null) {
        break missingId;
      }

      id = R.id.section_bottombar;
      ConstraintLayout sectionBottombar = ViewBindings.findChildViewById(rootView, id);
      if (sectionBottombar == null) {
        break missingId;
      }

      id = R.id.section_dataInput_start;
      LinearLayout sectionDataInputStart = ViewBindings.findChildViewById(rootView, id);
      if (sectionDataInputStart == null) {
        break missingId;
      }

      id = R.id.section_moreOptionsPopup;
      LinearLayout sectionMoreOptionsPopup = ViewBindings.findChildViewById(rootView, id);
      if (sectionMoreOptionsPopup == null) {
        break missingId;
      }

      id = R.id.section_topbar;
      ConstraintLayout sectionTopbar = ViewBindings.findChildViewById(rootView, id);
      if (sectionTopbar == null) {
        break missingId;
      }

      id = R.id.section_videoBox;
      RelativeLayout sectionVideoBox = ViewBindings.findChildViewById(rootView, id);
      if (sectionVideoBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      id = R.id.transparent_backdrop_join;
      View transparentBackdropJoin = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdropJoin == null) {
        break missingId;
      }

      id = R.id.tvClearHistory;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_join_option;
      TextView tvJoinOption = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinOption == null) {
        break missingId;
      }

      id = R.id.tvMeetingNameBanner;
      TextView tvMeetingNameBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingNameBanner == null) {
        break missingId;
      }

      id = R.id.tvScreenSharerName;
      TextView tvScreenSharerName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSharerName == null) {
        break missingId;
      }

      id = R.id.tvVersionNoJoin;
      TextView tvVersionNoJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNoJoin == null) {
        break missingId;
      }

      id = R.id.tvVersionNoStart;
      TextView tvVersionNoStart = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNoStart == null) {
        break missingId;
      }

      id = R.id.videoBoxHolder;
      RelativeLayout videoBoxHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoBoxHolder == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required view exists and was cast to its declared
      // type.
      id = R.id.viewpager_participantBoxes;
      CardViewPager viewpagerParticipantBoxes = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerParticipantBoxes == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout again for the private root field. The cast for
      // meetingSceneRootView has already succeeded by this point, so this one cannot fail. The
      // arguments follow the constructor's parameter order one for one.
      return new ActivityRunningMeetingBinding((FrameLayout) rootView, appbar, bannerBox,
          btnEditMeetingTopic, btnExitRoom, btnHostLeaveMeeting, btnHostStopMeeting,
          bubbleParticipantCount, bubbleUnreadMsgCount, buttonBack, buttonDropdownJoinHistory,
          buttonJoinMeetingScene, buttonLeaveBack, buttonLeaveMeeting, buttonSpeakerOff,
          buttonSpeakerOn, buttonStartMeetingScene, buttonToggleAudio, buttonToggleAudioStart,
          buttonToggleVideo, buttonToggleVideoStart, dotContainer, dotLayout, dropdownJoinHistory,
          editTextDisplayNameJoinMeetingScene, editTextDisplayNameStartMeetingScene,
          editTextFieldMeetingpassMeetingScene, editTextMeetingNameMeetingScene,
          edittextMeetingRecognizer, holderHostName, holderMeetingLink, holderMeetingName,
          holderMeetingPass, hostName, ivReaction, lala, layoutJoinMeeting, layoutMeetingID,
          layoutMeetingInfoPopup, layoutMeetingName, layoutRunningMeeting, layoutStartMeeting,
          layoutWaitingRoom, meetingID, meetingLink, meetingName, meetingOptionsAudioOff,
          meetingOptionsAudioOn, meetingOptionsChat, meetingOptionsMore, meetingOptionsParticipants,
          meetingOptionsVideoOff, meetingOptionsVideoOn, meetingPass, meetingSceneRootView,
          moreMenuRaisehands, moreMenuScreenshare, moreMenuSettings, newParticipantAlert,
          newParticipantAlertName, participantID, popup, popupHostExitOptions,
          primaryOptionsContainer, raiseHandOff, raiseHandOn, recyclerViewJoinHistory,
          runningMeetingLayout, sectionAudioVideoToggleInputJoin, sectionAudioVideoToggleInputStart,
          sectionBottombar, sectionDataInputStart, sectionMoreOptionsPopup, sectionTopbar,
          sectionVideoBox, toolbar, toolbarTitle, transparentBackdrop, transparentBackdropJoin,
          tvClearHistory, tvJoinOption, tvMeetingNameBanner, tvScreenSharerName, tvVersionNoJoin,
          tvVersionNoStart, videoBoxHolder, viewpagerParticipantBoxes);
    }
    // Reached only through a break, never after the return. getResourceName turns the numeric id
    // into its readable resource name, so the message identifies the view rather than giving a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers of bind and of either
    // inflate never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
