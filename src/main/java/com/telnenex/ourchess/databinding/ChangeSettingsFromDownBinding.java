/*
 * Gives typed access to the views of a ScrollView-rooted settings layout: two buttons, two check
 * boxes, two spinners, and six numbered sets each made of one radio button and two image views
 * ending in B and W. The inflate overloads create the layout and hand its root to bind, which
 * fetches all 24 child views by id in a fixed order. Only when every lookup succeeds does bind
 * call the private constructor, so a returned binding holds no null views; otherwise it throws,
 * naming the first missing id.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ChangeSettingsFromDownBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot with its concrete ScrollView
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatCheckBox checkMoves;

  @NonNull
  public final AppCompatCheckBox checkpromtq;

  /**
   * Twelve image views follow, two per number from 1 to 6; bind looks them up in the order 1B, 1W,
   * 2B, 2W and so on.
   */
  @NonNull
  public final AppCompatImageView imagebaord1B;

  @NonNull
  public final AppCompatImageView imagebaord1W;

  @NonNull
  public final AppCompatImageView imagebaord2B;

  @NonNull
  public final AppCompatImageView imagebaord2W;

  @NonNull
  public final AppCompatImageView imagebaord3B;

  @NonNull
  public final AppCompatImageView imagebaord3W;

  @NonNull
  public final AppCompatImageView imagebaord4B;

  @NonNull
  public final AppCompatImageView imagebaord4W;

  @NonNull
  public final AppCompatImageView imagebaord5B;

  @NonNull
  public final AppCompatImageView imagebaord5W;

  @NonNull
  public final AppCompatImageView imagebaord6B;

  @NonNull
  public final AppCompatImageView imagebaord6W;

  /**
   * Six radio buttons numbered 1 to 6, matching the numbers used by the image view fields above.
   */
  @NonNull
  public final RadioButton radioBoard1;

  @NonNull
  public final RadioButton radioBoard2;

  @NonNull
  public final RadioButton radioBoard3;

  @NonNull
  public final RadioButton radioBoard4;

  @NonNull
  public final RadioButton radioBoard5;

  @NonNull
  public final RadioButton radioBoard6;

  @NonNull
  public final AppCompatButton save;

  /**
   * Both spinners are looked up last in bind, after save, so they are the last ids that can be
   * reported missing.
   */
  @NonNull
  public final AppCompatSpinner spinnerP;

  @NonNull
  public final AppCompatSpinner spinnerTables;

  /**
   * Takes the 24 children in the same order as the fields and stores each once; being private, it
   * is reached only through bind after every lookup succeeded.
   */
  private ChangeSettingsFromDownBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton cancel, @NonNull AppCompatCheckBox checkMoves,
      @NonNull AppCompatCheckBox checkpromtq, @NonNull AppCompatImageView imagebaord1B,
      @NonNull AppCompatImageView imagebaord1W, @NonNull AppCompatImageView imagebaord2B,
      @NonNull AppCompatImageView imagebaord2W, @NonNull AppCompatImageView imagebaord3B,
      @NonNull AppCompatImageView imagebaord3W, @NonNull AppCompatImageView imagebaord4B,
      @NonNull AppCompatImageView imagebaord4W, @NonNull AppCompatImageView imagebaord5B,
      @NonNull AppCompatImageView imagebaord5W, @NonNull AppCompatImageView imagebaord6B,
      @NonNull AppCompatImageView imagebaord6W, @NonNull RadioButton radioBoard1,
      @NonNull RadioButton radioBoard2, @NonNull RadioButton radioBoard3,
      @NonNull RadioButton radioBoard4, @NonNull RadioButton radioBoard5,
      @NonNull RadioButton radioBoard6, @NonNull AppCompatButton save,
      @NonNull AppCompatSpinner spinnerP, @NonNull AppCompatSpinner spinnerTables) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.checkMoves = checkMoves;
    this.checkpromtq = checkpromtq;
    this.imagebaord1B = imagebaord1B;
    this.imagebaord1W = imagebaord1W;
    this.imagebaord2B = imagebaord2B;
    this.imagebaord2W = imagebaord2W;
    this.imagebaord3B = imagebaord3B;
    this.imagebaord3W = imagebaord3W;
    this.imagebaord4B = imagebaord4B;
    this.imagebaord4W = imagebaord4W;
    this.imagebaord5B = imagebaord5B;
    this.imagebaord5W = imagebaord5W;
    this.imagebaord6B = imagebaord6B;
    this.imagebaord6W = imagebaord6W;
    this.radioBoard1 = radioBoard1;
    this.radioBoard2 = radioBoard2;
    this.radioBoard3 = radioBoard3;
    this.radioBoard4 = radioBoard4;
    this.radioBoard5 = radioBoard5;
    this.radioBoard6 = radioBoard6;
    this.save = save;
    this.spinnerP = spinnerP;
    this.spinnerTables = spinnerTables;
  }

  /**
   * Returns the same view that was passed to bind, typed as ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ChangeSettingsFromDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and then calling addView keeps bind working on the layout's
   * own root rather than on parent; with attachToParent true, parent must be non-null since
   * addView is called on it.
   */
  @NonNull
  public static ChangeSettingsFromDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params for the root from it even though
    // the root is not attached yet.
    View root = inflater.inflate(R.layout.change_settings_from_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on its own with a root inflated elsewhere, as long as that root is a ScrollView
   * containing all 24 ids.
   */
  @NonNull
  public static ChangeSettingsFromDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this block, skipping the return and reaching the throw with
    // id set to the view just searched for.
    missingId: {
      // The first lookup; if cancel is absent the message names it even when other views are
      // missing too.
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.check_moves;
      AppCompatCheckBox checkMoves = ViewBindings.findChildViewById(rootView, id);
      if (checkMoves == null) {
        break missingId;
      }

      id = R.id.checkpromtq;
      AppCompatCheckBox checkpromtq = ViewBindings.findChildViewById(rootView, id);
      if (checkpromtq == null) {
        break missingId;
      }

      // Image views are checked in pairs, B before W, so a layout missing both 1B and 1W reports
      // 1B.
      id = R.id.imagebaord1B;
      AppCompatImageView imagebaord1B = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord1B == null) {
        break missingId;
      }

      id = R.id.imagebaord1W;
      AppCompatImageView imagebaord1W = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord1W == null) {
        break missingId;
      }

      id = R.id.imagebaord2B;
      AppCompatImageView imagebaord2B = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord2B == null) {
        break missingId;
      }

      id = R.id.imagebaord2W;
      AppCompatImageView imagebaord2W = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord2W == null) {
        break missingId;
      }

      id = R.id.imagebaord3B;
      AppCompatImageView imagebaord3B = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord3B == null) {
        break missingId;
      }

      id = R.id.imagebaord3W;
      AppCompatImageView imagebaord3W = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord3W == null) {
        break missingId;
      }

      id = R.id.imagebaord4B;
      AppCompatImageView imagebaord4B = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord4B == null) {
        break missingId;
      }

      id = R.id.imagebaord4W;
      AppCompatImageView imagebaord4W = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord4W == null) {
        break missingId;
      }

      id = R.id.imagebaord5B;
      AppCompatImageView imagebaord5B = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord5B == null) {
        break missingId;
      }

      id = R.id.imagebaord5W;
      AppCompatImageView imagebaord5W = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord5W == null) {
        break missingId;
      }

      id = R.id.imagebaord6B;
      AppCompatImageView imagebaord6B = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord6B == null) {
        break missingId;
      }

      id = R.id.imagebaord6W;
      AppCompatImageView imagebaord6W = ViewBindings.findChildViewById(rootView, id);
      if (imagebaord6W == null) {
        break missingId;
      }

      // Radio buttons are checked only after all twelve image views were found.
      id = R.id.radioBoard1;
      RadioButton radioBoard1 = ViewBindings.findChildViewById(rootView, id);
      if (radioBoard1 == null) {
        break missingId;
      }

      id = R.id.radioBoard2;
      RadioButton radioBoard2 = ViewBindings.findChildViewById(rootView, id);
      if (radioBoard2 == null) {
        break missingId;
      }

      id = R.id.radioBoard3;
      RadioButton radioBoard3 = ViewBindings.findChildViewById(rootView, id);
      if (radioBoard3 == null) {
        break missingId;
      }

      id = R.id.radioBoard4;
      RadioButton radioBoard4 = ViewBindings.findChildViewById(rootView, id);
      if (radioBoard4 == null) {
        break missingId;
      }

      id = R.id.radioBoard5;
      RadioButton radioBoard5 = ViewBindings.findChildViewById(rootView, id);
      if (radioBoard5 == null) {
        break missingId;
      }

      id = R.id.radioBoard6;
      RadioButton radioBoard6 = ViewBindings.findChildViewById(rootView, id);
      if (radioBoard6 == null) {
        break missingId;
      }

      // The three remaining checks run save, then spinner_p, then spinner_tables.
      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.spinner_p;
      AppCompatSpinner spinnerP = ViewBindings.findChildViewById(rootView, id);
      if (spinnerP == null) {
        break missingId;
      }

      id = R.id.spinner_tables;
      AppCompatSpinner spinnerTables = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTables == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned views; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new ChangeSettingsFromDownBinding((ScrollView) rootView, cancel, checkMoves,
          checkpromtq, imagebaord1B, imagebaord1W, imagebaord2B, imagebaord2W, imagebaord3B,
          imagebaord3W, imagebaord4B, imagebaord4W, imagebaord5B, imagebaord5W, imagebaord6B,
          imagebaord6W, radioBoard1, radioBoard2, radioBoard3, radioBoard4, radioBoard5, radioBoard6,
          save, spinnerP, spinnerTables);
    }
    // Resolves the int id to its package:type/entry name, so a missing spinner_p gives a name
    // ending in id/spinner_p.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised rather than returning null, so callers never get a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
