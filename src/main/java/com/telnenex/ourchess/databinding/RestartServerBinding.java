/*
 * Binds the restart_server layout, whose CardView root holds a single required TextView. Callers
 * inflate through either inflate overload, which ends in bind, or they call bind on an existing
 * view. bind looks up the one child and throws if it is absent.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class RestartServerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the only child reference kept, and bind resolves it from R.id.restart_timer.
   */
  @NonNull
  public final TextView restartTimer;

  private RestartServerBinding(@NonNull CardView rootView, @NonNull TextView restartTimer) {
    this.rootView = rootView;
    this.restartTimer = restartTimer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestartServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added manually. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.restart_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartServerBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so the error path is reached only when restart_timer is missing,
    // and the message always names that ID.
    missingId: {
      id = R.id.restart_timer;
      TextView restartTimer = ViewBindings.findChildViewById(rootView, id);
      if (restartTimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new RestartServerBinding((CardView) rootView, restartTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
