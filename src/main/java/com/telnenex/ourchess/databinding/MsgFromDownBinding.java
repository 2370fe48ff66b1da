/*
 * Gives callers typed access to the three children of the msg_from_down layout: one image button,
 * one image view and one text view. Both inflate overloads end in bind, the one place the children
 * are looked up and checked. The binding is built only after all three are found, so its fields
 * are never null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class MsgFromDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton msgDownAction;

  @NonNull
  public final AppCompatImageView msgDownIcon;

  @NonNull
  public final TextView msgDownText;

  private MsgFromDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton msgDownAction, @NonNull AppCompatImageView msgDownIcon,
      @NonNull TextView msgDownText) {
    this.rootView = rootView;
    this.msgDownAction = msgDownAction;
    this.msgDownIcon = msgDownIcon;
    this.msgDownText = msgDownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgFromDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgFromDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false only so the inflater can derive layout params.
    // Attaching is left to the flag, and attachToParent true with a null parent throws when
    // addView runs.
    View root = inflater.inflate(R.layout.msg_from_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgFromDownBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so if only msg_down_icon is missing the block exits at the
      // second check and the error names that id.
      id = R.id.msg_down_action;
      AppCompatImageButton msgDownAction = ViewBindings.findChildViewById(rootView, id);
      if (msgDownAction == null) {
        break missingId;
      }

      id = R.id.msg_down_icon;
      AppCompatImageView msgDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgDownIcon == null) {
        break missingId;
      }

      id = R.id.msg_down_text;
      TextView msgDownText = ViewBindings.findChildViewById(rootView, id);
      if (msgDownText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new MsgFromDownBinding((LinearLayout) rootView, msgDownAction, msgDownIcon,
          msgDownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
