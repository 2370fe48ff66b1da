/*
 * Binds the text_hint_pandding layout, a LinearLayout root with one required TextView. As in the
 * other hint binding, lineHint1 is the root itself rather than a child, so it and getRoot() refer
 * to the same view. Callers reach bind either through inflate or directly, and bind throws if
 * text_hint1_p cannot be found.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class TextHintPanddingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is an alias of rootView, filled from the same cast in bind.
   */
  @NonNull
  public final LinearLayout lineHint1;

  @NonNull
  public final TextView textHint1P;

  private TextHintPanddingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lineHint1,
      @NonNull TextView textHint1P) {
    this.rootView = rootView;
    this.lineHint1 = lineHint1;
    this.textHint1P = textHint1P;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextHintPanddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextHintPanddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attachment happens manually next. A null parent with
    // attachToParent true cannot be added to.
    View root = inflater.inflate(R.layout.text_hint_pandding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextHintPanddingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the root is not a LinearLayout, this throws ClassCastException before the child lookup
      // runs.
      LinearLayout lineHint1 = (LinearLayout) rootView;

      // This is the only lookup, so a missing-ID failure here always names text_hint1_p.
      id = R.id.text_hint1_p;
      TextView textHint1P = ViewBindings.findChildViewById(rootView, id);
      if (textHint1P == null) {
        break missingId;
      }

      return new TextHintPanddingBinding((LinearLayout) rootView, lineHint1, textHint1P);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
