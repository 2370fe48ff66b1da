/*
 * Inflates or wraps the item_saved_games layout and keeps typed references to its root and child
 * views, so callers need no repeated lookups. Both inflate overloads end in bind, which resolves
 * each child ID once and either builds the holder or throws on the first ID it cannot find. Only
 * bind can create an instance, so every public field is non-null once an instance exists.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ItemSavedGamesBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind fills it by casting the passed view, so a layout whose root is not a
   * RelativeLayout fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton delGame;

  @NonNull
  public final AppCompatImageView imageRoom;

  @NonNull
  public final LinearLayoutCompat linerSaveGames;

  /**
   * This is the same object as rootView. Bind sets it by casting the root rather than by an ID
   * lookup, so both references point at one view.
   */
  @NonNull
  public final RelativeLayout relSavedGames;

  @NonNull
  public final AppCompatButton shareGame;

  @NonNull
  public final AppCompatTextView textGameName;

  @NonNull
  public final AppCompatButton viewGame;

  private ItemSavedGamesBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton delGame,
      @NonNull AppCompatImageView imageRoom, @NonNull LinearLayoutCompat linerSaveGames,
      @NonNull RelativeLayout relSavedGames, @NonNull AppCompatButton shareGame,
      @NonNull AppCompatTextView textGameName, @NonNull AppCompatButton viewGame) {
    this.rootView = rootView;
    this.delGame = delGame;
    this.imageRoom = imageRoom;
    this.linerSaveGames = linerSaveGames;
    this.relSavedGames = relSavedGames;
    this.shareGame = shareGame;
    this.textGameName = textGameName;
    this.viewGame = viewGame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params from a parent, so the root's
    // layout width and height attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the inflater create layout params for the root, while passing
    // false stops it from attaching the view. Attaching happens below only on request, and then
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_saved_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedGamesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // this block, so the throw below reports that exact ID. For example, if del_game is found but
    // image_room is not, id holds R.id.image_room when the block exits.
    missingId: {
      id = R.id.del_game;
      AppCompatButton delGame = ViewBindings.findChildViewById(rootView, id);
      if (delGame == null) {
        break missingId;
      }

      id = R.id.image_room;
      AppCompatImageView imageRoom = ViewBindings.findChildViewById(rootView, id);
      if (imageRoom == null) {
        break missingId;
      }

      id = R.id.liner_save_games;
      LinearLayoutCompat linerSaveGames = ViewBindings.findChildViewById(rootView, id);
      if (linerSaveGames == null) {
        break missingId;
      }

      RelativeLayout relSavedGames = (RelativeLayout) rootView;

      id = R.id.share_game;
      AppCompatButton shareGame = ViewBindings.findChildViewById(rootView, id);
      if (shareGame == null) {
        break missingId;
      }

      id = R.id.text_game_name;
      AppCompatTextView textGameName = ViewBindings.findChildViewById(rootView, id);
      if (textGameName == null) {
        break missingId;
      }

      id = R.id.view_game;
      AppCompatButton viewGame = ViewBindings.findChildViewById(rootView, id);
      if (viewGame == null) {
        break missingId;
      }

      return new ItemSavedGamesBinding((RelativeLayout) rootView, delGame, imageRoom,
          linerSaveGames, relSavedGames, shareGame, textGameName, viewGame);
    }
    // getResourceName returns the full name, for example "com.telnenex.ourchess:id/del_game", and
    // that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
