/*
 * Binds the item_msgs layout to a holder of twenty view references under a RelativeLayout root.
 * inflate builds the tree and calls bind, which looks up each child by ID in field order. bind
 * breaks out at the first missing view and throws with that ID's resource name. Two fields differ
 * from the rest: adInclude is a nested ItemAdBinding built from the found view, and linerChat is
 * the root itself rather than a looked-up child.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMsgsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ItemAdBinding rather than View. The included layout's views are therefore reached
   * through that binding, not through fields of this class.
   */
  @NonNull
  public final ItemAdBinding adInclude;

  @NonNull
  public final AppCompatImageButton blockUser;

  @NonNull
  public final RelativeLayout cardPuzzleMsg;

  @NonNull
  public final CardView cardYoutubeMsg;

  @NonNull
  public final AppCompatImageButton challangeChat;

  @NonNull
  public final AppCompatImageButton imageButtonSend;

  @NonNull
  public final LottieAnimationView imageEmoj;

  @NonNull
  public final AppCompatImageView imageYoutupe;

  @NonNull
  public final AppCompatButton lichess;

  /**
   * Holds the same RelativeLayout object as rootView, so getRoot() and linerChat refer to one
   * view, and changes made through either show on both.
   */
  @NonNull
  public final RelativeLayout linerChat;

  @NonNull
  public final LinearLayoutCompat linerUserBlock;

  @NonNull
  public final AppCompatImageButton playYoutupe;

  @NonNull
  public final AppCompatImageButton prMsgChat;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RelativeLayout relSecoundMsg;

  @NonNull
  public final AppCompatImageButton reportUser;

  @NonNull
  public final AppCompatImageButton showMsgsItems;

  @NonNull
  public final AppCompatTextView textMsg;

  @NonNull
  public final AppCompatTextView textSenderName;

  @NonNull
  public final ProgressBar videoPbar;

  /**
   * Takes the root plus twenty references in the exact order bind passes them. Seven parameters
   * are AppCompatImageButtons and three are RelativeLayouts, so a swapped pair would compile but
   * attach a field to the wrong view.
   */
  private ItemMsgsBinding(@NonNull RelativeLayout rootView, @NonNull ItemAdBinding adInclude,
      @NonNull AppCompatImageButton blockUser, @NonNull RelativeLayout cardPuzzleMsg,
      @NonNull CardView cardYoutubeMsg, @NonNull AppCompatImageButton challangeChat,
      @NonNull AppCompatImageButton imageButtonSend, @NonNull LottieAnimationView imageEmoj,
      @NonNull AppCompatImageView imageYoutupe, @NonNull AppCompatButton lichess,
      @NonNull RelativeLayout linerChat, @NonNull LinearLayoutCompat linerUserBlock,
      @NonNull AppCompatImageButton playYoutupe, @NonNull AppCompatImageButton prMsgChat,
      @NonNull CircleImageView profileImage, @NonNull RelativeLayout relSecoundMsg,
      @NonNull AppCompatImageButton reportUser, @NonNull AppCompatImageButton showMsgsItems,
      @NonNull AppCompatTextView textMsg, @NonNull AppCompatTextView textSenderName,
      @NonNull ProgressBar videoPbar) {
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.blockUser = blockUser;
    this.cardPuzzleMsg = cardPuzzleMsg;
    this.cardYoutubeMsg = cardYoutubeMsg;
    this.challangeChat = challangeChat;
    this.imageButtonSend = imageButtonSend;
    this.imageEmoj = imageEmoj;
    this.imageYoutupe = imageYoutupe;
    this.lichess = lichess;
    this.linerChat = linerChat;
    this.linerUserBlock = linerUserBlock;
    this.playYoutupe = playYoutupe;
    this.prMsgChat = prMsgChat;
    this.profileImage = profileImage;
    this.relSecoundMsg = relSecoundMsg;
    this.reportUser = reportUser;
    this.showMsgsItems = showMsgsItems;
    this.textMsg = textMsg;
    this.textSenderName = textSenderName;
    this.videoPbar = videoPbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only provides layout params. The view is added to the parent
    // by hand only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_msgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup only checks that a view with ad_include exists. The found view is then handed
      // to ItemAdBinding.bind, and whatever that call does runs before any later ID here is
      // searched.
      id = R.id.ad_include;
      View adInclude = ViewBindings.findChildViewById(rootView, id);
      if (adInclude == null) {
        break missingId;
      }
      ItemAdBinding binding_adInclude = ItemAdBinding.bind(adInclude);

      id = R.id.block_user;
      AppCompatImageButton blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      id = R.id.card_puzzle_msg;
      RelativeLayout cardPuzzleMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardPuzzleMsg == null) {
        break missingId;
      }

      id = R.id.card_youtube_msg;
      CardView cardYoutubeMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardYoutubeMsg == null) {
        break missingId;
      }

      id = R.id.challange_chat;
      AppCompatImageButton challangeChat = ViewBindings.findChildViewById(rootView, id);
      if (challangeChat == null) {
        break missingId;
      }

      id = R.id.imageButton_send;
      AppCompatImageButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.image_emoj;
      LottieAnimationView imageEmoj = ViewBindings.findChildViewById(rootView, id);
      if (imageEmoj == null) {
        break missingId;
      }

      id = R.id.image_youtupe;
      AppCompatImageView imageYoutupe = ViewBindings.findChildViewById(rootView, id);
      if (imageYoutupe == null) {
        break missingId;
      }

      id = R.id.lichess;
      AppCompatButton lichess = ViewBindings.findChildViewById(rootView, id);
      if (lichess == null) {
        break missingId;
      }

      // linerChat is not looked up but taken from the root by cast, so it can never trigger the
      // missing-view exception. id stays at R.id.lichess until liner_user_block is assigned on the
      // next step. A root that is not a RelativeLayout throws ClassCastException here, after
      // ad_include through lichess were already found.
      RelativeLayout linerChat = (RelativeLayout) rootView;

      // The lookups resume from here, and a null result now reports liner_user_block, since id was
      // updated before the search.
      id = R.id.liner_user_block;
      LinearLayoutCompat linerUserBlock = ViewBindings.findChildViewById(rootView, id);
      if (linerUserBlock == null) {
        break missingId;
      }

      id = R.id.play_youtupe;
      AppCompatImageButton playYoutupe = ViewBindings.findChildViewById(rootView, id);
      if (playYoutupe == null) {
        break missingId;
      }

      id = R.id.pr_msg_chat;
      AppCompatImageButton prMsgChat = ViewBindings.findChildViewById(rootView, id);
      if (prMsgChat == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rel_secound_msg;
      RelativeLayout relSecoundMsg = ViewBindings.findChildViewById(rootView, id);
      if (relSecoundMsg == null) {
        break missingId;
      }

      id = R.id.report_user;
      AppCompatImageButton reportUser = ViewBindings.findChildViewById(rootView, id);
      if (reportUser == null) {
        break missingId;
      }

      id = R.id.show_msgs_items;
      AppCompatImageButton showMsgsItems = ViewBindings.findChildViewById(rootView, id);
      if (showMsgsItems == null) {
        break missingId;
      }

      id = R.id.text_msg;
      AppCompatTextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_sender_name;
      AppCompatTextView textSenderName = ViewBindings.findChildViewById(rootView, id);
      if (textSenderName == null) {
        break missingId;
      }

      // This is the last lookup. If every other view exists but video_pbar is missing, id is
      // R.id.video_pbar on exit and the message names it.
      id = R.id.video_pbar;
      ProgressBar videoPbar = ViewBindings.findChildViewById(rootView, id);
      if (videoPbar == null) {
        break missingId;
      }

      // Reached only when all nineteen child lookups succeeded. The root is cast again here, and
      // since the same cast already passed for linerChat, it cannot fail at this point.
      return new ItemMsgsBinding((RelativeLayout) rootView, binding_adInclude, blockUser,
          cardPuzzleMsg, cardYoutubeMsg, challangeChat, imageButtonSend, imageEmoj, imageYoutupe,
          lichess, linerChat, linerUserBlock, playYoutupe, prMsgChat, profileImage, relSecoundMsg,
          reportUser, showMsgsItems, textMsg, textSenderName, videoPbar);
    }
    // getResourceName maps the failing int ID to its "package:type/name" form, giving a readable
    // message instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
