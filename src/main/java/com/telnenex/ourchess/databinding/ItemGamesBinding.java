/*
 * Binds the item_games layout to a holder of ten view references under a FrameLayout root: one
 * AppCompatImageView, six CircleImageViews and three AppCompatTextViews. inflate creates the tree
 * from the layout and passes its root to bind. bind looks up each view by ID in a fixed order and
 * stops at the first one not found. The holder only stores the references, exposing them as public
 * final fields set once in the private constructor.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemGamesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView gameNameText;

  @NonNull
  public final AppCompatImageView imageGameGames;

  /**
   * Six CircleImageView fields follow, each bound to the image_p…_games ID whose digits match its
   * own name. Their order here matches both the constructor parameters and the lookup order in
   * bind.
   */
  @NonNull
  public final CircleImageView imageP111Games;

  @NonNull
  public final CircleImageView imageP11Games;

  @NonNull
  public final CircleImageView imageP1Games;

  @NonNull
  public final CircleImageView imageP222Games;

  @NonNull
  public final CircleImageView imageP22Games;

  @NonNull
  public final CircleImageView imageP2Games;

  @NonNull
  public final AppCompatTextView txtP1nameGames;

  @NonNull
  public final AppCompatTextView txtP2nameGames;

  /**
   * All six CircleImageView parameters share one type, and so do the three text views. Swapping
   * two of them in the call from bind would still compile but would bind a field to the wrong
   * view.
   */
  private ItemGamesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView gameNameText, @NonNull AppCompatImageView imageGameGames,
      @NonNull CircleImageView imageP111Games, @NonNull CircleImageView imageP11Games,
      @NonNull CircleImageView imageP1Games, @NonNull CircleImageView imageP222Games,
      @NonNull CircleImageView imageP22Games, @NonNull CircleImageView imageP2Games,
      @NonNull AppCompatTextView txtP1nameGames, @NonNull AppCompatTextView txtP2nameGames) {
    this.rootView = rootView;
    this.gameNameText = gameNameText;
    this.imageGameGames = imageGameGames;
    this.imageP111Games = imageP111Games;
    this.imageP11Games = imageP11Games;
    this.imageP1Games = imageP1Games;
    this.imageP222Games = imageP222Games;
    this.imageP22Games = imageP22Games;
    this.imageP2Games = imageP2Games;
    this.txtP1nameGames = txtP1nameGames;
    this.txtP2nameGames = txtP2nameGames;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params. The manual addView runs only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.item_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamesBinding bind(@NonNull View rootView) {
    // Lookups run from game_name_text to txt_p2name_games. If several views are missing, only the
    // first in this order is reported. For example, with image_p11_games and txt_p1name_games both
    // absent, the block exits at image_p11_games and never searches the rest.
    int id;
    missingId: {
      id = R.id.game_name_text;
      AppCompatTextView gameNameText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.image_game_games;
      AppCompatImageView imageGameGames = ViewBindings.findChildViewById(rootView, id);
      if (imageGameGames == null) {
        break missingId;
      }

      id = R.id.image_p111_games;
      CircleImageView imageP111Games = ViewBindings.findChildViewById(rootView, id);
      if (imageP111Games == null) {
        break missingId;
      }

      id = R.id.image_p11_games;
      CircleImageView imageP11Games = ViewBindings.findChildViewById(rootView, id);
      if (imageP11Games == null) {
        break missingId;
      }

      id = R.id.image_p1_games;
      CircleImageView imageP1Games = ViewBindings.findChildViewById(rootView, id);
      if (imageP1Games == null) {
        break missingId;
      }

      id = R.id.image_p222_games;
      CircleImageView imageP222Games = ViewBindings.findChildViewById(rootView, id);
      if (imageP222Games == null) {
        break missingId;
      }

      id = R.id.image_p22_games;
      CircleImageView imageP22Games = ViewBindings.findChildViewById(rootView, id);
      if (imageP22Games == null) {
        break missingId;
      }

      id = R.id.image_p2_games;
      CircleImageView imageP2Games = ViewBindings.findChildViewById(rootView, id);
      if (imageP2Games == null) {
        break missingId;
      }

      id = R.id.txt_p1name_games;
      AppCompatTextView txtP1nameGames = ViewBindings.findChildViewById(rootView, id);
      if (txtP1nameGames == null) {
        break missingId;
      }

      id = R.id.txt_p2name_games;
      AppCompatTextView txtP2nameGames = ViewBindings.findChildViewById(rootView, id);
      if (txtP2nameGames == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root must be a FrameLayout, or
      // the cast throws ClassCastException.
      return new ItemGamesBinding((FrameLayout) rootView, gameNameText, imageGameGames,
          imageP111Games, imageP11Games, imageP1Games, imageP222Games, imageP22Games,
          imageP2Games, txtP1nameGames, txtP2nameGames);
    }
    // getResourceName turns the int ID into a "package:type/name" string. The NullPointerException
    // message therefore shows the layout's ID name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
