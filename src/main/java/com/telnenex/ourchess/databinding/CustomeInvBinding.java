/*
 * Turns the custome_inv layout into an object with typed, final references to its views, including
 * a FadingCircleView and two included player sections. inflate builds the tree and calls bind,
 * which looks up the ten children by id in a fixed order. bind wraps the black and white player
 * containers in IncludePlayersBinding objects and throws, naming the first absent id. The private
 * constructor runs only once every lookup has returned a view.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.FadingCircleView;

public final class CustomeInvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Keeps the capitalised name of its id. findChildViewById's generic result is cast to
   * FadingCircleView on assignment, so a different view class under that id throws
   * ClassCastException.
   */
  @NonNull
  public final FadingCircleView FadingInv;

  @NonNull
  public final IncludePlayersBinding blackPlayers;

  /**
   * Held as a plain View, so bind checks only that it exists, not its class.
   */
  @NonNull
  public final View helpView;

  @NonNull
  public final LinearLayout invLinerh;

  @NonNull
  public final AppCompatTextView invName;

  @NonNull
  public final AppCompatImageButton invNo;

  @NonNull
  public final AppCompatTextView invTimer;

  @NonNull
  public final AppCompatImageButton invYes;

  @NonNull
  public final RelativeLayout relPlayersWb;

  @NonNull
  public final IncludePlayersBinding whitePlayers;

  private CustomeInvBinding(@NonNull RelativeLayout rootView,
      @NonNull FadingCircleView FadingInv, @NonNull IncludePlayersBinding blackPlayers,
      @NonNull View helpView, @NonNull LinearLayout invLinerh, @NonNull AppCompatTextView invName,
      @NonNull AppCompatImageButton invNo, @NonNull AppCompatTextView invTimer,
      @NonNull AppCompatImageButton invYes, @NonNull RelativeLayout relPlayersWb,
      @NonNull IncludePlayersBinding whitePlayers) {
    this.rootView = rootView;
    this.FadingInv = FadingInv;
    this.blackPlayers = blackPlayers;
    this.helpView = helpView;
    this.invLinerh = invLinerh;
    this.invName = invName;
    this.invNo = invNo;
    this.invTimer = invTimer;
    this.invYes = invYes;
    this.relPlayersWb = relPlayersWb;
    this.whitePlayers = whitePlayers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomeInvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout parameters nor attached; callers
    // add getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomeInvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so parent only supplies layout parameters here. addView
    // below attaches, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custome_inv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomeInvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Falling out of this block means a lookup failed. id then holds that view's id, because each
    // id is assigned before its lookup.
    missingId: {
      id = R.id.Fading_inv;
      FadingCircleView FadingInv = ViewBindings.findChildViewById(rootView, id);
      if (FadingInv == null) {
        break missingId;
      }

      id = R.id.black_players;
      View blackPlayers = ViewBindings.findChildViewById(rootView, id);
      if (blackPlayers == null) {
        break missingId;
      }
      // Bound right after it is found and before the remaining lookups, so the included section's
      // own views are resolved in the same pass.
      IncludePlayersBinding binding_blackPlayers = IncludePlayersBinding.bind(blackPlayers);

      id = R.id.help_view;
      View helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.inv_linerh;
      LinearLayout invLinerh = ViewBindings.findChildViewById(rootView, id);
      if (invLinerh == null) {
        break missingId;
      }

      id = R.id.inv_name;
      AppCompatTextView invName = ViewBindings.findChildViewById(rootView, id);
      if (invName == null) {
        break missingId;
      }

      id = R.id.inv_no;
      AppCompatImageButton invNo = ViewBindings.findChildViewById(rootView, id);
      if (invNo == null) {
        break missingId;
      }

      id = R.id.inv_timer;
      AppCompatTextView invTimer = ViewBindings.findChildViewById(rootView, id);
      if (invTimer == null) {
        break missingId;
      }

      id = R.id.inv_yes;
      AppCompatImageButton invYes = ViewBindings.findChildViewById(rootView, id);
      if (invYes == null) {
        break missingId;
      }

      id = R.id.rel_players_wb;
      RelativeLayout relPlayersWb = ViewBindings.findChildViewById(rootView, id);
      if (relPlayersWb == null) {
        break missingId;
      }

      id = R.id.white_players;
      View whitePlayers = ViewBindings.findChildViewById(rootView, id);
      if (whitePlayers == null) {
        break missingId;
      }
      IncludePlayersBinding binding_whitePlayers = IncludePlayersBinding.bind(whitePlayers);

      // The cast needs the inflated root to be a RelativeLayout; this same rootView is what
      // getRoot later returns.
      return new CustomeInvBinding((RelativeLayout) rootView, FadingInv, binding_blackPlayers,
          helpView, invLinerh, invName, invNo, invTimer, invYes, relPlayersWb,
          binding_whitePlayers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so neither bind nor inflate ever hands back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
