/*
 * Gives typed access to the main layout's search EditText, an ImageView, a ProgressBar, the themes
 * RecyclerView, a SwipeRefreshLayout, a title TextView and a divider view. It also holds the root
 * ConstraintLayout a second time, as fragmentMainClRoot. bind takes the root as fragmentMainClRoot
 * without any ID lookup, then resolves the seven children in order and throws on the first one
 * missing. inflate reaches bind after inflating the layout. getRoot and fragmentMainClRoot return
 * the same object.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView, exposed publicly under its own name. Changes made through
   * either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout fragmentMainClRoot;

  @NonNull
  public final EditText fragmentMainEtSearch;

  @NonNull
  public final ImageView fragmentMainIvEmptyLogo;

  @NonNull
  public final ProgressBar fragmentMainPbLoading;

  @NonNull
  public final RecyclerView fragmentMainRvThemes;

  @NonNull
  public final SwipeRefreshLayout fragmentMainSrlRefresh;

  @NonNull
  public final TextView fragmentMainTvTitle;

  @NonNull
  public final View fragmentMainVDivide;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentMainClRoot, @NonNull EditText fragmentMainEtSearch,
      @NonNull ImageView fragmentMainIvEmptyLogo, @NonNull ProgressBar fragmentMainPbLoading,
      @NonNull RecyclerView fragmentMainRvThemes,
      @NonNull SwipeRefreshLayout fragmentMainSrlRefresh, @NonNull TextView fragmentMainTvTitle,
      @NonNull View fragmentMainVDivide) {
    this.rootView = rootView;
    this.fragmentMainClRoot = fragmentMainClRoot;
    this.fragmentMainEtSearch = fragmentMainEtSearch;
    this.fragmentMainIvEmptyLogo = fragmentMainIvEmptyLogo;
    this.fragmentMainPbLoading = fragmentMainPbLoading;
    this.fragmentMainRvThemes = fragmentMainRvThemes;
    this.fragmentMainSrlRefresh = fragmentMainSrlRefresh;
    this.fragmentMainTvTitle = fragmentMainTvTitle;
    this.fragmentMainVDivide = fragmentMainVDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the value passed on to bind is the layout's
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Unlike the other lookups, fragmentMainClRoot can never trigger the break. Only the seven
    // children below can.
    missingId: {
      // The root layout itself is the fragmentMainClRoot view
      ConstraintLayout fragmentMainClRoot = (ConstraintLayout) rootView;

      // The cast above runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      id = R.id.fragment_main_et_search;
      EditText fragmentMainEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainEtSearch == null) {
        break missingId;
      }

      id = R.id.fragment_main_iv_empty_logo;
      ImageView fragmentMainIvEmptyLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainIvEmptyLogo == null) {
        break missingId;
      }

      id = R.id.fragment_main_pb_loading;
      ProgressBar fragmentMainPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainPbLoading == null) {
        break missingId;
      }

      id = R.id.fragment_main_rv_themes;
      RecyclerView fragmentMainRvThemes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainRvThemes == null) {
        break missingId;
      }

      id = R.id.fragment_main_srl_refresh;
      SwipeRefreshLayout fragmentMainSrlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainSrlRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_main_tv_title;
      TextView fragmentMainTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainTvTitle == null) {
        break missingId;
      }

      id = R.id.fragment_main_v_divide;
      View fragmentMainVDivide = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainVDivide == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed twice. Both the first and second
      // constructor arguments refer to one view.
      return new FragmentMainBinding((ConstraintLayout) rootView, fragmentMainClRoot,
          fragmentMainEtSearch, fragmentMainIvEmptyLogo, fragmentMainPbLoading,
          fragmentMainRvThemes, fragmentMainSrlRefresh, fragmentMainTvTitle, fragmentMainVDivide);
    }
    // Example: with every view but fragment_main_tv_title present, six lookups pass and the
    // seventh breaks out. The message then names R.id.fragment_main_tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
