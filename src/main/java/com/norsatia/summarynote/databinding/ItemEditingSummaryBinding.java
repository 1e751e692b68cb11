/*
 * Binds the item_editing_summary layout, a ConstraintLayout with two ImageViews and a TextView, to
 * public fields. bind looks the children up one by one and stops at the first one that is missing,
 * throwing with that view's resource name. themeSummaryItemRoot is not a child: it is the root
 * itself, exposed under a second name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ItemEditingSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout themeSummaryItemRoot;

  @NonNull
  public final TextView tvTitle;

  private ItemEditingSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout themeSummaryItemRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.themeSummaryItemRoot = themeSummaryItemRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added to parent after inflation, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.item_editing_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditingSummaryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // The lookups run in the order ivDelete, ivIcon, tvTitle; a break leaves id on the view that
    // failed.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // This field is the root cast rather than a lookup, so it can never be the missing view and
      // always returns the same object as getRoot.
      ConstraintLayout themeSummaryItemRoot = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemEditingSummaryBinding((ConstraintLayout) rootView, ivDelete, ivIcon,
          themeSummaryItemRoot, tvTitle);
    }
    // Resolves the failed ID to its resource name for the exception message; only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
