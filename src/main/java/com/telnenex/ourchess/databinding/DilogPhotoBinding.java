/*
 * Wraps the dilog_photo layout, whose RelativeLayout root holds a single CircleImageView from the
 * de.hdodenhof circleimageview library. inflate creates the tree, and bind finds the image by id,
 * throwing with the id's resource name when it is absent.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DilogPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView pictureDilogImage;

  private DilogPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView pictureDilogImage) {
    this.rootView = rootView;
    this.pictureDilogImage = pictureDilogImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DilogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DilogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dilog_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DilogPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.picture_dilog_image;
      CircleImageView pictureDilogImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureDilogImage == null) {
        break missingId;
      }

      // Only one lookup guards this line, so finding the image is enough; a root that is not a
      // RelativeLayout fails on the cast.
      return new DilogPhotoBinding((RelativeLayout) rootView, pictureDilogImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
