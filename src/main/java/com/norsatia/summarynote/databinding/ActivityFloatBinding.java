/*
 * Binds the activity_float layout, whose ConstraintLayout root holds one required text view,
 * float_activity_content. inflate creates the layout, and bind looks up that single child. bind
 * returns a binding or throws a NullPointerException that names the missing id.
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

public final class ActivityFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floatActivityContent;

  private ActivityFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floatActivityContent) {
    this.rootView = rootView;
    this.floatActivityContent = floatActivityContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent, so attachToParent is never true on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with one child the labeled block sets id first so the error path can name it; the
      // cast below fails with ClassCastException if the root is not a ConstraintLayout.
      id = R.id.float_activity_content;
      TextView floatActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (floatActivityContent == null) {
        break missingId;
      }

      return new ActivityFloatBinding((ConstraintLayout) rootView, floatActivityContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
