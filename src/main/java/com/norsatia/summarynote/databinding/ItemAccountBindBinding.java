/*
 * Wraps the item_account_bind layout, whose root element is an OptionItem, in a ViewBinding that
 * has no child fields. Both inflate overloads end in bind, which only checks for null and casts
 * the root, so callers reach the OptionItem through getRoot.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.OptionItem;

public final class ItemAccountBindBinding implements ViewBinding {
  @NonNull
  private final OptionItem rootView;

  private ItemAccountBindBinding(@NonNull OptionItem rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OptionItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // XML root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand below; when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBindBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not an OptionItem.
    return new ItemAccountBindBinding((OptionItem) rootView);
  }
}
