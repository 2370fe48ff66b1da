/*
 * Binds the change_pass_code layout, a CardView holding a send button, a check box and four text
 * fields. inflate builds the views and passes the root to bind. bind finds the six children by id
 * in order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ChangePassCodeBinding implements ViewBinding {
  /**
   * The CardView root; no public field points to it, so getRoot is the only way to reach it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final CheckBox checkBoxCode;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etNew;

  @NonNull
  public final AppCompatEditText etRenew;

  /**
   * Private and called only from bind after every lookup succeeds, so each final field is
   * non-null. The four AppCompatEditText parameters share a type, so their order must match the
   * fields.
   */
  private ChangePassCodeBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnSend,
      @NonNull CheckBox checkBoxCode, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etEmail, @NonNull AppCompatEditText etNew,
      @NonNull AppCompatEditText etRenew) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.checkBoxCode = checkBoxCode;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etNew = etNew;
    this.etRenew = etRenew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePassCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card root has no layout parameters until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePassCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself, which bind then casts to
    // CardView.
    View root = inflater.inflate(R.layout.change_pass_code, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so pass one whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePassCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Checked in this order; for example, if et_code and et_new are both missing, the exception
      // names et_code.
      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.check_box_code;
      CheckBox checkBoxCode = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      id = R.id.et_renew;
      AppCompatEditText etRenew = ViewBindings.findChildViewById(rootView, id);
      if (etRenew == null) {
        break missingId;
      }

      return new ChangePassCodeBinding((CardView) rootView, btnSend, checkBoxCode, etCode, etEmail,
          etNew, etRenew);
    }
    // getResourceName gives the full form, e.g. "com.telnenex.ourchess:id/et_renew", so the failing
    // view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
