/*
 * Binds item_romes to a holder of its CardView root, one AppCompatImageView and one TextView.
 * inflate creates the tree from the layout and passes it to bind. bind checks image_room and then
 * text_room_name before building the holder.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ItemRomesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageRoom;

  /**
   * Typed as a plain TextView, unlike the AppCompat image field beside it, so only TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final TextView textRoomName;

  private ItemRomesBinding(@NonNull CardView rootView, @NonNull AppCompatImageView imageRoom,
      @NonNull TextView textRoomName) {
    this.rootView = rootView;
    this.imageRoom = imageRoom;
    this.textRoomName = textRoomName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRomesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params. The root joins the parent by hand
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_romes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRomesBinding bind(@NonNull View rootView) {
    // With image_room present and text_room_name missing, id is R.id.text_room_name when the block
    // is left, so that name appears in the exception.
    int id;
    missingId: {
      id = R.id.image_room;
      AppCompatImageView imageRoom = ViewBindings.findChildViewById(rootView, id);
      if (imageRoom == null) {
        break missingId;
      }

      id = R.id.text_room_name;
      TextView textRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textRoomName == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException even when
      // both children were found.
      return new ItemRomesBinding((CardView) rootView, imageRoom, textRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
