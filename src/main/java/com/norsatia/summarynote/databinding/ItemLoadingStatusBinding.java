/*
 * Binds the item_loading_status layout, a ConstraintLayout holding a CircularProgressIndicator and
 * a TextView. inflate creates the views and hands the root to bind. bind looks up cpiLoading and
 * then tvLoading, and either returns a binding with both or throws naming the first absent ID.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norsatia.summarynote.R;

public final class ItemLoadingStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpiLoading;

  @NonNull
  public final TextView tvLoading;

  private ItemLoadingStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpiLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.cpiLoading = cpiLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only when attachToParent is true, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_loading_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingStatusBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // Each lookup records its ID first, so a break leaves id on the view that failed.
    missingId: {
      id = R.id.cpiLoading;
      // The lookup result is cast to CircularProgressIndicator on assignment; another view class
      // under this ID throws ClassCastException.
      CircularProgressIndicator cpiLoading = ViewBindings.findChildViewById(rootView, id);
      if (cpiLoading == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemLoadingStatusBinding((ConstraintLayout) rootView, cpiLoading, tvLoading);
    }
    // Converts the missing int ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
