/*
 * Binds the player_item_circal layout: a RelativeLayout root with an AppCompatImageButton, a
 * FadingCircleView, a LottieAnimationView, a CircleImageView and an AppCompatTextView, all
 * required. Both inflate overloads inflate R.layout.player_item_circal and delegate to bind. bind
 * locates the five children in a fixed order and constructs the binding only when all are present,
 * otherwise throwing with the first missing id. The binding holds no state beyond these final
 * references, so it can be rebuilt from the same root at any time by calling bind.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.FadingCircleView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PlayerItemCircalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton allowEmoji;

  @NonNull
  public final FadingCircleView fadingCircleView;

  @NonNull
  public final LottieAnimationView instantEmoji;

  @NonNull
  public final CircleImageView pImage;

  @NonNull
  public final AppCompatTextView pName;

  private PlayerItemCircalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton allowEmoji, @NonNull FadingCircleView fadingCircleView,
      @NonNull LottieAnimationView instantEmoji, @NonNull CircleImageView pImage,
      @NonNull AppCompatTextView pName) {
    this.rootView = rootView;
    this.allowEmoji = allowEmoji;
    this.fadingCircleView = fadingCircleView;
    this.instantEmoji = instantEmoji;
    this.pImage = pImage;
    this.pName = pName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemCircalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemCircalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added with addView after inflation, which places it
    // last among the parent's children; a null parent with that flag throws.
    View root = inflater.inflate(R.layout.player_item_circal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemCircalBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // allow_emoji is checked first, so a layout lacking both allow_emoji and p_name reports
      // allow_emoji, since the block exits at the first failed check.
      id = R.id.allow_emoji;
      AppCompatImageButton allowEmoji = ViewBindings.findChildViewById(rootView, id);
      if (allowEmoji == null) {
        break missingId;
      }

      id = R.id.fadingCircleView;
      FadingCircleView fadingCircleView = ViewBindings.findChildViewById(rootView, id);
      if (fadingCircleView == null) {
        break missingId;
      }

      id = R.id.instant_emoji;
      LottieAnimationView instantEmoji = ViewBindings.findChildViewById(rootView, id);
      if (instantEmoji == null) {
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

      // The root is cast to RelativeLayout only here, after all five lookups succeed.
      return new PlayerItemCircalBinding((RelativeLayout) rootView, allowEmoji, fadingCircleView,
          instantEmoji, pImage, pName);
    }
    // The int id kept from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
