/*
 * Holds direct references to the five text views of the profit item layout, obtained either by
 * inflating that layout or by binding an already inflated view. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order and throws as soon as one is
 * absent. An instance therefore exists only when all five views were found, and getRoot returns
 * the ConstraintLayout they sit under.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ItemProfitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGetAmount;

  @NonNull
  public final TextView tvGetTime;

  @NonNull
  public final TextView tvPayFee;

  @NonNull
  public final TextView tvPayUser;

  @NonNull
  public final TextView tvPercent;

  private ItemProfitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGetAmount, @NonNull TextView tvGetTime, @NonNull TextView tvPayFee, @NonNull TextView tvPayUser, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.tvGetAmount = tvGetAmount;
    this.tvGetTime = tvGetTime;
    this.tvPayFee = tvPayFee;
    this.tvPayUser = tvPayUser;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent still supplies layout
    // params for the root, then adds the view by hand; passing true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_profit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfitBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so on a break id names the first missing view: if
    // tv_get_amount and tv_get_time are found but tv_pay_fee is not, the message reports
    // tv_pay_fee and the last two ids are never checked.
    missingId: {
      id = R.id.tv_get_amount;
      TextView tvGetAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGetAmount == null) {
        break missingId;
      }

      id = R.id.tv_get_time;
      TextView tvGetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_fee;
      TextView tvPayFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPayFee == null) {
        break missingId;
      }

      id = R.id.tv_pay_user;
      TextView tvPayUser = ViewBindings.findChildViewById(rootView, id);
      if (tvPayUser == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout, even if
      // every child was found.
      return new ItemProfitBinding((ConstraintLayout) rootView, tvGetAmount, tvGetTime, tvPayFee, tvPayUser, tvPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
