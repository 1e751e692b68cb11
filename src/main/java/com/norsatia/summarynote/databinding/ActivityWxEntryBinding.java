/*
 * Binds the single required ProgressBar of the activity_wx_entry layout, whose root is a
 * ConstraintLayout, for use through inflate or bind.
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

import com.norsatia.summarynote.R;

public final class ActivityWxEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its layout ID: bind looks it up as R.id.wx_entry_pb_loading.
   */
  @NonNull
  public final ProgressBar wxEntryPbLoading;

  private ActivityWxEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar wxEntryPbLoading) {
    this.rootView = rootView;
    this.wxEntryPbLoading = wxEntryPbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root comes back for bind; a requested attach is done by addView
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wx_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxEntryBinding bind(@NonNull View rootView) {
    int id;
    // With one view, the labeled block has a single exit: a null lookup skips construction and
    // falls to the throw, whose message would end in id/wx_entry_pb_loading.
    missingId: {
      id = R.id.wx_entry_pb_loading;
      ProgressBar wxEntryPbLoading = ViewBindings.findChildViewById(rootView, id);
      if (wxEntryPbLoading == null) {
        break missingId;
      }

      return new ActivityWxEntryBinding((ConstraintLayout) rootView, wxEntryPbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
