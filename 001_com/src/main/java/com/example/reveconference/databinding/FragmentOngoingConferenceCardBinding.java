/*
 * Binds the ongoing-conference card layout: the card container, a screen-share section and text
 * views for the conference name, start time and sharer name. inflate builds the tree from
 * fragment_ongoing_conference_card and hands it to bind. bind takes the outer card from the root
 * itself and finds the other five views by id. It throws on the first view that is missing, so a
 * returned holder has every field set.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class FragmentOngoingConferenceCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, assigned by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout layoutOngoingConferenceCard;

  /**
   * Found by searching below the root, so it is a different view from layoutOngoingConferenceCard
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout ongoingConferenceCard;

  /**
   * A section inside the card that holds the screen-share details, among them tvScreenSharerName.
   */
  @NonNull
  public final LinearLayout sectionOngoingScreenshare;

  @NonNull
  public final TextView tvOngoingConferenceName;

  @NonNull
  public final TextView tvOngoingConferenceStartTime;

  @NonNull
  public final TextView tvScreenSharerName;

  /**
   * Takes the root twice: once as rootView and once as layoutOngoingConferenceCard, both the same
   * object.
   */
  private FragmentOngoingConferenceCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutOngoingConferenceCard,
      @NonNull LinearLayout ongoingConferenceCard,
      @NonNull LinearLayout sectionOngoingScreenshare,
      @NonNull TextView tvOngoingConferenceName,
      @NonNull TextView tvOngoingConferenceStartTime,
      @NonNull TextView tvScreenSharerName) {
    this.rootView = rootView;
    this.layoutOngoingConferenceCard = layoutOngoingConferenceCard;
    this.ongoingConferenceCard = ongoingConferenceCard;
    this.sectionOngoingScreenshare = sectionOngoingScreenshare;
    this.tvOngoingConferenceName = tvOngoingConferenceName;
    this.tvOngoingConferenceStartTime = tvOngoingConferenceStartTime;
    this.tvScreenSharerName = tvScreenSharerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOngoingConferenceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOngoingConferenceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the layout params. Attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_ongoing_conference_card, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The holder wraps the same root, whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentOngoingConferenceCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root of the wrong type throws
      // ClassCastException instead of taking the missing-id path. Every break below follows an id
      // assignment, so id is set whenever the block is left.
      LinearLayout layoutOngoingConferenceCard = (LinearLayout) rootView;

      // Five lookups follow in field order. If, say, the start-time text is absent, the fourth
      // lookup breaks and the error names tvOngoingConferenceStartTime.
      id = R.id.ongoingConferenceCard;
      LinearLayout ongoingConferenceCard = ViewBindings.findChildViewById(rootView, id);
      if (ongoingConferenceCard == null) {
        break missingId;
      }

      id = R.id.sectionOngoingScreenshare;
      LinearLayout sectionOngoingScreenshare = ViewBindings.findChildViewById(rootView, id);
      if (sectionOngoingScreenshare == null) {
        break missingId;
      }

      id = R.id.tvOngoingConferenceName;
      TextView tvOngoingConferenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvOngoingConferenceName == null) {
        break missingId;
      }

      id = R.id.tvOngoingConferenceStartTime;
      TextView tvOngoingConferenceStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOngoingConferenceStartTime == null) {
        break missingId;
      }

      id = R.id.tvScreenSharerName;
      TextView tvScreenSharerName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSharerName == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root is cast again for the private
      // rootView field.
      return new FragmentOngoingConferenceCardBinding((LinearLayout) rootView,
          layoutOngoingConferenceCard, ongoingConferenceCard, sectionOngoingScreenshare,
          tvOngoingConferenceName, tvOngoingConferenceStartTime, tvScreenSharerName);
    }
    // Builds the error text from the resource name of the id that failed, then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
