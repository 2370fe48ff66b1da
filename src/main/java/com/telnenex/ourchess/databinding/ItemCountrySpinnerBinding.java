/*
 * Binds the item_country_spinner layout to typed references. The inflate overloads build the view
 * tree from the layout and pass its root to bind. bind finds the two text views by ID and wraps
 * them, with the LinearLayout root, in one holder whose fields are all final. Callers that already
 * have a root view can call bind directly.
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

public final class ItemCountrySpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView countryFlagSpinner;

  @NonNull
  public final AppCompatTextView countryNameSpinner;

  private ItemCountrySpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView countryFlagSpinner,
      @NonNull AppCompatTextView countryNameSpinner) {
    this.rootView = rootView;
    this.countryFlagSpinner = countryFlagSpinner;
    this.countryNameSpinner = countryNameSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountrySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false so it can supply layout params. The
   * root is then added by hand only when attachToParent is true, which needs a non-null parent
   * because parent.addView is called directly.
   */
  @NonNull
  public static ItemCountrySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountrySpinnerBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the first
    // missing view. For example, with the flag view present and the name view absent, id is
    // R.id.countryNameSpinner and the message names it.
    int id;
    missingId: {
      id = R.id.countryFlagSpinner;
      AppCompatTextView countryFlagSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagSpinner == null) {
        break missingId;
      }

      id = R.id.countryNameSpinner;
      AppCompatTextView countryNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countryNameSpinner == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ItemCountrySpinnerBinding((LinearLayout) rootView, countryFlagSpinner,
          countryNameSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
