/*
 * Provides typed fields for the nine named children of the activity_false_original layout: an
 * ErrorBar, an EditText, an ImportFileEditText, a LinearLayout, a progress bar, a ScrollView and
 * three text views. The two inflate overloads create the view tree, and both end in bind. bind
 * finds each child by id in alphabetical field order and builds the binding only when all nine are
 * found. A missing child ends the search with a NullPointerException that names it.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.ErrorBar;
import com.norsatia.summarynote.ui.custom.ImportFileEditText;

public final class ActivityFalseOriginalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorBar ebEndWarn;

  @NonNull
  public final EditText etNew;

  @NonNull
  public final ImportFileEditText ifetOrigin;

  @NonNull
  public final LinearLayout llNew;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ScrollView svNew;

  @NonNull
  public final TextView tvCopyAll;

  @NonNull
  public final TextView tvSimilarity;

  @NonNull
  public final TextView tvTextErr;

  /**
   * Fields are assigned once here and are final, so each binding keeps the same view references
   * for its lifetime.
   */
  private ActivityFalseOriginalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorBar ebEndWarn, @NonNull EditText etNew,
      @NonNull ImportFileEditText ifetOrigin, @NonNull LinearLayout llNew,
      @NonNull ProgressBar pbLoading, @NonNull ScrollView svNew, @NonNull TextView tvCopyAll,
      @NonNull TextView tvSimilarity, @NonNull TextView tvTextErr) {
    this.rootView = rootView;
    this.ebEndWarn = ebEndWarn;
    this.etNew = etNew;
    this.ifetOrigin = ifetOrigin;
    this.llNew = llNew;
    this.pbLoading = pbLoading;
    this.svNew = svNew;
    this.tvCopyAll = tvCopyAll;
    this.tvSimilarity = tvSimilarity;
    this.tvTextErr = tvTextErr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFalseOriginalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFalseOriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned View is the layout's own root, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_false_original, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFalseOriginalBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's descendants, so a child may sit at any depth below the
    // root.
    missingId: {
      // id is overwritten before each lookup. If the first six views exist but tvCopyAll does not,
      // id equals R.id.tvCopyAll when the block is left, and tvSimilarity and tvTextErr are
      // skipped.
      id = R.id.ebEndWarn;
      ErrorBar ebEndWarn = ViewBindings.findChildViewById(rootView, id);
      if (ebEndWarn == null) {
        break missingId;
      }

      id = R.id.etNew;
      EditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.ifetOrigin;
      ImportFileEditText ifetOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ifetOrigin == null) {
        break missingId;
      }

      id = R.id.llNew;
      LinearLayout llNew = ViewBindings.findChildViewById(rootView, id);
      if (llNew == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.svNew;
      ScrollView svNew = ViewBindings.findChildViewById(rootView, id);
      if (svNew == null) {
        break missingId;
      }

      id = R.id.tvCopyAll;
      TextView tvCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAll == null) {
        break missingId;
      }

      id = R.id.tvSimilarity;
      TextView tvSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarity == null) {
        break missingId;
      }

      id = R.id.tvTextErr;
      TextView tvTextErr = ViewBindings.findChildViewById(rootView, id);
      if (tvTextErr == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view, so no field can be null.
      return new ActivityFalseOriginalBinding((ConstraintLayout) rootView, ebEndWarn, etNew,
          ifetOrigin, llNew, pbLoading, svNew, tvCopyAll, tvSimilarity, tvTextErr);
    }
    // Runs only after a break; a successful bind returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
