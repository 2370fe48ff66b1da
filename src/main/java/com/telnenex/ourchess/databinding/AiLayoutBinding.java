/*
 * Gives typed, non-null access to the views of the ai_layout row under a RelativeLayout root: a
 * challenge button, an animation view, an image view, a circular profile image, a level spinner
 * and two text views. inflate builds the tree and passes its root to bind. bind resolves each
 * child by id in a fixed order, takes the root itself as relItemUser and hands the set to the
 * private constructor. An instance therefore exists only when every view was found.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AiLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton aiChall;

  @NonNull
  public final LottieAnimationView imgStAi;

  @NonNull
  public final AppCompatImageView prMsg;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * Same object as rootView, reachable both through this field and through getRoot.
   */
  @NonNull
  public final RelativeLayout relItemUser;

  @NonNull
  public final AppCompatSpinner spinnerLevel;

  @NonNull
  public final AppCompatTextView textAiName;

  @NonNull
  public final AppCompatTextView textImgCountry;

  private AiLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton aiChall, @NonNull LottieAnimationView imgStAi,
      @NonNull AppCompatImageView prMsg, @NonNull CircleImageView profileImage,
      @NonNull RelativeLayout relItemUser, @NonNull AppCompatSpinner spinnerLevel,
      @NonNull AppCompatTextView textAiName, @NonNull AppCompatTextView textImgCountry) {
    this.rootView = rootView;
    this.aiChall = aiChall;
    this.imgStAi = imgStAi;
    this.prMsg = prMsg;
    this.profileImage = profileImage;
    this.relItemUser = relItemUser;
    this.spinnerLevel = spinnerLevel;
    this.textAiName = textAiName;
    this.textImgCountry = textImgCountry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent-derived layout
    // parameters until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the ai_layout root that bind
    // needs; a given parent still lets the root's layout attributes become parameters for that
    // parent.
    View root = inflater.inflate(R.layout.ai_layout, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent only the first is
      // reported; for example, with pr_msg and spinner_level both gone, the message names pr_msg.
      id = R.id.ai_chall;
      AppCompatImageButton aiChall = ViewBindings.findChildViewById(rootView, id);
      if (aiChall == null) {
        break missingId;
      }

      id = R.id.img_st_ai;
      LottieAnimationView imgStAi = ViewBindings.findChildViewById(rootView, id);
      if (imgStAi == null) {
        break missingId;
      }

      id = R.id.pr_msg;
      AppCompatImageView prMsg = ViewBindings.findChildViewById(rootView, id);
      if (prMsg == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // findChildViewById does not search the root, so relItemUser is the root cast directly; no
      // null check is needed because rootView is the method's own argument.
      RelativeLayout relItemUser = (RelativeLayout) rootView;

      id = R.id.spinner_level;
      AppCompatSpinner spinnerLevel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLevel == null) {
        break missingId;
      }

      id = R.id.text_ai_name;
      AppCompatTextView textAiName = ViewBindings.findChildViewById(rootView, id);
      if (textAiName == null) {
        break missingId;
      }

      id = R.id.text_img_country;
      AppCompatTextView textImgCountry = ViewBindings.findChildViewById(rootView, id);
      if (textImgCountry == null) {
        break missingId;
      }

      return new AiLayoutBinding((RelativeLayout) rootView, aiChall, imgStAi, prMsg, profileImage,
          relItemUser, spinnerLevel, textAiName, textImgCountry);
    }
    // getResourceName gives the full form, e.g. "com.telnenex.ourchess:id/spinner_level", so the
    // message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
