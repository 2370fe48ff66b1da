/*
 * Binds the header_room layout, rooted at a LinearLayoutCompat, to five required children. Four of
 * them are AppCompatImageViews and settingClick is a CircleImageView. The inflate overloads create
 * the layout and route the root through bind. bind resolves each child by ID in a fixed order and
 * stops at the first absent one with an exception naming it. The resulting object only holds the
 * views and keeps no other state.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HeaderRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView chatClick;

  @NonNull
  public final AppCompatImageView exitClick;

  @NonNull
  public final AppCompatImageView gamesClick;

  @NonNull
  public final CircleImageView settingClick;

  @NonNull
  public final AppCompatImageView usersClick;

  /**
   * Parameters come in the same order as the fields; bind passes them after confirming none is
   * null.
   */
  private HeaderRoomBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView chatClick, @NonNull AppCompatImageView exitClick,
      @NonNull AppCompatImageView gamesClick, @NonNull CircleImageView settingClick,
      @NonNull AppCompatImageView usersClick) {
    this.rootView = rootView;
    this.chatClick = chatClick;
    this.exitClick = exitClick;
    this.gamesClick = gamesClick;
    this.settingClick = settingClick;
    this.usersClick = usersClick;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach getRoot itself if the header is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the order fixed: the
    // view is added first, then bound.
    View root = inflater.inflate(R.layout.header_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRoomBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // The lookup order is chat_click, exit_click, games_click, setting_click, users_click. With
    // exit_click and users_click both missing, the exception reports exit_click.
    missingId: {
      id = R.id.chat_click;
      AppCompatImageView chatClick = ViewBindings.findChildViewById(rootView, id);
      if (chatClick == null) {
        break missingId;
      }

      id = R.id.exit_click;
      AppCompatImageView exitClick = ViewBindings.findChildViewById(rootView, id);
      if (exitClick == null) {
        break missingId;
      }

      id = R.id.games_click;
      AppCompatImageView gamesClick = ViewBindings.findChildViewById(rootView, id);
      if (gamesClick == null) {
        break missingId;
      }

      id = R.id.setting_click;
      // findChildViewById returns a generic type, so a view with this ID that is not a
      // CircleImageView fails here with ClassCastException rather than yielding null.
      CircleImageView settingClick = ViewBindings.findChildViewById(rootView, id);
      if (settingClick == null) {
        break missingId;
      }

      id = R.id.users_click;
      AppCompatImageView usersClick = ViewBindings.findChildViewById(rootView, id);
      if (usersClick == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws.
      return new HeaderRoomBinding((LinearLayoutCompat) rootView, chatClick, exitClick, gamesClick,
          settingClick, usersClick);
    }
    // Turns the numeric ID into its full resource name, such as
    // com.telnenex.ourchess:id/users_click, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
