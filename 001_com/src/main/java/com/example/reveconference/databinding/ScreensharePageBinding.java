/*
 * Binds the screen-share page layout, a FrameLayout root holding one required CustomSurfaceView.
 * inflate builds the tree from the layout resource and passes it to bind. bind finds the surface
 * view by id and exposes the root twice, as the root and as screenHolder.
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

public final class ScreensharePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomSurfaceView ivScreen;

  @NonNull
  public final FrameLayout screenHolder;

  private ScreensharePageBinding(@NonNull FrameLayout rootView,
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
  public static ScreensharePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreensharePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.screenshare_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreensharePageBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error path can name it.
    int id;
    missingId: {
      id = R.id.iv_screen;
      CustomSurfaceView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because findChildViewById looks only among
      // children; screenHolder and rootView are the same object.
      FrameLayout screenHolder = (FrameLayout) rootView;

      return new ScreensharePageBinding((FrameLayout) rootView, ivScreen, screenHolder);
    }
    // Reached only when iv_screen is absent; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
