/*
 * Gives typed access to the pr_msg layout: a CardView root with an edit field, two image buttons
 * and a Lottie animation view. inflate builds the tree and always ends in bind, which looks up the
 * four children in a fixed order. The first absent child stops the lookup with a
 * NullPointerException naming its id. Otherwise the private constructor stores all four, so every
 * field is non-null.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;

public final class PrMsgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatEditText editMsg;

  @NonNull
  public final AppCompatImageButton imageButtonPast;

  @NonNull
  public final AppCompatImageButton imageButtonSend;

  /**
   * Animation view from the Lottie library. The lookup is generic in its return type, so the cast
   * to this type happens at assignment.
   */
  @NonNull
  public final LottieAnimationView sendEmojPr;

  private PrMsgBinding(@NonNull CardView rootView, @NonNull AppCompatEditText editMsg,
      @NonNull AppCompatImageButton imageButtonPast, @NonNull AppCompatImageButton imageButtonSend,
      @NonNull LottieAnimationView sendEmojPr) {
    this.rootView = rootView;
    this.editMsg = editMsg;
    this.imageButtonPast = imageButtonPast;
    this.imageButtonSend = imageButtonSend;
    this.sendEmojPr = sendEmojPr;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only resolves layout attributes; adding the view to it is left to the flag check.
    View root = inflater.inflate(R.layout.pr_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrMsgBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the failure message can name it after the
    // labelled block.
    int id;
    missingId: {
      // Lookups run edit_msg, imageButton_past, imageButton_send, send_emoj_pr in that order. If,
      // for example, both buttons are absent, only imageButton_past is reported.
      id = R.id.edit_msg;
      AppCompatEditText editMsg = ViewBindings.findChildViewById(rootView, id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.imageButton_past;
      AppCompatImageButton imageButtonPast = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPast == null) {
        break missingId;
      }

      id = R.id.imageButton_send;
      AppCompatImageButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      // The last required child; passing this check is what allows the constructor call below.
      id = R.id.send_emoj_pr;
      LottieAnimationView sendEmojPr = ViewBindings.findChildViewById(rootView, id);
      if (sendEmojPr == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a CardView.
      return new PrMsgBinding((CardView) rootView, editMsg, imageButtonPast, imageButtonSend,
          sendEmojPr);
    }
    // Reached only through a break, with id naming the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
