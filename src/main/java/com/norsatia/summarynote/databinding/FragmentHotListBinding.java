/*
 * Wraps the hot list layout, giving typed access to its ListEmptyFail view, the rvHots
 * RecyclerView and the SwipeRefreshLayout. The private constructor is reached only from bind,
 * which both inflate overloads call after inflating. So every instance comes from a root in which
 * all three children were found.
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
import com.norsatia.summarynote.ui.custom.ListEmptyFail;

public final class FragmentHotListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListEmptyFail lefListEmptyFail;

  @NonNull
  public final RecyclerView rvHots;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentHotListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListEmptyFail lefListEmptyFail, @NonNull RecyclerView rvHots,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.lefListEmptyFail = lefListEmptyFail;
    this.rvHots = rvHots;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to any view.
   */
  @NonNull
  public static FragmentHotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup is tried in turn, and a null result ends the block at once. The later lookups
      // are then skipped and never run.
      id = R.id.lefListEmptyFail;
      ListEmptyFail lefListEmptyFail = ViewBindings.findChildViewById(rootView, id);
      if (lefListEmptyFail == null) {
        break missingId;
      }

      id = R.id.rv_hots;
      RecyclerView rvHots = ViewBindings.findChildViewById(rootView, id);
      if (rvHots == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new FragmentHotListBinding((ConstraintLayout) rootView, lefListEmptyFail, rvHots,
          srlRefresh);
    }
    // getResourceName turns the int ID into a readable name, so the NullPointerException message
    // names the missing view, for example one ending in id/rv_hots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
