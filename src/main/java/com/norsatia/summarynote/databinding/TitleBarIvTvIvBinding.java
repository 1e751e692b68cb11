/*
 * Binds a title bar made of a left image, a right image and a centre title text. inflate produces
 * the layout and passes its root to bind; bind can also attach to a bar already in a larger
 * hierarchy. The three children are looked up by id under the given root, and the first one
 * missing aborts the binding with a NullPointerException that names it.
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

public final class TitleBarIvTvIvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView titleBarIvLeft;

  @NonNull
  public final ImageView titleBarIvRight;

  @NonNull
  public final TextView titleBarTvTitle;

  private TitleBarIvTvIvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView titleBarIvLeft, @NonNull ImageView titleBarIvRight, @NonNull TextView titleBarTvTitle) {
    this.rootView = rootView;
    this.titleBarIvLeft = titleBarIvLeft;
    this.titleBarIvRight = titleBarIvRight;
    this.titleBarTvTitle = titleBarTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarIvTvIvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarIvTvIvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call so parent is used only for layout params; addView below
    // attaches the root when requested, and a null parent there throws.
    View root = inflater.inflate(R.layout.title_bar_iv_tv_iv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarIvTvIvBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go left image, right image, then title; id holds the value of whichever lookup
    // failed, so if only title_bar_iv_right is missing the error names it and the title is never
    // searched.
    missingId: {
      id = R.id.title_bar_iv_left;
      ImageView titleBarIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleBarIvLeft == null) {
        break missingId;
      }

      id = R.id.title_bar_iv_right;
      ImageView titleBarIvRight = ViewBindings.findChildViewById(rootView, id);
      if (titleBarIvRight == null) {
        break missingId;
      }

      id = R.id.title_bar_tv_title;
      TextView titleBarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type ends in ClassCastException here
      // even though all three children exist.
      return new TitleBarIvTvIvBinding((ConstraintLayout) rootView, titleBarIvLeft, titleBarIvRight, titleBarTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
