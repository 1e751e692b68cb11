/*
 * Binds the fourteen child views of the activity_login layout to public final fields: buttons,
 * IconEditText fields, a ProgressBar, text views and two plain Views. Inflation through either
 * inflate method ends in bind, which can also be used on a root inflated elsewhere. bind checks
 * each ID in a fixed, alphabetical order and returns a binding only when all fourteen exist.
 * Otherwise it throws a NullPointerException naming the first absent ID; the private constructor
 * just stores what bind found.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root held for getRoot; unlike the other fields it is not public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnForget;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnShowLogin;

  @NonNull
  public final Button btnToSignUp;

  @NonNull
  public final Button btnWxLogin;

  @NonNull
  public final ConstraintLayout clLoginPanel;

  @NonNull
  public final IconEditText ietPhone;

  @NonNull
  public final IconEditText ietPwdVCode;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvPwdLogin;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvVCodeLogin;

  @NonNull
  public final View vPwdLoginLine;

  @NonNull
  public final View vVCodeLoginLine;

  /**
   * The call in bind relies on this parameter order; five Buttons and three TextViews sit side by
   * side, so the compiler cannot catch two of the same type being swapped.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnForget,
      @NonNull Button btnLogin, @NonNull Button btnShowLogin, @NonNull Button btnToSignUp,
      @NonNull Button btnWxLogin, @NonNull ConstraintLayout clLoginPanel,
      @NonNull IconEditText ietPhone, @NonNull IconEditText ietPwdVCode,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvPwdLogin, @NonNull TextView tvSlogan,
      @NonNull TextView tvVCodeLogin, @NonNull View vPwdLoginLine, @NonNull View vVCodeLoginLine) {
    this.rootView = rootView;
    this.btnForget = btnForget;
    this.btnLogin = btnLogin;
    this.btnShowLogin = btnShowLogin;
    this.btnToSignUp = btnToSignUp;
    this.btnWxLogin = btnWxLogin;
    this.clLoginPanel = clLoginPanel;
    this.ietPhone = ietPhone;
    this.ietPwdVCode = ietPwdVCode;
    this.pbLoading = pbLoading;
    this.tvPwdLogin = tvPwdLogin;
    this.tvSlogan = tvSlogan;
    this.tvVCodeLogin = tvVCodeLogin;
    this.vPwdLoginLine = vPwdLoginLine;
    this.vVCodeLoginLine = vVCodeLoginLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the result is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with false the returned view is the layout's
    // root, which bind casts to ConstraintLayout, whereas attaching here would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; passing attachToParent as true with a null parent throws
      // NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, so when several views are missing
      // only the first in that order is reported.
      id = R.id.btnForget;
      Button btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnShowLogin;
      Button btnShowLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLogin == null) {
        break missingId;
      }

      id = R.id.btnToSignUp;
      Button btnToSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnToSignUp == null) {
        break missingId;
      }

      id = R.id.btnWxLogin;
      Button btnWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWxLogin == null) {
        break missingId;
      }

      id = R.id.clLoginPanel;
      ConstraintLayout clLoginPanel = ViewBindings.findChildViewById(rootView, id);
      if (clLoginPanel == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to IconEditText on assignment; a view
      // with this ID of another class throws ClassCastException instead of returning null.
      id = R.id.ietPhone;
      IconEditText ietPhone = ViewBindings.findChildViewById(rootView, id);
      if (ietPhone == null) {
        break missingId;
      }

      id = R.id.ietPwdVCode;
      IconEditText ietPwdVCode = ViewBindings.findChildViewById(rootView, id);
      if (ietPwdVCode == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvPwdLogin;
      TextView tvPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdLogin == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tvVCodeLogin;
      TextView tvVCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVCodeLogin == null) {
        break missingId;
      }

      id = R.id.vPwdLoginLine;
      View vPwdLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (vPwdLoginLine == null) {
        break missingId;
      }

      id = R.id.vVCodeLoginLine;
      View vVCodeLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (vVCodeLoginLine == null) {
        break missingId;
      }

      // Reached only when all fourteen checks passed, so every argument is non-null.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnForget, btnLogin, btnShowLogin,
          btnToSignUp, btnWxLogin, clLoginPanel, ietPhone, ietPwdVCode, pbLoading, tvPwdLogin,
          tvSlogan, tvVCodeLogin, vPwdLoginLine, vVCodeLoginLine);
    }
    // Example: if the layout lacks both ietPhone and tvSlogan, the block exits at ietPhone, the
    // later checks never run, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
