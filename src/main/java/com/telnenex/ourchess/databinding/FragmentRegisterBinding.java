/*
 * Gives typed access to the registration layout's views, with the LinearLayout root of
 * R.layout.fragment_register. The inflate overloads create the tree and pass its root to bind.
 * bind resolves fifteen required children by ID in a fixed order and builds the binding only when
 * all fifteen are present; otherwise it throws with the resource name of the first missing view.
 * The references are set once in the private constructor and never change.
 */
package com.telnenex.ourchess.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class FragmentRegisterBinding implements   androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatButton btnRegister;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatSpinner countryreg;

  /**
   * Typed as AppCompatTextView, unlike the AppCompatEditText fields around it, so the view under
   * et_date only has to be a text view and code reading it gets no EditText API.
   */
  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView etDate;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatEditText etEmail;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatEditText etMath;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatEditText etName;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatEditText etPassword;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatEditText etRepassword;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView imageswi;

  /**
   * radioFemale, radioGroup and radioMale are each found by their own ID; bind does not check that
   * the two buttons sit inside the group.
   */
  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatRadioButton radioFemale;

  @androidx.annotation.NonNull
   public final android.widget.RadioGroup radioGroup;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatRadioButton radioMale;

  /**
   * The three plain android.widget.TextView fields accept any TextView subclass in the layout,
   * while the other fields require the exact AppCompat class or a subclass.
   */
  @androidx.annotation.NonNull
   public final android.widget.TextView swipeLeft;

  @androidx.annotation.NonNull
   public final android.widget.TextView tvLogo;

  @androidx.annotation.NonNull
   public final android.widget.TextView tvSubtitle;

  /**
   * Private, so every instance comes through bind after all fifteen lookups have succeeded; the
   * constructor only stores the references.
   */
  private FragmentRegisterBinding(
      @androidx.annotation.NonNull android.widget.LinearLayout rootView,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatButton btnRegister,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatSpinner countryreg,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView etDate,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatEditText etEmail,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatEditText etMath,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatEditText etName,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatEditText etPassword,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatEditText etRepassword,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView imageswi,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatRadioButton radioFemale,
       @androidx.annotation.NonNull android.widget.RadioGroup radioGroup,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatRadioButton radioMale,
       @androidx.annotation.NonNull android.widget.TextView swipeLeft,
       @androidx.annotation.NonNull android.widget.TextView tvLogo,
       @androidx.annotation.NonNull android.widget.TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.countryreg = countryreg;
    this.etDate = etDate;
    this.etEmail = etEmail;
    this.etMath = etMath;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etRepassword = etRepassword;
    this.imageswi = imageswi;
    this.radioFemale = radioFemale;
    this.radioGroup = radioGroup;
    this.radioMale = radioMale;
    this.swipeLeft = swipeLeft;
    this.tvLogo = tvLogo;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRegisterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the result is always the layout's root. When attachToParent is
   * true, parent is added to by hand before bind runs, and parent must then be non-null or addView
   * throws a NullPointerException.
   */
  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRegisterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentRegisterBinding bind(@androidx.annotation.NonNull View rootView) {
    // Kept outside the labeled block so that the ID of the failed lookup survives the break and
    // can be used in the exception message.
    int id;
    missingId: {
      id = R.id.btn_register;
      // Lookups run in a fixed order, each setting id first. For example, if btn_register is found
      // but countryreg is missing, the break leaves id at R.id.countryreg and the message names
      // countryreg, whatever else is missing.
      androidx.appcompat.widget.AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.countryreg;
      androidx.appcompat.widget.AppCompatSpinner countryreg = ViewBindings.findChildViewById(rootView, id);
      if (countryreg == null) {
        break missingId;
      }

      id = R.id.et_date;
      androidx.appcompat.widget.AppCompatTextView etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.et_email;
      androidx.appcompat.widget.AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_math;
      androidx.appcompat.widget.AppCompatEditText etMath = ViewBindings.findChildViewById(rootView, id);
      if (etMath == null) {
        break missingId;
      }

      id = R.id.et_name;
      androidx.appcompat.widget.AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      androidx.appcompat.widget.AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_repassword;
      androidx.appcompat.widget.AppCompatEditText etRepassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepassword == null) {
        break missingId;
      }

      id = R.id.imageswi;
      androidx.appcompat.widget.AppCompatImageView imageswi = ViewBindings.findChildViewById(rootView, id);
      if (imageswi == null) {
        break missingId;
      }

      id = R.id.radio_female;
      androidx.appcompat.widget.AppCompatRadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      // The lookup order only decides which ID is reported when several views are missing; it
      // places no constraint on the order of views in the layout.
      id = R.id.radioGroup;
      android.widget.RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_male;
      androidx.appcompat.widget.AppCompatRadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.swipeLeft;
      android.widget.TextView swipeLeft = ViewBindings.findChildViewById(rootView, id);
      if (swipeLeft == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      android.widget.TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root cast is not guarded by any lookup, so a non-LinearLayout root throws
      // ClassCastException here, after every child has been found.
      return new FragmentRegisterBinding((android.widget.LinearLayout) rootView, btnRegister,
          countryreg, etDate, etEmail, etMath, etName, etPassword, etRepassword, imageswi,
          radioFemale, radioGroup, radioMale, swipeLeft, tvLogo, tvSubtitle);
    }
    // Reached only by a break from the block above; the resource name makes the
    // NullPointerException identify which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
