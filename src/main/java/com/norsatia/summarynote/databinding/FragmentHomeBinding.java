/*
 * Holds references to the home layout's search EditText, ListEmptyFail view, themes RecyclerView
 * and SwipeRefreshLayout. inflate creates the layout and hands its root to bind. bind resolves the
 * four children by ID and constructs the object, or throws if one is absent. Because the
 * constructor is private and called only there, a returned instance never has a null field.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.ListEmptyFail;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. The other fields are children found beneath
   * this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListEmptyFail lefListEmptyFail;

  @NonNull
  public final RecyclerView rvThemes;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull ListEmptyFail lefListEmptyFail, @NonNull RecyclerView rvThemes,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.lefListEmptyFail = lefListEmptyFail;
    this.rvThemes = rvThemes;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null whenever attachToParent is true, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order et_search, lefListEmptyFail, rv_themes, srlRefresh. When several
    // views are absent, only the first one in this order is reported.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lefListEmptyFail;
      ListEmptyFail lefListEmptyFail = ViewBindings.findChildViewById(rootView, id);
      if (lefListEmptyFail == null) {
        break missingId;
      }

      id = R.id.rv_themes;
      RecyclerView rvThemes = ViewBindings.findChildViewById(rootView, id);
      if (rvThemes == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, etSearch, lefListEmptyFail,
          rvThemes, srlRefresh);
    }
    // For example, if only srlRefresh is missing, the first three lookups pass and the exception
    // message names R.id.srlRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
