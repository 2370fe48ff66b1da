/*
 * Binds the bottom_msg layout: a text field, a send button and an included header bound as a
 * HeadMsgPublicBinding, all under a ConstraintLayout root. inflate turns the layout into views and
 * passes the root to bind. bind looks up the three children in order and builds the instance only
 * when all are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class BottomMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editMsg;

  /**
   * Typed binding for the included header, built by bind from the head_bottom view, so the
   * header's inner views are reached through this field rather than by id.
   */
  @NonNull
  public final HeadMsgPublicBinding headBottom;

  @NonNull
  public final AppCompatImageButton imageButtonSend;

  private BottomMsgBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editMsg,
      @NonNull HeadMsgPublicBinding headBottom, @NonNull AppCompatImageButton imageButtonSend) {
    this.rootView = rootView;
    this.editMsg = editMsg;
    this.headBottom = headBottom;
    this.imageButtonSend = imageButtonSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not the parent; attaching is
    // done by hand so bind always gets that root.
    View root = inflater.inflate(R.layout.bottom_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMsgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.edit_msg;
      AppCompatEditText editMsg = ViewBindings.findChildViewById(rootView, id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.head_bottom;
      // Fetched as a plain View because it is the root of an included layout; the next line wraps
      // it in its typed binding.
      View headBottom = ViewBindings.findChildViewById(rootView, id);
      if (headBottom == null) {
        break missingId;
      }
      HeadMsgPublicBinding binding_headBottom = HeadMsgPublicBinding.bind(headBottom);

      id = R.id.imageButton_send;
      AppCompatImageButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      return new BottomMsgBinding((ConstraintLayout) rootView, editMsg, binding_headBottom,
          imageButtonSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
