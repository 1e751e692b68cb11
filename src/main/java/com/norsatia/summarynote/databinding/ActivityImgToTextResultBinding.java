/*
 * Binds the views of the activity_img_to_text_result layout to typed fields so callers reach them
 * without their own lookups. Both inflate methods end in bind, and bind can also be handed a root
 * that was inflated elsewhere. bind resolves the six child views one by one and calls the private
 * constructor only when all are found, so each field of a returned binding is non-null. Otherwise
 * it throws, naming the first ID it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.TopAppBar;
import com.ortiz.touchview.TouchImageView;

public final class ActivityImgToTextResultBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final TextInputEditText etResult;

  @NonNull
  public final ConstraintLayout llResult;

  @NonNull
  public final TouchImageView tivImage;

  @NonNull
  public final TopAppBar topBar;

  @NonNull
  public final View vKeyboardPlaceholder;

  /**
   * Private, so the only route to an instance is bind, after every argument has passed its null
   * check.
   */
  private ActivityImgToTextResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCopy, @NonNull TextInputEditText etResult,
      @NonNull ConstraintLayout llResult, @NonNull TouchImageView tivImage,
      @NonNull TopAppBar topBar, @NonNull View vKeyboardPlaceholder) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.etResult = etResult;
    this.llResult = llResult;
    this.tivImage = tivImage;
    this.topBar = topBar;
    this.vKeyboardPlaceholder = vKeyboardPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgToTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgToTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which bind
    // needs; parent still shapes the root's layout params. Attaching is then done by hand, so
    // parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_img_to_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgToTextResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnCopy;
      MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.etResult;
      TextInputEditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.llResult;
      ConstraintLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.tivImage;
      TouchImageView tivImage = ViewBindings.findChildViewById(rootView, id);
      if (tivImage == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopAppBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vKeyboardPlaceholder;
      View vKeyboardPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboardPlaceholder == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new ActivityImgToTextResultBinding((ConstraintLayout) rootView, btnCopy, etResult,
          llResult, tivImage, topBar, vKeyboardPlaceholder);
    }
    // Example: with btnCopy and etResult present but llResult absent, id is R.id.llResult here and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
