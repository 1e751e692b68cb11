/*
 * Holds typed references to the progress bar and recycler view of the activity_bind2 layout, whose
 * root must be a ConstraintLayout. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks up each child by id and builds the instance only when all of them are
 * present.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ActivityBind2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvAccounts;

  private ActivityBind2Binding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvAccounts) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvAccounts = rvAccounts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBind2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBind2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_bind2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBind2Binding bind(@NonNull View rootView) {
    int id;
    // On a missing child the labeled block is left early with id still set to that child's id; for
    // example, a found pbLoading but an absent rvAccounts leaves R.id.rvAccounts for the message.
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvAccounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      return new ActivityBind2Binding((ConstraintLayout) rootView, pbLoading, rvAccounts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
