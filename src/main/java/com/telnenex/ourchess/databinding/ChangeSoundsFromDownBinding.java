/*
 * Gives typed access to a LinearLayout-rooted layout with three switches and two buttons. Both
 * inflate overloads pass the new root to bind, which looks up each of the five children by id and
 * builds the binding only if none is missing; otherwise it throws with the missing view's resource
 * name.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ChangeSoundsFromDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelSound;

  @NonNull
  public final SwitchCompat moveSoundSwitch;

  @NonNull
  public final SwitchCompat prMsgSwitch;

  @NonNull
  public final SwitchCompat puMsgSwitch;

  @NonNull
  public final AppCompatButton saveSound;

  /**
   * Private, so instances come only from bind, after every switch and button was found.
   */
  private ChangeSoundsFromDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelSound, @NonNull SwitchCompat moveSoundSwitch,
      @NonNull SwitchCompat prMsgSwitch, @NonNull SwitchCompat puMsgSwitch,
      @NonNull AppCompatButton saveSound) {
    this.rootView = rootView;
    this.cancelSound = cancelSound;
    this.moveSoundSwitch = moveSoundSwitch;
    this.prMsgSwitch = prMsgSwitch;
    this.puMsgSwitch = puMsgSwitch;
    this.saveSound = saveSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeSoundsFromDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must then be non-null; the inflated
   * root is bound either way, not the parent.
   */
  @NonNull
  public static ChangeSoundsFromDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_sounds_from_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeSoundsFromDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run cancel_sound, move_sound_switch, pr_msg_switch, pu_msg_switch, save_sound; the
    // first null breaks out with id still naming that view.
    missingId: {
      id = R.id.cancel_sound;
      AppCompatButton cancelSound = ViewBindings.findChildViewById(rootView, id);
      if (cancelSound == null) {
        break missingId;
      }

      id = R.id.move_sound_switch;
      SwitchCompat moveSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (moveSoundSwitch == null) {
        break missingId;
      }

      id = R.id.pr_msg_switch;
      SwitchCompat prMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prMsgSwitch == null) {
        break missingId;
      }

      id = R.id.pu_msg_switch;
      SwitchCompat puMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (puMsgSwitch == null) {
        break missingId;
      }

      id = R.id.save_sound;
      AppCompatButton saveSound = ViewBindings.findChildViewById(rootView, id);
      if (saveSound == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though all
      // five children were found.
      return new ChangeSoundsFromDownBinding((LinearLayout) rootView, cancelSound, moveSoundSwitch,
          prMsgSwitch, puMsgSwitch, saveSound);
    }
    // For a missing pu_msg_switch the name comes back in package:id/pu_msg_switch form and is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
