/*
 * Keeps typed references to twenty-one views of the activity_wx_pay layout so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks each view up by id in a fixed order and calls the private constructor only
 * after every lookup has succeeded. A failed lookup ends in an exception naming the missing id, so
 * no partly filled binding is ever returned. The root itself must be a ConstraintLayout, since
 * bind casts it before construction.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.CheckOptionItem;
import com.norsatia.summarynote.ui.custom.PayPkgDesc;

/**
 * Final with a private constructor, so instances come only from bind, directly or by way of
 * inflate, and every public field is final once set.
 */
public final class ActivityWxPayBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is filled by casting the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * coiAliPay and coiWxPay share the CheckOptionItem type, so the constructor tells them apart
   * only by argument position.
   */
  @NonNull
  public final CheckOptionItem coiAliPay;

  @NonNull
  public final CheckOptionItem coiWxPay;

  /**
   * Found by R.id.etInvitedCode, the same id name DialogInvitedCodeBinding uses; each binding
   * searches only under its own root, so the two lookups do not interfere.
   */
  @NonNull
  public final EditText etInvitedCode;

  @NonNull
  public final ImageView ivReadAgreement;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar pbDataLoading;

  @NonNull
  public final PayPkgDesc ppdPkgDesc;

  /**
   * rvVipInterests and rvVipPackages share a type, as do the nine TextView fields, so swapping two
   * constructor arguments would still compile and bind the wrong view.
   */
  @NonNull
  public final RecyclerView rvVipInterests;

  @NonNull
  public final RecyclerView rvVipPackages;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvInvitedCode;

  @NonNull
  public final TextView tvInvitedCodeTips;

  @NonNull
  public final TextView tvPayBtn;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvReadAgreement;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvVipInterests;

  @NonNull
  public final TextView tvVipPackages;

  @NonNull
  public final View vPayBarBg;

  @NonNull
  public final View vPayPkgSelector;

  /**
   * Looked up by id wxpayenter_cl_content under the root; it is a separate field from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout wxpayenterClContent;

  /**
   * Stores the references without checking them; the non-null promise of every field depends on
   * bind having verified each view first.
   */
  private ActivityWxPayBinding(@NonNull ConstraintLayout rootView, @NonNull CheckOptionItem coiAliPay,
      @NonNull CheckOptionItem coiWxPay, @NonNull EditText etInvitedCode,
      @NonNull ImageView ivReadAgreement, @NonNull NestedScrollView nsvContent,
      @NonNull ProgressBar pbDataLoading, @NonNull PayPkgDesc ppdPkgDesc,
      @NonNull RecyclerView rvVipInterests, @NonNull RecyclerView rvVipPackages,
      @NonNull TextView tvFee, @NonNull TextView tvInvitedCode, @NonNull TextView tvInvitedCodeTips,
      @NonNull TextView tvPayBtn, @NonNull TextView tvPayWay, @NonNull TextView tvReadAgreement,
      @NonNull TextView tvTotal, @NonNull TextView tvVipInterests, @NonNull TextView tvVipPackages,
      @NonNull View vPayBarBg, @NonNull View vPayPkgSelector,
      @NonNull ConstraintLayout wxpayenterClContent) {
    this.rootView = rootView;
    this.coiAliPay = coiAliPay;
    this.coiWxPay = coiWxPay;
    this.etInvitedCode = etInvitedCode;
    this.ivReadAgreement = ivReadAgreement;
    this.nsvContent = nsvContent;
    this.pbDataLoading = pbDataLoading;
    this.ppdPkgDesc = ppdPkgDesc;
    this.rvVipInterests = rvVipInterests;
    this.rvVipPackages = rvVipPackages;
    this.tvFee = tvFee;
    this.tvInvitedCode = tvInvitedCode;
    this.tvInvitedCodeTips = tvInvitedCodeTips;
    this.tvPayBtn = tvPayBtn;
    this.tvPayWay = tvPayWay;
    this.tvReadAgreement = tvReadAgreement;
    this.tvTotal = tvTotal;
    this.tvVipInterests = tvVipInterests;
    this.tvVipPackages = tvVipPackages;
    this.vPayBarBg = vPayBarBg;
    this.vPayPkgSelector = vPayPkgSelector;
    this.wxpayenterClContent = wxpayenterClContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout's root, not the parent; attaching happens below instead.
    View root = inflater.inflate(R.layout.activity_wx_pay, parent, false);
    // With attachToParent true the parent must be non-null: inflate(inflater, null, true) reaches
    // addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the root is already in the parent if a lookup then fails.
    return bind(root);
  }

  @NonNull
  public static ActivityWxPayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break id holds the id that failed; the
    // lookups follow the order below, so with coiWxPay and tvFee both absent, coiWxPay is the one
    // reported.
    missingId: {
      id = R.id.coiAliPay;
      // findChildViewById yields null when nothing under the root has this id; a view of another
      // class under the id fails here with ClassCastException instead of the missing-view error.
      CheckOptionItem coiAliPay = ViewBindings.findChildViewById(rootView, id);
      if (coiAliPay == null) {
        break missingId;
      }

      id = R.id.coiWxPay;
      CheckOptionItem coiWxPay = ViewBindings.findChildViewById(rootView, id);
      if (coiWxPay == null) {
        break missingId;
      }

      id = R.id.etInvitedCode;
      EditText etInvitedCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitedCode == null) {
        break missingId;
      }

      id = R.id.ivReadAgreement;
      ImageView ivReadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivReadAgreement == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.pbDataLoading;
      ProgressBar pbDataLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbDataLoading == null) {
        break missingId;
      }

      id = R.id.ppdPkgDesc;
      PayPkgDesc ppdPkgDesc = ViewBindings.findChildViewById(rootView, id);
      if (ppdPkgDesc == null) {
        break missingId;
      }

      id = R.id.rvVipInterests;
      RecyclerView rvVipInterests = ViewBindings.findChildViewById(rootView, id);
      if (rvVipInterests == null) {
        break missingId;
      }

      id = R.id.rvVipPackages;
      RecyclerView rvVipPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvVipPackages == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvInvitedCode;
      TextView tvInvitedCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedCode == null) {
        break missingId;
      }

      id = R.id.tvInvitedCodeTips;
      TextView tvInvitedCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedCodeTips == null) {
        break missingId;
      }

      id = R.id.tvPayBtn;
      TextView tvPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPayBtn == null) {
        break missingId;
      }

      id = R.id.tvPayWay;
      TextView tvPayWay = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tvReadAgreement;
      TextView tvReadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAgreement == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvVipInterests;
      TextView tvVipInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInterests == null) {
        break missingId;
      }

      id = R.id.tvVipPackages;
      TextView tvVipPackages = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPackages == null) {
        break missingId;
      }

      id = R.id.vPayBarBg;
      View vPayBarBg = ViewBindings.findChildViewById(rootView, id);
      if (vPayBarBg == null) {
        break missingId;
      }

      id = R.id.vPayPkgSelector;
      View vPayPkgSelector = ViewBindings.findChildViewById(rootView, id);
      if (vPayPkgSelector == null) {
        break missingId;
      }

      id = R.id.wxpayenter_cl_content;
      ConstraintLayout wxpayenterClContent = ViewBindings.findChildViewById(rootView, id);
      if (wxpayenterClContent == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the arguments must follow the
      // constructor's order, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityWxPayBinding((ConstraintLayout) rootView, coiAliPay, coiWxPay,
          etInvitedCode, ivReadAgreement, nsvContent, pbDataLoading, ppdPkgDesc, rvVipInterests,
          rvVipPackages, tvFee, tvInvitedCode, tvInvitedCodeTips, tvPayBtn, tvPayWay,
          tvReadAgreement, tvTotal, tvVipInterests, tvVipPackages, vPayBarBg, vPayPkgSelector,
          wxpayenterClContent);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/entry
    // name, such as com.norsatia.summarynote:id/tvPayBtn, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException keeps the failure in line with the @NonNull contract on every field,
    // surfacing at bind time rather than as a null later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
