/*
 * Binds the activity_show_html layout: inflate builds it and bind looks up its single TextView by
 * ID, returning an object that holds the root ConstraintLayout and that view, or throwing if the
 * view is absent.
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

public final class ActivityShowHtmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHtmlContent;

  private ActivityShowHtmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHtmlContent) {
    this.rootView = rootView;
    this.tvHtmlContent = tvHtmlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root and not the parent;
    // attaching happens afterwards only when requested.
    View root = inflater.inflate(R.layout.activity_show_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowHtmlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvHtmlContent;
      TextView tvHtmlContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHtmlContent == null) {
        break missingId;
      }

      return new ActivityShowHtmlBinding((ConstraintLayout) rootView, tvHtmlContent);
    }
    // Reached only when the lookup returned null; id still holds the TextView's ID, which is
    // turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
