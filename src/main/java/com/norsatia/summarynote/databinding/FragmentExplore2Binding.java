/*
 * Binds the fragment_explore2 layout to five child views found by ID under a ConstraintLayout
 * root: an empty-or-failure view, two RecyclerViews, a SwipeRefreshLayout and a divider. Both
 * inflate overloads inflate the tree detached, optionally add it to a parent, and hand the root to
 * bind. bind resolves the views in a fixed order and throws a NullPointerException naming the
 * first absent ID, so a returned binding always has every field set.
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

public final class FragmentExplore2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListEmptyFail lefListEmptyFail;

  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final View vDivider;

  private FragmentExplore2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ListEmptyFail lefListEmptyFail, @NonNull RecyclerView rvArticle,
      @NonNull RecyclerView rvTools, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.lefListEmptyFail = lefListEmptyFail;
    this.rvArticle = rvArticle;
    this.rvTools = rvTools;
    this.srlRefresh = srlRefresh;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplore2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplore2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_explore2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplore2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores the ID in id only after it has failed, so id is assigned exactly once
      // on the error path and never on success.
      ListEmptyFail lefListEmptyFail = ViewBindings.findChildViewById(rootView, R.id.lefListEmptyFail);
      if (lefListEmptyFail == null) {
        id = R.id.lefListEmptyFail;
        break missingId;
      }

      // The resource IDs here are in snake case while the fields are camel case; a search by field
      // name will not find R.id.rv_article, R.id.rv_tools or R.id.v_divider.
      RecyclerView rvArticle = ViewBindings.findChildViewById(rootView, R.id.rv_article);
      if (rvArticle == null) {
        id = R.id.rv_article;
        break missingId;
      }

      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, R.id.rv_tools);
      if (rvTools == null) {
        id = R.id.rv_tools;
        break missingId;
      }

      // The result is assigned to SwipeRefreshLayout, so a view of another class under this ID
      // throws ClassCastException rather than being treated as absent.
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, R.id.srlRefresh);
      if (srlRefresh == null) {
        id = R.id.srlRefresh;
        break missingId;
      }

      // Typed as plain View, so any widget under v_divider satisfies the lookup.
      View vDivider = ViewBindings.findChildViewById(rootView, R.id.v_divider);
      if (vDivider == null) {
        id = R.id.v_divider;
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentExplore2Binding((ConstraintLayout) rootView, lefListEmptyFail, rvArticle,
          rvTools, srlRefresh, vDivider);
    }
    // The message uses the resource name, in package:type/entry form, rather than the raw integer;
    // for example, an absent rv_tools is reported by the name of R.id.rv_tools.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
