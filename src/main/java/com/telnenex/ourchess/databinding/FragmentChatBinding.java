/*
 * Binds the fragment_chat layout, rooted in a ConstraintLayout, to a nested BottomMsgBinding and a
 * RecyclerView. inflate builds the tree and calls bind. bind first finds and wraps the included
 * bottom section, then finds the list, throwing on the first id that is absent.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding: its inner views are reached through this object's fields rather than through
   * further lookups.
   */
  @NonNull
  public final BottomMsgBinding headBottom;

  @NonNull
  public final RecyclerView recyclerViewChat;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomMsgBinding headBottom, @NonNull RecyclerView recyclerViewChat) {
    this.rootView = rootView;
    this.headBottom = headBottom;
    this.recyclerViewChat = recyclerViewChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView attaches afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.head_bottom;
      View headBottom = ViewBindings.findChildViewById(rootView, id);
      if (headBottom == null) {
        break missingId;
      }
      // Wrapped before the RecyclerView is looked up, so any exception from the included section's
      // binding surfaces first.
      BottomMsgBinding binding_headBottom = BottomMsgBinding.bind(headBottom);

      id = R.id.recycler_view_chat;
      RecyclerView recyclerViewChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChat == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, the type getRoot declares.
      return new FragmentChatBinding((ConstraintLayout) rootView, binding_headBottom,
          recyclerViewChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
