/*
 * Inflates or wraps the item_spinner_pieces layout and holds typed references to its two image
 * views, pB and pW, and its text view, pText. The inflate overloads lead into bind, which looks up
 * the three children in a fixed order and fails on the first one it cannot find.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ItemSpinnerPiecesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView pB;

  @NonNull
  public final AppCompatTextView pText;

  @NonNull
  public final AppCompatImageView pW;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked non-null.
   */
  private ItemSpinnerPiecesBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView pB,
      @NonNull AppCompatTextView pText, @NonNull AppCompatImageView pW) {
    this.rootView = rootView;
    this.pB = pB;
    this.pText = pText;
    this.pW = pW;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerPiecesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerPiecesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_pieces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerPiecesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run p_b, then p_text, then p_w, and id is overwritten before each one. So a
    // missing p_text leaves id at R.id.p_text, and p_w is never searched.
    missingId: {
      id = R.id.p_b;
      AppCompatImageView pB = ViewBindings.findChildViewById(rootView, id);
      if (pB == null) {
        break missingId;
      }

      id = R.id.p_text;
      AppCompatTextView pText = ViewBindings.findChildViewById(rootView, id);
      if (pText == null) {
        break missingId;
      }

      id = R.id.p_w;
      AppCompatImageView pW = ViewBindings.findChildViewById(rootView, id);
      if (pW == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemSpinnerPiecesBinding((RelativeLayout) rootView, pB, pText, pW);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
