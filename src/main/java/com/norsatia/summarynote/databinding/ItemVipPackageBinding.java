/*
 * Binds the name, original fee and real fee texts of a membership package item. inflate builds the
 * item layout and hands the root to bind; bind searches under a given root for the three ids in
 * turn and either returns an instance holding all of them or throws a NullPointerException
 * carrying the missing view's resource name.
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

public final class ItemVipPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginFee;

  @NonNull
  public final TextView tvRealFee;

  private ItemVipPackageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvOriginFee, @NonNull TextView tvRealFee) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvOriginFee = tvOriginFee;
    this.tvRealFee = tvRealFee;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so it picks up the parent's layout params; it is added to
    // parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPackageBinding bind(@NonNull View rootView) {
    int id;
    // The order is tv_name, tv_origin_fee, tv_real_fee; if only tv_real_fee is absent, id equals
    // its value when the break runs and the error names it.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_origin_fee;
      TextView tvOriginFee = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginFee == null) {
        break missingId;
      }

      id = R.id.tv_real_fee;
      TextView tvRealFee = ViewBindings.findChildViewById(rootView, id);
      if (tvRealFee == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind rejects any other root type with
      // ClassCastException.
      return new ItemVipPackageBinding((ConstraintLayout) rootView, tvName, tvOriginFee, tvRealFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
