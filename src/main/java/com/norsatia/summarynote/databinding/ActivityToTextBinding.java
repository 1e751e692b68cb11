/*
 * Binds the five required views of the activity_to_text layout, rooted in a ConstraintLayout, into
 * final public fields. Both inflate overloads lead into bind, which checks each ID in declaration
 * order and constructs the object only when every view is present; otherwise it throws with the
 * missing view's resource name.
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

public final class ActivityToTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once built, because bind refuses to construct the binding unless this field and the
   * four after it were all found.
   */
  @NonNull
  public final EditText etText;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ScrollView svText;

  @NonNull
  public final TextView tvCopyAll;

  private ActivityToTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etText,
      @NonNull LinearLayout llText, @NonNull ProgressBar pbLoading, @NonNull ScrollView svText,
      @NonNull TextView tvCopyAll) {
    this.rootView = rootView;
    this.etText = etText;
    this.llText = llText;
    this.pbLoading = pbLoading;
    this.svText = svText;
    this.tvCopyAll = tvCopyAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root rather than the parent comes back and is what bind
    // receives. When attaching is requested, addView does it afterwards, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // id is updated before every lookup, so a break leaves it holding the first ID in this order
    // that was not found; for example, it holds llText if etText exists but llText does not.
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.svText;
      ScrollView svText = ViewBindings.findChildViewById(rootView, id);
      if (svText == null) {
        break missingId;
      }

      id = R.id.tvCopyAll;
      TextView tvCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAll == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityToTextBinding((ConstraintLayout) rootView, etText, llText, pbLoading,
          svText, tvCopyAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
