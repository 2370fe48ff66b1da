/*
 * Binds the numbers layout, a LinearLayout root holding eight required AppCompatTextView children
 * reached through the fields n1 to n8. inflate builds the view tree from R.layout.numbers and
 * hands it to bind, which looks each child up by its id and constructs the binding only once all
 * eight are present. The fields are final, so a binding stays tied to the single view tree it was
 * built from, and a new tree needs a new bind call.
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

public final class NumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView n1;

  @NonNull
  public final AppCompatTextView n2;

  @NonNull
  public final AppCompatTextView n3;

  @NonNull
  public final AppCompatTextView n4;

  @NonNull
  public final AppCompatTextView n5;

  @NonNull
  public final AppCompatTextView n6;

  @NonNull
  public final AppCompatTextView n7;

  @NonNull
  public final AppCompatTextView n8;

  private NumbersBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView n1,
      @NonNull AppCompatTextView n2, @NonNull AppCompatTextView n3, @NonNull AppCompatTextView n4,
      @NonNull AppCompatTextView n5, @NonNull AppCompatTextView n6, @NonNull AppCompatTextView n7,
      @NonNull AppCompatTextView n8) {
    this.rootView = rootView;
    this.n1 = n1;
    this.n2 = n2;
    this.n3 = n3;
    this.n4 = n4;
    this.n5 = n5;
    this.n6 = n6;
    this.n7 = n7;
    this.n8 = n8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView below is called on it
    // directly. With the flag false the root stays detached, but it still gets parent-derived
    // layout params when a parent is given.
    View root = inflater.inflate(R.layout.numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumbersBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids are checked from n1 through n8 in sequence. If n1 to n4 are found but n5 is absent, id
      // still holds R.id.n5 when the block is left, so the message names n5 and n6 to n8 are never
      // looked up.
      id = R.id.n1;
      AppCompatTextView n1 = ViewBindings.findChildViewById(rootView, id);
      if (n1 == null) {
        break missingId;
      }

      id = R.id.n2;
      AppCompatTextView n2 = ViewBindings.findChildViewById(rootView, id);
      if (n2 == null) {
        break missingId;
      }

      id = R.id.n3;
      AppCompatTextView n3 = ViewBindings.findChildViewById(rootView, id);
      if (n3 == null) {
        break missingId;
      }

      id = R.id.n4;
      AppCompatTextView n4 = ViewBindings.findChildViewById(rootView, id);
      if (n4 == null) {
        break missingId;
      }

      id = R.id.n5;
      AppCompatTextView n5 = ViewBindings.findChildViewById(rootView, id);
      if (n5 == null) {
        break missingId;
      }

      id = R.id.n6;
      AppCompatTextView n6 = ViewBindings.findChildViewById(rootView, id);
      if (n6 == null) {
        break missingId;
      }

      id = R.id.n7;
      AppCompatTextView n7 = ViewBindings.findChildViewById(rootView, id);
      if (n7 == null) {
        break missingId;
      }

      id = R.id.n8;
      AppCompatTextView n8 = ViewBindings.findChildViewById(rootView, id);
      if (n8 == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout is
      // reported as a ClassCastException rather than as a missing view.
      return new NumbersBinding((LinearLayout) rootView, n1, n2, n3, n4, n5, n6, n7, n8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
