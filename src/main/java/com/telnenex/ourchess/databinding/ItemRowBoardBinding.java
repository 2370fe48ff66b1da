/*
 * Binds item_row_board to a holder of eight AppCompatImageView fields, s1 to s8, under a
 * RelativeLayout root. inflate builds the tree from the layout and hands the root to bind. bind
 * searches R.id.s_1 through R.id.s_8 in ascending order and returns a holder only when all eight
 * are found. Field sN is always the view with ID s_N, so the numeric suffix of a field matches its
 * ID.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ItemRowBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the eight fields is final and set once in the constructor. The holder keeps references
   * only and does not follow later changes to the view tree.
   */
  @NonNull
  public final AppCompatImageView s1;

  @NonNull
  public final AppCompatImageView s2;

  @NonNull
  public final AppCompatImageView s3;

  @NonNull
  public final AppCompatImageView s4;

  @NonNull
  public final AppCompatImageView s5;

  @NonNull
  public final AppCompatImageView s6;

  @NonNull
  public final AppCompatImageView s7;

  @NonNull
  public final AppCompatImageView s8;

  /**
   * All eight image parameters share one type, so their order must match the arguments in bind. A
   * swapped pair would compile but map a field to the wrong ID.
   */
  private ItemRowBoardBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView s1,
      @NonNull AppCompatImageView s2, @NonNull AppCompatImageView s3,
      @NonNull AppCompatImageView s4, @NonNull AppCompatImageView s5,
      @NonNull AppCompatImageView s6, @NonNull AppCompatImageView s7,
      @NonNull AppCompatImageView s8) {
    this.rootView = rootView;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.s4 = s4;
    this.s5 = s5;
    this.s6 = s6;
    this.s7 = s7;
    this.s8 = s8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params. The manual addView runs only when
    // attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_row_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBoardBinding bind(@NonNull View rootView) {
    // The lookups stop at the first gap. For example, if s_3 and s_6 are both missing, the block
    // exits with id at R.id.s_3, s_4 onward are never searched, and only s_3 is reported.
    int id;
    missingId: {
      id = R.id.s_1;
      AppCompatImageView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s_2;
      AppCompatImageView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s_3;
      AppCompatImageView s3 = ViewBindings.findChildViewById(rootView, id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s_4;
      AppCompatImageView s4 = ViewBindings.findChildViewById(rootView, id);
      if (s4 == null) {
        break missingId;
      }

      id = R.id.s_5;
      AppCompatImageView s5 = ViewBindings.findChildViewById(rootView, id);
      if (s5 == null) {
        break missingId;
      }

      id = R.id.s_6;
      AppCompatImageView s6 = ViewBindings.findChildViewById(rootView, id);
      if (s6 == null) {
        break missingId;
      }

      id = R.id.s_7;
      AppCompatImageView s7 = ViewBindings.findChildViewById(rootView, id);
      if (s7 == null) {
        break missingId;
      }

      id = R.id.s_8;
      AppCompatImageView s8 = ViewBindings.findChildViewById(rootView, id);
      if (s8 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root must be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new ItemRowBoardBinding((RelativeLayout) rootView, s1, s2, s3, s4, s5, s6, s7, s8);
    }
    // getResourceName gives the "package:type/name" form of the first missing ID. The resulting
    // NullPointerException names that view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
