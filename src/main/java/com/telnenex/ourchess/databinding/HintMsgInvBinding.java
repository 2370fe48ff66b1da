/*
 * Binds the hint_msg_inv layout, whose single root view is a LottieAnimationView. No children are
 * searched: bind checks for null and casts the root. It then stores that one object as both
 * rootView and hintImageMsgInv, so either reference animates the same view.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;

public final class HintMsgInvBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView hintImageMsgInv;

  private HintMsgInvBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView hintImageMsgInv) {
    this.rootView = rootView;
    this.hintImageMsgInv = hintImageMsgInv;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static HintMsgInvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintMsgInvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching happens on the next line,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hint_msg_inv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintMsgInvBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with an explicit NullPointerException, because the annotation
    // alone does not stop it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type fails this cast with ClassCastException.
    LottieAnimationView hintImageMsgInv = (LottieAnimationView) rootView;

    return new HintMsgInvBinding((LottieAnimationView) rootView, hintImageMsgInv);
  }
}
