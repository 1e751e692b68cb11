/*
 * Wraps the activity_text_censor layout in an object exposing its root ConstraintLayout and four
 * views: an ImportFileEditText, a progress bar and two text views. inflate produces the tree and
 * bind resolves each view by ID, throwing on the first one missing, so the private constructor
 * only ever receives non-null views.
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

public final class ActivityTextCensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImportFileEditText ifetText;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTextErr;

  private ActivityTextCensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImportFileEditText ifetText, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvResult, @NonNull TextView tvTextErr) {
    this.rootView = rootView;
    this.ifetText = ifetText;
    this.pbLoading = pbLoading;
    this.tvResult = tvResult;
    this.tvTextErr = tvTextErr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextCensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextCensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root rather than the
    // parent. The optional attach happens next, and fails with a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_text_censor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextCensorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so it names the failed view when break exits. For
    // instance, if tvResult is missing, tvTextErr is not searched and the exception names
    // tvResult.
    missingId: {
      id = R.id.ifetText;
      ImportFileEditText ifetText = ViewBindings.findChildViewById(rootView, id);
      if (ifetText == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTextErr;
      TextView tvTextErr = ViewBindings.findChildViewById(rootView, id);
      if (tvTextErr == null) {
        break missingId;
      }

      return new ActivityTextCensorBinding((ConstraintLayout) rootView, ifetText, pbLoading,
          tvResult, tvTextErr);
    }
    // The numeric ID left in id is turned into its resource name so the NullPointerException
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
