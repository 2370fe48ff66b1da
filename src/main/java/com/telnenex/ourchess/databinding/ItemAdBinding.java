/*
 * Binds the item_ad layout, rooted at a RelativeLayout, to four required children: an AdView from
 * Google Mobile Ads, a CircleImageView and two AppCompatTextViews. The inflate overloads create
 * the layout and call bind. bind resolves each child by ID in a fixed order, starting with adView.
 * It returns the binding only when all four are present and otherwise throws naming the first
 * absent ID.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.telnenex.ourchess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CircleImageView profileImageAds;

  @NonNull
  public final AppCompatTextView textMsgAds;

  @NonNull
  public final AppCompatTextView textSenderNameAds;

  /**
   * Only bind calls this, after checking that each of the four views is non-null.
   */
  private ItemAdBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull CircleImageView profileImageAds, @NonNull AppCompatTextView textMsgAds,
      @NonNull AppCompatTextView textSenderNameAds) {
    this.rootView = rootView;
    this.adView = adView;
    this.profileImageAds = profileImageAds;
    this.textMsgAds = textMsgAds;
    this.textSenderNameAds = textSenderNameAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; adding happens on the next line and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // The check order is adView, profile_image_ads, text_msg_ads, text_sender_name_ads. A layout
    // lacking both the AdView and text_msg_ads reports adView.
    missingId: {
      id = R.id.adView;
      // A view with this ID of a type other than AdView makes this assignment throw
      // ClassCastException.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.profile_image_ads;
      CircleImageView profileImageAds = ViewBindings.findChildViewById(rootView, id);
      if (profileImageAds == null) {
        break missingId;
      }

      id = R.id.text_msg_ads;
      AppCompatTextView textMsgAds = ViewBindings.findChildViewById(rootView, id);
      if (textMsgAds == null) {
        break missingId;
      }

      id = R.id.text_sender_name_ads;
      AppCompatTextView textSenderNameAds = ViewBindings.findChildViewById(rootView, id);
      if (textSenderNameAds == null) {
        break missingId;
      }

      return new ItemAdBinding((RelativeLayout) rootView, adView, profileImageAds, textMsgAds,
          textSenderNameAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the ID held when the block was left, which is
    // always the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
