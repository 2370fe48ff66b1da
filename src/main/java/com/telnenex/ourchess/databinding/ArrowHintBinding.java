/*
 * Wraps the arrow_hint layout, whose whole tree is a single ImageView, so the root and the one
 * public field are the same view.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnenex.ourchess.R;

public final class ArrowHintBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageHint1;

  private ArrowHintBinding(@NonNull ImageView rootView, @NonNull ImageView imageHint1) {
    this.rootView = rootView;
    this.imageHint1 = imageHint1;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.arrow_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowHintBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only check left is on the root itself; a null root
    // fails here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException; imageHint1 and rootView end up as
    // the same object.
    ImageView imageHint1 = (ImageView) rootView;
    return new ArrowHintBinding((ImageView) rootView, imageHint1);
  }
}
