/*
 * Binds the activity_bind layout, exposing its recycler view and an included title bar wrapped in
 * its own TitleBarIvTvIvBinding. inflate builds the view tree and calls bind. bind resolves both
 * children by id in order and throws, naming the first one that is absent.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ActivityBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bindActivityRvAccounts;

  @NonNull
  public final TitleBarIvTvIvBinding bindActivityTitleBar;

  private ActivityBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bindActivityRvAccounts,
      @NonNull TitleBarIvTvIvBinding bindActivityTitleBar) {
    this.rootView = rootView;
    this.bindActivityRvAccounts = bindActivityRvAccounts;
    this.bindActivityTitleBar = bindActivityTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, not the parent, which is what bind
    // needs; attaching follows when requested.
    View root = inflater.inflate(R.layout.activity_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bind_activity_rv_accounts;
      RecyclerView bindActivityRvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (bindActivityRvAccounts == null) {
        break missingId;
      }

      id = R.id.bind_activity_title_bar;
      // The included layout is fetched as a plain View because its fields come from binding it
      // separately below.
      View bindActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (bindActivityTitleBar == null) {
        break missingId;
      }
      TitleBarIvTvIvBinding bindActivityTitleBarBinding = TitleBarIvTvIvBinding.bind(bindActivityTitleBar);

      // The cast needs the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivityBindBinding((ConstraintLayout) rootView, bindActivityRvAccounts,
          bindActivityTitleBarBinding);
    }
    // id holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
