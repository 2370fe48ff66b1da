/*
 * Inflates or wraps the latters layout, whose root is a LinearLayout, and holds its eight text
 * views l1 through l8 as typed final fields. The inflate overloads build the tree and call bind.
 * Bind looks up the eight IDs in numeric order and returns the holder only when every one is
 * present.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class LattersBinding implements ViewBinding {
  /**
   * This is typed LinearLayout, unlike the RelativeLayout roots of the other item bindings. Bind
   * casts to it, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView l1;

  @NonNull
  public final AppCompatTextView l2;

  @NonNull
  public final AppCompatTextView l3;

  @NonNull
  public final AppCompatTextView l4;

  @NonNull
  public final AppCompatTextView l5;

  @NonNull
  public final AppCompatTextView l6;

  @NonNull
  public final AppCompatTextView l7;

  @NonNull
  public final AppCompatTextView l8;

  /**
   * Private, so bind is the only caller; it supplies the views in l1 to l8 order after each one
   * was found.
   */
  private LattersBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView l1,
      @NonNull AppCompatTextView l2, @NonNull AppCompatTextView l3, @NonNull AppCompatTextView l4,
      @NonNull AppCompatTextView l5, @NonNull AppCompatTextView l6, @NonNull AppCompatTextView l7,
      @NonNull AppCompatTextView l8) {
    this.rootView = rootView;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.l7 = l7;
    this.l8 = l8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LattersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LattersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent lets the inflater make layout params for the root, while false keeps it
    // detached. addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.latters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LattersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id on the first missing view. For
    // example, if l1 to l4 exist but l5 does not, the throw reports R.id.l5 and l6 to l8 are
    // skipped.
    missingId: {
      id = R.id.l1;
      AppCompatTextView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      AppCompatTextView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      AppCompatTextView l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      AppCompatTextView l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      AppCompatTextView l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      AppCompatTextView l6 = ViewBindings.findChildViewById(rootView, id);
      if (l6 == null) {
        break missingId;
      }

      id = R.id.l7;
      AppCompatTextView l7 = ViewBindings.findChildViewById(rootView, id);
      if (l7 == null) {
        break missingId;
      }

      id = R.id.l8;
      AppCompatTextView l8 = ViewBindings.findChildViewById(rootView, id);
      if (l8 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eight lookups succeed, so a layout with
      // another root type gets past every check and then throws ClassCastException here.
      return new LattersBinding((LinearLayout) rootView, l1, l2, l3, l4, l5, l6, l7, l8);
    }
    // The full resource name is reported, for example "com.telnenex.ourchess:id/l1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
