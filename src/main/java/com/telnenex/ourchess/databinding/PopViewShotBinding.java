/*
 * Gives typed access to the pop_view_shot layout: a LinearLayoutCompat root holding two image
 * buttons, enterGame and takeShot. inflate builds the tree and always passes it to bind, which
 * finds both buttons in order. If either is absent, bind throws a NullPointerException naming the
 * first missing id. Callers attach listeners to the returned fields.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class PopViewShotBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton enterGame;

  @NonNull
  public final AppCompatImageButton takeShot;

  /**
   * Private, so an instance exists only after bind has found both buttons.
   */
  private PopViewShotBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton enterGame, @NonNull AppCompatImageButton takeShot) {
    this.rootView = rootView;
    this.enterGame = enterGame;
    this.takeShot = takeShot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PopViewShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopViewShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout attributes here; attaching depends on the flag below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.pop_view_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopViewShotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // enter_game is checked first, so if both buttons are absent the message names enter_game.
      id = R.id.enter_game;
      AppCompatImageButton enterGame = ViewBindings.findChildViewById(rootView, id);
      if (enterGame == null) {
        break missingId;
      }

      // id is reassigned only after the first lookup succeeded, so the error path always names the
      // button that was actually missing.
      id = R.id.take_shot;
      AppCompatImageButton takeShot = ViewBindings.findChildViewById(rootView, id);
      if (takeShot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat.
      return new PopViewShotBinding((LinearLayoutCompat) rootView, enterGame, takeShot);
    }
    // getResourceName converts the failed id into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
