/*
 * Inflates and binds the landscape layout custom_videbox_list_view_land, whose views come in four
 * numbered slots (suffix 1 to 4), each with the same set of audio buttons, name and initials
 * labels, picture and background views and a SurfaceView. Control runs inflate, then bind, then
 * the private constructor. Bind looks up every child by its resource ID, in a fixed order, before
 * building the object, so an instance either holds every view or is never created. The root
 * LinearLayout is kept twice, as rootView for getRoot and as the public gridRootLayout. If any ID
 * is absent, bind throws a NullPointerException naming that ID's resource.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * Holds direct, final references to the views of one inflated layout, so callers skip repeated
 * findViewById calls. To reach a slot, pick the fields with the same numeric suffix, for example
 * audioOn3, displayname3 and videobox3 together. Each instance is tied to one view tree; binding a
 * second inflation gives a separate object.
 */
public final class CustomVideboxListViewLandBinding implements ViewBinding {
  /**
   * Set to the same object as gridRootLayout, because bind passes the cast root for both
   * constructor arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four button groups audioOff, audioOffGray, audioOn and audioOnGray each have one
   * ImageButton per slot. bind finds them under IDs that put an underscore before the number, such
   * as audioOff_1 and audioOff_gray_1.
   */
  @NonNull
  public final ImageButton audioOff1;

  @NonNull
  public final ImageButton audioOff2;

  @NonNull
  public final ImageButton audioOff3;

  @NonNull
  public final ImageButton audioOff4;

  @NonNull
  public final ImageButton audioOffGray1;

  @NonNull
  public final ImageButton audioOffGray2;

  @NonNull
  public final ImageButton audioOffGray3;

  @NonNull
  public final ImageButton audioOffGray4;

  @NonNull
  public final ImageButton audioOn1;

  @NonNull
  public final ImageButton audioOn2;

  @NonNull
  public final ImageButton audioOn3;

  @NonNull
  public final ImageButton audioOn4;

  @NonNull
  public final ImageButton audioOnGray1;

  @NonNull
  public final ImageButton audioOnGray2;

  @NonNull
  public final ImageButton audioOnGray3;

  @NonNull
  public final ImageButton audioOnGray4;

  /**
   * Found under IDs with no underscore before the digit, default_participant_background1 to 4,
   * unlike the audio buttons. Renaming an ID in the layout changes which R.id constant bind must
   * use.
   */
  @NonNull
  public final ConstraintLayout defaultParticipantBackground1;

  @NonNull
  public final ConstraintLayout defaultParticipantBackground2;

  @NonNull
  public final ConstraintLayout defaultParticipantBackground3;

  @NonNull
  public final ConstraintLayout defaultParticipantBackground4;

  @NonNull
  public final TextView displayname1;

  @NonNull
  public final TextView displayname2;

  @NonNull
  public final TextView displayname3;

  @NonNull
  public final TextView displayname4;

  /**
   * The domSpeakerBorder IDs match the field names exactly, including case, so these four lookups
   * use R.id.domSpeakerBorder1 to 4 directly.
   */
  @NonNull
  public final ImageView domSpeakerBorder1;

  @NonNull
  public final ImageView domSpeakerBorder2;

  @NonNull
  public final ImageView domSpeakerBorder3;

  @NonNull
  public final ImageView domSpeakerBorder4;

  /**
   * Not looked up by ID: bind casts the root view itself to LinearLayout. It therefore never
   * triggers the missing-ID path, and it always refers to the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout gridRootLayout;

  @NonNull
  public final ImageView initialsBackground1;

  @NonNull
  public final ImageView initialsBackground2;

  @NonNull
  public final ImageView initialsBackground3;

  @NonNull
  public final ImageView initialsBackground4;

  @NonNull
  public final ImageView ivParticipantPropic1;

  @NonNull
  public final ImageView ivParticipantPropic2;

  @NonNull
  public final ImageView ivParticipantPropic3;

  @NonNull
  public final ImageView ivParticipantPropic4;

  /**
   * layoutTop and layoutBottom are LinearLayouts found by ID inside the root, with no slot number.
   * Which slots each contains is decided by the layout file, not by this class.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView tvInitials1;

  @NonNull
  public final TextView tvInitials2;

  @NonNull
  public final TextView tvInitials3;

  @NonNull
  public final TextView tvInitials4;

  @NonNull
  public final ConstraintLayout videoBoxHolder1;

  @NonNull
  public final ConstraintLayout videoBoxHolder2;

  @NonNull
  public final ConstraintLayout videoBoxHolder3;

  @NonNull
  public final ConstraintLayout videoBoxHolder4;

  /**
   * One SurfaceView per slot, found under videobox_1 to videobox_4. They are the last four lookups
   * in bind, so a layout that lacks only these views still runs every earlier lookup before
   * failing.
   */
  @NonNull
  public final SurfaceView videobox1;

