/*
 * Builds a typed holder for the activity_sign_up2 layout: its root ConstraintLayout and fourteen
 * descendant views, including a nested ConstraintLayout, five IconEditText fields, a
 * MaterialCheckBox, a button and six text views. Calls flow from either inflate overload into
 * bind, which looks up every view by ID and only then calls the private constructor, so a returned
 * object never holds a null field. A layout lacking any of these IDs makes bind throw instead of
 * returning a partial binding. Callers read the public final fields directly, and getRoot gives
 * the view to set as content or add to a container.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.IconEditText;

public final class ActivitySignUp2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Found by ID among the root's descendants like the other views; this ConstraintLayout is held
   * apart from the rootView field that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final IconEditText ietInvitedCode;

  @NonNull
  public final IconEditText ietPassword;

  @NonNull
  public final IconEditText ietPhone;

  @NonNull
  public final IconEditText ietRepeat;

  @NonNull
  public final IconEditText ietVCode;

  @NonNull
  public final MaterialCheckBox mcbAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvInviteCodeTip;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Takes all fourteen views after bind has checked each one for null; because the constructor is
   * private, bind is the only way to create an instance.
   */
  private ActivitySignUp2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout clInput, @NonNull IconEditText ietInvitedCode,
      @NonNull IconEditText ietPassword, @NonNull IconEditText ietPhone,
      @NonNull IconEditText ietRepeat, @NonNull IconEditText ietVCode,
      @NonNull MaterialCheckBox mcbAgreement, @NonNull TextView tvAnd,
      @NonNull TextView tvInviteCodeTip, @NonNull TextView tvPrivacyAgreement,
      @NonNull TextView tvSlogan, @NonNull TextView tvTip, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clInput = clInput;
    this.ietInvitedCode = ietInvitedCode;
    this.ietPassword = ietPassword;
    this.ietPhone = ietPhone;
    this.ietRepeat = ietRepeat;
    this.ietVCode = ietVCode;
    this.mcbAgreement = mcbAgreement;
    this.tvAnd = tvAnd;
    this.tvInviteCodeTip = tvInviteCodeTip;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvSlogan = tvSlogan;
    this.tvTip = tvTip;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters while returning the
    // layout root itself, which bind needs for its ConstraintLayout cast. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sign_up2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUp2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups follow field order, and id is overwritten just before each one, so when a lookup
    // returns null the break leaves id at that view's ID. With ietRepeat missing, for example, the
    // eight lookups after it never run and the message names ietRepeat.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.clInput;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.ietInvitedCode;
      IconEditText ietInvitedCode = ViewBindings.findChildViewById(rootView, id);
      if (ietInvitedCode == null) {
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

      id = R.id.ietRepeat;
      IconEditText ietRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ietRepeat == null) {
        break missingId;
      }

      id = R.id.ietVCode;
      IconEditText ietVCode = ViewBindings.findChildViewById(rootView, id);
      if (ietVCode == null) {
        break missingId;
      }

      id = R.id.mcbAgreement;
      MaterialCheckBox mcbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (mcbAgreement == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvInviteCodeTip;
      TextView tvInviteCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeTip == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAgreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only once all fourteen lookups succeed, so a
      // missing child is reported before a wrong root type, which throws ClassCastException.
      return new ActivitySignUp2Binding((ConstraintLayout) rootView, btnSubmit, clInput,
          ietInvitedCode, ietPassword, ietPhone, ietRepeat, ietVCode, mcbAgreement, tvAnd,
          tvInviteCodeTip, tvPrivacyAgreement, tvSlogan, tvTip, tvUserAgreement);
    }
    // Only reached via break; converting the numeric ID to its resource name makes the message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
