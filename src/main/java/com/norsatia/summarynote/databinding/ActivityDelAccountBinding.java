/*
 * Wraps the activity_del_account layout in typed fields: a submit button, a checkbox, two
 * IconEditText inputs, a progress bar and two text views. inflate builds the views and delegates
 * to bind. bind resolves all seven children by id in declaration order, stops at the first absent
 * one and throws with its resource name. A binding object therefore exists only when every field
 * holds a view, and getRoot returns the ConstraintLayout at the top of the layout.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.IconEditText;

public final class ActivityDelAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final AppCompatCheckBox cbReadWarning;

  @NonNull
  public final IconEditText ietPhone;

  @NonNull
  public final IconEditText ietVCode;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDelTips;

  @NonNull
  public final TextView tvSlogan;

  /**
   * Takes the already-found views in the same order bind looks them up; code outside this class
   * cannot construct it.
   */
  private ActivityDelAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull AppCompatCheckBox cbReadWarning,
      @NonNull IconEditText ietPhone, @NonNull IconEditText ietVCode,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvDelTips, @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbReadWarning = cbReadWarning;
    this.ietPhone = ietPhone;
    this.ietVCode = ietVCode;
    this.pbLoading = pbLoading;
    this.tvDelTips = tvDelTips;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the inflater returns the
    // layout root and the method adds it to parent itself.
    View root = inflater.inflate(R.layout.activity_del_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDelAccountBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break always leaves id pointing at the child
    // that was not found. With btnSubmit through ietVCode present but pbLoading missing, the
    // message names pbLoading, and the last two views are not searched.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbReadWarning;
      AppCompatCheckBox cbReadWarning = ViewBindings.findChildViewById(rootView, id);
      if (cbReadWarning == null) {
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

      id = R.id.tvDelTips;
      TextView tvDelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDelTips == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      return new ActivityDelAccountBinding((ConstraintLayout) rootView, btnSubmit, cbReadWarning,
          ietPhone, ietVCode, pbLoading, tvDelTips, tvSlogan);
    }
    // getResourceName produces a package-qualified resource name, giving a clearer message than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
