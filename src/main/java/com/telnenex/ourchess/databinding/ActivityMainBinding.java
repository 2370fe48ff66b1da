/*
 * Gives typed access to the views of the activity_main layout. inflate turns the layout into a
 * view tree and passes its root to bind. bind looks up each required child by id, wraps the
 * head_included view in a HeaderRoomBinding and hands everything to the private constructor. The
 * first child it cannot find stops the bind with a NullPointerException that names that id.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telnenex.ourchess.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderRoomBinding headIncluded;

  @NonNull
  public final ConstraintLayout mainCon;

  @NonNull
  public final AppCompatImageView mainImageActivity;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderRoomBinding headIncluded, @NonNull ConstraintLayout mainCon,
      @NonNull AppCompatImageView mainImageActivity, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headIncluded = headIncluded;
    this.mainCon = mainCon;
    this.mainImageActivity = mainImageActivity;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root gets none until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent; attaching happens by hand below, so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.head_included;
      View headIncluded = ViewBindings.findChildViewById(rootView, id);
      if (headIncluded == null) {
        break missingId;
      }
      HeaderRoomBinding binding_headIncluded = HeaderRoomBinding.bind(headIncluded);

      // findChildViewById searches only below rootView, so the root itself stands for this field
      // and is taken by cast; a root of another type throws ClassCastException.
      ConstraintLayout mainCon = (ConstraintLayout) rootView;

      id = R.id.main_image_activity;
      AppCompatImageView mainImageActivity = ViewBindings.findChildViewById(rootView, id);
      if (mainImageActivity == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, binding_headIncluded, mainCon,
          mainImageActivity, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
