/*
 * Binds the item_hot_search_tab layout, a ConstraintLayout with a name TextView and a line view.
 * inflate builds the tree and bind resolves both children by ID. If either is absent, bind throws
 * a NullPointerException naming that ID instead of returning a binding.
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

public final class ItemHotSearchTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemHotTabTvName;

  @NonNull
  public final View itemHotTabVLine;

  private ItemHotSearchTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemHotTabTvName, @NonNull View itemHotTabVLine) {
    this.rootView = rootView;
    this.itemHotTabTvName = itemHotTabTvName;
    this.itemHotTabVLine = itemHotTabVLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added to parent by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_hot_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchTabBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // The two lookups run in order, name then line; the first null leaves id on that view and
    // exits the block.
    missingId: {
      id = R.id.item_hot_tab_tv_name;
      TextView itemHotTabTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemHotTabTvName == null) {
        break missingId;
      }

      id = R.id.item_hot_tab_v_line;
      // Typed as plain View, so any widget class under item_hot_tab_v_line is accepted without a
      // cast failure.
      View itemHotTabVLine = ViewBindings.findChildViewById(rootView, id);
      if (itemHotTabVLine == null) {
        break missingId;
      }

      return new ItemHotSearchTabBinding((ConstraintLayout) rootView, itemHotTabTvName,
          itemHotTabVLine);
    }
    // Turns the int ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
