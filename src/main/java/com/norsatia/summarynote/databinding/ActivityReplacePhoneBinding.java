/*
 * Wraps the activity_replace_phone layout in an object whose final fields point at its root
 * ConstraintLayout and six child views: a button, three IconEditText fields, a progress bar and a
 * text view. The inflate overloads create the view tree and pass it to bind, the only code that
 * calls the private constructor, so every instance has all six views found.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.IconEditText;

public final class ActivityReplacePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final IconEditText ietPassword;

  @NonNull
  public final IconEditText ietPhone;

  @NonNull
  public final IconEditText ietVCode;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvSlogan;

  private ActivityReplacePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull IconEditText ietPassword, @NonNull IconEditText ietPhone,
      @NonNull IconEditText ietVCode, @NonNull ProgressBar pbLoading, @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ietPassword = ietPassword;
    this.ietPhone = ietPhone;
    this.ietVCode = ietVCode;
    this.pbLoading = pbLoading;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that inflate returns this layout's root, not the
    // parent. addView then attaches it by hand, and a true attachToParent with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_replace_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplacePhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in field order and stop at the first null. Because id is set before each
    // lookup, the failing ID survives the break and reaches the message below.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ietPassword;
      IconEditText ietPassword = ViewBindings.findChildViewById(rootView, id);
      if (ietPassword == null) {
        break missingId;
      }

      id = R.id.ietPhone;
      IconEditText ietPhone = ViewBindings.findChildViewById(rootView, id);
      if (ietPhone == null) {
        break missingId;
      }

      id = R.id.ietVCode;
      IconEditText ietVCode = ViewBindings.findChildViewById(rootView, id);
      if (ietVCode == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      // It runs only after all six lookups succeed, so a missing child is reported first.
      return new ActivityReplacePhoneBinding((ConstraintLayout) rootView, btnSubmit, ietPassword,
          ietPhone, ietVCode, pbLoading, tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
