/*
 * Gives typed access to the pop_emoji layout, whose CardView root must contain one RecyclerView,
 * recyclerEmoji. inflate builds the tree and hands it to bind, which throws a NullPointerException
 * naming that id if the list is absent.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class PopEmojiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerEmoji;

  /**
   * Private, so instances come only from bind after the list has been found.
   */
  private PopEmojiBinding(@NonNull CardView rootView, @NonNull RecyclerView recyclerEmoji) {
    this.rootView = rootView;
    this.recyclerEmoji = recyclerEmoji;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve layout attributes; attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.pop_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so whenever the error path runs, id names recycler_emoji.
      id = R.id.recycler_emoji;
      RecyclerView recyclerEmoji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmoji == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a CardView.
      return new PopEmojiBinding((CardView) rootView, recyclerEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
