/*
 * Wraps the float_view_theme_item layout. inflate builds the view tree and passes it to bind,
 * which looks up the one TextView by ID and keeps it alongside the ConstraintLayout root. If that
 * TextView is absent, bind throws a NullPointerException naming the resource ID instead of
 * returning a half-filled binding.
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

public final class FloatViewThemeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floatThemeItemName;

  private FloatViewThemeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floatThemeItemName) {
    this.rootView = rootView;
    this.floatThemeItemName = floatThemeItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatViewThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the new root itself comes back; attaching, when asked,
    // is done separately by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.float_view_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatViewThemeItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the single error path below; falling through to
    // the return means the view was found.
    missingId: {
      TextView floatThemeItemName = ViewBindings.findChildViewById(rootView, R.id.float_theme_item_name);
      if (floatThemeItemName == null) {
        id = R.id.float_theme_item_name;
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FloatViewThemeItemBinding((ConstraintLayout) rootView, floatThemeItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
