/*
 * Exposes the fragment_hot_search2 layout's ProgressBar, TabLayout, the vTabs view and ViewPager2
 * as final fields. Instances come only from bind, called directly or through inflate. bind either
 * finds all four children by ID or throws, naming the first one it could not find.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norsatia.summarynote.R;

public final class FragmentHotSearch2Binding implements ViewBinding {
  /**
   * The top view, held privately and handed out by getRoot. bind casts it to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final View vTabs;

  @NonNull
  public final ViewPager2 vp2List;

  private FragmentHotSearch2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull TabLayout tlTabs, @NonNull View vTabs,
      @NonNull ViewPager2 vp2List) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tlTabs = tlTabs;
    this.vTabs = vTabs;
    this.vp2List = vp2List;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens explicitly afterwards, so
    // root is always the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_hot_search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotSearch2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tlTabs;
      TabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.vTabs;
      View vTabs = ViewBindings.findChildViewById(rootView, id);
      if (vTabs == null) {
        break missingId;
      }

      id = R.id.vp2List;
      ViewPager2 vp2List = ViewBindings.findChildViewById(rootView, id);
      if (vp2List == null) {
        break missingId;
      }

      return new FragmentHotSearch2Binding((ConstraintLayout) rootView, pbLoading, tlTabs, vTabs,
          vp2List);
    }
    // Reached only through a break, when id holds the first of pbLoading, tlTabs, vTabs or vp2List
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
