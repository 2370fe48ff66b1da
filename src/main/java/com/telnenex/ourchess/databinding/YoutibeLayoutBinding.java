/*
 * Binds the youtibe_layout layout, a CardView root containing a YouTubePlayerView and an
 * AppCompatImageButton. Both inflate overloads inflate detached, optionally add the view to a
 * parent, and then call bind. bind resolves the two children in order and either builds the
 * binding or throws naming the first missing ID, so every public field is non-null once an
 * instance exists.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YoutibeLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This child is found by ID in bind and is required, so a layout without it throws instead of
   * leaving the field null.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  @NonNull
  public final AppCompatImageButton youtubeX;

  private YoutibeLayoutBinding(@NonNull CardView rootView,
      @NonNull YouTubePlayerView youtubePlayerView, @NonNull AppCompatImageButton youtubeX) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
    this.youtubeX = youtubeX;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutibeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutibeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added manually. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.youtibe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutibeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The player view is looked up first, so if both children are missing the message names
      // youtube_player_view, and youtube_x is never searched.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      id = R.id.youtube_x;
      AppCompatImageButton youtubeX = ViewBindings.findChildViewById(rootView, id);
      if (youtubeX == null) {
        break missingId;
      }

      // The CardView cast happens only after both children are found, so a root of another type
      // fails here with ClassCastException.
      return new YoutibeLayoutBinding((CardView) rootView, youtubePlayerView, youtubeX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
