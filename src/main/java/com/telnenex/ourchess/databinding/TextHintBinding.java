/*
 * Binds the text_hint layout, a LinearLayout root with two TextViews found by ID. lineHint1 is not
 * a separate child but the root itself, so getRoot() and lineHint1 return the same view. Instances
 * come from inflate, which ends in bind, or from bind directly. bind throws, naming the first
 * TextView it could not find.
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

public final class TextHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout lineHint1;

  @NonNull
  public final TextView textHint1;

  @NonNull
  public final TextView textHint2;

  private TextHintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lineHint1,
      @NonNull TextView textHint1, @NonNull TextView textHint2) {
    this.rootView = rootView;
    this.lineHint1 = lineHint1;
    this.textHint1 = textHint1;
    this.textHint2 = textHint2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and then added manually, so root is always the layout's own
    // top view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.text_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than the missing-ID error.
      LinearLayout lineHint1 = (LinearLayout) rootView;

      // text_hint1 is checked before text_hint2, so if both are missing the message names
      // text_hint1.
      id = R.id.text_hint1;
      TextView textHint1 = ViewBindings.findChildViewById(rootView, id);
      if (textHint1 == null) {
        break missingId;
      }

      id = R.id.text_hint2;
      TextView textHint2 = ViewBindings.findChildViewById(rootView, id);
      if (textHint2 == null) {
        break missingId;
      }

      return new TextHintBinding((LinearLayout) rootView, lineHint1, textHint1, textHint2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
