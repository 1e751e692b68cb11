/*
 * Wraps the fragment_profile2 layout in an object that holds a typed reference to each of its
 * required views. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up each child by id in a fixed order. Only when every lookup succeeds does bind pass all the
 * views to the private constructor; the first id it cannot find stops the binding with a
 * NullPointerException that names that resource. The finished object keeps no state beyond these
 * final references, and the root SwipeRefreshLayout is reachable both through getRoot and as
 * srlRefresh.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.OptionItem;
import com.norsatia.summarynote.ui.custom.WalletPanel;

/**
 * An instance exists only after bind has found every view, so callers can read any public field
 * without a null check for as long as they hold the binding.
 */
public final class FragmentProfile2Binding implements ViewBinding {
  /**
   * This is the same object as srlRefresh, because bind casts the inflated root once for each of
   * them; getRoot and srlRefresh therefore return one view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clInviteTop;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivToLogin;

  @NonNull
  public final ImageView ivVipLogo;

  /**
   * Declared as ConstraintLayout, so the view bound to this id must be a ConstraintLayout; a view
   * of any other class makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout ivWhitePart;

  @NonNull
  public final OptionItem oiAccountBind;

  @NonNull
  public final OptionItem oiCustomerService;

  @NonNull
  public final OptionItem oiDelAccount;

  @NonNull
  public final OptionItem oiDeviceBond;

  @NonNull
  public final OptionItem oiDistProfit;

  @NonNull
  public final OptionItem oiInvitedCode;

  @NonNull
  public final OptionItem oiLogout;

  @NonNull
  public final OptionItem oiPayForVip;

  @NonNull
  public final OptionItem oiPrivacyAgreement;

  @NonNull
  public final OptionItem oiUserAgreement;

  @NonNull
  public final OptionItem oiVersion;

  @NonNull
  public final RecyclerView rvVipInterests;

  /**
   * Unlike the other fields, bind does not search for this view by id; it is filled from the root
   * view itself.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final NestedScrollView svWhitePart;

  @NonNull
  public final TextView tvCopyBtn;

  @NonNull
  public final TextView tvInviteBtn;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvVipInterests;

  /**
   * Bound from the snake-case id tv_vip_tips. The field name comes from that id, as tvVipTipsTitle
   * comes from tv_vip_tips_title.
   */
  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final TextView tvVipTipsTitle;

  @NonNull
  public final TextView tvWithdrawBtn;

  @NonNull
  public final View vDownTriangle;

