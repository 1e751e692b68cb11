/*
 * Binds the explore layout's title TextView, divider view, SwipeRefreshLayout and two
 * RecyclerViews to final, non-null fields. Both inflate overloads inflate the layout and then pass
 * its root to bind. bind looks up each child by ID in a fixed order. It either builds the object
 * through the private constructor or throws. Callers can also call bind directly on a view that
 * already holds this layout.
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

import com.norsatia.summarynote.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView exploreFragmentRvArticle;

  @NonNull
  public final RecyclerView exploreFragmentRvTools;

  @NonNull
  public final SwipeRefreshLayout exploreFragmentSrlArticle;

  @NonNull
  public final TextView exploreFragmentTvTitle;

  @NonNull
  public final View exploreFragmentVDivide;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView exploreFragmentRvArticle,
      @NonNull RecyclerView exploreFragmentRvTools,
      @NonNull SwipeRefreshLayout exploreFragmentSrlArticle,
      @NonNull TextView exploreFragmentTvTitle, @NonNull View exploreFragmentVDivide) {
    this.rootView = rootView;
    this.exploreFragmentRvArticle = exploreFragmentRvArticle;
    this.exploreFragmentRvTools = exploreFragmentRvTools;
    this.exploreFragmentSrlArticle = exploreFragmentSrlArticle;
    this.exploreFragmentTvTitle = exploreFragmentTvTitle;
    this.exploreFragmentVDivide = exploreFragmentVDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the inflated view. Passing the parent still lets it supply
    // layout params. Attaching happens by hand below, so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path. id is
    // reassigned before each lookup, so after a break it holds the ID of the view that was not
    // found.
    missingId: {
      id = R.id.explore_fragment_rv_article;
      RecyclerView exploreFragmentRvArticle = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentRvArticle == null) {
        break missingId;
      }

      id = R.id.explore_fragment_rv_tools;
      RecyclerView exploreFragmentRvTools = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentRvTools == null) {
        break missingId;
      }

      id = R.id.explore_fragment_srl_article;
      SwipeRefreshLayout exploreFragmentSrlArticle = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentSrlArticle == null) {
        break missingId;
      }

      id = R.id.explore_fragment_tv_title;
      TextView exploreFragmentTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentTvTitle == null) {
        break missingId;
      }

      id = R.id.explore_fragment_v_divide;
      View exploreFragmentVDivide = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentVDivide == null) {
        break missingId;
      }

      return new FragmentExploreBinding((ConstraintLayout) rootView, exploreFragmentRvArticle,
          exploreFragmentRvTools, exploreFragmentSrlArticle, exploreFragmentTvTitle,
          exploreFragmentVDivide);
    }
    // Example: if the article list is found but the tools list is not, id still holds
    // R.id.explore_fragment_rv_tools here. The message then ends with that resource's name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
