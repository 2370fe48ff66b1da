/*
 * Binds the rooms layout: a FrameLayout root with a RecyclerView and a heading TextView. inflate
 * builds the tree from R.layout.fragment_roomes, and bind finds both children by ID. bind returns
 * the binding or throws with the resource name of the missing child.
 */
package com.telnenex.ourchess.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class FragmentRoomesBinding implements   androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Final and set once by the constructor; bind never passes null for it.
   */
  @androidx.annotation.NonNull
   public final androidx.recyclerview.widget.RecyclerView roomsRecyclerview;

  @androidx.annotation.NonNull
   public final android.widget.TextView textHead;

  private FragmentRoomesBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
       @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView roomsRecyclerview,
       @androidx.annotation.NonNull android.widget.TextView textHead) {
    this.rootView = rootView;
    this.roomsRecyclerview = roomsRecyclerview;
    this.textHead = textHead;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRoomesBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRoomesBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_roomes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRoomesBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // rooms_recyclerview is checked first, so when both children are missing the exception names
      // it rather than text_head.
      id = R.id.rooms_recyclerview;
      androidx.recyclerview.widget.RecyclerView roomsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (roomsRecyclerview == null) {
        break missingId;
      }

      id = R.id.text_head;
      android.widget.TextView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException here, after
      // both lookups have succeeded.
      return new FragmentRoomesBinding((android.widget.FrameLayout) rootView, roomsRecyclerview,
          textHead);
    }
    // Reached only through a break, with id still holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
