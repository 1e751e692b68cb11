/*
 * Hosts a two-page ViewPager2 (home and profile) with tab views and an add button, and exposes
 * public methods for requesting, deleting, sorting and floating themes. It observes the current
 * user from UserViewModel: the first non-null user starts a user-info request, and later non-null
 * updates start a themes request. LiveData values for auto-login state and theme count are cached
 * in fields so the add button can decide synchronously. The float service is bound in onStart,
 * unbound in onStop, and is given the themes LiveData once connected. Outstanding Volley requests
 * are cancelled in onDestroy.
 */
package com.norsatia.summarynote.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.SortThemeInfo;
import com.norsatia.summarynote.entity.Theme;
import com.norsatia.summarynote.entity.User;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.request.GetThemesRequest;
import com.norsatia.summarynote.request.GetUserRequest;
import com.norsatia.summarynote.request.SortThemeRequest;
import com.norsatia.summarynote.response.BaseResponse;
import com.norsatia.summarynote.response.GetThemesResponse;
import com.norsatia.summarynote.response.GetUserResponse;
import com.norsatia.summarynote.response.SortThemeResponse;
import com.norsatia.summarynote.service.FloatService;
import com.norsatia.summarynote.ui.fragment.MainFragment;
import com.norsatia.summarynote.ui.fragment.ProfileFragment;
import com.norsatia.summarynote.viewmodel.ThemeViewModel;
import com.norsatia.summarynote.viewmodel.UserViewModel;

/**
 * 主页面
 */
public class MainActivity extends FloatServiceActivity implements View.OnClickListener {

    /**
     * Preference flag that is absent (read as true) until the user accepts the agreement tips,
     * after which it is stored as false.
     */
    private static final String PREF_KEY_FIRST_OPEN_MARK = "firstOpenMark";

    /**
     * Page indices used by the page callback and onClick; they must match the adapter's
     * POSITION_MAIN_PAGER and POSITION_PROFILE_PAGER.
     */
    private static final int HOME_FRAGMENT_POSITION = 0;
    private static final int PROFILE_FRAGMENT_POSITION = 1;

    /**
     * Lets a delTheme caller learn that a server-side deletion failed, either through a
     * non-success response or a network error.
     */
    public interface OnDelThemeFail {
        void onDelThemeFail();
    }

