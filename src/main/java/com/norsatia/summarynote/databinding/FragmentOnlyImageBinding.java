/*
 * Binds the only-image layout's single TouchImageView to tivImage. inflate inflates the layout and
 * calls bind. bind finds the view by ID or throws, naming the missing ID.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.ortiz.touchview.TouchImageView;

public final class FragmentOnlyImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView tivImage;

  private FragmentOnlyImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchImageView tivImage) {
    this.rootView = rootView;
    this.tivImage = tivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlyImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_only_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlyImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a missing tivImage is the only way bind can reach the
      // error path below.
      id = R.id.tivImage;
      TouchImageView tivImage = ViewBindings.findChildViewById(rootView, id);
      if (tivImage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentOnlyImageBinding((ConstraintLayout) rootView, tivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
