/*
 * Binds the player_item layout, whose RelativeLayout root holds a FadingCircleView, a
 * CircleImageView, three AppCompatTextView children and a nested RelativeLayout, all required.
 * inflate creates the tree from R.layout.player_item and passes it to bind. bind resolves each
 * child by id in a fixed order and builds the binding only when every one is found. Because the
 * fields are final and non-null, code using the binding can reach any child without null checks.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.FadingCircleView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PlayerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FadingCircleView fadingCircleView;

  @NonNull
  public final CircleImageView pImage;

  @NonNull
  public final AppCompatTextView pName;

  @NonNull
  public final AppCompatTextView pRating;

  @NonNull
  public final AppCompatTextView pTime;

  @NonNull
  public final RelativeLayout relNameP1;

  private PlayerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FadingCircleView fadingCircleView, @NonNull CircleImageView pImage,
      @NonNull AppCompatTextView pName, @NonNull AppCompatTextView pRating,
      @NonNull AppCompatTextView pTime, @NonNull RelativeLayout relNameP1) {
    this.rootView = rootView;
    this.fadingCircleView = fadingCircleView;
    this.pImage = pImage;
    this.pName = pName;
    this.pRating = pRating;
    this.pTime = pTime;
    this.relNameP1 = relNameP1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no
    // parent-derived layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The lookup result is typed by assignment, so a view of another class under this id fails
      // here with a ClassCastException instead of reaching the null check.
      id = R.id.fadingCircleView;
      FadingCircleView fadingCircleView = ViewBindings.findChildViewById(rootView, id);
      if (fadingCircleView == null) {
        break missingId;
      }

      id = R.id.p_image;
      CircleImageView pImage = ViewBindings.findChildViewById(rootView, id);
      if (pImage == null) {
        break missingId;
      }

      id = R.id.p_name;
      AppCompatTextView pName = ViewBindings.findChildViewById(rootView, id);
      if (pName == null) {
        break missingId;
      }

      id = R.id.p_rating;
      AppCompatTextView pRating = ViewBindings.findChildViewById(rootView, id);
      if (pRating == null) {
        break missingId;
      }

      id = R.id.p_time;
      AppCompatTextView pTime = ViewBindings.findChildViewById(rootView, id);
      if (pTime == null) {
        break missingId;
      }

      // The nested RelativeLayout is checked last, so a layout missing both it and p_time reports
      // p_time.
      id = R.id.rel_name_p1;
      RelativeLayout relNameP1 = ViewBindings.findChildViewById(rootView, id);
      if (relNameP1 == null) {
        break missingId;
      }

      return new PlayerItemBinding((RelativeLayout) rootView, fadingCircleView, pImage, pName,
          pRating, pTime, relNameP1);
    }
    // The failure surfaces as a NullPointerException whose message holds the resource name, such
    // as one ending in id/p_rating when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
