/*
 * Provides typed fields for the challang_layout views: three check boxes, a radio group, a send
 * button and a name text view, all under a LinearLayoutCompat root. inflate builds the tree from
 * the layout and forwards the root to bind. bind resolves the six children by id in order and
 * calls the private constructor only once all are found, so every public field of an instance is
 * non-null.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ChallangLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBox checkAI;

  @NonNull
  public final CheckBox checkTeams;

  @NonNull
  public final CheckBox checkWhiteUser;

  @NonNull
  public final AppCompatImageButton imageButtonSendChall;

  /**
   * Only the group is bound; any buttons inside it are reached through RadioGroup, for example
   * with getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView txtName;

  private ChallangLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull CheckBox checkAI,
      @NonNull CheckBox checkTeams, @NonNull CheckBox checkWhiteUser,
      @NonNull AppCompatImageButton imageButtonSendChall, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.checkAI = checkAI;
    this.checkTeams = checkTeams;
    this.checkWhiteUser = checkWhiteUser;
    this.imageButtonSendChall = imageButtonSendChall;
    this.radioGroup = radioGroup;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat passed to the constructor; no public field refers to the
    // root, so this is the only handle to it.
    return rootView;
  }

  @NonNull
  public static ChallangLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallangLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root that bind requires; a
    // given parent only supplies layout parameters before the optional addView.
    View root = inflater.inflate(R.layout.challang_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallangLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id holding the view just searched
      // for, and the error message names that view.
      id = R.id.check_aI;
      CheckBox checkAI = ViewBindings.findChildViewById(rootView, id);
      if (checkAI == null) {
        break missingId;
      }

      id = R.id.check_teams;
      CheckBox checkTeams = ViewBindings.findChildViewById(rootView, id);
      if (checkTeams == null) {
        break missingId;
      }

      id = R.id.check_white_user;
      CheckBox checkWhiteUser = ViewBindings.findChildViewById(rootView, id);
      if (checkWhiteUser == null) {
        break missingId;
      }

      id = R.id.imageButton_send_chall;
      AppCompatImageButton imageButtonSendChall = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSendChall == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat; any other root type throws
      // ClassCastException, and only after all six lookups have succeeded.
      return new ChallangLayoutBinding((LinearLayoutCompat) rootView, checkAI, checkTeams,
          checkWhiteUser, imageButtonSendChall, radioGroup, txtName);
    }
    // getResourceName yields the full form, e.g. "com.telnenex.ourchess:id/txt_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