  @NonNull
  public final WalletPanel wpWalletPanel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores the references.
   */
  private FragmentProfile2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clInviteTop, @NonNull CardView cvAvatar, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivToLogin, @NonNull ImageView ivVipLogo,
      @NonNull ConstraintLayout ivWhitePart, @NonNull OptionItem oiAccountBind,
      @NonNull OptionItem oiCustomerService, @NonNull OptionItem oiDelAccount,
      @NonNull OptionItem oiDeviceBond, @NonNull OptionItem oiDistProfit,
      @NonNull OptionItem oiInvitedCode, @NonNull OptionItem oiLogout,
      @NonNull OptionItem oiPayForVip, @NonNull OptionItem oiPrivacyAgreement,
      @NonNull OptionItem oiUserAgreement, @NonNull OptionItem oiVersion,
      @NonNull RecyclerView rvVipInterests, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull NestedScrollView svWhitePart, @NonNull TextView tvCopyBtn,
      @NonNull TextView tvInviteBtn, @NonNull TextView tvInviteCode, @NonNull TextView tvUserName,
      @NonNull TextView tvUserType, @NonNull TextView tvVipInterests, @NonNull TextView tvVipTips,
      @NonNull TextView tvVipTipsTitle, @NonNull TextView tvWithdrawBtn,
      @NonNull View vDownTriangle, @NonNull WalletPanel wpWalletPanel) {
    this.rootView = rootView;
    this.clInviteTop = clInviteTop;
    this.cvAvatar = cvAvatar;
    this.ivAvatar = ivAvatar;
    this.ivToLogin = ivToLogin;
    this.ivVipLogo = ivVipLogo;
    this.ivWhitePart = ivWhitePart;
    this.oiAccountBind = oiAccountBind;
    this.oiCustomerService = oiCustomerService;
    this.oiDelAccount = oiDelAccount;
    this.oiDeviceBond = oiDeviceBond;
    this.oiDistProfit = oiDistProfit;
    this.oiInvitedCode = oiInvitedCode;
    this.oiLogout = oiLogout;
    this.oiPayForVip = oiPayForVip;
    this.oiPrivacyAgreement = oiPrivacyAgreement;
    this.oiUserAgreement = oiUserAgreement;
    this.oiVersion = oiVersion;
    this.rvVipInterests = rvVipInterests;
    this.srlRefresh = srlRefresh;
    this.svWhitePart = svWhitePart;
    this.tvCopyBtn = tvCopyBtn;
    this.tvInviteBtn = tvInviteBtn;
    this.tvInviteCode = tvInviteCode;
    this.tvUserName = tvUserName;
    this.tvUserType = tvUserType;
    this.tvVipInterests = tvVipInterests;
    this.tvVipTips = tvVipTips;
    this.tvVipTipsTitle = tvVipTipsTitle;
    this.tvWithdrawBtn = tvWithdrawBtn;
    this.vDownTriangle = vDownTriangle;
    this.wpWalletPanel = wpWalletPanel;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfile2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build LayoutParams of the
    // parent's type without attaching. Attaching is done separately below so that bind always gets
    // the layout's own root, since inflate would return parent when attaching.
    View root = inflater.inflate(R.layout.fragment_profile2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; a null parent throws
      // NullPointerException here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfile2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each successful lookup falls through toward the return at the end of this block, and a
    // failed lookup breaks out to the throw that follows it with id still holding the failing id.
    // For example, if ivAvatar is missing, id equals R.id.ivAvatar at the break, the message names
    // that resource, and the lookups after it are never tried.
    missingId: {
      id = R.id.clInviteTop;
      // findChildViewById searches the root's children and their descendants and returns null when
      // no view has this id; the result takes the declared local type, so a found view of the
      // wrong class fails with ClassCastException.
      ConstraintLayout clInviteTop = ViewBindings.findChildViewById(rootView, id);
      if (clInviteTop == null) {
        break missingId;
      }

      id = R.id.cvAvatar;
      CardView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivToLogin;
      ImageView ivToLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivToLogin == null) {
        break missingId;
      }

      id = R.id.ivVipLogo;
      ImageView ivVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.ivWhitePart;
      ConstraintLayout ivWhitePart = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitePart == null) {
        break missingId;
      }

      id = R.id.oiAccountBind;
      OptionItem oiAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (oiAccountBind == null) {
        break missingId;
      }

      id = R.id.oiCustomerService;
      OptionItem oiCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (oiCustomerService == null) {
        break missingId;
      }

      id = R.id.oiDelAccount;
      OptionItem oiDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (oiDelAccount == null) {
        break missingId;
      }

      id = R.id.oiDeviceBond;
      OptionItem oiDeviceBond = ViewBindings.findChildViewById(rootView, id);
      if (oiDeviceBond == null) {
        break missingId;
      }

      id = R.id.oiDistProfit;
      OptionItem oiDistProfit = ViewBindings.findChildViewById(rootView, id);
      if (oiDistProfit == null) {
        break missingId;
      }

      id = R.id.oiInvitedCode;
      OptionItem oiInvitedCode = ViewBindings.findChildViewById(rootView, id);
      if (oiInvitedCode == null) {
        break missingId;
      }

      id = R.id.oiLogout;
      OptionItem oiLogout = ViewBindings.findChildViewById(rootView, id);
      if (oiLogout == null) {
        break missingId;
      }

      id = R.id.oiPayForVip;
      OptionItem oiPayForVip = ViewBindings.findChildViewById(rootView, id);
      if (oiPayForVip == null) {
        break missingId;
      }

      id = R.id.oiPrivacyAgreement;
      OptionItem oiPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (oiPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.oiUserAgreement;
      OptionItem oiUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (oiUserAgreement == null) {
        break missingId;
      }

      id = R.id.oiVersion;
      OptionItem oiVersion = ViewBindings.findChildViewById(rootView, id);
      if (oiVersion == null) {
        break missingId;
      }

      id = R.id.rvVipInterests;
      RecyclerView rvVipInterests = ViewBindings.findChildViewById(rootView, id);
      if (rvVipInterests == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so a root that is not a
      // SwipeRefreshLayout throws ClassCastException here even when every earlier view was found.
      SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.svWhitePart;
      NestedScrollView svWhitePart = ViewBindings.findChildViewById(rootView, id);
      if (svWhitePart == null) {
        break missingId;
      }

      id = R.id.tvCopyBtn;
      TextView tvCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyBtn == null) {
        break missingId;
      }

      id = R.id.tvInviteBtn;
      TextView tvInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteBtn == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserType;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      id = R.id.tvVipInterests;
      TextView tvVipInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInterests == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips_title;
      TextView tvVipTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTipsTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawBtn;
      TextView tvWithdrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawBtn == null) {
        break missingId;
      }

      id = R.id.vDownTriangle;
      View vDownTriangle = ViewBindings.findChildViewById(rootView, id);
      if (vDownTriangle == null) {
        break missingId;
      }

      // This is the last lookup, so a missing wpWalletPanel is reported only when every view
      // checked before it exists.
      id = R.id.wpWalletPanel;
      WalletPanel wpWalletPanel = ViewBindings.findChildViewById(rootView, id);
      if (wpWalletPanel == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which is what keeps the @NonNull fields
      // true; rootView is cast again here for the private root field.
      return new FragmentProfile2Binding((SwipeRefreshLayout) rootView, clInviteTop, cvAvatar,
          ivAvatar, ivToLogin, ivVipLogo, ivWhitePart, oiAccountBind, oiCustomerService,
          oiDelAccount, oiDeviceBond, oiDistProfit, oiInvitedCode, oiLogout, oiPayForVip,
          oiPrivacyAgreement, oiUserAgreement, oiVersion, rvVipInterests, srlRefresh, svWhitePart,
          tvCopyBtn, tvInviteBtn, tvInviteCode, tvUserName, tvUserType, tvVipInterests, tvVipTips,
          tvVipTipsTitle, tvWithdrawBtn, vDownTriangle, wpWalletPanel);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
