/*
 * Wraps the fragment_profile layout in an object that holds a typed reference to each required
 * view, all named with the profileFragment prefix taken from profile_fragment_ ids. inflate
 * creates the tree and passes its root to bind. bind checks each id in declaration order and calls
 * the private constructor only once all are present. The first id it cannot find ends the binding
 * with a NullPointerException naming that resource. The root SwipeRefreshLayout doubles as
 * profileFragmentSrlRefresh, and the object holds no other state.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.OptionItem;

/**
 * Because bind refuses to build an instance with any view absent, each public field is a direct
 * reference that stays valid for the life of the inflated tree.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * This is the same view as profileFragmentSrlRefresh, because bind casts the one root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * This field and profileFragmentIvAvatarLogined are separate views, and both must exist in the
   * layout for binding to succeed.
   */
  @NonNull
  public final ImageView profileFragmentIvAvatarLogin;

  @NonNull
  public final ImageView profileFragmentIvAvatarLogined;

  @NonNull
  public final ImageView profileFragmentIvCrown;

  @NonNull
  public final ImageView profileFragmentIvLogin;

  @NonNull
  public final ImageView profileFragmentIvTopLogo;

  @NonNull
  public final OptionItem profileFragmentOiBecomeVip;

  @NonNull
  public final OptionItem profileFragmentOiBind;

  @NonNull
  public final OptionItem profileFragmentOiCustomerService;

  @NonNull
  public final OptionItem profileFragmentOiLogout;

  @NonNull
  public final OptionItem profileFragmentOiPrivacyAgreement;

  @NonNull
  public final OptionItem profileFragmentOiUserAgreement;

  @NonNull
  public final RecyclerView profileFragmentRvInterests;

  /**
   * Set from the root view itself rather than a child lookup, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final SwipeRefreshLayout profileFragmentSrlRefresh;

  @NonNull
  public final TextView profileFragmentTvCountInvited;

  @NonNull
  public final TextView profileFragmentTvInviteCode;

  @NonNull
  public final TextView profileFragmentTvInviteFriend;

  @NonNull
  public final TextView profileFragmentTvLogin;

  @NonNull
  public final TextView profileFragmentTvPhone;

  @NonNull
  public final TextView profileFragmentTvUserName;

  @NonNull
  public final TextView profileFragmentTvVipInterests;

  @NonNull
  public final TextView profileFragmentTvVipTips;

  /**
   * Typed as plain View, so any view class with this id satisfies bind without a cast failure; the
   * same holds for profileFragmentVUserBg.
   */
  @NonNull
  public final View profileFragmentVLoginBg;

  @NonNull
  public final View profileFragmentVUserBg;

  /**
   * Private, so every instance passes through bind's null checks; the constructor only copies the
   * references into the final fields.
   */
  private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView profileFragmentIvAvatarLogin,
      @NonNull ImageView profileFragmentIvAvatarLogined, @NonNull ImageView profileFragmentIvCrown,
      @NonNull ImageView profileFragmentIvLogin, @NonNull ImageView profileFragmentIvTopLogo,
      @NonNull OptionItem profileFragmentOiBecomeVip, @NonNull OptionItem profileFragmentOiBind,
      @NonNull OptionItem profileFragmentOiCustomerService,
      @NonNull OptionItem profileFragmentOiLogout,
      @NonNull OptionItem profileFragmentOiPrivacyAgreement,
      @NonNull OptionItem profileFragmentOiUserAgreement,
      @NonNull RecyclerView profileFragmentRvInterests,
      @NonNull SwipeRefreshLayout profileFragmentSrlRefresh,
      @NonNull TextView profileFragmentTvCountInvited,
      @NonNull TextView profileFragmentTvInviteCode,
      @NonNull TextView profileFragmentTvInviteFriend, @NonNull TextView profileFragmentTvLogin,
      @NonNull TextView profileFragmentTvPhone, @NonNull TextView profileFragmentTvUserName,
      @NonNull TextView profileFragmentTvVipInterests, @NonNull TextView profileFragmentTvVipTips,
      @NonNull View profileFragmentVLoginBg, @NonNull View profileFragmentVUserBg) {
    this.rootView = rootView;
    this.profileFragmentIvAvatarLogin = profileFragmentIvAvatarLogin;
    this.profileFragmentIvAvatarLogined = profileFragmentIvAvatarLogined;
    this.profileFragmentIvCrown = profileFragmentIvCrown;
    this.profileFragmentIvLogin = profileFragmentIvLogin;
    this.profileFragmentIvTopLogo = profileFragmentIvTopLogo;
    this.profileFragmentOiBecomeVip = profileFragmentOiBecomeVip;
    this.profileFragmentOiBind = profileFragmentOiBind;
    this.profileFragmentOiCustomerService = profileFragmentOiCustomerService;
    this.profileFragmentOiLogout = profileFragmentOiLogout;
    this.profileFragmentOiPrivacyAgreement = profileFragmentOiPrivacyAgreement;
    this.profileFragmentOiUserAgreement = profileFragmentOiUserAgreement;
    this.profileFragmentRvInterests = profileFragmentRvInterests;
    this.profileFragmentSrlRefresh = profileFragmentSrlRefresh;
    this.profileFragmentTvCountInvited = profileFragmentTvCountInvited;
    this.profileFragmentTvInviteCode = profileFragmentTvInviteCode;
    this.profileFragmentTvInviteFriend = profileFragmentTvInviteFriend;
    this.profileFragmentTvLogin = profileFragmentTvLogin;
    this.profileFragmentTvPhone = profileFragmentTvPhone;
    this.profileFragmentTvUserName = profileFragmentTvUserName;
    this.profileFragmentTvVipInterests = profileFragmentTvVipInterests;
    this.profileFragmentTvVipTips = profileFragmentTvVipTips;
    this.profileFragmentVLoginBg = profileFragmentVLoginBg;
    this.profileFragmentVUserBg = profileFragmentVUserBg;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no container LayoutParams until
    // the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build LayoutParams of the right type;
    // attachToRoot is false so the call returns the layout root itself, which bind expects, rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the throw below, while id keeps the
    // value of the lookup that failed. For example, if profile_fragment_oi_bind is missing, the
    // lookups for the five image views and profile_fragment_oi_become_vip succeed, the break fires
    // with id equal to R.id.profile_fragment_oi_bind, and the later lookups never run.
    missingId: {
      // Ids are snake case, and each field name is the camel-case form of its id:
      // profile_fragment_iv_avatar_login becomes profileFragmentIvAvatarLogin.
      id = R.id.profile_fragment_iv_avatar_login;
      // Returns null when no descendant of the root has this id; a view of a different class than
      // ImageView fails with ClassCastException on assignment instead of reaching the break.
      ImageView profileFragmentIvAvatarLogin = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentIvAvatarLogin == null) {
        break missingId;
      }

      id = R.id.profile_fragment_iv_avatar_logined;
      ImageView profileFragmentIvAvatarLogined = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentIvAvatarLogined == null) {
        break missingId;
      }

      id = R.id.profile_fragment_iv_crown;
      ImageView profileFragmentIvCrown = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentIvCrown == null) {
        break missingId;
      }

      id = R.id.profile_fragment_iv_login;
      ImageView profileFragmentIvLogin = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentIvLogin == null) {
        break missingId;
      }

      id = R.id.profile_fragment_iv_top_logo;
      ImageView profileFragmentIvTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentIvTopLogo == null) {
        break missingId;
      }

      id = R.id.profile_fragment_oi_become_vip;
      OptionItem profileFragmentOiBecomeVip = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentOiBecomeVip == null) {
        break missingId;
      }

      id = R.id.profile_fragment_oi_bind;
      OptionItem profileFragmentOiBind = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentOiBind == null) {
        break missingId;
      }

      id = R.id.profile_fragment_oi_customer_service;
      OptionItem profileFragmentOiCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentOiCustomerService == null) {
        break missingId;
      }

      id = R.id.profile_fragment_oi_logout;
      OptionItem profileFragmentOiLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentOiLogout == null) {
        break missingId;
      }

      id = R.id.profile_fragment_oi_privacy_agreement;
      OptionItem profileFragmentOiPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentOiPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.profile_fragment_oi_user_agreement;
      OptionItem profileFragmentOiUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentOiUserAgreement == null) {
        break missingId;
      }

      id = R.id.profile_fragment_rv_interests;
      RecyclerView profileFragmentRvInterests = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentRvInterests == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so a root of another class throws
      // ClassCastException at this point regardless of which children exist.
      SwipeRefreshLayout profileFragmentSrlRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.profile_fragment_tv_count_invited;
      TextView profileFragmentTvCountInvited = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvCountInvited == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_invite_code;
      TextView profileFragmentTvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvInviteCode == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_invite_friend;
      TextView profileFragmentTvInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvInviteFriend == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_login;
      TextView profileFragmentTvLogin = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvLogin == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_phone;
      TextView profileFragmentTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvPhone == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_user_name;
      TextView profileFragmentTvUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvUserName == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_vip_interests;
      TextView profileFragmentTvVipInterests = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvVipInterests == null) {
        break missingId;
      }

      id = R.id.profile_fragment_tv_vip_tips;
      TextView profileFragmentTvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentTvVipTips == null) {
        break missingId;
      }

      id = R.id.profile_fragment_v_login_bg;
      View profileFragmentVLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentVLoginBg == null) {
        break missingId;
      }

      // This is the final check; reaching the return below means every required id matched a view.
      id = R.id.profile_fragment_v_user_bg;
      View profileFragmentVUserBg = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentVUserBg == null) {
        break missingId;
      }

      // Passes the root twice in effect, once as the private rootView and once as
      // profileFragmentSrlRefresh, both from the same cast.
      return new FragmentProfileBinding((SwipeRefreshLayout) rootView, profileFragmentIvAvatarLogin,
          profileFragmentIvAvatarLogined, profileFragmentIvCrown, profileFragmentIvLogin,
          profileFragmentIvTopLogo, profileFragmentOiBecomeVip, profileFragmentOiBind,
          profileFragmentOiCustomerService, profileFragmentOiLogout, profileFragmentOiPrivacyAgreement,
          profileFragmentOiUserAgreement, profileFragmentRvInterests, profileFragmentSrlRefresh,
          profileFragmentTvCountInvited, profileFragmentTvInviteCode, profileFragmentTvInviteFriend,
          profileFragmentTvLogin, profileFragmentTvPhone, profileFragmentTvUserName,
          profileFragmentTvVipInterests, profileFragmentTvVipTips, profileFragmentVLoginBg,
          profileFragmentVUserBg);
    }
    // getResourceName gives the id's full package:type/entry name, so the exception names the
    // layout element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so it passes out of both inflate overloads to whichever
    // caller tried to build the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
