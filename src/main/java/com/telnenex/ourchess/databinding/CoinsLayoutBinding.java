/*
 * Gives typed access to a RelativeLayout-rooted layout with two image buttons, a progress bar and
 * four text views. Each inflate overload hands the new root to bind, which searches for the seven
 * children by id in a fixed order and constructs the binding only when all are present; a missing
 * one ends in a NullPointerException naming its resource.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class CoinsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton addCoins;

  /**
   * The one plain platform widget here, while the other six children are AppCompat types; a view
   * found under an id but of another type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ProgressBar adsPbar;

  @NonNull
  public final AppCompatImageButton sharApp;

  @NonNull
  public final AppCompatTextView textCoin;

  @NonNull
  public final AppCompatTextView textLose;

  @NonNull
  public final AppCompatTextView textWins;

  @NonNull
  public final AppCompatTextView textXp;

  /**
   * Private; bind calls it only after all seven lookups returned non-null views.
   */
  private CoinsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton addCoins, @NonNull ProgressBar adsPbar,
      @NonNull AppCompatImageButton sharApp, @NonNull AppCompatTextView textCoin,
      @NonNull AppCompatTextView textLose, @NonNull AppCompatTextView textWins,
      @NonNull AppCompatTextView textXp) {
    this.rootView = rootView;
    this.addCoins = addCoins;
    this.adsPbar = adsPbar;
    this.sharApp = sharApp;
    this.textCoin = textCoin;
    this.textLose = textLose;
    this.textWins = textWins;
    this.textXp = textXp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive layout params, while attachment waits for addView;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static CoinsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coins_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check jumps past the return to the throw, with id holding the view just
    // searched; add_coins is checked first and text_xp last.
    missingId: {
      id = R.id.add_coins;
      AppCompatImageButton addCoins = ViewBindings.findChildViewById(rootView, id);
      if (addCoins == null) {
        break missingId;
      }

      id = R.id.ads_pbar;
      ProgressBar adsPbar = ViewBindings.findChildViewById(rootView, id);
      if (adsPbar == null) {
        break missingId;
      }

      id = R.id.shar_app;
      AppCompatImageButton sharApp = ViewBindings.findChildViewById(rootView, id);
      if (sharApp == null) {
        break missingId;
      }

      id = R.id.text_coin;
      AppCompatTextView textCoin = ViewBindings.findChildViewById(rootView, id);
      if (textCoin == null) {
        break missingId;
      }

      id = R.id.text_lose;
      AppCompatTextView textLose = ViewBindings.findChildViewById(rootView, id);
      if (textLose == null) {
        break missingId;
      }

      id = R.id.text_wins;
      AppCompatTextView textWins = ViewBindings.findChildViewById(rootView, id);
      if (textWins == null) {
        break missingId;
      }

      id = R.id.text_xp;
      AppCompatTextView textXp = ViewBindings.findChildViewById(rootView, id);
      if (textXp == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new CoinsLayoutBinding((RelativeLayout) rootView, addCoins, adsPbar, sharApp, textCoin,
          textLose, textWins, textXp);
    }
    // Turns the int id into package:type/entry form, so a missing text_xp is reported with a name
    // ending in id/text_xp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
