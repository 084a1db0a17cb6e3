/*
 * Binds the three children of the screen-share layout, two buttons and an image view, to final
 * fields. Either inflate method creates the layout and passes its root to bind, which looks up
 * each child by ID and throws a NullPointerException naming the first one missing. When all three
 * are found it builds the object around the root cast to ConstraintLayout.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

public final class ActivityScreenShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMinimize;

  @NonNull
  public final Button buttonStartSharing;

  @NonNull
  public final ImageView imageViewSharedScreen;

  private ActivityScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonMinimize, @NonNull Button buttonStartSharing,
      @NonNull ImageView imageViewSharedScreen) {
    this.rootView = rootView;
    this.buttonMinimize = buttonMinimize;
    this.buttonStartSharing = buttonStartSharing;
    this.imageViewSharedScreen = imageViewSharedScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back for bind; addView
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenShareBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order minimize button, start-sharing button, shared-screen image, so if
    // both buttons are missing the message names button_minimize.
    missingId: {
      id = R.id.button_minimize;
      Button buttonMinimize = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinimize == null) {
        break missingId;
      }

      id = R.id.button_startSharing;
      Button buttonStartSharing = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartSharing == null) {
        break missingId;
      }

      id = R.id.imageView_sharedScreen;
      ImageView imageViewSharedScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSharedScreen == null) {
        break missingId;
      }

      return new ActivityScreenShareBinding((ConstraintLayout) rootView, buttonMinimize,
          buttonStartSharing, imageViewSharedScreen);
    }
    // id still holds the ID of the failed lookup, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
