/*
 * Binds the title text view of the float_view_summary_item layout. inflate inflates the layout and
 * passes its root to bind, which looks up float_summary_item_title and either constructs the
 * binding or throws naming that id.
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

public final class FloatViewSummaryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id float_summary_item_title; the field name drops the underscores, so search layouts
   * by the id name.
   */
  @NonNull
  public final TextView floatSummaryItemTitle;

  private FloatViewSummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floatSummaryItemTitle) {
    this.rootView = rootView;
    this.floatSummaryItemTitle = floatSummaryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatViewSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to the parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.float_view_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatViewSummaryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.float_summary_item_title;
      TextView floatSummaryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (floatSummaryItemTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, even after
      // the title lookup succeeded.
      return new FloatViewSummaryItemBinding((ConstraintLayout) rootView, floatSummaryItemTitle);
    }
    // Only a missing float_summary_item_title can lead here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
