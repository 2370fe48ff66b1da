/*
 * Turns the custome_dilog_end_game layout into an object with typed, final references to its
 * views. The inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child by id in a fixed order and throws as soon as one is missing. During that same
 * pass it wraps the two included player sections in their own IncludePlayersBinding objects.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class CustomeDilogEndGameBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type narrows ViewBinding's to RelativeLayout. bind casts
   * the root to that type, so a layout whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView crde;

  @NonNull
  public final AppCompatTextView endMsg;

  @NonNull
  public final AppCompatTextView endWinnerP1;

  @NonNull
  public final AppCompatTextView endWinnerP2;

  @NonNull
  public final AppCompatTextView endWinnerP3;

  @NonNull
  public final AppCompatImageButton imagebuttonInvNo;

  /**
   * A nested binding, not a view: bind finds the included container by id and hands it to
   * IncludePlayersBinding.bind, so the section's inner views are reached as fields of this object.
   */
  @NonNull
  public final IncludePlayersBinding p1End;

  @NonNull
  public final IncludePlayersBinding p2End;

  @NonNull
  public final LinearLayout relEnd;

  @NonNull
  public final AppCompatTextView score;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance, which
   * keeps every field non-null.
   */
  private CustomeDilogEndGameBinding(@NonNull RelativeLayout rootView, @NonNull CardView crde,
      @NonNull AppCompatTextView endMsg, @NonNull AppCompatTextView endWinnerP1,
      @NonNull AppCompatTextView endWinnerP2, @NonNull AppCompatTextView endWinnerP3,
      @NonNull AppCompatImageButton imagebuttonInvNo, @NonNull IncludePlayersBinding p1End,
      @NonNull IncludePlayersBinding p2End, @NonNull LinearLayout relEnd,
      @NonNull AppCompatTextView score) {
    this.rootView = rootView;
    this.crde = crde;
    this.endMsg = endMsg;
    this.endWinnerP1 = endWinnerP1;
    this.endWinnerP2 = endWinnerP2;
    this.endWinnerP3 = endWinnerP3;
    this.imagebuttonInvNo = imagebuttonInvNo;
    this.p1End = p1End;
    this.p2End = p2End;
    this.relEnd = relEnd;
    this.score = score;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomeDilogEndGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached;
    // the caller must add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomeDilogEndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from parent without
    // attaching. addView below does the attaching, so the root is added only once, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custome_dilog_end_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomeDilogEndGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Success returns from inside this labeled block. Any missing view breaks out with id still
    // set to the lookup that failed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.crde;
      CardView crde = ViewBindings.findChildViewById(rootView, id);
      if (crde == null) {
        break missingId;
      }

      id = R.id.end_msg;
      AppCompatTextView endMsg = ViewBindings.findChildViewById(rootView, id);
      if (endMsg == null) {
        break missingId;
      }

      id = R.id.end_winner_p1;
      AppCompatTextView endWinnerP1 = ViewBindings.findChildViewById(rootView, id);
      if (endWinnerP1 == null) {
        break missingId;
      }

      id = R.id.end_winner_p2;
      AppCompatTextView endWinnerP2 = ViewBindings.findChildViewById(rootView, id);
      if (endWinnerP2 == null) {
        break missingId;
      }

      id = R.id.end_winner_p3;
      AppCompatTextView endWinnerP3 = ViewBindings.findChildViewById(rootView, id);
      if (endWinnerP3 == null) {
        break missingId;
      }

      id = R.id.imagebutton_inv_no;
      AppCompatImageButton imagebuttonInvNo = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonInvNo == null) {
        break missingId;
      }

      id = R.id.p1_end;
      // Found as a plain View because the include is wrapped by IncludePlayersBinding on the next
      // line.
      View p1End = ViewBindings.findChildViewById(rootView, id);
      if (p1End == null) {
        break missingId;
      }
      IncludePlayersBinding binding_p1End = IncludePlayersBinding.bind(p1End);

      id = R.id.p2_end;
      View p2End = ViewBindings.findChildViewById(rootView, id);
      if (p2End == null) {
        break missingId;
      }
      IncludePlayersBinding binding_p2End = IncludePlayersBinding.bind(p2End);

      id = R.id.rel_end;
      LinearLayout relEnd = ViewBindings.findChildViewById(rootView, id);
      if (relEnd == null) {
        break missingId;
      }

      id = R.id.score;
      AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new CustomeDilogEndGameBinding((RelativeLayout) rootView, crde, endMsg, endWinnerP1,
          endWinnerP2, endWinnerP3, imagebuttonInvNo, binding_p1End, binding_p2End, relEnd, score);
    }
    // Resolves the failing id to its package:type/entry name. Only the first missing view in
    // lookup order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
