/*
 * Wraps an inflated pop_board_view_layout tree in an object whose fields hold each required child
 * as a typed, non-null view. inflate builds the tree and always ends in bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind resolves the ids one by one in a fixed order
 * and stops at the first absent one with a NullPointerException naming that resource. Only when
 * every lookup succeeds does it call the private constructor, which just stores what was found.
 * The eight board rows are wrapped in their own ItemRowBoardBinding objects, so a row's children
 * are reached through that row binding.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

/**
 * Holds only the view references captured at bind time, so each newly inflated tree needs its own
 * instance.
 */
public final class PopBoardViewLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot so callers can place the whole tree in a
   * window or parent.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not a separate child: bind casts the root itself into this field, so board and getRoot refer
   * to the same CardView.
   */
  @NonNull
  public final CardView board;

  @NonNull
  public final AppCompatImageButton boardVX;

  @NonNull
  public final LinearLayoutCompat bordViewGame;

  @NonNull
  public final LinearLayoutCompat infoViewGame;

  /**
   * Each line field is a row binding built from an included row view, so it is already bound by
   * the time this object exists.
   */
  @NonNull
  public final ItemRowBoardBinding line1;

  @NonNull
  public final ItemRowBoardBinding line2;

  @NonNull
  public final ItemRowBoardBinding line3;

  @NonNull
  public final ItemRowBoardBinding line4;

  @NonNull
  public final ItemRowBoardBinding line5;

  @NonNull
  public final ItemRowBoardBinding line6;

  @NonNull
  public final ItemRowBoardBinding line7;

  @NonNull
  public final ItemRowBoardBinding line8;

  @NonNull
  public final LinearLayoutCompat speedViewGame;

  @NonNull
  public final AppCompatImageButton viewFast;

  @NonNull
  public final AppCompatTextView viewGameP1;

  @NonNull
  public final AppCompatTextView viewGameP2;

  @NonNull
  public final AppCompatTextView viewGameResult;

  @NonNull
  public final AppCompatImageButton viewPause;

  @NonNull
  public final AppCompatImageButton viewPlay;

  @NonNull
  public final AppCompatImageButton viewSlow;

  @NonNull
  public final AppCompatImageButton viewStop;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what lets every
   * field carry NonNull.
   */
  private PopBoardViewLayoutBinding(@NonNull CardView rootView, @NonNull CardView board,
      @NonNull AppCompatImageButton boardVX, @NonNull LinearLayoutCompat bordViewGame,
      @NonNull LinearLayoutCompat infoViewGame, @NonNull ItemRowBoardBinding line1,
      @NonNull ItemRowBoardBinding line2, @NonNull ItemRowBoardBinding line3,
      @NonNull ItemRowBoardBinding line4, @NonNull ItemRowBoardBinding line5,
      @NonNull ItemRowBoardBinding line6, @NonNull ItemRowBoardBinding line7,
      @NonNull ItemRowBoardBinding line8, @NonNull LinearLayoutCompat speedViewGame,
      @NonNull AppCompatImageButton viewFast, @NonNull AppCompatTextView viewGameP1,
      @NonNull AppCompatTextView viewGameP2, @NonNull AppCompatTextView viewGameResult,
      @NonNull AppCompatImageButton viewPause, @NonNull AppCompatImageButton viewPlay,
      @NonNull AppCompatImageButton viewSlow, @NonNull AppCompatImageButton viewStop) {
    this.rootView = rootView;
    this.board = board;
    this.boardVX = boardVX;
    this.bordViewGame = bordViewGame;
    this.infoViewGame = infoViewGame;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.speedViewGame = speedViewGame;
    this.viewFast = viewFast;
    this.viewGameP1 = viewGameP1;
    this.viewGameP2 = viewGameP2;
    this.viewGameResult = viewGameResult;
    this.viewPause = viewPause;
    this.viewPlay = viewPlay;
    this.viewSlow = viewSlow;
    this.viewStop = viewStop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the tree is created detached, and the root's layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static PopBoardViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBoardViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it; the inflater
    // is told not to attach, and the add happens below under the caller's flag.
    View root = inflater.inflate(R.layout.pop_board_view_layout, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree from elsewhere, as long as its root is a CardView and every id below
   * exists beneath it.
   */
  @NonNull
  public static PopBoardViewLayoutBinding bind(@NonNull View rootView) {
    // If the root is not a CardView, this cast throws ClassCastException before any child lookup
    // runs.
    CardView board = (CardView) rootView;

    // Declared outside the block so the error lines after it know which lookup came up empty.
    int id;
    // Each break jumps past the return to the error lines at the end. The order of lookups decides
    // the message: if both view_fast and view_stop are absent, only view_fast is named.
    missingId: {
      id = R.id.boardV_x;
      AppCompatImageButton boardVX = ViewBindings.findChildViewById(rootView, id);
      if (boardVX == null) {
        break missingId;
      }

      id = R.id.bord_view_game;
      LinearLayoutCompat bordViewGame = ViewBindings.findChildViewById(rootView, id);
      if (bordViewGame == null) {
        break missingId;
      }

      id = R.id.info_view_game;
      LinearLayoutCompat infoViewGame = ViewBindings.findChildViewById(rootView, id);
      if (infoViewGame == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // The row view found above is wrapped in its row binding before the next lookup; the same
      // pattern repeats for rows two to eight.
      ItemRowBoardBinding binding_line1 = ItemRowBoardBinding.bind(line1);

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line2 = ItemRowBoardBinding.bind(line2);

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line3 = ItemRowBoardBinding.bind(line3);

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line4 = ItemRowBoardBinding.bind(line4);

      id = R.id.line_5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line5 = ItemRowBoardBinding.bind(line5);

      id = R.id.line_6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line6 = ItemRowBoardBinding.bind(line6);

      id = R.id.line_7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line7 = ItemRowBoardBinding.bind(line7);

      id = R.id.line_8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }
      ItemRowBoardBinding binding_line8 = ItemRowBoardBinding.bind(line8);

      id = R.id.speed_view_game;
      LinearLayoutCompat speedViewGame = ViewBindings.findChildViewById(rootView, id);
      if (speedViewGame == null) {
        break missingId;
      }

      id = R.id.view_fast;
      AppCompatImageButton viewFast = ViewBindings.findChildViewById(rootView, id);
      if (viewFast == null) {
        break missingId;
      }

      id = R.id.view_game_p1;
      AppCompatTextView viewGameP1 = ViewBindings.findChildViewById(rootView, id);
      if (viewGameP1 == null) {
        break missingId;
      }

      id = R.id.view_game_p2;
      AppCompatTextView viewGameP2 = ViewBindings.findChildViewById(rootView, id);
      if (viewGameP2 == null) {
        break missingId;
      }

      id = R.id.view_game_result;
      AppCompatTextView viewGameResult = ViewBindings.findChildViewById(rootView, id);
      if (viewGameResult == null) {
        break missingId;
      }

      id = R.id.view_pause;
      AppCompatImageButton viewPause = ViewBindings.findChildViewById(rootView, id);
      if (viewPause == null) {
        break missingId;
      }

      id = R.id.view_play;
      AppCompatImageButton viewPlay = ViewBindings.findChildViewById(rootView, id);
      if (viewPlay == null) {
        break missingId;
      }

      id = R.id.view_slow;
      AppCompatImageButton viewSlow = ViewBindings.findChildViewById(rootView, id);
      if (viewSlow == null) {
        break missingId;
      }

      id = R.id.view_stop;
      AppCompatImageButton viewStop = ViewBindings.findChildViewById(rootView, id);
      if (viewStop == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which is how root and board end up as the same
      // object.
      return new PopBoardViewLayoutBinding((CardView) rootView, board, boardVX, bordViewGame,
          infoViewGame, binding_line1, binding_line2, binding_line3, binding_line4, binding_line5,
          binding_line6, binding_line7, binding_line8, speedViewGame, viewFast, viewGameP1,
          viewGameP2, viewGameResult, viewPause, viewPlay, viewSlow, viewStop);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
