/*
 * Wraps the hint_instant_emoji layout, whose root is itself a LottieAnimationView with no required
 * children. bind does no ID lookups. It casts the given view and exposes it both as the root and
 * as hintImageMsgInv, so both refer to the same object.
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

public final class HintInstantEmojiBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView hintImageMsgInv;

  private HintInstantEmojiBinding(@NonNull LottieAnimationView rootView,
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
  public static HintInstantEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintInstantEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hint_instant_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintInstantEmojiBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null argument
    // fail with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LottieAnimationView fails here with ClassCastException.
    LottieAnimationView hintImageMsgInv = (LottieAnimationView) rootView;

    // The same view is passed twice, so changes through hintImageMsgInv also affect getRoot.
    return new HintInstantEmojiBinding((LottieAnimationView) rootView, hintImageMsgInv);
  }
}
