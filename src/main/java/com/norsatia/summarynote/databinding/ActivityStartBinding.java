/*
 * Provides an object for the activity_start layout that keeps its root ConstraintLayout and four
 * views found by ID: three ImageViews and one TextView. inflate creates the tree and hands it to
 * bind, which returns the object only if every view is present.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAiCreate;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivShortVideo;

  @NonNull
  public final TextView tvAppName;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAiCreate,
      @NonNull ImageView ivAppLogo, @NonNull ImageView ivShortVideo,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAiCreate = ivAiCreate;
    this.ivAppLogo = ivAppLogo;
    this.ivShortVideo = ivShortVideo;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attachment is done separately with addView,
    // so the result stays the layout root that bind casts. A null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ivAiCreate, ivAppLogo, ivShortVideo and tvAppName are searched in that order. id is updated
    // before each search, so the first null leaves its ID behind for the message after the block
    // and skips the rest.
    missingId: {
      id = R.id.ivAiCreate;
      ImageView ivAiCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivAiCreate == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivShortVideo;
      ImageView ivShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivShortVideo == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityStartBinding((ConstraintLayout) rootView, ivAiCreate, ivAppLogo,
          ivShortVideo, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
