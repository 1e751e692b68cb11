/*
 * Binds the title and content text views of the dialog_agreement_tips layout to typed fields. The
 * inflate overloads inflate the layout and hand its root to bind, which looks up content before
 * title and throws if either is absent, so a returned binding always holds both.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class DialogAgreementTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementTipsContent;

  @NonNull
  public final TextView agreementTipsTitle;

  /**
   * Both views are TextView, so the argument order must match the call in bind; swapping them
   * would compile and cross the two fields.
   */
  private DialogAgreementTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementTipsContent, @NonNull TextView agreementTipsTitle) {
    this.rootView = rootView;
    this.agreementTipsContent = agreementTipsContent;
    this.agreementTipsTitle = agreementTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached below only on request, so a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_agreement_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agreement_tips_content;
      TextView agreementTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (agreementTipsContent == null) {
        break missingId;
      }

      id = R.id.agreement_tips_title;
      TextView agreementTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTipsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type even when both text views
      // were found.
      return new DialogAgreementTipsBinding((ConstraintLayout) rootView, agreementTipsContent,
          agreementTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
