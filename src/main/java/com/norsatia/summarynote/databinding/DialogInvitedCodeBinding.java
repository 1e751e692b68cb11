/*
 * Binds the submit button, code input and tips text of the dialog_invited_code layout to typed
 * fields. inflate inflates the layout and passes its root to bind. bind finds btnSubmit,
 * etInvitedCode and tv_tips in that order and throws with the first missing id's name instead of
 * returning.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class DialogInvitedCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Uses the id name etInvitedCode also found in ActivityWxPayBinding; lookups run under this
   * binding's own root, so the two layouts do not mix.
   */
  @NonNull
  public final EditText etInvitedCode;

  @NonNull
  public final TextView tvTips;

  private DialogInvitedCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etInvitedCode, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etInvitedCode = etInvitedCode;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_invited_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitedCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etInvitedCode;
      EditText etInvitedCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitedCode == null) {
        break missingId;
      }

      // The id is tv_tips while the field is tvTips, so a search for the field name in layout
      // files will not find the view.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DialogInvitedCodeBinding((ConstraintLayout) rootView, btnSubmit, etInvitedCode,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
