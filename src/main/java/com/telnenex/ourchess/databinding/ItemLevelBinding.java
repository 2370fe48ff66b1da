/*
 * Binds item_level to a holder of its LinearLayout root and the single text view with ID
 * LevelNameSpinner. It uses the same inflate-then-bind path as the other bindings here.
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

public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the capital first letter of the ID R.id.LevelNameSpinner, so it reads like a
   * type name but is an instance field.
   */
  @NonNull
  public final AppCompatTextView LevelNameSpinner;

  private ItemLevelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView LevelNameSpinner) {
    this.rootView = rootView;
    this.LevelNameSpinner = LevelNameSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params. The root is added afterwards only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    // A null lookup breaks out with id still R.id.LevelNameSpinner, which names the missing view.
    // Otherwise the root is cast to LinearLayout, which throws ClassCastException for any other
    // root type.
    int id;
    missingId: {
      id = R.id.LevelNameSpinner;
      AppCompatTextView LevelNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (LevelNameSpinner == null) {
        break missingId;
      }

      return new ItemLevelBinding((LinearLayout) rootView, LevelNameSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
