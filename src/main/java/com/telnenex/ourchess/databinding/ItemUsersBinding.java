/*
 * Inflates or wraps the item_users layout and gathers its root and nineteen child views into one
 * immutable holder. The children are image buttons, text views, image views, two linear layouts, a
 * card, a circular image and a Lottie animation view. Both inflate overloads build the tree and
 * pass it to bind, which fetches each child by ID in the fields' order. It builds the holder only
 * when all are found and otherwise throws with the name of the first missing ID. relItemUser is
 * the root itself, not a looked-up child.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class ItemUsersBinding implements ViewBinding {
  /**
   * This is the view that getRoot returns. Bind fills it by casting, so the layout's root must be
   * a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton blockUser;

  @NonNull
  public final CardView cardUserList;

  @NonNull
  public final AppCompatImageView challange;

  /**
   * It is typed as LottieAnimationView, so the view under img_st must be of that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imgSt;

  @NonNull
  public final LinearLayoutCompat linerUserBlock;

  @NonNull
  public final LinearLayoutCompat linerUserItem;

  @NonNull
  public final AppCompatImageView prMsg;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * This is not found by ID. Bind sets it to the cast root, so this field and getRoot() give the
   * same view.
   */
  @NonNull
  public final RelativeLayout relItemUser;

  @NonNull
  public final AppCompatImageButton reportUser;

  @NonNull
  public final AppCompatImageButton showBlockItems;

  @NonNull
  public final AppCompatImageButton showProfile;

  @NonNull
  public final AppCompatTextView textAgeItem;

  @NonNull
  public final AppCompatTextView textImgCountry;

  @NonNull
  public final AppCompatTextView textLoseItem;

  @NonNull
  public final AppCompatTextView textSexItem;

  @NonNull
  public final AppCompatTextView textUserName;

  @NonNull
  public final AppCompatTextView textUserRate;

  @NonNull
  public final AppCompatTextView textWinsItem;

  @NonNull
  public final AppCompatImageView userBack;

  private ItemUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton blockUser, @NonNull CardView cardUserList,
      @NonNull AppCompatImageView challange, @NonNull LottieAnimationView imgSt,
      @NonNull LinearLayoutCompat linerUserBlock, @NonNull LinearLayoutCompat linerUserItem,
      @NonNull AppCompatImageView prMsg, @NonNull CircleImageView profileImage,
      @NonNull RelativeLayout relItemUser, @NonNull AppCompatImageButton reportUser,
      @NonNull AppCompatImageButton showBlockItems, @NonNull AppCompatImageButton showProfile,
      @NonNull AppCompatTextView textAgeItem, @NonNull AppCompatTextView textImgCountry,
      @NonNull AppCompatTextView textLoseItem, @NonNull AppCompatTextView textSexItem,
      @NonNull AppCompatTextView textUserName, @NonNull AppCompatTextView textUserRate,
      @NonNull AppCompatTextView textWinsItem, @NonNull AppCompatImageView userBack) {
    this.rootView = rootView;
    this.blockUser = blockUser;
    this.cardUserList = cardUserList;
    this.challange = challange;
    this.imgSt = imgSt;
    this.linerUserBlock = linerUserBlock;
    this.linerUserItem = linerUserItem;
    this.prMsg = prMsg;
    this.profileImage = profileImage;
    this.relItemUser = relItemUser;
    this.reportUser = reportUser;
    this.showBlockItems = showBlockItems;
    this.showProfile = showProfile;
    this.textAgeItem = textAgeItem;
    this.textImgCountry = textImgCountry;
    this.textLoseItem = textLoseItem;
    this.textSexItem = textSexItem;
    this.textUserName = textUserName;
    this.textUserRate = textUserRate;
    this.textWinsItem = textWinsItem;
    this.userBack = userBack;
  }

  /**
   * Returns the RelativeLayout type rather than View, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can create matching layout params, and false stops it from
    // attaching. addView below attaches the view when asked, and throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.item_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for every failed lookup. Break skips the constructor call
    // and falls through to the throw, and id still holds the ID whose search came back null. For
    // example, if block_user through pr_msg are found but profile_image is not, id is
    // R.id.profile_image and later IDs such as report_user are never searched.
    missingId: {
      id = R.id.block_user;
      AppCompatImageButton blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      id = R.id.card_user_list;
      CardView cardUserList = ViewBindings.findChildViewById(rootView, id);
      if (cardUserList == null) {
        break missingId;
      }

      id = R.id.challange;
      AppCompatImageView challange = ViewBindings.findChildViewById(rootView, id);
      if (challange == null) {
        break missingId;
      }

      id = R.id.img_st;
      // Assigning to a typed local casts the found view, so a view of a different class under
      // img_st raises ClassCastException here instead of giving null.
      LottieAnimationView imgSt = ViewBindings.findChildViewById(rootView, id);
      if (imgSt == null) {
        break missingId;
      }

      id = R.id.liner_user_block;
      LinearLayoutCompat linerUserBlock = ViewBindings.findChildViewById(rootView, id);
      if (linerUserBlock == null) {
        break missingId;
      }

      id = R.id.liner_user_item;
      LinearLayoutCompat linerUserItem = ViewBindings.findChildViewById(rootView, id);
      if (linerUserItem == null) {
        break missingId;
      }

      id = R.id.pr_msg;
      AppCompatImageView prMsg = ViewBindings.findChildViewById(rootView, id);
      if (prMsg == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The root cast sits between the lookups but leaves id unchanged, so a later miss still
      // reports its own ID.
      RelativeLayout relItemUser = (RelativeLayout) rootView;

      id = R.id.report_user;
      AppCompatImageButton reportUser = ViewBindings.findChildViewById(rootView, id);
      if (reportUser == null) {
        break missingId;
      }

      id = R.id.show_block_items;
      AppCompatImageButton showBlockItems = ViewBindings.findChildViewById(rootView, id);
      if (showBlockItems == null) {
        break missingId;
      }

      id = R.id.show_profile;
      AppCompatImageButton showProfile = ViewBindings.findChildViewById(rootView, id);
      if (showProfile == null) {
        break missingId;
      }

      id = R.id.text_age_item;
      AppCompatTextView textAgeItem = ViewBindings.findChildViewById(rootView, id);
      if (textAgeItem == null) {
        break missingId;
      }

      id = R.id.text_img_country;
      AppCompatTextView textImgCountry = ViewBindings.findChildViewById(rootView, id);
      if (textImgCountry == null) {
        break missingId;
      }

      id = R.id.text_lose_item;
      AppCompatTextView textLoseItem = ViewBindings.findChildViewById(rootView, id);
      if (textLoseItem == null) {
        break missingId;
      }

      id = R.id.text_sex_item;
      AppCompatTextView textSexItem = ViewBindings.findChildViewById(rootView, id);
      if (textSexItem == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      AppCompatTextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.text_user_rate;
      AppCompatTextView textUserRate = ViewBindings.findChildViewById(rootView, id);
      if (textUserRate == null) {
        break missingId;
      }

      id = R.id.text_wins_item;
      AppCompatTextView textWinsItem = ViewBindings.findChildViewById(rootView, id);
      if (textWinsItem == null) {
        break missingId;
      }

      id = R.id.user_back;
      AppCompatImageView userBack = ViewBindings.findChildViewById(rootView, id);
      if (userBack == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root is passed twice, once as
      // the cast rootView and once as relItemUser.
      return new ItemUsersBinding((RelativeLayout) rootView, blockUser, cardUserList, challange,
          imgSt, linerUserBlock, linerUserItem, prMsg, profileImage, relItemUser, reportUser,
          showBlockItems, showProfile, textAgeItem, textImgCountry, textLoseItem, textSexItem,
          textUserName, textUserRate, textWinsItem, userBack);
    }
    // getResourceName gives the full name, for example "com.telnenex.ourchess:id/block_user". It is
    // appended to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // The cause is a missing view, but the exception type is NullPointerException, so callers that
    // catch by type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
