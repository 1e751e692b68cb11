/*
 * Holds typed references to the eight required views of the activity_to_text_tasks layout, which
 * include the project's own ErrorBar and TopAppBar views alongside Material and AndroidX widgets.
 * Control runs from either inflate overload into bind, which resolves each ID under the root in
 * declaration order and calls the private constructor only if none is missing. A missing view ends
 * in a NullPointerException naming that view's resource, so a returned binding never holds a null
 * field.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.ErrorBar;
import com.norsatia.summarynote.ui.custom.TopAppBar;

public final class ActivityToTextTasksBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as the same ConstraintLayout that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorBar ebErrBar;

  @NonNull
  public final ExtendedFloatingActionButton efabAudio;

  @NonNull
  public final ExtendedFloatingActionButton efabVideo;

  @NonNull
  public final LinearProgressIndicator lpiLoading;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TopAppBar topAppBar;

  @NonNull
  public final TextView tvToTextTip;

  /**
   * Does no checks here; the non-null guarantee for all eight view fields comes from bind, its
   * only caller.
   */
  private ActivityToTextTasksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorBar ebErrBar, @NonNull ExtendedFloatingActionButton efabAudio,
      @NonNull ExtendedFloatingActionButton efabVideo,
      @NonNull LinearProgressIndicator lpiLoading, @NonNull RecyclerView rvTask,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TopAppBar topAppBar,
      @NonNull TextView tvToTextTip) {
    this.rootView = rootView;
    this.ebErrBar = ebErrBar;
    this.efabAudio = efabAudio;
    this.efabVideo = efabVideo;
    this.lpiLoading = lpiLoading;
    this.rvTask = rvTask;
    this.srlRefresh = srlRefresh;
    this.topAppBar = topAppBar;
    this.tvToTextTip = tvToTextTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with a null parent and attachToParent false, so the
   * root is left detached.
   */
  @NonNull
  public static ActivityToTextTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToTextTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so this returns the inflated root itself,
    // which bind needs, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_to_text_tasks, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, yet this line needs it: attachToParent true with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToTextTasksBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // Lookups run in field order starting from ebErrBar; the first null breaks out with id still
    // set to that view's ID.
    missingId: {
      id = R.id.ebErrBar;
      ErrorBar ebErrBar = ViewBindings.findChildViewById(rootView, id);
      if (ebErrBar == null) {
        break missingId;
      }

      id = R.id.efabAudio;
      ExtendedFloatingActionButton efabAudio = ViewBindings.findChildViewById(rootView, id);
      if (efabAudio == null) {
        break missingId;
      }

      id = R.id.efabVideo;
      ExtendedFloatingActionButton efabVideo = ViewBindings.findChildViewById(rootView, id);
      if (efabVideo == null) {
        break missingId;
      }

      id = R.id.lpiLoading;
      LinearProgressIndicator lpiLoading = ViewBindings.findChildViewById(rootView, id);
      if (lpiLoading == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      // The lookup is generic, so a view with this ID but of another class would surface as a
      // ClassCastException at this assignment, not as a missing view.
      TopAppBar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvToTextTip;
      TextView tvToTextTip = ViewBindings.findChildViewById(rootView, id);
      if (tvToTextTip == null) {
        break missingId;
      }

      return new ActivityToTextTasksBinding((ConstraintLayout) rootView, ebErrBar, efabAudio,
          efabVideo, lpiLoading, rvTask, srlRefresh, topAppBar, tvToTextTip);
    }
    // If R.id.rvTask were missing, the message would end in its resource name in
    // package:type/entry form, ending in id/rvTask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
