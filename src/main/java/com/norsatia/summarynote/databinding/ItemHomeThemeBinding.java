/*
 * Binds the item_home_theme layout, a MaterialCardView holding delete and edit MaterialButtons, a
 * NonTouchRecycleView and a title TextView. inflate creates the view tree and passes it to bind.
 * bind checks the four children in a fixed order and either builds the binding from all of them or
 * throws at the first one it cannot find. The root is returned typed as MaterialCardView, so
 * callers can use card-specific methods without casting.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.NonTouchRecycleView;

public final class ItemHomeThemeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton mbtnDelete;

  @NonNull
  public final MaterialButton mbtnEdit;

  @NonNull
  public final NonTouchRecycleView rvSummaries;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeThemeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton mbtnDelete, @NonNull MaterialButton mbtnEdit,
      @NonNull NonTouchRecycleView rvSummaries, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mbtnDelete = mbtnDelete;
    this.mbtnEdit = mbtnEdit;
    this.rvSummaries = rvSummaries;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is attached afterwards, only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_home_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeThemeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // Lookup order is mbtnDelete, mbtnEdit, rvSummaries, tvTitle; whichever first returns null is
    // the one named in the exception.
    missingId: {
      id = R.id.mbtnDelete;
      MaterialButton mbtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (mbtnDelete == null) {
        break missingId;
      }

      id = R.id.mbtnEdit;
      MaterialButton mbtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (mbtnEdit == null) {
        break missingId;
      }

      id = R.id.rvSummaries;
      // findChildViewById is generic, so the result is cast to NonTouchRecycleView on assignment;
      // a view of another class under this ID throws ClassCastException.
      NonTouchRecycleView rvSummaries = ViewBindings.findChildViewById(rootView, id);
      if (rvSummaries == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a MaterialCardView.
      return new ItemHomeThemeBinding((MaterialCardView) rootView, mbtnDelete, mbtnEdit,
          rvSummaries, tvTitle);
    }
    // Converts the failed int ID to its package:type/entry form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
