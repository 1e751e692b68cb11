/*
 * Binds the item_hot_search layout, a ConstraintLayout with one ImageView and three TextViews.
 * inflate creates the views, and bind resolves each child by ID in a fixed order. bind either
 * returns a binding that holds every reference or throws a NullPointerException that names the
 * first missing ID.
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

public final class ItemHotSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hotItemIvFire;

  @NonNull
  public final TextView hotItemTvHot;

  @NonNull
  public final TextView hotItemTvSort;

  @NonNull
  public final TextView hotItemTvTitle;

  private ItemHotSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hotItemIvFire, @NonNull TextView hotItemTvHot,
      @NonNull TextView hotItemTvSort, @NonNull TextView hotItemTvTitle) {
    this.rootView = rootView;
    this.hotItemIvFire = hotItemIvFire;
    this.hotItemTvHot = hotItemTvHot;
    this.hotItemTvSort = hotItemTvSort;
    this.hotItemTvTitle = hotItemTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only when attachToParent is true, and then parent has to be non-null.
    View root = inflater.inflate(R.layout.item_hot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // id is overwritten before every lookup, so on a break it names the view that failed. For
    // example, if hot_item_tv_sort is absent, the first two lookups succeed and the message
    // reports hot_item_tv_sort, while hot_item_tv_title is never checked.
    missingId: {
      id = R.id.hot_item_iv_fire;
      ImageView hotItemIvFire = ViewBindings.findChildViewById(rootView, id);
      if (hotItemIvFire == null) {
        break missingId;
      }

      id = R.id.hot_item_tv_hot;
      TextView hotItemTvHot = ViewBindings.findChildViewById(rootView, id);
      if (hotItemTvHot == null) {
        break missingId;
      }

      id = R.id.hot_item_tv_sort;
      TextView hotItemTvSort = ViewBindings.findChildViewById(rootView, id);
      if (hotItemTvSort == null) {
        break missingId;
      }

      id = R.id.hot_item_tv_title;
      TextView hotItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotItemTvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemHotSearchBinding((ConstraintLayout) rootView, hotItemIvFire, hotItemTvHot,
          hotItemTvSort, hotItemTvTitle);
    }
    // Reached only through a break; the resource name makes the failing ID readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
