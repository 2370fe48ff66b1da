/*
 * Gives typed access to the five required child views of the head_msg_public layout, whose root is
 * a ConstraintLayout. Either inflate overload inflates the layout and passes the root to bind, or
 * callers can call bind on a view they already have. bind looks up each child by ID in a fixed
 * order. It either builds the binding from all five or throws at the first one it cannot find, so
 * a returned instance has every field set.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;

public final class HeadMsgPublicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton challengePublic;

  @NonNull
  public final AppCompatCheckBox checkedScroll;

  @NonNull
  public final LottieAnimationView sendEmoj;

  @NonNull
  public final AppCompatImageButton sendInsta;

  @NonNull
  public final AppCompatImageButton sendVideo;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded; each field is
   * final and set once here.
   */
  private HeadMsgPublicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton challengePublic, @NonNull AppCompatCheckBox checkedScroll,
      @NonNull LottieAnimationView sendEmoj, @NonNull AppCompatImageButton sendInsta,
      @NonNull AppCompatImageButton sendVideo) {
    this.rootView = rootView;
    this.challengePublic = challengePublic;
    this.checkedScroll = checkedScroll;
    this.sendEmoj = sendEmoj;
    this.sendInsta = sendInsta;
    this.sendVideo = sendVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadMsgPublicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMsgPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it without
    // adding the view. When attachToParent is true the view is added on the next line, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.head_msg_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMsgPublicBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // The IDs are checked in this order, so if both send_insta and send_video are absent, the
    // error names send_insta.
    missingId: {
      id = R.id.challenge_public;
      AppCompatImageButton challengePublic = ViewBindings.findChildViewById(rootView, id);
      if (challengePublic == null) {
        break missingId;
      }

      id = R.id.checkedScroll;
      AppCompatCheckBox checkedScroll = ViewBindings.findChildViewById(rootView, id);
      if (checkedScroll == null) {
        break missingId;
      }

      id = R.id.send_emoj;
      LottieAnimationView sendEmoj = ViewBindings.findChildViewById(rootView, id);
      if (sendEmoj == null) {
        break missingId;
      }

      id = R.id.send_insta;
      AppCompatImageButton sendInsta = ViewBindings.findChildViewById(rootView, id);
      if (sendInsta == null) {
        break missingId;
      }

      id = R.id.send_video;
      AppCompatImageButton sendVideo = ViewBindings.findChildViewById(rootView, id);
      if (sendVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if all
      // five children were found.
      return new HeadMsgPublicBinding((ConstraintLayout) rootView, challengePublic, checkedScroll,
          sendEmoj, sendInsta, sendVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends in a NullPointerException rather than a null return, so callers never
    // hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
