/*
 * Gives typed access to the views of a CardView layout holding one button and four edit-text
 * fields. Both inflate overloads end in bind, which finds every child by id before building the
 * object, so a returned binding never holds a null view.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ChangePassPassBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etNew;

  @NonNull
  public final AppCompatEditText etPass;

  @NonNull
  public final AppCompatEditText etRenew;

  /**
   * Private and called only from bind, so every instance has passed all five lookups.
   */
  private ChangePassPassBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatEditText etEmail, @NonNull AppCompatEditText etNew,
      @NonNull AppCompatEditText etPass, @NonNull AppCompatEditText etRenew) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etEmail = etEmail;
    this.etNew = etNew;
    this.etPass = etPass;
    this.etRenew = etRenew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePassPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching is done by addView
   * afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ChangePassPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_pass_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePassPassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls to the throw below with id left on the view that was
    // not found; checks run top to bottom, so the first absent view is the one named.
    missingId: {
      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_new;
      AppCompatEditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.et_pass;
      AppCompatEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_renew;
      AppCompatEditText etRenew = ViewBindings.findChildViewById(rootView, id);
      if (etRenew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, but only after all five
      // children were found.
      return new ChangePassPassBinding((CardView) rootView, btnSend, etEmail, etNew, etPass,
          etRenew);
    }
    // getResourceName gives the package:type/entry form, so a missing et_new produces a message
    // ending in id/et_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
