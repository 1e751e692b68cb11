/*
 * Shows the profile screen in a logged-out or logged-in layout, driven by the current user from
 * UserViewModel. Each user emission goes through updateCurrUser, which picks the layout from the
 * user's status code. It then refreshes the user details, VIP tips, bind option and become-VIP
 * option, and those helpers rely on currUser being set first. Pull-to-refresh asks MainActivity to
 * reload the user, with the spinner tied to the view model's fetching flag, and that request is
 * cancelled when the view is destroyed. Taps on the option rows open login, customer service,
 * payment, binding, agreement pages, sharing or a logout dialog.
 */
package com.norsatia.summarynote.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.User;
import com.norsatia.summarynote.helper.StringHelper;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.activity.BindActivity;
import com.norsatia.summarynote.ui.activity.LoginActivity;
import com.norsatia.summarynote.ui.activity.MainActivity;
import com.norsatia.summarynote.ui.activity.ShowHtmlActivity;
import com.norsatia.summarynote.ui.custom.OptionItem;
import com.norsatia.summarynote.viewmodel.UserViewModel;
import com.norsatia.summarynote.wxapi.WXEntryActivity;
import com.norsatia.summarynote.wxapi.WXPayEntryActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileFragment extends MainActivityFragment implements View.OnClickListener {

    /**
     * Passed to UIHelper.showCustomerServiceDialog as the account shown for customer service.
     */
    public static final String CUSTOMER_SERVICE_WX = "service_account_demo";

    private SwipeRefreshLayout srlRefresh;

    private ImageView ivAvatarLogin;
    private View vLoginBg;
    private TextView tvLogin;
    private ImageView ivLogin;

    private View vUserBg;
    private ImageView ivTopLogo;
    private ImageView ivAvatarLogined;
    private ImageView ivCrown;
    private TextView tvUserName;
    private TextView tvPhone;
    private TextView tvInviteCode;
    private TextView tvCountInvited;
    private TextView tvVipTips;
    private RecyclerView rvPrivileges;

    private OptionItem oIBecomeVip;
    private OptionItem oIBind;
    private OptionItem oILogout;

    private UserViewModel userViewModel;

    /**
     * Latest user from the view model. Null means logged out, and several click paths return early
     * on null.
     */
    private User currUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        srlRefresh = fragmentView.findViewById(R.id.profile_fragment_srl_refresh);
        ivAvatarLogin = fragmentView.findViewById(R.id.profile_fragment_iv_avatar_login);
        vLoginBg = fragmentView.findViewById(R.id.profile_fragment_v_login_bg);
        tvLogin = fragmentView.findViewById(R.id.profile_fragment_tv_login);
        ivLogin = fragmentView.findViewById(R.id.profile_fragment_iv_login);
        vUserBg = fragmentView.findViewById(R.id.profile_fragment_v_user_bg);
        ivTopLogo = fragmentView.findViewById(R.id.profile_fragment_iv_top_logo);
        ivAvatarLogined = fragmentView.findViewById(R.id.profile_fragment_iv_avatar_logined);
        ivCrown = fragmentView.findViewById(R.id.profile_fragment_iv_crown);
        tvUserName = fragmentView.findViewById(R.id.profile_fragment_tv_user_name);
        tvPhone = fragmentView.findViewById(R.id.profile_fragment_tv_phone);
        tvInviteCode = fragmentView.findViewById(R.id.profile_fragment_tv_invite_code);
        TextView tvInviteFriend = fragmentView.findViewById(R.id.profile_fragment_tv_invite_friend);
        tvCountInvited = fragmentView.findViewById(R.id.profile_fragment_tv_count_invited);
        tvVipTips = fragmentView.findViewById(R.id.profile_fragment_tv_vip_tips);
        rvPrivileges = fragmentView.findViewById(R.id.profile_fragment_rv_tips);
        OptionItem oICustomService = fragmentView.findViewById(R.id.profile_fragment_oi_customer_service);
        oIBecomeVip = fragmentView.findViewById(R.id.profile_fragment_oi_become_vip);
        oIBind = fragmentView.findViewById(R.id.profile_fragment_oi_bind);
        OptionItem oIUserAgreement = fragmentView.findViewById(R.id.profile_fragment_oi_user_agreement);
        OptionItem oIPrivacyAgreement = fragmentView.findViewById(R.id.profile_fragment_oi_privacy_agreement);
        oILogout = fragmentView.findViewById(R.id.profile_fragment_oi_logout);

        // Scoped to this fragment through ViewModelProvider(this).
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        initRvPrivilege();
        // Starts in the logged-out layout until the first user emission arrives.
        updateLoginStatus(false);

        // These observers are tied to the activity's lifecycle, not to this fragment's view.
        if (getActivity() != null) {
            userViewModel.getCurrUser().observe(getActivity(), this::updateCurrUser);
            userViewModel.isGettingUserInfo().observe(getActivity(),
                    isGettingUserInfo -> srlRefresh.setRefreshing(isGettingUserInfo));
            // Tips arrive as HTML and are rendered into styled text before display.
            userViewModel.getVipTips().observe(getActivity(),
                    vipTips -> tvVipTips.setText(StringHelper.fromHtml(vipTips)));
        }

        // One listener handles all these views and dispatches on view id in onClick.
        vLoginBg.setOnClickListener(this);
        oICustomService.setOnClickListener(this);
        oIBecomeVip.setOnClickListener(this);
        oIBind.setOnClickListener(this);
        oIUserAgreement.setOnClickListener(this);
        oIPrivacyAgreement.setOnClickListener(this);
        oILogout.setOnClickListener(this);
        tvInviteFriend.setOnClickListener(this);

        srlRefresh.setColorSchemeResources(R.color.color_primary);
        // Refresh only works when logged in, since updateCurrUser disables the layout otherwise.
        // The spinner is turned off by the isGettingUserInfo observer, not here.
        srlRefresh.setOnRefreshListener(() -> {
            if (getActivity() == null) {
                return;
            }
            MainActivity activity = (MainActivity) getActivity();
            activity.requestUser();
        });

        return fragmentView;
    }

    private void initRvPrivilege() {
        if (getActivity() == null) {
            return;
        }
        // Delegates the privilege list setup to UIHelper. It is skipped when there is no activity.
        UIHelper.initVipPrivileges(getActivity(), rvPrivileges);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Asks MainActivity to cancel its user request before the view is torn down.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.cancelRequestUser();
        }
        super.onDestroyView();
    }

    /**
     * A null user or status 0 or 3 gets the logged-out layout, with refresh disabled and the bind
     * option and VIP tips hidden. Status 1, 2 and 4 get the logged-in layout, with VIP tips shown
     * for every status except 4. updateBecomeVipOptionItem runs last in both cases.
     */
    private void updateCurrUser(User user) {
        currUser = user;
        // status 0 and 3 count as not logged in, 4 is a permanent vip
        if (currUser == null || currUser.getStatus() == 3
                || currUser.getStatus() == 0) {
            updateLoginStatus(false);
            // The logged-out invite line is the invite_friend_to_vip string formatted with 5 as
            // its argument. Once logged in, updateUserInfo overwrites this view with the invite
            // code.
            tvInviteCode.setText(getString(R.string.invite_friend_to_vip, 5));
            oIBind.setVisibility(View.GONE);
            showVipTips(false);
            srlRefresh.setEnabled(false);
        } else {
            updateLoginStatus(true);
            updateUserInfo();
            oIBind.setVisibility(View.VISIBLE);
            showVipTips(currUser.getStatus() != 4);
            srlRefresh.setEnabled(true);
        }
        updateBecomeVipOptionItem();
    }

    /**
     * Must only be called with true while currUser is non-null, as it reads the invited count from
     * it.
     */
    private void showVipTips(boolean isShow) {
        if (isShow) {
            tvCountInvited.setVisibility(View.VISIBLE);
            tvCountInvited.setText(StringHelper.getInvitedCountStr(getActivity(), currUser.getCountInvited()));
            tvVipTips.setVisibility(View.VISIBLE);
        } else {
            tvCountInvited.setVisibility(View.GONE);
            tvVipTips.setVisibility(View.GONE);
        }
    }

    /**
     * The become-VIP row is visible only for status 1 (become-VIP text) and status 2 (renew text).
     * The bind option's background changes with it: the all-radius selector when the become-VIP
     * row is hidden, and the bottom-radius one when it is shown. Any status other than 0 to 4
     * throws IllegalArgumentException.
     */
    private void updateBecomeVipOptionItem() {
        if (currUser == null || currUser.getStatus() == 3
                || currUser.getStatus() == 0
                || currUser.getStatus() == 4) {
            oIBecomeVip.setVisibility(View.GONE);
            oIBind.setBackgroundResource(R.drawable.selector_all_small_radius_pure_white_press);
        } else {
            oIBecomeVip.setVisibility(View.VISIBLE);
            oIBind.setBackgroundResource(R.drawable.selector_bottom_small_radius_pure_white_press);
            if(currUser.getStatus() == 1) {
                oIBecomeVip.setText(R.string.become_vip);
            } else if (currUser.getStatus() == 2) {
                oIBecomeVip.setText(R.string.renew_vip);
            } else {
                throw new IllegalArgumentException("用户状态异常");
            }
        }
    }

    /**
     * Expects currUser to be non-null. updateCurrUser calls it only for logged-in statuses.
     */
    private void updateUserInfo() {
        if (getActivity() == null) {
            return;
        }
        int status = currUser.getStatus();
        switch (status) {
            case 0:
                updateLoginStatus(false);
                break;
            case 1:
                ivCrown.setImageResource(R.mipmap.user_crown);
                tvUserName.setText(R.string.common_user);
                break;
            case 2:
            case 4:
                ivCrown.setImageResource(R.mipmap.vip_crown);
                // Uses the medium date style in the device's default locale.
                DateFormat dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
                // The end time is in seconds and is scaled to milliseconds for Date, so 1700000000
                // becomes 1700000000000. The 1000L multiplier keeps the product in long
                // arithmetic.
                String date = dateFormat.format(new Date(currUser.getVipEndTime() * 1000L));
                // Status 2 shows the formatted end date, and status 4 shows a fixed always-VIP
                // label instead.
                if (status == 2) {
                    tvUserName.setText(getString(R.string.vip_user_end_time, date));
                } else {
                    tvUserName.setText(R.string.vip_user_always_);
                }
                break;
            case 3:
                updateLoginStatus(false);
                break;
        }
        String phone = currUser.getPhone();
        String wxNickname = currUser.getWxNickname();
        // With no phone, the wxNickname value is shown instead, or nothing if it is null.
        // Otherwise the phone goes through StringHelper.getSafePhoneShowStr.
        if (TextUtils.isEmpty(phone)) {
            tvPhone.setText(wxNickname == null ? "" : wxNickname);
        } else {
            tvPhone.setText(StringHelper.getSafePhoneShowStr(getActivity(), phone));
        }
        String inviteCode = currUser.getInviteCode();
        // An empty invite code clears the text rather than leaving the logged-out invite string in
        // place.
        if (TextUtils.isEmpty(inviteCode)) {
            tvInviteCode.setText("");
        } else {
            tvInviteCode.setText(inviteCode);
        }
    }

    /**
     * Swaps the login prompt views and the user info views as two mutually exclusive sets. The
     * logout option belongs to the user set.
     */
    private void updateLoginStatus(boolean isLogin) {
        ivAvatarLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        ivLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);

        vUserBg.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        ivTopLogo.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        ivAvatarLogined.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        ivCrown.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvUserName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvPhone.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        oILogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        // The login background only reacts to taps while logged out.
        vLoginBg.setClickable(!isLogin);
    }

    private void toLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_fragment_v_login_bg) {
            toLogin();
        } else if (v.getId() == R.id.profile_fragment_tv_invite_friend) {
            inviteFriends();
        } else if (v.getId() == R.id.profile_fragment_oi_customer_service) {
            if (getActivity() == null) {
                return;
            }
            UIHelper.showCustomerServiceDialog(getActivity(), CUSTOMER_SERVICE_WX);
        } else if (v.getId() == R.id.profile_fragment_oi_become_vip) {
            // Payment and binding need a user, so taps while logged out are ignored.
            if (getActivity() == null || currUser == null) {
                return;
            }
            startActivity(new Intent(getActivity(), WXPayEntryActivity.class));
        } else if (v.getId() == R.id.profile_fragment_oi_bind) {
            if (getActivity() == null || currUser == null) {
                return;
            }
            startActivity(new Intent(getActivity(), BindActivity.class));
        } else if (v.getId() == R.id.profile_fragment_oi_user_agreement) {
            if (getActivity() == null) {
                return;
            }
            ShowHtmlActivity.showUserAgreement(getActivity());
        } else if (v.getId() == R.id.profile_fragment_oi_privacy_agreement) {
            if (getActivity() == null) {
                return;
            }
            ShowHtmlActivity.showPrivacyAgreement(getActivity());
        } else if (v.getId() == R.id.profile_fragment_oi_logout) {
            showLogoutDialog();
        }
    }

    /**
     * A null user is routed to login through UIHelper. Otherwise sharing starts through
     * WXEntryActivity.startShare.
     */
    private void inviteFriends() {
        if (getActivity() != null) {
            if (currUser == null) {
                UIHelper.toLoginForNotLogin(getActivity());
            } else {
                WXEntryActivity.startShare(getActivity());
            }
        }
    }

    private void showLogoutDialog() {
        if (getActivity() == null) {
            return;
        }
        // Confirming logs out through the view model and then opens LoginActivity. Cancelling just
        // closes the dialog.
        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(R.string.exit_curr_account_)
                .setMessage(R.string.tips_of_logout)
                .setPositiveButton(R.string.sure_exit, (dialog, which) -> {
                    userViewModel.logout();
                    toLogin();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
