/*
 * Gives typed access to the progress_dialog_view layout: a RelativeLayout root that also serves as
 * the cpBgView field, an included progress layout wrapped as IncludeProgreeBinding, a title text
 * and an image button. inflate builds the tree and always goes through bind. bind casts the root
 * first, then looks up the three children in order, and throws a NullPointerException naming the
 * first missing id.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root: bind casts rootView into it rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout cpBgView;

  /**
   * A binding for an included layout; its own views are reached through its fields.
   */
  @NonNull
  public final IncludeProgreeBinding cpPbar;

  @NonNull
  public final TextView cpTitle;

  @NonNull
  public final AppCompatImageButton imagebuttonInvNoDi;

  private ProgressDialogViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cpBgView, @NonNull IncludeProgreeBinding cpPbar,
      @NonNull TextView cpTitle, @NonNull AppCompatImageButton imagebuttonInvNoDi) {
    this.rootView = rootView;
    this.cpBgView = cpBgView;
    this.cpPbar = cpPbar;
    this.cpTitle = cpTitle;
    this.imagebuttonInvNoDi = imagebuttonInvNoDi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout attributes; attaching it is handled by the flag
    // below.
    View root = inflater.inflate(R.layout.progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogViewBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a RelativeLayout fails with ClassCastException
    // before the children are checked.
    RelativeLayout cpBgView = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.cp_pbar;
      View cpPbar = ViewBindings.findChildViewById(rootView, id);
      if (cpPbar == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found, and before the title lookup, so
      // anything the nested bind throws comes first.
      IncludeProgreeBinding binding_cpPbar = IncludeProgreeBinding.bind(cpPbar);

      id = R.id.cp_title;
      TextView cpTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpTitle == null) {
        break missingId;
      }

      // Checked last, so if this button and cp_title are both absent, the message names cp_title.
      id = R.id.imagebutton_inv_no_di;
      AppCompatImageButton imagebuttonInvNoDi = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonInvNoDi == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as cpBgView, so both refer
      // to one view.
      return new ProgressDialogViewBinding((RelativeLayout) rootView, cpBgView, binding_cpPbar,
          cpTitle, imagebuttonInvNoDi);
    }
    // id holds the lookup that broke out of the block, turned here into a readable resource name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