  @NonNull
  public final SurfaceView videobox2;

  @NonNull
  public final SurfaceView videobox3;

  @NonNull
  public final SurfaceView videobox4;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view. The parameter order must match the argument list in bind.
   * Two adjacent parameters of the same type in swapped order would still compile, but would wire
   * the wrong views to the fields.
   */
  private CustomVideboxListViewLandBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton audioOff1, @NonNull ImageButton audioOff2,
      @NonNull ImageButton audioOff3, @NonNull ImageButton audioOff4,
      @NonNull ImageButton audioOffGray1, @NonNull ImageButton audioOffGray2,
      @NonNull ImageButton audioOffGray3, @NonNull ImageButton audioOffGray4,
      @NonNull ImageButton audioOn1, @NonNull ImageButton audioOn2, @NonNull ImageButton audioOn3,
      @NonNull ImageButton audioOn4, @NonNull ImageButton audioOnGray1,
      @NonNull ImageButton audioOnGray2, @NonNull ImageButton audioOnGray3,
      @NonNull ImageButton audioOnGray4,
      @NonNull ConstraintLayout defaultParticipantBackground1,
      @NonNull ConstraintLayout defaultParticipantBackground2,
      @NonNull ConstraintLayout defaultParticipantBackground3,
      @NonNull ConstraintLayout defaultParticipantBackground4, @NonNull TextView displayname1,
      @NonNull TextView displayname2, @NonNull TextView displayname3, @NonNull TextView displayname4,
      @NonNull ImageView domSpeakerBorder1, @NonNull ImageView domSpeakerBorder2,
      @NonNull ImageView domSpeakerBorder3, @NonNull ImageView domSpeakerBorder4,
      @NonNull LinearLayout gridRootLayout, @NonNull ImageView initialsBackground1,
      @NonNull ImageView initialsBackground2, @NonNull ImageView initialsBackground3,
      @NonNull ImageView initialsBackground4, @NonNull ImageView ivParticipantPropic1,
      @NonNull ImageView ivParticipantPropic2, @NonNull ImageView ivParticipantPropic3,
      @NonNull ImageView ivParticipantPropic4, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull TextView tvInitials1, @NonNull TextView tvInitials2,
      @NonNull TextView tvInitials3, @NonNull TextView tvInitials4,
      @NonNull ConstraintLayout videoBoxHolder1, @NonNull ConstraintLayout videoBoxHolder2,
      @NonNull ConstraintLayout videoBoxHolder3, @NonNull ConstraintLayout videoBoxHolder4,
      @NonNull SurfaceView videobox1, @NonNull SurfaceView videobox2, @NonNull SurfaceView videobox3,
      @NonNull SurfaceView videobox4) {
    // Plain field assignments with no checks. The non-null guarantee comes from bind, not from
    // this constructor.
    this.rootView = rootView;
    this.audioOff1 = audioOff1;
    this.audioOff2 = audioOff2;
    this.audioOff3 = audioOff3;
    this.audioOff4 = audioOff4;
    this.audioOffGray1 = audioOffGray1;
    this.audioOffGray2 = audioOffGray2;
    this.audioOffGray3 = audioOffGray3;
    this.audioOffGray4 = audioOffGray4;
    this.audioOn1 = audioOn1;
    this.audioOn2 = audioOn2;
    this.audioOn3 = audioOn3;
    this.audioOn4 = audioOn4;
    this.audioOnGray1 = audioOnGray1;
    this.audioOnGray2 = audioOnGray2;
    this.audioOnGray3 = audioOnGray3;
    this.audioOnGray4 = audioOnGray4;
    this.defaultParticipantBackground1 = defaultParticipantBackground1;
    this.defaultParticipantBackground2 = defaultParticipantBackground2;
    this.defaultParticipantBackground3 = defaultParticipantBackground3;
    this.defaultParticipantBackground4 = defaultParticipantBackground4;
    this.displayname1 = displayname1;
    this.displayname2 = displayname2;
    this.displayname3 = displayname3;
    this.displayname4 = displayname4;
    this.domSpeakerBorder1 = domSpeakerBorder1;
    this.domSpeakerBorder2 = domSpeakerBorder2;
    this.domSpeakerBorder3 = domSpeakerBorder3;
    this.domSpeakerBorder4 = domSpeakerBorder4;
    this.gridRootLayout = gridRootLayout;
    this.initialsBackground1 = initialsBackground1;
    this.initialsBackground2 = initialsBackground2;
    this.initialsBackground3 = initialsBackground3;
    this.initialsBackground4 = initialsBackground4;
    this.ivParticipantPropic1 = ivParticipantPropic1;
    this.ivParticipantPropic2 = ivParticipantPropic2;
    this.ivParticipantPropic3 = ivParticipantPropic3;
    this.ivParticipantPropic4 = ivParticipantPropic4;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.tvInitials1 = tvInitials1;
    this.tvInitials2 = tvInitials2;
    this.tvInitials3 = tvInitials3;
    this.tvInitials4 = tvInitials4;
    this.videoBoxHolder1 = videoBoxHolder1;
    this.videoBoxHolder2 = videoBoxHolder2;
    this.videoBoxHolder3 = videoBoxHolder3;
    this.videoBoxHolder4 = videoBoxHolder4;
    this.videobox1 = videobox1;
    this.videobox2 = videobox2;
    this.videobox3 = videobox3;
    this.videobox4 = videobox4;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can add the root to a parent
   * or set its layout params without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater cannot
   * build layout params for the root, so the root's layout_ attributes from the XML are not
   * applied until the caller adds the view to a container.
   */
  @NonNull
  public static CustomVideboxListViewLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater create layout params for the root from the XML. The
   * attach flag only decides whether the root is also added to that parent here.
   */
  @NonNull
  public static CustomVideboxListViewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, inflate would return
    // the parent instead of the layout root, and the root is what bind needs to find the children.
    View root = inflater.inflate(R.layout.custom_videbox_list_view_land, parent, false);
    // Adding the view by hand gives the same attachment as inflating with attachToParent true. If
    // attachToParent is true while parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing ID throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree has the expected IDs, not only one inflated by this class. For
   * example, a caller that inflated the layout elsewhere can pass that root here. The root must be
   * a LinearLayout, or the cast throws a ClassCastException.
   */
  @NonNull
  public static CustomVideboxListViewLandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a jump target. Any failed lookup breaks out with id still holding the
    // constant that failed, and the code after the block turns that constant into a readable name.
    // A full pass returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.audioOff_1;
      // findChildViewById searches the views below rootView and returns null when no view has the
      // ID, which the check below catches. The generic return type is inferred from the local
      // variable, so a view of another class under this ID fails with a ClassCastException, not
      // this null path.
      ImageButton audioOff1 = ViewBindings.findChildViewById(rootView, id);
      if (audioOff1 == null) {
        break missingId;
      }

      id = R.id.audioOff_2;
      ImageButton audioOff2 = ViewBindings.findChildViewById(rootView, id);
      if (audioOff2 == null) {
        break missingId;
      }

      id = R.id.audioOff_3;
      ImageButton audioOff3 = ViewBindings.findChildViewById(rootView, id);
      if (audioOff3 == null) {
        break missingId;
      }

      id = R.id.audioOff_4;
      ImageButton audioOff4 = ViewBindings.findChildViewById(rootView, id);
      if (audioOff4 == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, not the order of views on
      // screen. The first missing ID decides the message: if audioOff_gray_2 and videobox_4 were
      // both missing, only audioOff_gray_2 would be reported.
      id = R.id.audioOff_gray_1;
      ImageButton audioOffGray1 = ViewBindings.findChildViewById(rootView, id);
      if (audioOffGray1 == null) {
        break missingId;
      }

      id = R.id.audioOff_gray_2;
      ImageButton audioOffGray2 = ViewBindings.findChildViewById(rootView, id);
      if (audioOffGray2 == null) {
        break missingId;
      }

      id = R.id.audioOff_gray_3;
      ImageButton audioOffGray3 = ViewBindings.findChildViewById(rootView, id);
      if (audioOffGray3 == null) {
        break missingId;
      }

      id = R.id.audioOff_gray_4;
      ImageButton audioOffGray4 = ViewBindings.findChildViewById(rootView, id);
      if (audioOffGray4 == null) {
        break missingId;
      }

      id = R.id.audioOn_1;
      ImageButton audioOn1 = ViewBindings.findChildViewById(rootView, id);
      if (audioOn1 == null) {
        break missingId;
      }

      id = R.id.audioOn_2;
      ImageButton audioOn2 = ViewBindings.findChildViewById(rootView, id);
      if (audioOn2 == null) {
        break missingId;
      }

      id = R.id.audioOn_3;
      ImageButton audioOn3 = ViewBindings.findChildViewById(rootView, id);
      if (audioOn3 == null) {
        break missingId;
      }

      id = R.id.audioOn_4;
      ImageButton audioOn4 = ViewBindings.findChildViewById(rootView, id);
      if (audioOn4 == null) {
        break missingId;
      }

      id = R.id.audioOn_gray_1;
      ImageButton audioOnGray1 = ViewBindings.findChildViewById(rootView, id);
      if (audioOnGray1 == null) {
        break missingId;
      }

      id = R.id.audioOn_gray_2;
      ImageButton audioOnGray2 = ViewBindings.findChildViewById(rootView, id);
      if (audioOnGray2 == null) {
        break missingId;
      }

      id = R.id.audioOn_gray_3;
      ImageButton audioOnGray3 = ViewBindings.findChildViewById(rootView, id);
      if (audioOnGray3 == null) {
        break missingId;
      }

      id = R.id.audioOn_gray_4;
      ImageButton audioOnGray4 = ViewBindings.findChildViewById(rootView, id);
      if (audioOnGray4 == null) {
        break missingId;
      }

      // Entering the next group of lookups. The id variable is overwritten before each lookup, so
      // after a break it always names the view that was just searched for.
      id = R.id.default_participant_background1;
      ConstraintLayout defaultParticipantBackground1 = ViewBindings.findChildViewById(rootView, id);
      if (defaultParticipantBackground1 == null) {
        break missingId;
      }

      id = R.id.default_participant_background2;
      ConstraintLayout defaultParticipantBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (defaultParticipantBackground2 == null) {
        break missingId;
      }

      id = R.id.default_participant_background3;
      ConstraintLayout defaultParticipantBackground3 = ViewBindings.findChildViewById(rootView, id);
      if (defaultParticipantBackground3 == null) {
        break missingId;
      }

      id = R.id.default_participant_background4;
      ConstraintLayout defaultParticipantBackground4 = ViewBindings.findChildViewById(rootView, id);
      if (defaultParticipantBackground4 == null) {
        break missingId;
      }

      id = R.id.displayname_1;
      TextView displayname1 = ViewBindings.findChildViewById(rootView, id);
      if (displayname1 == null) {
        break missingId;
      }

      id = R.id.displayname_2;
      TextView displayname2 = ViewBindings.findChildViewById(rootView, id);
      if (displayname2 == null) {
        break missingId;
      }

      id = R.id.displayname_3;
      TextView displayname3 = ViewBindings.findChildViewById(rootView, id);
      if (displayname3 == null) {
        break missingId;
      }

      id = R.id.displayname_4;
      TextView displayname4 = ViewBindings.findChildViewById(rootView, id);
      if (displayname4 == null) {
        break missingId;
      }

      // Same pattern for the four speaker-border ImageViews. Each check still runs even when
      // earlier slots succeeded, because every field is required.
      id = R.id.domSpeakerBorder1;
      ImageView domSpeakerBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (domSpeakerBorder1 == null) {
        break missingId;
      }

      id = R.id.domSpeakerBorder2;
      ImageView domSpeakerBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (domSpeakerBorder2 == null) {
        break missingId;
      }

      id = R.id.domSpeakerBorder3;
      ImageView domSpeakerBorder3 = ViewBindings.findChildViewById(rootView, id);
      if (domSpeakerBorder3 == null) {
        break missingId;
      }

      id = R.id.domSpeakerBorder4;
      ImageView domSpeakerBorder4 = ViewBindings.findChildViewById(rootView, id);
      if (domSpeakerBorder4 == null) {
        break missingId;
      }

      // Placed between the other lookups only because of the alphabetical field order. It has no
      // null check, since rootView was already declared non-null.
      LinearLayout gridRootLayout = (LinearLayout) rootView;

      id = R.id.initials_background1;
      ImageView initialsBackground1 = ViewBindings.findChildViewById(rootView, id);
      if (initialsBackground1 == null) {
        break missingId;
      }

      id = R.id.initials_background2;
      ImageView initialsBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (initialsBackground2 == null) {
        break missingId;
      }

      id = R.id.initials_background3;
      ImageView initialsBackground3 = ViewBindings.findChildViewById(rootView, id);
      if (initialsBackground3 == null) {
        break missingId;
      }

      id = R.id.initials_background4;
      ImageView initialsBackground4 = ViewBindings.findChildViewById(rootView, id);
      if (initialsBackground4 == null) {
        break missingId;
      }

      id = R.id.iv_participant_propic1;
      ImageView ivParticipantPropic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantPropic1 == null) {
        break missingId;
      }

      id = R.id.iv_participant_propic2;
      ImageView ivParticipantPropic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantPropic2 == null) {
        break missingId;
      }

      id = R.id.iv_participant_propic3;
      ImageView ivParticipantPropic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantPropic3 == null) {
        break missingId;
      }

      id = R.id.iv_participant_propic4;
      ImageView ivParticipantPropic4 = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantPropic4 == null) {
        break missingId;
      }

      // layout_bottom and layout_top are the only lookups without a slot number. A missing one
      // still aborts the whole bind.
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_initials1;
      TextView tvInitials1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials1 == null) {
        break missingId;
      }

      id = R.id.tv_initials2;
      TextView tvInitials2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials2 == null) {
        break missingId;
      }

      id = R.id.tv_initials3;
      TextView tvInitials3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials3 == null) {
        break missingId;
      }

      id = R.id.tv_initials4;
      TextView tvInitials4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials4 == null) {
        break missingId;
      }

      // The videoBoxHolder IDs use an underscore before the number, while the initials_background
      // and tv_initials IDs above do not. Each constant must match the layout exactly.
      id = R.id.videoBoxHolder_1;
      ConstraintLayout videoBoxHolder1 = ViewBindings.findChildViewById(rootView, id);
      if (videoBoxHolder1 == null) {
        break missingId;
      }

      id = R.id.videoBoxHolder_2;
      ConstraintLayout videoBoxHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (videoBoxHolder2 == null) {
        break missingId;
      }

      id = R.id.videoBoxHolder_3;
      ConstraintLayout videoBoxHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (videoBoxHolder3 == null) {
        break missingId;
      }

      id = R.id.videoBoxHolder_4;
      ConstraintLayout videoBoxHolder4 = ViewBindings.findChildViewById(rootView, id);
      if (videoBoxHolder4 == null) {
        break missingId;
      }

      id = R.id.videobox_1;
      SurfaceView videobox1 = ViewBindings.findChildViewById(rootView, id);
      if (videobox1 == null) {
        break missingId;
      }

      id = R.id.videobox_2;
      SurfaceView videobox2 = ViewBindings.findChildViewById(rootView, id);
      if (videobox2 == null) {
        break missingId;
      }

      id = R.id.videobox_3;
      SurfaceView videobox3 = ViewBindings.findChildViewById(rootView, id);
      if (videobox3 == null) {
        break missingId;
      }

      id = R.id.videobox_4;
      SurfaceView videobox4 = ViewBindings.findChildViewById(rootView, id);
      if (videobox4 == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast a second time for the rootView
      // argument, so the first and gridRootLayout arguments are the same object.
      return new CustomVideboxListViewLandBinding((LinearLayout) rootView, audioOff1, audioOff2,
          audioOff3, audioOff4, audioOffGray1, audioOffGray2, audioOffGray3, audioOffGray4, audioOn1,
          audioOn2, audioOn3, audioOn4, audioOnGray1, audioOnGray2, audioOnGray3, audioOnGray4,
          defaultParticipantBackground1, defaultParticipantBackground2,
          defaultParticipantBackground3, defaultParticipantBackground4, displayname1, displayname2,
          displayname3, displayname4, domSpeakerBorder1, domSpeakerBorder2, domSpeakerBorder3,
          domSpeakerBorder4, gridRootLayout, initialsBackground1, initialsBackground2,
          initialsBackground3, initialsBackground4, ivParticipantPropic1, ivParticipantPropic2,
          ivParticipantPropic3, ivParticipantPropic4, layoutBottom, layoutTop, tvInitials1,
          tvInitials2, tvInitials3, tvInitials4, videoBoxHolder1, videoBoxHolder2, videoBoxHolder3,
          videoBoxHolder4, videobox1, videobox2, videobox3, videobox4);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form, for example one ending in id/videobox_3. It throws Resources.NotFoundException if the
    // ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a half-filled binding. The
    // message carries the resource name rather than the bare integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
