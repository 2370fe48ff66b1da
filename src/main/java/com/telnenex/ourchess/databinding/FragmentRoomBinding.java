/*
 * Binds the room layout, whose LinearLayout root holds an included layout bound as AiLayoutBinding
 * and a RecyclerView. bind wraps the included view in its own binding, reuses the root as
 * linerUsers, and looks up the list by ID. If a required view is absent, it throws with that
 * view's resource name.
 */
package com.telnenex.ourchess.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class FragmentRoomBinding implements   androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A nested binding rather than a view; its children are reached through its own fields.
   */
  @androidx.annotation.NonNull
   public final com.telnenex.ourchess.databinding.AiLayoutBinding aiUser;

  /**
   * The same object as rootView, so changes made through either field affect one LinearLayout.
   */
  @androidx.annotation.NonNull
   public final android.widget.LinearLayout linerUsers;

  @androidx.annotation.NonNull
   public final androidx.recyclerview.widget.RecyclerView recyclerViewUsers;

  private FragmentRoomBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
       @androidx.annotation.NonNull com.telnenex.ourchess.databinding.AiLayoutBinding aiUser,
       @androidx.annotation.NonNull android.widget.LinearLayout linerUsers,
       @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerViewUsers) {
    this.rootView = rootView;
    this.aiUser = aiUser;
    this.linerUsers = linerUsers;
    this.recyclerViewUsers = recyclerViewUsers;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRoomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRoomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRoomBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_user;
      View aiUser = ViewBindings.findChildViewById(rootView, id);
      if (aiUser == null) {
        break missingId;
      }
      // Any exception from AiLayoutBinding.bind propagates straight out, before
      // recycler_view_users is looked up.
      com.telnenex.ourchess.databinding.AiLayoutBinding binding_aiUser = com.telnenex.ourchess.databinding.AiLayoutBinding.bind(aiUser);

      // The root layout itself is the users container.
      android.widget.LinearLayout linerUsers = (android.widget.LinearLayout) rootView;

      id = R.id.recycler_view_users;
      androidx.recyclerview.widget.RecyclerView recyclerViewUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUsers == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView argument, so that argument and
      // linerUsers hold the same reference.
      return new FragmentRoomBinding((android.widget.LinearLayout) rootView, binding_aiUser,
          linerUsers, recyclerViewUsers);
    }
    // Only ai_user and recycler_view_users are checked by lookups, so the message always names one
    // of those two IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
