/*
 * Holds typed, ready-found references to the views of the fragment_chess layout, so callers reach
 * each control through a field instead of searching the hierarchy themselves. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up every required id in a
 * fixed order and passes the results to the private constructor only when all of them are present.
 * A missing view stops the lookup at once and raises a NullPointerException naming that id. The
 * eight row views are wrapped in ItemRowBoardBinding objects as they are found, and all fields are
 * final, so an instance never changes after bind returns.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentChessBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView addDrawActionText;

  @NonNull
  public final FloatingActionButton addDrawFab;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final AppCompatTextView addResignActionText;

  @NonNull
  public final FloatingActionButton addResignFab;

  @NonNull
  public final AppCompatImageButton allowEmojiChess;

  @NonNull
  public final CardView board;

  @NonNull
  public final AppCompatImageButton copyPng;

  @NonNull
  public final LottieAnimationView instantEmojiChess;

  /**
   * line1 through line8 hold ItemRowBoardBinding objects built from the views with ids line_1 to
   * line_8, so their inner views are reached through those bindings rather than through fields of
   * this class.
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
  public final LinearLayoutCompat lineNation;

  @NonNull
  public final HorizontalScrollView nationScroll;

  @NonNull
  public final CircleImageView p1ImageGameShow;

  @NonNull
  public final AppCompatTextView p1NameGameShow;

  @NonNull
  public final AppCompatTextView p1RatingGame;

  @NonNull
  public final LottieAnimationView p1Think;

  @NonNull
  public final AppCompatTextView p1TimeGameShow;

  @NonNull
  public final RelativeLayout p1ViewChess;

  @NonNull
  public final CircleImageView p2ImageGameShow;

  @NonNull
  public final AppCompatTextView p2NameGameShow;

  @NonNull
  public final AppCompatTextView p2RatingGame;

  @NonNull
  public final LottieAnimationView p2Think;

  @NonNull
  public final AppCompatTextView p2TimeGameShow;

  @NonNull
  public final RelativeLayout p2ViewChess;

  @NonNull
  public final RelativeLayout relNameP1;

  @NonNull
  public final RelativeLayout relNameP2;

  @NonNull
  public final AppCompatImageButton savePgn;

  /**
   * Private and called only from bind, so every instance has passed the full set of lookups; it
   * just stores each reference.
   */
  private FragmentChessBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addDrawActionText, @NonNull FloatingActionButton addDrawFab,
      @NonNull FloatingActionButton addFab, @NonNull AppCompatTextView addResignActionText,
      @NonNull FloatingActionButton addResignFab, @NonNull AppCompatImageButton allowEmojiChess,
      @NonNull CardView board, @NonNull AppCompatImageButton copyPng,
      @NonNull LottieAnimationView instantEmojiChess, @NonNull ItemRowBoardBinding line1,
      @NonNull ItemRowBoardBinding line2, @NonNull ItemRowBoardBinding line3,
      @NonNull ItemRowBoardBinding line4, @NonNull ItemRowBoardBinding line5,
      @NonNull ItemRowBoardBinding line6, @NonNull ItemRowBoardBinding line7,
      @NonNull ItemRowBoardBinding line8, @NonNull LinearLayoutCompat lineNation,
      @NonNull HorizontalScrollView nationScroll, @NonNull CircleImageView p1ImageGameShow,
      @NonNull AppCompatTextView p1NameGameShow, @NonNull AppCompatTextView p1RatingGame,
      @NonNull LottieAnimationView p1Think, @NonNull AppCompatTextView p1TimeGameShow,
      @NonNull RelativeLayout p1ViewChess, @NonNull CircleImageView p2ImageGameShow,
      @NonNull AppCompatTextView p2NameGameShow, @NonNull AppCompatTextView p2RatingGame,
      @NonNull LottieAnimationView p2Think, @NonNull AppCompatTextView p2TimeGameShow,
      @NonNull RelativeLayout p2ViewChess, @NonNull RelativeLayout relNameP1,
      @NonNull RelativeLayout relNameP2, @NonNull AppCompatImageButton savePgn) {
    this.rootView = rootView;
    this.addDrawActionText = addDrawActionText;
    this.addDrawFab = addDrawFab;
    this.addFab = addFab;
    this.addResignActionText = addResignActionText;
    this.addResignFab = addResignFab;
    this.allowEmojiChess = allowEmojiChess;
    this.board = board;
    this.copyPng = copyPng;
    this.instantEmojiChess = instantEmojiChess;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.lineNation = lineNation;
    this.nationScroll = nationScroll;
    this.p1ImageGameShow = p1ImageGameShow;
    this.p1NameGameShow = p1NameGameShow;
    this.p1RatingGame = p1RatingGame;
    this.p1Think = p1Think;
    this.p1TimeGameShow = p1TimeGameShow;
    this.p1ViewChess = p1ViewChess;
    this.p2ImageGameShow = p2ImageGameShow;
    this.p2NameGameShow = p2NameGameShow;
    this.p2RatingGame = p2RatingGame;
    this.p2Think = p2Think;
    this.p2TimeGameShow = p2TimeGameShow;
    this.p2ViewChess = p2ViewChess;
    this.relNameP1 = relNameP1;
    this.relNameP2 = relNameP2;
    this.savePgn = savePgn;
  }

  /**
   * Returns the same view object that was passed to bind, typed as RelativeLayout by the cast made
   * there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, any layout_ attributes on the layout's root element have no parent to
   * resolve against and are ignored, and the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentChessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view. When it is false, parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static FragmentChessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent, which bind needs to search and cast; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_chess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, whether it was inflated here or
   * already sits in a hierarchy; it creates no views. Lookups run top to bottom, so the id
   * reported on failure is the first missing one in this order, not necessarily the only one.
   */
  @NonNull
  public static FragmentChessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the throw below
    // with a single break, instead of repeating the error code after every check.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed, and
      // every step below follows this pattern. For example, if add_draw_action_text and
      // add_draw_fab are found but add_fab is not, id becomes R.id.add_fab, the lookup returns
      // null, and the message names add_fab.
      id = R.id.add_draw_action_text;
      // findChildViewById is generic, so the target variable's type chooses the cast. A view with
      // the right id but an incompatible class fails here with ClassCastException rather than with
      // the missing-view exception.
      AppCompatTextView addDrawActionText = ViewBindings.findChildViewById(rootView, id);
      if (addDrawActionText == null) {
        break missingId;
      }

      id = R.id.add_draw_fab;
      FloatingActionButton addDrawFab = ViewBindings.findChildViewById(rootView, id);
      if (addDrawFab == null) {
        break missingId;
      }

      id = R.id.add_fab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.add_resign_action_text;
      AppCompatTextView addResignActionText = ViewBindings.findChildViewById(rootView, id);
      if (addResignActionText == null) {
        break missingId;
      }

      id = R.id.add_resign_fab;
      FloatingActionButton addResignFab = ViewBindings.findChildViewById(rootView, id);
      if (addResignFab == null) {
        break missingId;
      }

      id = R.id.allow_emoji_chess;
      AppCompatImageButton allowEmojiChess = ViewBindings.findChildViewById(rootView, id);
      if (allowEmojiChess == null) {
        break missingId;
      }

      id = R.id.board;
      CardView board = ViewBindings.findChildViewById(rootView, id);
      if (board == null) {
        break missingId;
      }

      id = R.id.copy_png;
      AppCompatImageButton copyPng = ViewBindings.findChildViewById(rootView, id);
      if (copyPng == null) {
        break missingId;
      }

      id = R.id.instant_emoji_chess;
      LottieAnimationView instantEmojiChess = ViewBindings.findChildViewById(rootView, id);
      if (instantEmojiChess == null) {
        break missingId;
      }

      id = R.id.line_1;
      // The row is fetched as a plain View because it is handed straight to
      // ItemRowBoardBinding.bind rather than stored.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // The row binding is built immediately, so its own lookups inside line_1 run before line_2
      // is looked up here.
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
      // After line_8, all eight row bindings exist; they go to the constructor in order line_1 to
      // line_8, matching fields line1 to line8.
      ItemRowBoardBinding binding_line8 = ItemRowBoardBinding.bind(line8);

      id = R.id.line_nation;
      LinearLayoutCompat lineNation = ViewBindings.findChildViewById(rootView, id);
      if (lineNation == null) {
        break missingId;
      }

      id = R.id.nation_scroll;
      HorizontalScrollView nationScroll = ViewBindings.findChildViewById(rootView, id);
      if (nationScroll == null) {
        break missingId;
      }

      id = R.id.p1_image_game_show;
      CircleImageView p1ImageGameShow = ViewBindings.findChildViewById(rootView, id);
      if (p1ImageGameShow == null) {
        break missingId;
      }

      id = R.id.p1_name_game_show;
      AppCompatTextView p1NameGameShow = ViewBindings.findChildViewById(rootView, id);
      if (p1NameGameShow == null) {
        break missingId;
      }

      id = R.id.p1_rating_game;
      AppCompatTextView p1RatingGame = ViewBindings.findChildViewById(rootView, id);
      if (p1RatingGame == null) {
        break missingId;
      }

      id = R.id.p1_think;
      LottieAnimationView p1Think = ViewBindings.findChildViewById(rootView, id);
      if (p1Think == null) {
        break missingId;
      }

      id = R.id.p1_time_game_show;
      AppCompatTextView p1TimeGameShow = ViewBindings.findChildViewById(rootView, id);
      if (p1TimeGameShow == null) {
        break missingId;
      }

      id = R.id.p1_view_chess;
      RelativeLayout p1ViewChess = ViewBindings.findChildViewById(rootView, id);
      if (p1ViewChess == null) {
        break missingId;
      }

      id = R.id.p2_image_game_show;
      CircleImageView p2ImageGameShow = ViewBindings.findChildViewById(rootView, id);
      if (p2ImageGameShow == null) {
        break missingId;
      }

      id = R.id.p2_name_game_show;
      AppCompatTextView p2NameGameShow = ViewBindings.findChildViewById(rootView, id);
      if (p2NameGameShow == null) {
        break missingId;
      }

      id = R.id.p2_rating_game;
      AppCompatTextView p2RatingGame = ViewBindings.findChildViewById(rootView, id);
      if (p2RatingGame == null) {
        break missingId;
      }

      id = R.id.p2_think;
      LottieAnimationView p2Think = ViewBindings.findChildViewById(rootView, id);
      if (p2Think == null) {
        break missingId;
      }

      id = R.id.p2_time_game_show;
      AppCompatTextView p2TimeGameShow = ViewBindings.findChildViewById(rootView, id);
      if (p2TimeGameShow == null) {
        break missingId;
      }

      id = R.id.p2_view_chess;
      RelativeLayout p2ViewChess = ViewBindings.findChildViewById(rootView, id);
      if (p2ViewChess == null) {
        break missingId;
      }

      id = R.id.rel_name_p1;
      RelativeLayout relNameP1 = ViewBindings.findChildViewById(rootView, id);
      if (relNameP1 == null) {
        break missingId;
      }

      id = R.id.rel_name_p2;
      RelativeLayout relNameP2 = ViewBindings.findChildViewById(rootView, id);
      if (relNameP2 == null) {
        break missingId;
      }

      id = R.id.save_pgn;
      AppCompatImageButton savePgn = ViewBindings.findChildViewById(rootView, id);
      if (savePgn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to RelativeLayout is made last, so a
      // root of another type fails with ClassCastException only after every child was found.
      return new FragmentChessBinding((RelativeLayout) rootView, addDrawActionText, addDrawFab,
          addFab, addResignActionText, addResignFab, allowEmojiChess, board, copyPng,
          instantEmojiChess, binding_line1, binding_line2, binding_line3, binding_line4,
          binding_line5, binding_line6, binding_line7, binding_line8, lineNation, nationScroll,
          p1ImageGameShow, p1NameGameShow, p1RatingGame, p1Think, p1TimeGameShow, p1ViewChess,
          p2ImageGameShow, p2NameGameShow, p2RatingGame, p2Think, p2TimeGameShow, p2ViewChess,
          relNameP1, relNameP2, savePgn);
    }
    // Reached only through a break. getResourceName turns the int id into "package:type/entry"
    // form, for example "com.telnenex.ourchess:id/board", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, so callers that want to
    // recover from a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
