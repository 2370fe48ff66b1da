/*
 * Binds the include_progree layout, rooted at a RelativeLayout, to eight required
 * AppCompatImageView children named image1 to image8. Inflating goes through inflate and then
 * bind. bind finds the children by ID in numeric order and throws at the first one absent. All
 * eight are exposed as separate public final fields, so code that handles them as a group must
 * name each one.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class IncludeProgreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * image1 to image8 are individual fields, not an array; there is no index-based access to them.
   */
  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final AppCompatImageView image6;

  @NonNull
  public final AppCompatImageView image7;

  @NonNull
  public final AppCompatImageView image8;

  /**
   * The argument order matches image1 to image8; bind calls this only after all eight lookups have
   * returned non-null.
   */
  private IncludeProgreeBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView image1,
      @NonNull AppCompatImageView image2, @NonNull AppCompatImageView image3,
      @NonNull AppCompatImageView image4, @NonNull AppCompatImageView image5,
      @NonNull AppCompatImageView image6, @NonNull AppCompatImageView image7,
      @NonNull AppCompatImageView image8) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller decides where to add getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields matching layout params without attaching. If
    // attachToParent is true the next line adds the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_progree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProgreeBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on the break id holds the ID that failed. If image3
    // and image7 are both absent, the error names image3.
    missingId: {
      id = R.id.image1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      // A view with this ID that is not an AppCompatImageView throws ClassCastException here,
      // because the generic result is cast on assignment.
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      AppCompatImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      AppCompatImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      AppCompatImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      AppCompatImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      AppCompatImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws after the eight children
      // were found.
      return new IncludeProgreeBinding((RelativeLayout) rootView, image1, image2, image3, image4,
          image5, image6, image7, image8);
    }
    // Resolves the failing ID to its resource name, for example com.telnenex.ourchess:id/image8, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
