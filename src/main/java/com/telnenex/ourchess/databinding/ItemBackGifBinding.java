/*
 * Binds the item_back_gif layout, a RelativeLayout root with one required AppCompatImageView
 * child, backImageGif. inflate creates the layout and calls bind. bind looks up that single child
 * and either returns the binding or throws with the child's resource name.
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

public final class ItemBackGifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backImageGif;

  private ItemBackGifBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backImageGif) {
    this.rootView = rootView;
    this.backImageGif = backImageGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_back_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackGifBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one exit: a found view returns at once, and a missing one
    // falls through to the throw.
    missingId: {
      id = R.id.back_image_gif;
      // A view with this ID that is not an AppCompatImageView throws ClassCastException here
      // rather than breaking out.
      AppCompatImageView backImageGif = ViewBindings.findChildViewById(rootView, id);
      if (backImageGif == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the child was found.
      return new ItemBackGifBinding((RelativeLayout) rootView, backImageGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
