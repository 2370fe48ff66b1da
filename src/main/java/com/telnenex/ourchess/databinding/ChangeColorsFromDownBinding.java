/*
 * Collects the views of the change_colors_from_down layout under a LinearLayout root: seven image
 * views, five card views, save and cancel buttons, a check box, a spinner and an included user
 * item bound as an ItemUsersBinding. inflate creates the tree and passes its root to bind. bind
 * looks up seventeen children in a fixed order and calls the private constructor only when each
 * one is found. The first missing id stops the bind and is thrown in a NullPointerException, so no
 * partly filled binding is ever returned.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ChangeColorsFromDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView5;

  @NonNull
  public final AppCompatImageView appCompatImageView6;

  @NonNull
  public final AppCompatImageView bm1;

  @NonNull
  public final AppCompatImageView bm2;

  @NonNull
  public final AppCompatButton cancelColor;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView card4;

  @NonNull
  public final CardView card5;

  @NonNull
  public final AppCompatCheckBox checkUseBack;

  /**
   * Typed binding for the include_user_color view; its children are looked up by
   * ItemUsersBinding.bind and are reached through this field, not from this class.
   */
  @NonNull
  public final ItemUsersBinding includeUserColor;

  @NonNull
  public final AppCompatImageView m1;

  @NonNull
  public final AppCompatImageView m2;

  @NonNull
  public final AppCompatImageView m3;

  @NonNull
  public final AppCompatButton saveColor;

  @NonNull
  public final AppCompatSpinner spinnerBackUser;

  /**
   * Private, so instances come only from bind. Seven parameters share AppCompatImageView and five
   * share CardView, so a swapped argument would compile unnoticed; the order must match the field
   * list.
   */
  private ChangeColorsFromDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appCompatImageView5,
      @NonNull AppCompatImageView appCompatImageView6, @NonNull AppCompatImageView bm1,
      @NonNull AppCompatImageView bm2, @NonNull AppCompatButton cancelColor, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull CardView card3, @NonNull CardView card4,
      @NonNull CardView card5, @NonNull AppCompatCheckBox checkUseBack,
      @NonNull ItemUsersBinding includeUserColor, @NonNull AppCompatImageView m1,
      @NonNull AppCompatImageView m2, @NonNull AppCompatImageView m3,
      @NonNull AppCompatButton saveColor, @NonNull AppCompatSpinner spinnerBackUser) {
    this.rootView = rootView;
    this.appCompatImageView5 = appCompatImageView5;
    this.appCompatImageView6 = appCompatImageView6;
    this.bm1 = bm1;
    this.bm2 = bm2;
    this.cancelColor = cancelColor;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.checkUseBack = checkUseBack;
    this.includeUserColor = includeUserColor;
    this.m1 = m1;
    this.m2 = m2;
    this.m3 = m3;
    this.saveColor = saveColor;
    this.spinnerBackUser = spinnerBackUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root; no public field refers to it, so this is the handle for
    // adding the panel to a container.
    return rootView;
  }

  @NonNull
  public static ChangeColorsFromDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters until it is added to a container that
    // supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeColorsFromDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root, which bind casts to
    // LinearLayout; attaching to parent, if requested, follows by hand.
    View root = inflater.inflate(R.layout.change_colors_from_down, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeColorsFromDownBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; for
      // example, with card3 and save_color both absent, card3 is named because it is searched
      // first.
      id = R.id.appCompatImageView5;
      AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView5 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView6;
      AppCompatImageView appCompatImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView6 == null) {
        break missingId;
      }

      id = R.id.bm_1;
      AppCompatImageView bm1 = ViewBindings.findChildViewById(rootView, id);
      if (bm1 == null) {
        break missingId;
      }

      id = R.id.bm_2;
      AppCompatImageView bm2 = ViewBindings.findChildViewById(rootView, id);
      if (bm2 == null) {
        break missingId;
      }

      id = R.id.cancel_color;
      AppCompatButton cancelColor = ViewBindings.findChildViewById(rootView, id);
      if (cancelColor == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card5;
      CardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.check_use_back;
      AppCompatCheckBox checkUseBack = ViewBindings.findChildViewById(rootView, id);
      if (checkUseBack == null) {
        break missingId;
      }

      id = R.id.include_user_color;
      // Looked up as a plain View and typed only by ItemUsersBinding.bind; if it is absent, id
      // still holds include_user_color and that is the name reported.
      View includeUserColor = ViewBindings.findChildViewById(rootView, id);
      if (includeUserColor == null) {
        break missingId;
      }
      ItemUsersBinding binding_includeUserColor = ItemUsersBinding.bind(includeUserColor);

      id = R.id.m_1;
      AppCompatImageView m1 = ViewBindings.findChildViewById(rootView, id);
      if (m1 == null) {
        break missingId;
      }

      id = R.id.m_2;
      AppCompatImageView m2 = ViewBindings.findChildViewById(rootView, id);
      if (m2 == null) {
        break missingId;
      }

      id = R.id.m_3;
      AppCompatImageView m3 = ViewBindings.findChildViewById(rootView, id);
      if (m3 == null) {
        break missingId;
      }

      id = R.id.save_color;
      AppCompatButton saveColor = ViewBindings.findChildViewById(rootView, id);
      if (saveColor == null) {
        break missingId;
      }

      id = R.id.spinner_back_user;
      AppCompatSpinner spinnerBackUser = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBackUser == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup; a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ChangeColorsFromDownBinding((LinearLayout) rootView, appCompatImageView5,
          appCompatImageView6, bm1, bm2, cancelColor, card1, card2, card3, card4, card5,
          checkUseBack, binding_includeUserColor, m1, m2, m3, saveColor, spinnerBackUser);
    }
    // e.g. a missing spinner reports "com.telnenex.ourchess:id/spinner_back_user".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
