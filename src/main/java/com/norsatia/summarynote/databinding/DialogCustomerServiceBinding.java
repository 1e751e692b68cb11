/*
 * Binds one image view and three text views of the dialog_customer_service layout to typed fields.
 * inflate creates the root and defers to bind. bind checks ivCSDialogImage, tvCSDialogCopy,
 * tvCSDialogDetail and tvCSDialogText in that order and only then constructs the binding, so every
 * instance holds all four views.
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

public final class DialogCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCSDialogImage;

  @NonNull
  public final TextView tvCSDialogCopy;

  @NonNull
  public final TextView tvCSDialogDetail;

  @NonNull
  public final TextView tvCSDialogText;

  /**
   * The three TextView arguments are told apart only by position, so their order must match the
   * call in bind.
   */
  private DialogCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCSDialogImage, @NonNull TextView tvCSDialogCopy,
      @NonNull TextView tvCSDialogDetail, @NonNull TextView tvCSDialogText) {
    this.rootView = rootView;
    this.ivCSDialogImage = ivCSDialogImage;
    this.tvCSDialogCopy = tvCSDialogCopy;
    this.tvCSDialogDetail = tvCSDialogDetail;
    this.tvCSDialogText = tvCSDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root is added to the parent separately, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If tvCSDialogCopy and tvCSDialogText are both absent, the break happens at tvCSDialogCopy,
    // so id keeps that value and the message names it.
    missingId: {
      id = R.id.ivCSDialogImage;
      ImageView ivCSDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCSDialogImage == null) {
        break missingId;
      }

      id = R.id.tvCSDialogCopy;
      TextView tvCSDialogCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCSDialogCopy == null) {
        break missingId;
      }

      id = R.id.tvCSDialogDetail;
      TextView tvCSDialogDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCSDialogDetail == null) {
        break missingId;
      }

      id = R.id.tvCSDialogText;
      TextView tvCSDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvCSDialogText == null) {
        break missingId;
      }

      // Reached only with all four views found; the root cast fails with ClassCastException unless
      // it is a ConstraintLayout.
      return new DialogCustomerServiceBinding((ConstraintLayout) rootView, ivCSDialogImage,
          tvCSDialogCopy, tvCSDialogDetail, tvCSDialogText);
    }
    // getResourceName gives the full package:type/entry name for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
