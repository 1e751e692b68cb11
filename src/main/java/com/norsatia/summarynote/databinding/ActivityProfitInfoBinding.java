/*
 * Binds the eight child views of the activity_profit_info layout to non-null public fields,
 * including the custom PayPkgDesc and WalletPanel views and a NestedScrollView. Callers go through
 * inflate or bind; inflate produces the root and hands it to bind. bind looks up each view by ID
 * in alphabetical order of field name and calls the private constructor only when none is absent.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.PayPkgDesc;
import com.norsatia.summarynote.ui.custom.WalletPanel;

public final class ActivityProfitInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDistImage;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final PayPkgDesc ppdPercent;

  @NonNull
  public final TextView tvDistDesc;

  @NonNull
  public final TextView tvDistDescTitle;

  @NonNull
  public final TextView tvProfitDetail;

  @NonNull
  public final TextView tvWithdrawNow;

  @NonNull
  public final WalletPanel wpWalletPanel;

  private ActivityProfitInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDistImage, @NonNull NestedScrollView nsvScroll,
      @NonNull PayPkgDesc ppdPercent, @NonNull TextView tvDistDesc,
      @NonNull TextView tvDistDescTitle, @NonNull TextView tvProfitDetail,
      @NonNull TextView tvWithdrawNow, @NonNull WalletPanel wpWalletPanel) {
    this.rootView = rootView;
    this.ivDistImage = ivDistImage;
    this.nsvScroll = nsvScroll;
    this.ppdPercent = ppdPercent;
    this.tvDistDesc = tvDistDesc;
    this.tvDistDescTitle = tvDistDescTitle;
    this.tvProfitDetail = tvProfitDetail;
    this.tvWithdrawNow = tvWithdrawNow;
    this.wpWalletPanel = wpWalletPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root rather than parent; parent, when given, only
    // supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_profit_info, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfitInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.ivDistImage;
      ImageView ivDistImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDistImage == null) {
        break missingId;
      }

      id = R.id.nsvScroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.ppdPercent;
      // The generic lookup casts to PayPkgDesc on assignment, so a view with this ID of another
      // class throws ClassCastException here rather than reaching the null check.
      PayPkgDesc ppdPercent = ViewBindings.findChildViewById(rootView, id);
      if (ppdPercent == null) {
        break missingId;
      }

      id = R.id.tvDistDesc;
      TextView tvDistDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDistDesc == null) {
        break missingId;
      }

      id = R.id.tvDistDescTitle;
      TextView tvDistDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistDescTitle == null) {
        break missingId;
      }

      id = R.id.tvProfitDetail;
      TextView tvProfitDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitDetail == null) {
        break missingId;
      }

      id = R.id.tvWithdrawNow;
      TextView tvWithdrawNow = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawNow == null) {
        break missingId;
      }

      id = R.id.wpWalletPanel;
      WalletPanel wpWalletPanel = ViewBindings.findChildViewById(rootView, id);
      if (wpWalletPanel == null) {
        break missingId;
      }

      // All eight lookups succeeded; the arguments must keep the constructor's order, where four
      // TextViews in a row could be swapped without a compile error.
      return new ActivityProfitInfoBinding((ConstraintLayout) rootView, ivDistImage, nsvScroll,
          ppdPercent, tvDistDesc, tvDistDescTitle, tvProfitDetail, tvWithdrawNow, wpWalletPanel);
    }
    // Example: if only wpWalletPanel is absent, seven views are found, id is R.id.wpWalletPanel,
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
