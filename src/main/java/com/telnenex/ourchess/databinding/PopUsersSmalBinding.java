/*
 * Gives typed access to the pop_users_smal layout: a RelativeLayout root with an included ai
 * layout and a RecyclerView. inflate builds the tree and always goes through bind. bind wraps the
 * included view in its own AiLayoutBinding, then finds the list. If either view is absent it
 * throws a NullPointerException naming that id, and the order of the lookups decides which one is
 * named.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class PopUsersSmalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding for an included layout rather than a plain view, so its children are reached through
   * its own fields.
   */
  @NonNull
  public final AiLayoutBinding aiSmallPop;

  @NonNull
  public final RecyclerView recPopUserssmall;

  private PopUsersSmalBinding(@NonNull RelativeLayout rootView, @NonNull AiLayoutBinding aiSmallPop,
      @NonNull RecyclerView recPopUserssmall) {
    this.rootView = rootView;
    this.aiSmallPop = aiSmallPop;
    this.recPopUserssmall = recPopUserssmall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUsersSmalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUsersSmalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_users_smal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUsersSmalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_small_pop;
      // Fetched as a plain View because it is used only as input to AiLayoutBinding.bind.
      View aiSmallPop = ViewBindings.findChildViewById(rootView, id);
      if (aiSmallPop == null) {
        break missingId;
      }
      // The nested bind runs before the list lookup, so anything it throws happens before
      // rec_pop_userssmall is checked.
      AiLayoutBinding binding_aiSmallPop = AiLayoutBinding.bind(aiSmallPop);

      // id is overwritten only after the ai lookup succeeded, so a missing list is reported as
      // rec_pop_userssmall and not as ai_small_pop.
      id = R.id.rec_pop_userssmall;
      RecyclerView recPopUserssmall = ViewBindings.findChildViewById(rootView, id);
      if (recPopUserssmall == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a RelativeLayout.
      return new PopUsersSmalBinding((RelativeLayout) rootView, binding_aiSmallPop,
          recPopUserssmall);
    }
    // id still holds whichever lookup broke out of the block, and it is turned into a readable
    // resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
