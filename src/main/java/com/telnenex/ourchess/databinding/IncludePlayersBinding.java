/*
 * Binds the include_players layout, rooted at a RelativeLayout, to fourteen required children.
 * These are four RelativeLayouts, three LottieAnimationViews, three CircleImageViews, three
 * AppCompatTextViews and one plain View. The inflate overloads create the layout and hand the root
 * to bind. bind resolves every child by ID in a fixed order and throws at the first one missing,
 * so a returned binding has all fourteen fields non-null. The object stores the views and holds no
 * other state.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class IncludePlayersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childRelFirst;

  @NonNull
  public final RelativeLayout childRelSecound;

  @NonNull
  public final RelativeLayout childRelThired;

  @NonNull
  public final LottieAnimationView facePlayer1;

  @NonNull
  public final LottieAnimationView facePlayer2;

  @NonNull
  public final LottieAnimationView facePlayer3;

  @NonNull
  public final CircleImageView firstImage;

  @NonNull
  public final AppCompatTextView firstName;

  /**
   * Typed as plain View, so a view of any class carrying this ID passes the lookup; only View
   * methods are available without a cast.
   */
  @NonNull
  public final View helprowView;

  /**
   * Another RelativeLayout child, separate from the three child_rel containers and looked up after
   * helprow_view.
   */
  @NonNull
  public final RelativeLayout relTowPlayers;

  @NonNull
  public final CircleImageView secoundImage;

  @NonNull
  public final AppCompatTextView secoundName;

  @NonNull
  public final CircleImageView thiredImage;

  @NonNull
  public final AppCompatTextView thiredName;

  /**
   * Parameters follow the field order exactly; bind supplies them only after all fourteen lookups
   * succeed.
   */
  private IncludePlayersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childRelFirst, @NonNull RelativeLayout childRelSecound,
      @NonNull RelativeLayout childRelThired, @NonNull LottieAnimationView facePlayer1,
      @NonNull LottieAnimationView facePlayer2, @NonNull LottieAnimationView facePlayer3,
      @NonNull CircleImageView firstImage, @NonNull AppCompatTextView firstName,
      @NonNull View helprowView, @NonNull RelativeLayout relTowPlayers,
      @NonNull CircleImageView secoundImage, @NonNull AppCompatTextView secoundName,
      @NonNull CircleImageView thiredImage, @NonNull AppCompatTextView thiredName) {
    this.rootView = rootView;
    this.childRelFirst = childRelFirst;
    this.childRelSecound = childRelSecound;
    this.childRelThired = childRelThired;
    this.facePlayer1 = facePlayer1;
    this.facePlayer2 = facePlayer2;
    this.facePlayer3 = facePlayer3;
    this.firstImage = firstImage;
    this.firstName = firstName;
    this.helprowView = helprowView;
    this.relTowPlayers = relTowPlayers;
    this.secoundImage = secoundImage;
    this.secoundName = secoundName;
    this.thiredImage = thiredImage;
    this.thiredName = thiredName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePlayersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the view is added below when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_players, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePlayersBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Lookups run in this order: the three child_rel layouts, face_player1 to face_player3, then
    // the first, helprow, rel_tow, secound and thired views. With face_player2 and thired_name
    // both absent, the error names face_player2.
    missingId: {
      id = R.id.child_rel_first;
      RelativeLayout childRelFirst = ViewBindings.findChildViewById(rootView, id);
      if (childRelFirst == null) {
        break missingId;
      }

      id = R.id.child_rel_secound;
      RelativeLayout childRelSecound = ViewBindings.findChildViewById(rootView, id);
      if (childRelSecound == null) {
        break missingId;
      }

      id = R.id.child_rel_thired;
      RelativeLayout childRelThired = ViewBindings.findChildViewById(rootView, id);
      if (childRelThired == null) {
        break missingId;
      }

      id = R.id.face_player1;
      // Assigning to a typed local inserts a cast, so a view with this ID that is not a
      // LottieAnimationView throws ClassCastException instead of breaking out.
      LottieAnimationView facePlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (facePlayer1 == null) {
        break missingId;
      }

      id = R.id.face_player2;
      LottieAnimationView facePlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (facePlayer2 == null) {
        break missingId;
      }

      id = R.id.face_player3;
      LottieAnimationView facePlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (facePlayer3 == null) {
        break missingId;
      }

      id = R.id.first_image;
      CircleImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_name;
      AppCompatTextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.helprow_view;
      // No type check applies here beyond View, so this lookup fails only when the ID is absent.
      View helprowView = ViewBindings.findChildViewById(rootView, id);
      if (helprowView == null) {
        break missingId;
      }

      id = R.id.rel_tow_players;
      RelativeLayout relTowPlayers = ViewBindings.findChildViewById(rootView, id);
      if (relTowPlayers == null) {
        break missingId;
      }

      id = R.id.secound_image;
      CircleImageView secoundImage = ViewBindings.findChildViewById(rootView, id);
      if (secoundImage == null) {
        break missingId;
      }

      id = R.id.secound_name;
      AppCompatTextView secoundName = ViewBindings.findChildViewById(rootView, id);
      if (secoundName == null) {
        break missingId;
      }

      id = R.id.thired_image;
      CircleImageView thiredImage = ViewBindings.findChildViewById(rootView, id);
      if (thiredImage == null) {
        break missingId;
      }

      id = R.id.thired_name;
      AppCompatTextView thiredName = ViewBindings.findChildViewById(rootView, id);
      if (thiredName == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every child was found, so a wrong root type
      // surfaces here and not at the first lookup.
      return new IncludePlayersBinding((RelativeLayout) rootView, childRelFirst, childRelSecound,
          childRelThired, facePlayer1, facePlayer2, facePlayer3, firstImage, firstName, helprowView,
          relTowPlayers, secoundImage, secoundName, thiredImage, thiredName);
    }
    // The numeric ID becomes a readable name such as com.telnenex.ourchess:id/first_name before it
    // is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
