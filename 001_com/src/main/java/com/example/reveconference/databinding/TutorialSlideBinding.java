/*
 * Binds one tutorial slide layout: a LinearLayout root with a required image, a details TextView
 * and a heading TextView. inflate creates the view tree from the layout resource and passes it to
 * bind. bind looks up the three children by id in a fixed order and stops at the first that is
 * absent. Otherwise it returns a holder whose fields point into that tree for as long as the
 * holder exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class TutorialSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTutorialSlide;

  @NonNull
  public final TextView tvSlideDetails;

  @NonNull
  public final TextView tvSlideHeading;

  /**
   * Reached only through bind, after every view has been found, so none of these fields is ever
   * null.
   */
  private TutorialSlideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTutorialSlide, @NonNull TextView tvSlideDetails,
      @NonNull TextView tvSlideHeading) {
    this.rootView = rootView;
    this.ivTutorialSlide = ivTutorialSlide;
    this.tvSlideDetails = tvSlideDetails;
    this.tvSlideHeading = tvSlideHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the slide gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params apply while root still
    // refers to the slide.
    View root = inflater.inflate(R.layout.tutorial_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSlideBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so a break leaves it naming the absent view.
    int id;
    missingId: {
      // The image is checked first; if it and both texts are absent, only the image's id is
      // reported.
      id = R.id.iv_tutorialSlide;
      ImageView ivTutorialSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialSlide == null) {
        break missingId;
      }

      id = R.id.tv_slideDetails;
      TextView tvSlideDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideDetails == null) {
        break missingId;
      }

      // Checked last; its id reaches the message only when the image and details views were both
      // found.
      id = R.id.tv_slideHeading;
      TextView tvSlideHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideHeading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new TutorialSlideBinding((LinearLayout) rootView, ivTutorialSlide, tvSlideDetails,
          tvSlideHeading);
    }
    // For example, a missing tv_slideHeading produces "Missing required view with ID: " followed
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
