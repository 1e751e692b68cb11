/*
 * Turns the activity_profits layout into an object with final references to its root
 * ConstraintLayout and four child views, so callers use fields instead of repeated ID lookups.
 * Either inflate overload builds the view tree and passes it to bind, which looks up each view by
 * ID. bind throws, naming the first ID it cannot find, and can also be called on a tree inflated
 * elsewhere.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.ErrorBar;
import com.norsatia.summarynote.ui.custom.ListEmptyFail;

public final class ActivityProfitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorBar ebErrBar;

  @NonNull
  public final ListEmptyFail lefListEmptyFail;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private ActivityProfitsBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorBar ebErrBar,
      @NonNull ListEmptyFail lefListEmptyFail, @NonNull RecyclerView rvDetail,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.ebErrBar = ebErrBar;
    this.lefListEmptyFail = lefListEmptyFail;
    this.rvDetail = rvDetail;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters, but
    // makes the call return the layout's own root rather than the parent, which bind needs in
    // order to cast it to ConstraintLayout. Passing attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_profits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before looking it up, so a break out of this block leaves id
    // holding the first missing view. For example, if rvDetail is absent, srlRefresh is never
    // searched and the message names rvDetail.
    missingId: {
      id = R.id.ebErrBar;
      ErrorBar ebErrBar = ViewBindings.findChildViewById(rootView, id);
      if (ebErrBar == null) {
        break missingId;
      }

      id = R.id.lefListEmptyFail;
      ListEmptyFail lefListEmptyFail = ViewBindings.findChildViewById(rootView, id);
      if (lefListEmptyFail == null) {
        break missingId;
      }

      id = R.id.rvDetail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new ActivityProfitsBinding((ConstraintLayout) rootView, ebErrBar, lefListEmptyFail,
          rvDetail, srlRefresh);
    }
    // Only reached through a break; the numeric ID is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
