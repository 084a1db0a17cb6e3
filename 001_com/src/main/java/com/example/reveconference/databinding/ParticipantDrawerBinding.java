/*
 * Holds direct references to the views of the participant drawer layout, so callers can reach each
 * widget without looking it up by id. Control enters through one of the two inflate methods, which
 * build a view tree from R.layout.participant_drawer and pass its root to bind, or through bind
 * directly for a tree that already exists. bind looks up each required view by id beneath the root
 * in a fixed order. It either passes them all to the private constructor, or stops at the first
 * one absent and throws. The resulting object holds only final references and performs no further
 * lookups.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Instances can only be made through bind, since the constructor is private, so every public field
 * refers to a view that was present under the root when bind ran.
 */
public final class ParticipantDrawerBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; it is the same object as participantDrawer,
   * because bind uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers to a descendant of rootView found by its resource id; the
   * fields are final, so a view added or replaced later under the same id is not seen through this
   * object.
   */
  @NonNull
  public final AppBarLayout appbarParticipantDrawer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnRenamePopupCancel;

  @NonNull
  public final TextView btnRenamePopupOk;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final MaterialButton buttonInvite;

  @NonNull
  public final MaterialButton buttonMuteAll;

  @NonNull
  public final TextView buttonSendEmail;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final EditText etNewDisplayName;

  @NonNull
  public final TextView fragTitle;

  /**
   * hostOptionOther1 to hostOptionOther8 are eight separate TextViews, each looked up by its own
   * id; adding or dropping one means changing the field, the constructor parameter, the bind
   * lookup and the constructor call together.
   */
  @NonNull
  public final TextView hostOptionOther1;

  @NonNull
  public final TextView hostOptionOther2;

  @NonNull
  public final TextView hostOptionOther3;

  @NonNull
  public final TextView hostOptionOther4;

  @NonNull
  public final TextView hostOptionOther5;

  @NonNull
  public final TextView hostOptionOther6;

  @NonNull
  public final TextView hostOptionOther7;

  @NonNull
  public final TextView hostOptionOther8;

  /**
   * listSeparator and transparentBackdrop are typed as plain View, so bind accepts any view class
   * under those ids, and callers get only View methods without a cast.
   */
  @NonNull
  public final View listSeparator;

  @NonNull
  public final TextView nonHostOptionOther1;

  @NonNull
  public final TextView nonHostOptionOther2;

  /**
   * The LinearLayout containers otherOptionsHost, otherOptionsNonHost, ownOptions, popupRename and
   * sendInvitesPopup are bound alongside their TextViews, but those TextViews are searched for
   * from the root, not from these containers, so if an id repeats in the tree the lookup returns
   * only one match.
   */
  @NonNull
  public final LinearLayout otherOptionsHost;

  @NonNull
  public final TextView otherOptionsHostCancel;

  @NonNull
  public final TextView otherOptionsHostName;

  @NonNull
  public final LinearLayout otherOptionsNonHost;

  @NonNull
  public final TextView otherOptionsNonHostCancel;

  @NonNull
  public final TextView otherOptionsNonHostName;

  @NonNull
  public final TextView ownOption1;

  @NonNull
  public final TextView ownOption2;

  @NonNull
  public final TextView ownOptionName;

  @NonNull
  public final LinearLayout ownOptions;

  @NonNull
  public final TextView ownOptionsCancel;

  @NonNull
  public final TextView ownParticipantOptionsCancel;

  /**
   * Not looked up by id: bind fills this from the root itself, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout participantDrawer;

  /**
   * participantList and waitingList are two distinct RecyclerViews; nothing here sets an adapter
   * or layout manager on either, so the caller must do so before they can show rows.
   */
  @NonNull
  public final RecyclerView participantList;

  @NonNull
  public final LinearLayout popupRename;

  @NonNull
  public final TextView renamePopupTitle;

  @NonNull
  public final LinearLayout sendInvitesPopup;

  @NonNull
  public final Toolbar toolbarParticipantDrawer;

  @NonNull
  public final View transparentBackdrop;

  @NonNull
  public final RecyclerView waitingList;

  private ParticipantDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarParticipantDrawer, @NonNull ImageView btnBack,
      @NonNull TextView btnRenamePopupCancel, @NonNull TextView btnRenamePopupOk,
      @NonNull TextView buttonCopy, @NonNull MaterialButton buttonInvite,
      @NonNull MaterialButton buttonMuteAll, @NonNull TextView buttonSendEmail,
      @NonNull TextView buttonSendMessage, @NonNull EditText etNewDisplayName,
      @NonNull TextView fragTitle, @NonNull TextView hostOptionOther1,
      @NonNull TextView hostOptionOther2, @NonNull TextView hostOptionOther3,
      @NonNull TextView hostOptionOther4, @NonNull TextView hostOptionOther5,
      @NonNull TextView hostOptionOther6, @NonNull TextView hostOptionOther7,
      @NonNull TextView hostOptionOther8, @NonNull View listSeparator,
      @NonNull TextView nonHostOptionOther1, @NonNull TextView nonHostOptionOther2,
      @NonNull LinearLayout otherOptionsHost, @NonNull TextView otherOptionsHostCancel,
      @NonNull TextView otherOptionsHostName, @NonNull LinearLayout otherOptionsNonHost,
      @NonNull TextView otherOptionsNonHostCancel, @NonNull TextView otherOptionsNonHostName,
      @NonNull TextView ownOption1, @NonNull TextView ownOption2, @NonNull TextView ownOptionName,
      @NonNull LinearLayout ownOptions, @NonNull TextView ownOptionsCancel,
      @NonNull TextView ownParticipantOptionsCancel, @NonNull ConstraintLayout participantDrawer,
      @NonNull RecyclerView participantList, @NonNull LinearLayout popupRename,
      @NonNull TextView renamePopupTitle, @NonNull LinearLayout sendInvitesPopup,
      @NonNull Toolbar toolbarParticipantDrawer, @NonNull View transparentBackdrop,
      @NonNull RecyclerView waitingList) {
    this.rootView = rootView;
    this.appbarParticipantDrawer = appbarParticipantDrawer;
    this.btnBack = btnBack;
    this.btnRenamePopupCancel = btnRenamePopupCancel;
    this.btnRenamePopupOk = btnRenamePopupOk;
    this.buttonCopy = buttonCopy;
    this.buttonInvite = buttonInvite;
    this.buttonMuteAll = buttonMuteAll;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonSendMessage = buttonSendMessage;
    this.etNewDisplayName = etNewDisplayName;
    this.fragTitle = fragTitle;
    this.hostOptionOther1 = hostOptionOther1;
    this.hostOptionOther2 = hostOptionOther2;
    this.hostOptionOther3 = hostOptionOther3;
    this.hostOptionOther4 = hostOptionOther4;
    this.hostOptionOther5 = hostOptionOther5;
    this.hostOptionOther6 = hostOptionOther6;
    this.hostOptionOther7 = hostOptionOther7;
    this.hostOptionOther8 = hostOptionOther8;
    this.listSeparator = listSeparator;
    this.nonHostOptionOther1 = nonHostOptionOther1;
    this.nonHostOptionOther2 = nonHostOptionOther2;
    this.otherOptionsHost = otherOptionsHost;
    this.otherOptionsHostCancel = otherOptionsHostCancel;
    this.otherOptionsHostName = otherOptionsHostName;
    this.otherOptionsNonHost = otherOptionsNonHost;
    this.otherOptionsNonHostCancel = otherOptionsNonHostCancel;
    this.otherOptionsNonHostName = otherOptionsNonHostName;
    this.ownOption1 = ownOption1;
    this.ownOption2 = ownOption2;
    this.ownOptionName = ownOptionName;
    this.ownOptions = ownOptions;
    this.ownOptionsCancel = ownOptionsCancel;
    this.ownParticipantOptionsCancel = ownParticipantOptionsCancel;
    this.participantDrawer = participantDrawer;
    this.participantList = participantList;
    this.popupRename = popupRename;
    this.renamePopupTitle = renamePopupTitle;
    this.sendInvitesPopup = sendInvitesPopup;
    this.toolbarParticipantDrawer = toolbarParticipantDrawer;
    this.transparentBackdrop = transparentBackdrop;
    this.waitingList = waitingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, typed as ConstraintLayout; for a tree made by
    // inflate this is the view the caller places on screen.
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into a parent's
   * LayoutParams, so the caller attaches getRoot itself and supplies any layout parameters.
   */
  @NonNull
  public static ParticipantDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; getRoot on the result is the inflated root whether or not it
   * was attached.
   */
  @NonNull
  public static ParticipantDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // for the root from the parent's type, and attaching is then done by hand so the same root
    // reaches bind either way.
    View root = inflater.inflate(R.layout.participant_drawer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView dereferences it; with
    // attachToParent false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception comes only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root that already exists; it must be a ConstraintLayout, or the cast partway through
   * the lookups throws ClassCastException after the earlier lookups have run. For example, if the
   * tree lacks R.id.btnBack, the appbar lookup succeeds, the btnBack lookup returns null, and the
   * thrown message names btnBack.
   */
  @NonNull
  public static ParticipantDrawerBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept for the error below.
    int id;
    // The labeled block gives one exit for every missing view; the only way out without a break is
    // the return at its end, so reaching the code after the block always means a lookup failed.
    missingId: {
      // id is set before each lookup rather than after, so that at a break it still holds the id
      // that was just not found.
      id = R.id.appbarParticipantDrawer;
      // findChildViewById searches beneath the root and returns null when no view has the id; its
      // result is cast to the declared local type, so a view of another class under this id fails
      // with ClassCastException rather than null.
      AppBarLayout appbarParticipantDrawer = ViewBindings.findChildViewById(rootView, id);
      if (appbarParticipantDrawer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRenamePopupCancel;
      TextView btnRenamePopupCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRenamePopupCancel == null) {
        break missingId;
      }

      id = R.id.btnRenamePopupOk;
      TextView btnRenamePopupOk = ViewBindings.findChildViewById(rootView, id);
      if (btnRenamePopupOk == null) {
        break missingId;
      }

      id = R.id.button_copy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.button_invite;
      MaterialButton buttonInvite = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvite == null) {
        break missingId;
      }

      id = R.id.button_muteAll;
      MaterialButton buttonMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonMuteAll == null) {
        break missingId;
      }

      id = R.id.button_sendEmail;
      TextView buttonSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.button_sendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.etNewDisplayName;
      EditText etNewDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (etNewDisplayName == null) {
        break missingId;
      }

      id = R.id.fragTitle;
      TextView fragTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragTitle == null) {
        break missingId;
      }

      id = R.id.hostOptionOther1;
      TextView hostOptionOther1 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther1 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther2;
      TextView hostOptionOther2 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther2 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther3;
      TextView hostOptionOther3 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther3 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther4;
      TextView hostOptionOther4 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther4 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther5;
      TextView hostOptionOther5 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther5 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther6;
      TextView hostOptionOther6 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther6 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther7;
      TextView hostOptionOther7 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther7 == null) {
        break missingId;
      }

      id = R.id.hostOptionOther8;
      TextView hostOptionOther8 = ViewBindings.findChildViewById(rootView, id);
      if (hostOptionOther8 == null) {
        break missingId;
      }

      id = R.id.listSeparator;
      View listSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listSeparator == null) {
        break missingId;
      }

      id = R.id.nonHostOptionOther1;
      TextView nonHostOptionOther1 = ViewBindings.findChildViewById(rootView, id);
      if (nonHostOptionOther1 == null) {
        break missingId;
      }

      id = R.id.nonHostOptionOther2;
      TextView nonHostOptionOther2 = ViewBindings.findChildViewById(rootView, id);
      if (nonHostOptionOther2 == null) {
        break missingId;
      }

      id = R.id.otherOptionsHost;
      LinearLayout otherOptionsHost = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsHost == null) {
        break missingId;
      }

      id = R.id.otherOptionsHostCancel;
      TextView otherOptionsHostCancel = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsHostCancel == null) {
        break missingId;
      }

      id = R.id.otherOptionsHostName;
      TextView otherOptionsHostName = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsHostName == null) {
        break missingId;
      }

      id = R.id.otherOptionsNonHost;
      LinearLayout otherOptionsNonHost = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsNonHost == null) {
        break missingId;
      }

      id = R.id.otherOptionsNonHostCancel;
      TextView otherOptionsNonHostCancel = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsNonHostCancel == null) {
        break missingId;
      }

      id = R.id.otherOptionsNonHostName;
      TextView otherOptionsNonHostName = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsNonHostName == null) {
        break missingId;
      }

      id = R.id.ownOption1;
      TextView ownOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ownOption1 == null) {
        break missingId;
      }

      id = R.id.ownOption2;
      TextView ownOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ownOption2 == null) {
        break missingId;
      }

      id = R.id.ownOptionName;
      TextView ownOptionName = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionName == null) {
        break missingId;
      }

      id = R.id.ownOptions;
      LinearLayout ownOptions = ViewBindings.findChildViewById(rootView, id);
      if (ownOptions == null) {
        break missingId;
      }

      id = R.id.ownOptionsCancel;
      TextView ownOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownOptionsCancel == null) {
        break missingId;
      }

      id = R.id.ownParticipantOptionsCancel;
      TextView ownParticipantOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (ownParticipantOptionsCancel == null) {
        break missingId;
      }

      // The root is reused here with no lookup and no null check; the same cast appears again in
      // the constructor call, so the rootView and participantDrawer fields end up holding this one
      // object.
      ConstraintLayout participantDrawer = (ConstraintLayout) rootView;

      // The order of these checks decides which id is reported when several views are missing:
      // only the first absent one in this sequence is named.
      id = R.id.participantList;
      RecyclerView participantList = ViewBindings.findChildViewById(rootView, id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.popupRename;
      LinearLayout popupRename = ViewBindings.findChildViewById(rootView, id);
      if (popupRename == null) {
        break missingId;
      }

      id = R.id.renamePopupTitle;
      TextView renamePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (renamePopupTitle == null) {
        break missingId;
      }

      id = R.id.sendInvitesPopup;
      LinearLayout sendInvitesPopup = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitesPopup == null) {
        break missingId;
      }

      id = R.id.toolbarParticipantDrawer;
      Toolbar toolbarParticipantDrawer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParticipantDrawer == null) {
        break missingId;
      }

      id = R.id.transparent_backdrop;
      View transparentBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackdrop == null) {
        break missingId;
      }

      id = R.id.waitingList;
      RecyclerView waitingList = ViewBindings.findChildViewById(rootView, id);
      if (waitingList == null) {
        break missingId;
      }

      // Reached only when all 41 id lookups have returned a view; the call passes the root twice,
      // first as rootView and later as participantDrawer.
      return new ParticipantDrawerBinding((ConstraintLayout) rootView, appbarParticipantDrawer,
          btnBack, btnRenamePopupCancel, btnRenamePopupOk, buttonCopy, buttonInvite, buttonMuteAll,
          buttonSendEmail, buttonSendMessage, etNewDisplayName, fragTitle, hostOptionOther1,
          hostOptionOther2, hostOptionOther3, hostOptionOther4, hostOptionOther5, hostOptionOther6,
          hostOptionOther7, hostOptionOther8, listSeparator, nonHostOptionOther1,
          nonHostOptionOther2, otherOptionsHost, otherOptionsHostCancel, otherOptionsHostName,
          otherOptionsNonHost, otherOptionsNonHostCancel, otherOptionsNonHostName, ownOption1,
          ownOption2, ownOptionName, ownOptions, ownOptionsCancel, ownParticipantOptionsCancel,
          participantDrawer, participantList, popupRename, renamePopupTitle, sendInvitesPopup,
          toolbarParticipantDrawer, transparentBackdrop, waitingList);
    }
    // Turns the numeric id into its resource name so the message names the view, for example a
    // name ending in id/btnBack rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a layout that lacks any bound
    // id fails here at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
