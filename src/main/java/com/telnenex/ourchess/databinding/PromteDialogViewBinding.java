/*
 * Wraps an inflated promte_dialog_view layout, holding typed references to its FrameLayout root
 * and four ImageView children found by ID. The two inflate overloads both end in bind, and callers
 * with an existing view can call bind directly. bind checks every required child and throws if one
 * is absent, so a constructed instance never holds a null field.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class PromteDialogViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same FrameLayout instance as rootView, because bind casts the root view to fill
   * both fields instead of searching for a child.
   */
  @NonNull
  public final FrameLayout cpBgView;

  @NonNull
  public final ImageView promotB;

  @NonNull
  public final ImageView promotN;

  @NonNull
  public final ImageView promotQ;

  @NonNull
  public final ImageView promotR;

  private PromteDialogViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cpBgView,
      @NonNull ImageView promotB, @NonNull ImageView promotN, @NonNull ImageView promotQ,
      @NonNull ImageView promotR) {
    this.rootView = rootView;
    this.cpBgView = cpBgView;
    this.promotB = promotB;
    this.promotN = promotN;
    this.promotQ = promotQ;
    this.promotR = promotR;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromteDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromteDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens manually below, so root
    // stays the inflated layout rather than the parent. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.promte_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromteDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing child's ID. Example: if promot_b and promot_n are found but promot_q is not, id is
    // R.id.promot_q at the break, and promot_r is never searched.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-ID error.
      FrameLayout cpBgView = (FrameLayout) rootView;

      id = R.id.promot_b;
      ImageView promotB = ViewBindings.findChildViewById(rootView, id);
      if (promotB == null) {
        break missingId;
      }

      id = R.id.promot_n;
      ImageView promotN = ViewBindings.findChildViewById(rootView, id);
      if (promotN == null) {
        break missingId;
      }

      id = R.id.promot_q;
      ImageView promotQ = ViewBindings.findChildViewById(rootView, id);
      if (promotQ == null) {
        break missingId;
      }

      id = R.id.promot_r;
      ImageView promotR = ViewBindings.findChildViewById(rootView, id);
      if (promotR == null) {
        break missingId;
      }

      return new PromteDialogViewBinding((FrameLayout) rootView, cpBgView, promotB, promotN,
          promotQ, promotR);
    }
    // This line is reached only after a break, and it turns the numeric ID into its resource name
    // so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
