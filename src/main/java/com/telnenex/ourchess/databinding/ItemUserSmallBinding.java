/*
 * Inflates or wraps the item_user_small layout and exposes its root and six child views as typed
 * final fields. The inflate overloads create the view tree and hand it to bind. Bind resolves each
 * child ID in turn, builds the holder when all are present and otherwise throws with the first
 * absent ID. relItemUser is not looked up, because it is the root itself.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemUserSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton addMe;

  @NonNull
  public final CardView cardUserList;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * This is an alias of rootView, so a change made through one reference is seen through the
   * other.
   */
  @NonNull
  public final RelativeLayout relItemUser;

  @NonNull
  public final AppCompatTextView textUserName;

  @NonNull
  public final AppCompatTextView textUserRate;

  @NonNull
  public final AppCompatImageView userBack;

  /**
   * Only bind calls this, and it passes non-null references for every parameter.
   */
  private ItemUserSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton addMe, @NonNull CardView cardUserList,
      @NonNull CircleImageView profileImage, @NonNull RelativeLayout relItemUser,
      @NonNull AppCompatTextView textUserName, @NonNull AppCompatTextView textUserRate,
      @NonNull AppCompatImageView userBack) {
    this.rootView = rootView;
    this.addMe = addMe;
    this.cardUserList = cardUserList;
    this.profileImage = profileImage;
    this.relItemUser = relItemUser;
    this.textUserName = textUserName;
    this.textUserRate = textUserRate;
    this.userBack = userBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with layout params that suit the parent.
    // Passing false defers attaching to the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups follow the field order. Each typed local forces a cast, so a view found under an
    // ID but of another class fails with ClassCastException instead of giving a null result.
    missingId: {
      id = R.id.add_me;
      AppCompatImageButton addMe = ViewBindings.findChildViewById(rootView, id);
      if (addMe == null) {
        break missingId;
      }

      id = R.id.card_user_list;
      CardView cardUserList = ViewBindings.findChildViewById(rootView, id);
      if (cardUserList == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The root is cast instead of searched for. This step does not change id, so a later failure
      // still reports a child ID.
      RelativeLayout relItemUser = (RelativeLayout) rootView;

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

      id = R.id.user_back;
      AppCompatImageView userBack = ViewBindings.findChildViewById(rootView, id);
      if (userBack == null) {
        break missingId;
      }

      return new ItemUserSmallBinding((RelativeLayout) rootView, addMe, cardUserList, profileImage,
          relItemUser, textUserName, textUserRate, userBack);
    }
    // The message carries the full resource name, for example "com.telnenex.ourchess:id/add_me".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
