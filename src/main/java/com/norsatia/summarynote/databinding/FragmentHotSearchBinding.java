/*
 * Maps the hot search layout's ProgressBar, TabLayout, title TextView, two plain views and
 * ViewPager2 onto final fields. Inflating goes through bind, which checks the six IDs one after
 * another. bind stops at the first missing ID with a NullPointerException. Otherwise it passes all
 * six views and the root to the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norsatia.summarynote.R;

public final class FragmentHotSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar hotSearchPbLoading;

  @NonNull
  public final TabLayout hotSearchTlTabs;

  @NonNull
  public final TextView hotSearchTvTitle;

  @NonNull
  public final View hotSearchVDivide;

  @NonNull
  public final View hotSearchVTabs;

  @NonNull
  public final ViewPager2 hotSearchVp2List;

  /**
   * Private, so bind is the only way to build an instance. Every argument it receives has already
   * been checked as non-null there.
   */
  private FragmentHotSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar hotSearchPbLoading, @NonNull TabLayout hotSearchTlTabs,
      @NonNull TextView hotSearchTvTitle, @NonNull View hotSearchVDivide,
      @NonNull View hotSearchVTabs, @NonNull ViewPager2 hotSearchVp2List) {
    this.rootView = rootView;
    this.hotSearchPbLoading = hotSearchPbLoading;
    this.hotSearchTlTabs = hotSearchTlTabs;
    this.hotSearchTvTitle = hotSearchTvTitle;
    this.hotSearchVDivide = hotSearchVDivide;
    this.hotSearchVTabs = hotSearchVTabs;
    this.hotSearchVp2List = hotSearchVp2List;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, nothing is attached. The returned binding's root has no parent
    // until the caller adds it somewhere.
    View root = inflater.inflate(R.layout.fragment_hot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotSearchBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order pb_loading, tl_tabs, tv_title, v_divide, v_tabs, vp2_list. The
    // labeled break skips the rest on the first null. Without it, a null would reach the
    // constructor and break the non-null fields.
    missingId: {
      id = R.id.hot_search_pb_loading;
      ProgressBar hotSearchPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchPbLoading == null) {
        break missingId;
      }

      id = R.id.hot_search_tl_tabs;
      TabLayout hotSearchTlTabs = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTlTabs == null) {
        break missingId;
      }

      id = R.id.hot_search_tv_title;
      TextView hotSearchTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTvTitle == null) {
        break missingId;
      }

      id = R.id.hot_search_v_divide;
      View hotSearchVDivide = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchVDivide == null) {
        break missingId;
      }

      id = R.id.hot_search_v_tabs;
      View hotSearchVTabs = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchVTabs == null) {
        break missingId;
      }

      id = R.id.hot_search_vp2_list;
      ViewPager2 hotSearchVp2List = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchVp2List == null) {
        break missingId;
      }

      return new FragmentHotSearchBinding((ConstraintLayout) rootView, hotSearchPbLoading,
          hotSearchTlTabs, hotSearchTvTitle, hotSearchVDivide, hotSearchVTabs, hotSearchVp2List);
    }
    // Example: if hot_search_tv_title is absent, the first two lookups pass and the third breaks
    // out. id still holds R.id.hot_search_tv_title here, and that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
