/*
 * Gives callers typed access to the msg_resign layout's two image buttons and its text view,
 * located once under the root instead of by repeated lookups. Every path goes through bind, which
 * returns a binding only when all three children exist and otherwise throws, naming the first one
 * missing.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class MsgResignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton msgDownNo;

  @NonNull
  public final TextView msgDownText;

  @NonNull
  public final AppCompatImageButton msgDownYes;

  private MsgResignBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton msgDownNo, @NonNull TextView msgDownText,
      @NonNull AppCompatImageButton msgDownYes) {
    this.rootView = rootView;
    this.msgDownNo = msgDownNo;
    this.msgDownText = msgDownText;
    this.msgDownYes = msgDownYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgResignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_resign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgResignBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The order only affects the error: msg_down_no is checked first, then msg_down_text, then
      // msg_down_yes, and the first absent one is reported.
      id = R.id.msg_down_no;
      AppCompatImageButton msgDownNo = ViewBindings.findChildViewById(rootView, id);
      if (msgDownNo == null) {
        break missingId;
      }

      id = R.id.msg_down_text;
      TextView msgDownText = ViewBindings.findChildViewById(rootView, id);
      if (msgDownText == null) {
        break missingId;
      }

      id = R.id.msg_down_yes;
      AppCompatImageButton msgDownYes = ViewBindings.findChildViewById(rootView, id);
      if (msgDownYes == null) {
        break missingId;
      }

      return new MsgResignBinding((LinearLayout) rootView, msgDownNo, msgDownText, msgDownYes);
    }
    // getResourceName expands the stored int id to its package:type/name form, which is appended
    // to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
