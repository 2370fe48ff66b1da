/*
 * Wraps the view tree of the profile layout so callers reach each named child through a typed
 * final field instead of repeated lookups. The static inflate overloads build the tree from
 * R.layout.fragment_profile and hand its root to bind. bind looks up every required child by ID in
 * a fixed order, then either constructs the binding or throws an exception naming the first child
 * it could not find. The coins area is held as its own CoinsLayoutBinding, bound from the included
 * view, so its children are reached through includeCoins. An instance holds no state beyond the
 * view references set once in the private constructor.
 */
package com.telnenex.ourchess.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

/**
 * Implementing ViewBinding makes getRoot the single entry point a fragment uses to obtain the
 * bound tree as its content view.
 */
public final class FragmentProfileBinding implements   androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Every public view field is final and assigned only in the private constructor, and bind never
   * calls that constructor with a null lookup result, so the non-null annotations on these fields
   * hold for any instance.
   */
  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton ageBlock;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView appCompatImageView;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView appCompatImageView2;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView appCompatImageView3;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView backProfileMe;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton blockInv;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton blockInvisable;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton blockMsg;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton countryBlock;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView imageColors;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView imageSettings;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageView imageSounds;

  /**
   * A nested binding rather than a view: bind finds the included view under include_coins and
   * passes it to CoinsLayoutBinding.bind, so the coins children are reached through this object's
   * own fields.
   */
  @androidx.annotation.NonNull
   public final com.telnenex.ourchess.databinding.CoinsLayoutBinding includeCoins;

  /**
   * Looked up by its own ID like any other child; it is a separate view from rootView, which has a
   * different type (ConstraintLayout).
   */
  @androidx.annotation.NonNull
   public final android.widget.LinearLayout linearLayout;

  /**
   * Typed as the CircleImageView widget from the de.hdodenhof library, so the view under
   * profile_image must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @androidx.annotation.NonNull
   public final de.hdodenhof.circleimageview.CircleImageView profileImage;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton savedGane;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatImageButton sexBlock;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatSpinner spinnerBack;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textBirth;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textChangePass;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textCountry;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textSex;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView3;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView33;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView333;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView5;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView55;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView555;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textView5555;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textViewEmail;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textViewName;

  @androidx.annotation.NonNull
   public final androidx.appcompat.widget.AppCompatTextView textback;

  /**
   * Private, so instances come only from bind (directly or through inflate), which has already
   * checked every argument; the constructor itself does no checks and just stores the references.
   */
  private FragmentProfileBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ageBlock,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView appCompatImageView,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView appCompatImageView2,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView appCompatImageView3,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView backProfileMe,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton blockInv,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton blockInvisable,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton blockMsg,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton countryBlock,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView imageColors,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView imageSettings,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView imageSounds,
       @androidx.annotation.NonNull com.telnenex.ourchess.databinding.CoinsLayoutBinding includeCoins,
       @androidx.annotation.NonNull android.widget.LinearLayout linearLayout,
       @androidx.annotation.NonNull de.hdodenhof.circleimageview.CircleImageView profileImage,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton savedGane,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton sexBlock,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatSpinner spinnerBack,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textBirth,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textChangePass,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textCountry,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textSex,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView3,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView33,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView333,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView5,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView55,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView555,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textView5555,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textViewEmail,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textViewName,
       @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView textback) {
    this.rootView = rootView;
    this.ageBlock = ageBlock;
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatImageView3 = appCompatImageView3;
    this.backProfileMe = backProfileMe;
    this.blockInv = blockInv;
    this.blockInvisable = blockInvisable;
    this.blockMsg = blockMsg;
    this.countryBlock = countryBlock;
    this.imageColors = imageColors;
    this.imageSettings = imageSettings;
    this.imageSounds = imageSounds;
    this.includeCoins = includeCoins;
    this.linearLayout = linearLayout;
    this.profileImage = profileImage;
    this.savedGane = savedGane;
    this.sexBlock = sexBlock;
    this.spinnerBack = spinnerBack;
    this.textBirth = textBirth;
    this.textChangePass = textChangePass;
    this.textCountry = textCountry;
    this.textSex = textSex;
    this.textView3 = textView3;
    this.textView33 = textView33;
    this.textView333 = textView333;
    this.textView5 = textView5;
    this.textView55 = textView55;
    this.textView555 = textView555;
    this.textView5555 = textView5555;
    this.textViewEmail = textViewEmail;
    this.textViewName = textViewName;
    this.textback = textback;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so attaching it to a parent or setting
   * it as content places the whole bound tree.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root have no parent
   * LayoutParams to be resolved against; the three-argument form takes a container for that.
   */
  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentProfileBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout params are resolved, always with
   * attachToRoot false, so the value to bind is the layout's root and not parent. The root is then
   * added by hand when attachToParent is true. In that case parent must be non-null despite the
   * Nullable annotation, or addView throws a NullPointerException.
   */
  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentProfileBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if a required view is missing the exception is thrown after
      // the tree has already become a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of the profile layout and contains a view of the declared
   * class under each required ID; the first unmet requirement ends the method with an exception.
   */
  @androidx.annotation.NonNull
  public static com.telnenex.ourchess.databinding.FragmentProfileBinding bind(@androidx.annotation.NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID of the
    // lookup that failed, which the message below needs.
    int id;
    // The labeled block gives a single failure exit: each missing view breaks out of it and skips
    // the constructor, and control falls through to the throw after the block. Only the path where
    // every view is found returns from inside.
    missingId: {
      id = R.id.age_block;
      // findChildViewById searches rootView's descendants and returns null when nothing has the
      // ID; assigning the result to a typed local casts it, so a view of another class under this
      // ID throws ClassCastException here instead.
      androidx.appcompat.widget.AppCompatImageButton ageBlock = ViewBindings.findChildViewById(rootView, id);
      if (ageBlock == null) {
        break missingId;
      }

      // Each step assigns id before its lookup. For example, if age_block and appCompatImageView
      // are found but appCompatImageView2 is absent, id equals R.id.appCompatImageView2 at the
      // break and the exception names that view, even when later views are missing too.
      id = R.id.appCompatImageView;
      androidx.appcompat.widget.AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      androidx.appcompat.widget.AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView3;
      androidx.appcompat.widget.AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.back_profile_me;
      androidx.appcompat.widget.AppCompatImageView backProfileMe = ViewBindings.findChildViewById(rootView, id);
      if (backProfileMe == null) {
        break missingId;
      }

      id = R.id.block_inv;
      androidx.appcompat.widget.AppCompatImageButton blockInv = ViewBindings.findChildViewById(rootView, id);
      if (blockInv == null) {
        break missingId;
      }

      id = R.id.block_invisable;
      androidx.appcompat.widget.AppCompatImageButton blockInvisable = ViewBindings.findChildViewById(rootView, id);
      if (blockInvisable == null) {
        break missingId;
      }

      id = R.id.block_msg;
      androidx.appcompat.widget.AppCompatImageButton blockMsg = ViewBindings.findChildViewById(rootView, id);
      if (blockMsg == null) {
        break missingId;
      }

      id = R.id.country_block;
      androidx.appcompat.widget.AppCompatImageButton countryBlock = ViewBindings.findChildViewById(rootView, id);
      if (countryBlock == null) {
        break missingId;
      }

      id = R.id.imageColors;
      androidx.appcompat.widget.AppCompatImageView imageColors = ViewBindings.findChildViewById(rootView, id);
      if (imageColors == null) {
        break missingId;
      }

      id = R.id.imageSettings;
      androidx.appcompat.widget.AppCompatImageView imageSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageSettings == null) {
        break missingId;
      }

      id = R.id.imageSounds;
      androidx.appcompat.widget.AppCompatImageView imageSounds = ViewBindings.findChildViewById(rootView, id);
      if (imageSounds == null) {
        break missingId;
      }

      id = R.id.include_coins;
      // Fetched as a plain View because it is the root of an included layout; only its presence is
      // checked at this point.
      View includeCoins = ViewBindings.findChildViewById(rootView, id);
      if (includeCoins == null) {
        break missingId;
      }
      // Any exception from CoinsLayoutBinding.bind propagates straight out of this method, before
      // the lookups for linearLayout and the later views run.
      com.telnenex.ourchess.databinding.CoinsLayoutBinding binding_includeCoins = com.telnenex.ourchess.databinding.CoinsLayoutBinding.bind(includeCoins);

      id = R.id.linearLayout;
      android.widget.LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      de.hdodenhof.circleimageview.CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.saved_gane;
      androidx.appcompat.widget.AppCompatImageButton savedGane = ViewBindings.findChildViewById(rootView, id);
      if (savedGane == null) {
        break missingId;
      }

      id = R.id.sex_block;
      androidx.appcompat.widget.AppCompatImageButton sexBlock = ViewBindings.findChildViewById(rootView, id);
      if (sexBlock == null) {
        break missingId;
      }

      id = R.id.spinner_back;
      androidx.appcompat.widget.AppCompatSpinner spinnerBack = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBack == null) {
        break missingId;
      }

      id = R.id.textBirth;
      androidx.appcompat.widget.AppCompatTextView textBirth = ViewBindings.findChildViewById(rootView, id);
      if (textBirth == null) {
        break missingId;
      }

      id = R.id.textChangePass;
      androidx.appcompat.widget.AppCompatTextView textChangePass = ViewBindings.findChildViewById(rootView, id);
      if (textChangePass == null) {
        break missingId;
      }

      id = R.id.textCountry;
      androidx.appcompat.widget.AppCompatTextView textCountry = ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textSex;
      androidx.appcompat.widget.AppCompatTextView textSex = ViewBindings.findChildViewById(rootView, id);
      if (textSex == null) {
        break missingId;
      }

      id = R.id.textView3;
      androidx.appcompat.widget.AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView33;
      androidx.appcompat.widget.AppCompatTextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView333;
      androidx.appcompat.widget.AppCompatTextView textView333 = ViewBindings.findChildViewById(rootView, id);
      if (textView333 == null) {
        break missingId;
      }

      id = R.id.textView5;
      androidx.appcompat.widget.AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView55;
      androidx.appcompat.widget.AppCompatTextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView555;
      androidx.appcompat.widget.AppCompatTextView textView555 = ViewBindings.findChildViewById(rootView, id);
      if (textView555 == null) {
        break missingId;
      }

      id = R.id.textView5555;
      androidx.appcompat.widget.AppCompatTextView textView5555 = ViewBindings.findChildViewById(rootView, id);
      if (textView5555 == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      androidx.appcompat.widget.AppCompatTextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewName;
      androidx.appcompat.widget.AppCompatTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // Final lookup; reaching the constructor call means every required view and the coins
      // binding were obtained.
      id = R.id.textback;
      androidx.appcompat.widget.AppCompatTextView textback = ViewBindings.findChildViewById(rootView, id);
      if (textback == null) {
        break missingId;
      }

      // The root's class is not checked by any lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here, after all child lookups have succeeded.
      return new FragmentProfileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          ageBlock, appCompatImageView, appCompatImageView2, appCompatImageView3, backProfileMe,
          blockInv, blockInvisable, blockMsg, countryBlock, imageColors, imageSettings, imageSounds,
          binding_includeCoins, linearLayout, profileImage, savedGane, sexBlock, spinnerBack,
          textBirth, textChangePass, textCountry, textSex, textView3, textView33, textView333,
          textView5, textView55, textView555, textView5555, textViewEmail, textViewName, textback);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name (package, type and entry), so the message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout whose views do not match this class fails at bind time, naming the view, rather
    // than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
