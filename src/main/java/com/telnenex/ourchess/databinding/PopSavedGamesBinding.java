/*
 * Gives typed access to the pop_saved_games layout: a RelativeLayout root holding one
 * RecyclerView, recPopSavedgames. inflate builds the tree and always goes through bind, which
 * either returns a binding with the list set or throws a NullPointerException naming the missing
 * id.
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

public final class PopSavedGamesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always non-null after construction, because bind returns only after finding it.
   */
  @NonNull
  public final RecyclerView recPopSavedgames;

  private PopSavedGamesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recPopSavedgames) {
    this.rootView = rootView;
    this.recPopSavedgames = recPopSavedgames;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSavedGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSavedGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout attributes here; adding to it depends on attachToParent
    // below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_saved_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSavedGamesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error lines after the block can name it.
    int id;
    missingId: {
      id = R.id.rec_pop_savedgames;
      RecyclerView recPopSavedgames = ViewBindings.findChildViewById(rootView, id);
      if (recPopSavedgames == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top view has another type fails with
      // ClassCastException.
      return new PopSavedGamesBinding((RelativeLayout) rootView, recPopSavedgames);
    }
    // Reached only by the break above, with id still set to rec_pop_savedgames.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
