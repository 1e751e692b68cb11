/*
 * Binds the single image view of the float_view_icon layout. inflate inflates the layout and
 * passes its root to bind, which looks up ivFloatIcon and either constructs the binding or throws
 * naming that id.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class FloatViewIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFloatIcon;

  private FloatViewIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFloatIcon) {
    this.rootView = rootView;
    this.ivFloatIcon = ivFloatIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatViewIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added to the parent
    // below, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.float_view_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatViewIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one lookup, a break can only report ivFloatIcon.
    missingId: {
      id = R.id.ivFloatIcon;
      ImageView ivFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatIcon == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a ConstraintLayout, even when
      // ivFloatIcon was found.
      return new FloatViewIconBinding((ConstraintLayout) rootView, ivFloatIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
