/*
 * Gives typed, final references to the ten named views of the fragment_login layout, plus its
 * root. Both inflate overloads inflate the layout detached, optionally add it to a parent, and
 * then call bind. bind looks up each id in order and constructs the binding only when all ten are
 * present; otherwise it throws a NullPointerException naming the first missing id. Since the
 * constructor is private and used only by bind, every instance holds non-null views.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final LinearLayoutCompat card;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etMathLogin;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatCheckBox rememberMe;

  @NonNull
  public final TextView swipeRight;

  @NonNull
  public final AppCompatTextView textviewForget;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull LinearLayoutCompat card, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etMathLogin, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatCheckBox rememberMe, @NonNull TextView swipeRight,
      @NonNull AppCompatTextView textviewForget, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvSubtitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.card = card;
    this.etEmail = etEmail;
    this.etMathLogin = etMathLogin;
    this.etPassword = etPassword;
    this.rememberMe = rememberMe;
    this.swipeRight = swipeRight;
    this.textviewForget = textviewForget;
    this.title = title;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element are ignored, and the returned
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning parent in place of the new root, which
    // bind must receive; an attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check leaves this block with id set to the view that was not found,
    // skipping the return and reaching the throw.
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayoutCompat card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_math_login;
      AppCompatEditText etMathLogin = ViewBindings.findChildViewById(rootView, id);
      if (etMathLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.remember_me;
      AppCompatCheckBox rememberMe = ViewBindings.findChildViewById(rootView, id);
      if (rememberMe == null) {
        break missingId;
      }

      // The variable's type decides the cast of the generic lookup result. Typed as TextView, it
      // accepts any TextView subclass with this id, while a view of another class throws
      // ClassCastException here.
      id = R.id.swipeRight;
      TextView swipeRight = ViewBindings.findChildViewById(rootView, id);
      if (swipeRight == null) {
        break missingId;
      }

      id = R.id.textview_forget;
      AppCompatTextView textviewForget = ViewBindings.findChildViewById(rootView, id);
      if (textviewForget == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root is cast to RelativeLayout last, so a
      // different root type fails only after the children were found.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnLogin, card, etEmail,
          etMathLogin, etPassword, rememberMe, swipeRight, textviewForget, title, tvSubtitle);
    }
    // Turns the int id into its resource name, such as "com.telnenex.ourchess:id/et_email", for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id in lookup order, so fixing that one may reveal
    // the next missing view on the following call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
