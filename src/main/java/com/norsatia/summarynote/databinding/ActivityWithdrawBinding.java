/*
 * Gives typed access to the fourteen required views of the activity_withdraw layout: a Button,
 * three CheckOptionItem views from the project's custom UI package, three EditTexts and seven
 * TextViews. Either inflate overload inflates the layout and hands the root to bind, and bind can
 * also be called on an existing tree. bind resolves each ID beneath the root in declaration order
 * and reaches the private constructor only when all fourteen are present, so no public field of a
 * returned binding is null. The fields are final, so a binding refers to the same views for its
 * whole life.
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
import com.norsatia.summarynote.ui.custom.CheckOptionItem;

public final class ActivityWithdrawBinding implements ViewBinding {
  /**
   * Stored only for getRoot; bind casts its argument to ConstraintLayout before it lands here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnWithdraw;

  /**
   * CheckOptionItem is a project view type that bind fetches with the same generic lookup as the
   * platform widgets, so only its ID and class must match the layout.
   */
  @NonNull
  public final CheckOptionItem coiToLocalAli;

  @NonNull
  public final CheckOptionItem coiToOtherAli;

  @NonNull
  public final CheckOptionItem coiToWx;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountSymbol;

  @NonNull
  public final TextView tvCurrAmount;

  @NonNull
  public final TextView tvLoginId;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvWithdrawAll;

  @NonNull
  public final TextView tvWithdrawTo;

  /**
   * Reachable only from bind, which has already null-checked every argument; the constructor
   * itself copies them without checks.
   */
  private ActivityWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnWithdraw,
      @NonNull CheckOptionItem coiToLocalAli, @NonNull CheckOptionItem coiToOtherAli,
      @NonNull CheckOptionItem coiToWx, @NonNull EditText etAmount, @NonNull EditText etLoginId,
      @NonNull EditText etRealName, @NonNull TextView tvAmount, @NonNull TextView tvAmountSymbol,
      @NonNull TextView tvCurrAmount, @NonNull TextView tvLoginId, @NonNull TextView tvRealName,
      @NonNull TextView tvWithdrawAll, @NonNull TextView tvWithdrawTo) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.coiToLocalAli = coiToLocalAli;
    this.coiToOtherAli = coiToOtherAli;
    this.coiToWx = coiToWx;
    this.etAmount = etAmount;
    this.etLoginId = etLoginId;
    this.etRealName = etRealName;
    this.tvAmount = tvAmount;
    this.tvAmountSymbol = tvAmountSymbol;
    this.tvCurrAmount = tvCurrAmount;
    this.tvLoginId = tvLoginId;
    this.tvRealName = tvRealName;
    this.tvWithdrawAll = tvWithdrawAll;
    this.tvWithdrawTo = tvWithdrawTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with no parent and no attach, leaving the root detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the root for bind, not the parent. The
    // addView below performs any attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // The fourteen lookups go in field order from btnWithdraw to tvWithdrawTo, and id holds the ID
    // of the step in progress. A break therefore reports exactly the first missing view, for
    // example tvAmount when every view before it was found.
    missingId: {
      id = R.id.btnWithdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.coiToLocalAli;
      CheckOptionItem coiToLocalAli = ViewBindings.findChildViewById(rootView, id);
      if (coiToLocalAli == null) {
        break missingId;
      }

      id = R.id.coiToOtherAli;
      CheckOptionItem coiToOtherAli = ViewBindings.findChildViewById(rootView, id);
      if (coiToOtherAli == null) {
        break missingId;
      }

      id = R.id.coiToWx;
      CheckOptionItem coiToWx = ViewBindings.findChildViewById(rootView, id);
      if (coiToWx == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etLoginId;
      EditText etLoginId = ViewBindings.findChildViewById(rootView, id);
      if (etLoginId == null) {
        break missingId;
      }

      id = R.id.etRealName;
      EditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountSymbol;
      TextView tvAmountSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountSymbol == null) {
        break missingId;
      }

      id = R.id.tvCurrAmount;
      TextView tvCurrAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrAmount == null) {
        break missingId;
      }

      id = R.id.tvLoginId;
      TextView tvLoginId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginId == null) {
        break missingId;
      }

      id = R.id.tvRealName;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tvWithdrawAll;
      TextView tvWithdrawAll = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawAll == null) {
        break missingId;
      }

      id = R.id.tvWithdrawTo;
      TextView tvWithdrawTo = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawTo == null) {
        break missingId;
      }

      // Reached only with all fourteen views found; a root of another class makes the cast throw
      // ClassCastException.
      return new ActivityWithdrawBinding((ConstraintLayout) rootView, btnWithdraw, coiToLocalAli,
          coiToOtherAli, coiToWx, etAmount, etLoginId, etRealName, tvAmount, tvAmountSymbol,
          tvCurrAmount, tvLoginId, tvRealName, tvWithdrawAll, tvWithdrawTo);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message;
    // if the ID has no entry in rootView's resources, it throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
