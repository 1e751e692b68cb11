/*
 * Binds the activity_web layout's SwipeRefreshLayout and WebView to final fields, reached through
 * inflate or directly through bind on an existing tree. bind looks up both IDs and builds the
 * object only if both are found; otherwise it throws a NullPointerException naming the absent one.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both public views are set once in the constructor and cannot be null on a returned binding.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final WebView wvBrowser;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull WebView wvBrowser) {
    this.rootView = rootView;
    this.srlRefresh = srlRefresh;
    this.wvBrowser = wvBrowser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself for bind. When attachToParent is true
    // the root is added afterwards, which fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // srlRefresh is checked first, so if both views are missing the error names srlRefresh.
    missingId: {
      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.wvBrowser;
      WebView wvBrowser = ViewBindings.findChildViewById(rootView, id);
      if (wvBrowser == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root view is not a ConstraintLayout.
      return new ActivityWebBinding((ConstraintLayout) rootView, srlRefresh, wvBrowser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
