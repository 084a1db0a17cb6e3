/*
 * Binds the landscape screen-share layout: a FrameLayout root with one required CustomSurfaceView
 * below it. bind can wrap a tree that is already inflated, or inflate can create the tree first
 * and hand it over. The root is returned from getRoot and is also the screenHolder field.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;
import com.solnetro.conference.activities.meetingScene.participantBoxLayout.CustomSurfaceView;

public final class ScreensharePageLandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomSurfaceView ivScreen;

  @NonNull
  public final FrameLayout screenHolder;

  private ScreensharePageLandBinding(@NonNull FrameLayout rootView,
      @NonNull CustomSurfaceView ivScreen, @NonNull FrameLayout screenHolder) {
    this.rootView = rootView;
    this.ivScreen = ivScreen;
    this.screenHolder = screenHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreensharePageLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreensharePageLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates screenshare_page_land without attaching, so the returned view is this layout's root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.screenshare_page_land, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreensharePageLandBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a failed lookup leaves it naming the absent view.
    int id;
    missingId: {
      id = R.id.iv_screen;
      CustomSurfaceView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      // The child search skips the root itself, so the holder is the cast root, the same object as
      // rootView.
      FrameLayout screenHolder = (FrameLayout) rootView;

      return new ScreensharePageLandBinding((FrameLayout) rootView, ivScreen, screenHolder);
    }
    // Only iv_screen can be missing here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
