/*
 * Gives typed access to the activity_compare layout: two ImportFileEditText fields, a progress bar
 * and a status text. inflate creates the views from the layout and passes the root to bind. bind
 * checks the four children in a fixed order and returns a binding only if every one is found. The
 * fields are final, so the instance does not change after that.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.ImportFileEditText;

public final class ActivityCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImportFileEditText ifetDown;

  @NonNull
  public final ImportFileEditText ifetUp;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that instances only come from bind, which guarantees every field is non-null.
   */
  private ActivityCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImportFileEditText ifetDown, @NonNull ImportFileEditText ifetUp,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ifetDown = ifetDown;
    this.ifetUp = ifetUp;
    this.pbLoading = pbLoading;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build the root's layout
    // parameters from parent.
    View root = inflater.inflate(R.layout.activity_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming that child. For example, if ifetDown and ifetUp
    // exist but pbLoading does not, the exception reports the resource name of R.id.pbLoading, and
    // tvStatus is never checked.
    missingId: {
      id = R.id.ifetDown;
      ImportFileEditText ifetDown = ViewBindings.findChildViewById(rootView, id);
      if (ifetDown == null) {
        break missingId;
      }

      id = R.id.ifetUp;
      ImportFileEditText ifetUp = ViewBindings.findChildViewById(rootView, id);
      if (ifetUp == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityCompareBinding((ConstraintLayout) rootView, ifetDown, ifetUp, pbLoading,
          tvStatus);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
