/*
 * Gives typed, non-null access to the eight child views of the activity_import_file layout and to
 * its ConstraintLayout root. Callers inflate through either inflate method, both of which finish
 * in bind, or call bind on an existing root. bind looks the views up in alphabetical order of
 * their names and builds the binding only if none is missing, throwing otherwise.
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
import com.norsatia.summarynote.ui.custom.MaxHeightScrollView;

public final class ActivityImportFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightScrollView mhsvContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBgTop;

  @NonNull
  public final View vBottomMargin;

  private ActivityImportFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightScrollView mhsvContent, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvClose, @NonNull TextView tvContent, @NonNull TextView tvCopy,
      @NonNull View vBg, @NonNull View vBgTop, @NonNull View vBottomMargin) {
    this.rootView = rootView;
    this.mhsvContent = mhsvContent;
    this.pbLoading = pbLoading;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.vBg = vBg;
    this.vBgTop = vBgTop;
    this.vBottomMargin = vBottomMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; with no parent, layout params
    // declared on the layout's root are not applied until something adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root, not parent; attaching
    // afterwards with addView gives the same tree while keeping bind's input correct.
    View root = inflater.inflate(R.layout.activity_import_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportFileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.mhsvContent;
      MaxHeightScrollView mhsvContent = ViewBindings.findChildViewById(rootView, id);
      if (mhsvContent == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBgTop;
      View vBgTop = ViewBindings.findChildViewById(rootView, id);
      if (vBgTop == null) {
        break missingId;
      }

      id = R.id.vBottomMargin;
      View vBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vBottomMargin == null) {
        break missingId;
      }

      // All eight views were found. Their order here must match the constructor's parameters, and
      // since six of them share the types TextView or View, swapping two of the same type would
      // still compile but bind the wrong fields.
      return new ActivityImportFileBinding((ConstraintLayout) rootView, mhsvContent, pbLoading,
          tvClose, tvContent, tvCopy, vBg, vBgTop, vBottomMargin);
    }
    // Example: if every view up to vBg exists but vBgTop does not, the lookup for vBottomMargin
    // never runs and the message names R.id.vBgTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
