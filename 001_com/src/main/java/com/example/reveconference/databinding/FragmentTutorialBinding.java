/*
 * Binds the tutorial layout: a ViewPager for the pages and a container for the page dots. inflate
 * builds the tree from fragment_tutorial, and bind finds the pager and dot container by id while
 * taking the outer layout from the root itself.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.reveconference.R;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the page-indicator dots. The holder only exposes it and adds no dots itself.
   */
  @NonNull
  public final LinearLayout dotContainer;

  /**
   * The root itself, not a child: bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutTutorials;

  /**
   * Pager showing the tutorial pages. No adapter is set in this class.
   */
  @NonNull
  public final ViewPager viewPagerTutorial;

  private FragmentTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dotContainer, @NonNull LinearLayout layoutTutorials,
      @NonNull ViewPager viewPagerTutorial) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.layoutTutorials = layoutTutorials;
    this.viewPagerTutorial = viewPagerTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens next, and only on request.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // dotContainer is looked up before the root cast, so a missing dot container is reported
      // even when the root has the wrong type.
      id = R.id.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout layoutTutorials = (LinearLayout) rootView;

      id = R.id.viewPagerTutorial;
      ViewPager viewPagerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTutorial == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded.
      return new FragmentTutorialBinding((LinearLayout) rootView, dotContainer, layoutTutorials,
          viewPagerTutorial);
    }
    // Names the failing id, either dotContainer or viewPagerTutorial, in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