    /**
     * Syncs the tab icons' selected state with the current page, whether it changed by swipe or by
     * setCurrentItem; positions other than the two known ones are ignored.
     */
    private class MainOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case HOME_FRAGMENT_POSITION:
                    onToMainFragment();
                    break;
                case PROFILE_FRAGMENT_POSITION:
                    onToProfileFragment();
                    break;
            }
        }

    }

    private UserViewModel userViewModel;
    private ThemeViewModel themeViewModel;

    private User currUser;
    /**
     * Starts true, so the add button refuses until the auto-login LiveData reports a value.
     */
    private boolean isLoggingIn = true;
    /**
     * True until the first non-null user arrives; it makes that first user trigger requestUser
     * instead of requestThemes.
     */
    private boolean isGetUserInfo = true;
    /**
     * Mirrors the view model's theme count; stays 0 until the first emission, which lets the add
     * button through for non-VIP users.
     */
    private int themesCount;

    /**
     * The latest request of each kind is kept so it can be cancelled before a replacement is sent
     * and in onDestroy.
     */
    private GetThemesRequest getThemesRequest;
    private GetUserRequest getUserRequest;
    private SortThemeRequest sortThemeRequest;

    private ViewPager2 viewPager;
    private ImageView ivMain;
    private ImageView ivProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.activity_main_vp2);
        ImageView ivAdd = findViewById(R.id.activity_main_iv_add);
        View vHome = findViewById(R.id.activity_main_v_home);
        ivMain = findViewById(R.id.activity_main_iv_main);
        View vProfile = findViewById(R.id.activity_main_v_profile);
        ivProfile = findViewById(R.id.activity_main_iv_profile);
        getSupportFragmentManager().beginTransaction();
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The view models are scoped to this activity, and the observers below are removed
        // automatically when it is destroyed.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        themeViewModel = viewModelProvider.get(ThemeViewModel.class);
        userViewModel = viewModelProvider.get(UserViewModel.class);
        userViewModel.getCurrUser().observe(this, this::onUserUpdate);
        userViewModel.isAutoLoggingIn().observe(this, isLoggingIn -> {
            this.isLoggingIn = isLoggingIn;
        });
        themeViewModel.getThemesCount().observe(this, themesCount -> {
            this.themesCount = themesCount;
        });
        ivAdd.setOnClickListener(this);
        vHome.setOnClickListener(this);
        vProfile.setOnClickListener(this);
        viewPager.registerOnPageChangeCallback(new MainOnPageChangeCallback());
        // Runs on every creation, so the tips keep appearing until the flag is stored.
        checkIsFirstOpen();
    }

    private void checkIsFirstOpen() {
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        boolean isFirstOpen = sharedPreferences.getBoolean(PREF_KEY_FIRST_OPEN_MARK, true);
        if (isFirstOpen) {
            // The first callback dismisses the dialog and closes this activity; the second, a
            // button listener, stores false so the tips are not shown again.
            UIHelper.showAgreementTips(this, dialog -> {
                        dialog.dismiss();
                        finish();
                    },
                    (dialog, which) -> {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(PREF_KEY_FIRST_OPEN_MARK, false);
                        // apply writes asynchronously, which avoids blocking the UI thread inside
                        // the click handler.
                        editor.apply();
                        dialog.dismiss();
                    });
        }
    }

    @Override
    protected Class<? extends BaseActivity> getSelfClazz() {
        return MainActivity.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding follows visibility: bound while started, released in onStop.
        runAndBindFloatService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindFloatService();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops Volley from delivering responses to callbacks that reference this
        // destroyed activity.
        if (getThemesRequest != null) {
            getThemesRequest.cancel();
        }
        if (getUserRequest != null) {
            getUserRequest.cancel();
        }
        if (sortThemeRequest != null) {
            sortThemeRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * A null user is stored so later actions see the logged-out state, but nothing is requested.
     * Example: first non-null user leads to requestUser and clears the flag; any later non-null
     * update leads to requestThemes.
     */
    private void onUserUpdate(User updatedUser) {
        currUser = updatedUser;
        if (currUser == null) {
            return;
        }
        if (isGetUserInfo) {
            isGetUserInfo = false;
            requestUser();
        } else {
            requestThemes();
        }
    }

    /**
     * Does nothing while logged out; any earlier themes request is cancelled so only the latest
     * response is handled. A successful response needs no handling here.
     */
    public void requestThemes() {
        if (currUser == null) {
            return;
        }
        if (getThemesRequest != null) {
            getThemesRequest.cancel();
        }
        getThemesRequest = this.themeViewModel.requestThemes(this.currUser.getAccessToken(),
                (GetThemesResponse response) -> {
                    if (response.isTokenInvalid()) {
                        UIHelper.toLoginForTokenInvalid(this, this.currUser.getPhone());
                    } else if (!response.isSuccess()) {
                        UIHelper.showToast(this, R.string.get_themes_fail_try_later);
                    }

                },
                (VolleyError error) -> BaseResponse.showConnectFailToast(this)
        );
    }

    /**
     * Unlike requestThemes, an invalid token here also logs the user out of the view model after
     * opening the login screen.
     */
    public void requestUser() {
        if (currUser == null) {
            return;
        }
        if (getUserRequest != null) {
            getUserRequest.cancel();
        }
        getUserRequest = this.userViewModel.requestUser(this.currUser.getAccessToken(),
                (GetUserResponse response) -> {
                    if (response.isTokenInvalid()) {
                        UIHelper.toLoginForTokenInvalid(this, this.currUser.getPhone());
                        this.userViewModel.logout();
                    } else if (!response.isSuccess()) {
                        UIHelper.showToast(this, R.string.get_user_info_fail_try_or_relogin);
                    }
                },
                (VolleyError error) -> BaseResponse.showConnectFailToast(this)
        );
    }

    public void cancelRequestUser() {
        if (getUserRequest != null) {
            getUserRequest.cancel();
        }
    }

    private void onToMainFragment() {
        ivMain.setSelected(true);
        ivProfile.setSelected(false);
    }

    private void onToProfileFragment() {
        ivMain.setSelected(false);
        ivProfile.setSelected(true);
    }

    /**
     * Local-only themes are removed from local storage with no network call, and the callback is
     * never run. Other themes need a logged-in user; onDelThemeFail is called without a null check
     * on both failure paths, so callers must pass a non-null one.
     */
    public void delTheme(Theme theme, OnDelThemeFail onDelThemeFail) {
        // status 1: the theme exists only locally
        if (theme.getStatus() == 1) {
            themeViewModel.delLocalTheme(theme.getId());
        } else {
            if (currUser == null) {
                UIHelper.toLoginForNotLogin(this, R.string.can_t_del_because_you_outline);
            } else {
                themeViewModel.delTheme(currUser.getAccessToken(), theme,
                        responseBase -> {
                            if (responseBase.isSuccess()) {
                                delThemeSuccess();
                            } else {
                                delThemeFail(onDelThemeFail);
                            }
                        },
                        error -> delThemeFail(onDelThemeFail));
            }
        }
    }

    private void delThemeSuccess() {
        UIHelper.showToast(this, R.string.delete_success);
    }

    private void delThemeFail(OnDelThemeFail onDelThemeFail) {
        // The same network-failure toast is shown for a non-success server response as for a
        // connection error.
        UIHelper.showToast(this, R.string.connect_network_fail);
        onDelThemeFail.onDelThemeFail();
    }

    /**
     * Requires login even for a local-only theme; local-only themes (status 1) are not sent to the
     * server. A missing neighbour is sent as -1, for example moving a theme to the top gives prev
     * null, so prevThemeId is -1.
     */
    public void updateThemeSort(Theme prev, Theme next, Theme theme) {
        if (currUser == null) {
            UIHelper.toLoginForNotLogin(this);
        } else {
            if (theme.getStatus() != 1) {
                long prevThemeId = prev == null ? -1L : prev.getId();
                long nextThemeId = next == null ? -1L : next.getId();
                long themeId = theme.getId();
                String accessToken = this.currUser.getAccessToken();
                // SortThemeInfo takes the next id before the previous id, which is the reverse of
                // this method's parameters.
                this.sortThemeRequest = themeViewModel.updateThemeSort(
                        new SortThemeInfo(accessToken, nextThemeId, prevThemeId, themeId),
                        (SortThemeResponse response) -> {
                            if (!response.isSuccess()) {
                                UIHelper.showServerExceptionToast(this);
                            }
                        },
                        (VolleyError error) -> UIHelper.showConnectFailToast(this));
            }
        }
    }

    /**
     * Does nothing while the service is not bound; otherwise the float view is shown, with
     * permission handling, before the theme is set.
     */
    public void showThemeToFloat(Theme theme) {
        FloatService floatService = getFloatService();
        if (floatService != null) {
            showFloatViewAutoPermission();
            floatService.setCurrTheme(theme);
        }
    }

    /**
     * The service receives the LiveData itself, not a snapshot, so later theme changes reach it.
     */
    @Override
    protected void onFloatServiceConnected() {
        FloatService floatService = getFloatService();
        floatService.setLiveDataThemes(themeViewModel.getThemes());
    }

    @Override
    protected int onSetContentViewRes() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        // Creating a theme is blocked during auto-login. A logged-out user is sent to login. A
        // non-VIP user may create one only while fewer than two themes exist: with themesCount 1
        // the editor opens, with 2 the limit dialog shows.
        if (v.getId() == R.id.activity_main_iv_add) {
            if (this.isLoggingIn) {
                UIHelper.showToast(this, R.string.logging_in_now_try_later);
                return;
            }
            if (this.currUser != null) {
                boolean isVip = currUser.isVip();
                if (isVip || themesCount < 2) {
                    startActivity(new Intent(this, EditThemeActivity.class));
                } else {
                    showCommonUserLimitDialog();
                }
            } else {
                UIHelper.toLoginForNotLogin(this);
            }
        } else if (v.getId() == R.id.activity_main_v_home) {
            viewPager.setCurrentItem(HOME_FRAGMENT_POSITION);
        } else if (v.getId() == R.id.activity_main_v_profile) {
            viewPager.setCurrentItem(PROFILE_FRAGMENT_POSITION);
        }
    }

    /**
     * The dialog's button leads to the profile page.
     */
    private void showCommonUserLimitDialog() {
        UIHelper.showCommonUserLimitDialog(this, (dialog, which) -> {
            dialog.dismiss();
            toProfileFragment();
        });
    }

    private void toProfileFragment() {
        viewPager.setCurrentItem(PROFILE_FRAGMENT_POSITION);
    }

    /**
     * Supplies the two pages; FragmentStateAdapter creates each fragment only when its page is
     * needed.
     */
    private static class MainPagerAdapter extends FragmentStateAdapter {

        private static final int COUNT_FRAGMENT = 2;

        private static final int POSITION_MAIN_PAGER = 0;
        private static final int POSITION_PROFILE_PAGER = 1;

        public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case POSITION_MAIN_PAGER:
                    return new MainFragment();
                case POSITION_PROFILE_PAGER:
                    return new ProfileFragment();
            }
            // Reached only for positions other than 0 and 1, which getItemCount of 2 rules out.
            throw new IndexOutOfBoundsException("position out of bounds");
        }

        @Override
        public int getItemCount() {
            return COUNT_FRAGMENT;
        }
    }

}
