/*
 * Gives typed access to a CardView-rooted layout with one edit-text field and two buttons. The
 * inflate overloads pass the inflated root to bind, which returns a binding only after finding all
 * three children by id.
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

public final class ConfirmEmailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatButton resendCode;

  @NonNull
  public final AppCompatButton sendCode;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private ConfirmEmailBinding(@NonNull CardView rootView, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatButton resendCode, @NonNull AppCompatButton sendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.resendCode = resendCode;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added with addView only when asked; attachToParent true
   * then requires a non-null parent.
   */
  @NonNull
  public static ConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run et_code, resend_code, send_code; the first that returns null breaks here to the
    // throw with id still naming it.
    missingId: {
      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.resend_code;
      AppCompatButton resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.send_code;
      AppCompatButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a CardView.
      return new ConfirmEmailBinding((CardView) rootView, etCode, resendCode, sendCode);
    }
    // A missing send_code is reported as the resource name in package:id/send_code form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
