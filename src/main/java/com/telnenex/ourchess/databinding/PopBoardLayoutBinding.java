/*
 * Binds the pop_board_layout tree: a CardView root, a LinearLayoutCompat, and eight child rows
 * line_1 to line_8, each wrapped in its own ItemRowBoardBinding. inflate creates the tree and bind
 * walks it in order, binding each row as soon as it is found. The outer binding is therefore
 * assembled from nine lookups and eight nested binds.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class PopBoardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView board;

  @NonNull
  public final LinearLayoutCompat bordViewGame;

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

  private PopBoardLayoutBinding(@NonNull CardView rootView, @NonNull CardView board,
      @NonNull LinearLayoutCompat bordViewGame, @NonNull ItemRowBoardBinding line1,
      @NonNull ItemRowBoardBinding line2, @NonNull ItemRowBoardBinding line3,
      @NonNull ItemRowBoardBinding line4, @NonNull ItemRowBoardBinding line5,
      @NonNull ItemRowBoardBinding line6, @NonNull ItemRowBoardBinding line7,
      @NonNull ItemRowBoardBinding line8) {
    this.rootView = rootView;
    this.board = board;
    this.bordViewGame = bordViewGame;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBoardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBoardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a parent supplied, the CardView gets layout params from that
    // parent but stays detached until the caller adds it.
    View root = inflater.inflate(R.layout.pop_board_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBoardLayoutBinding bind(@NonNull View rootView) {
    // The root card doubles as the board view.
    CardView board = (CardView) rootView;

    // Any missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // bord_view_game is looked up before any row, so a layout missing it reports that id even if
      // rows are also missing.
      id = R.id.bord_view_game;
      LinearLayoutCompat bordViewGame = ViewBindings.findChildViewById(rootView, id);
      if (bordViewGame == null) {
        break missingId;
      }

      id = R.id.line_1;
      // Each row is found as a plain View and only then given to ItemRowBoardBinding.bind, so a
      // missing row is reported here by its line id before any inner binding is attempted for it.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // Row bindings are built as the walk proceeds. If line_5 is then missing, the bindings made
      // for line_1 to line_4 are dropped and only the line_5 id is reported.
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

      // The root is cast a second time for the rootView field, so board and getRoot() refer to one
      // CardView, and a change made through either shows on both.
      return new PopBoardLayoutBinding((CardView) rootView, board, bordViewGame, binding_line1,
          binding_line2, binding_line3, binding_line4, binding_line5, binding_line6, binding_line7,
          binding_line8);
    }
    // getResourceName gives the package:type/name form of the failed id, for example one ending in
    // id/line_5 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
