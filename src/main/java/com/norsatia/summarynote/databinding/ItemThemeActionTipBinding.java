/*
 * Gives typed access to the image and title of the theme action tip layout. inflate creates the
 * layout and passes its root to bind, while bind can also be called on a view inflated elsewhere;
 * either way both children must be present or a NullPointerException naming the missing id is
 * thrown before any instance is built.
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

public final class ItemThemeActionTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUnderstood;

  @NonNull
  public final TextView tvTitle;

  private ItemThemeActionTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUnderstood, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivUnderstood = ivUnderstood;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeActionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeActionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only lends its layout params; attachment happens
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme_action_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeActionTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_understood, then tv_title; when iv_understood is absent, id
    // still holds its value at the break, so tv_title is not searched and the error names
    // iv_understood.
    missingId: {
      id = R.id.iv_understood;
      ImageView ivUnderstood = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderstood == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails after both lookups succeeded.
      return new ItemThemeActionTipBinding((ConstraintLayout) rootView, ivUnderstood, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
