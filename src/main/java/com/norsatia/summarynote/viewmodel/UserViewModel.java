/*
 * Exposes UserRepository account operations plus a verification-code countdown shared by every
 * instance through static fields. The constructor reads LiveData from the repository and calls
 * initTimer. initTimer builds the static timer and its LiveData only when one is missing, so later
 * instances reuse a countdown already under way. startTimerForVCode begins the 60 s countdown,
 * which posts the time left each second. cancelTimerForVCode stops it and posts
 * TIMER_FINISH_VALUE. Every network method forwards its arguments unchanged to the repository
 * along with Volley listeners.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.norsatia.summarynote.entity.Configs;
import com.norsatia.summarynote.entity.ReplacePhoneReq;
import com.norsatia.summarynote.entity.User;
import com.norsatia.summarynote.repository.UserRepository;
import com.norsatia.summarynote.request.BindWxRequest;
import com.norsatia.summarynote.request.GetUserRequest;
import com.norsatia.summarynote.request.ReplacePhoneRequest;
import com.norsatia.summarynote.request.UnbindWxRequest;
import com.norsatia.summarynote.request.WxLoginRequest;
import com.norsatia.summarynote.request.WxOrderQueryRequest;
import com.norsatia.summarynote.request.WxSendOrderRequest;
import com.norsatia.summarynote.response.BindWxResponse;
import com.norsatia.summarynote.response.GetUserResponse;
import com.norsatia.summarynote.response.LoginResponse;
import com.norsatia.summarynote.response.ReplacePhoneResponse;
import com.norsatia.summarynote.response.SendVCodeResponse;
import com.norsatia.summarynote.response.SignUpOrResetPwdResponse;
import com.norsatia.summarynote.response.UnbindWxResponse;
import com.norsatia.summarynote.response.WxLoginResponse;
import com.norsatia.summarynote.response.WxOrderQueryResponse;
import com.norsatia.summarynote.response.WxSendOrderResponse;

public class UserViewModel extends BaseViewModel {

    public static final String ACTION_SIGN_UP = "/signup";
    public static final String ACTION_LOGIN_PASSWORD = "/login";
    public static final String ACTION_LOGIN_V_CODE = "/login/v-code";
    public static final String ACTION_RESET_PWD = "/reset-pwd";
    public static final String ACTION_SEND_V_CODE_SIGN_UP = "sign_up";
    public static final String ACTION_SEND_V_CODE_RESET_PWD_OR_LOGIN = "reset_pwd_or_login";
    public static final String ACTION_SEND_V_CODE_REPLACE_PHONE = "replace_phone";

    /**
     * A countdown tick never reports a negative remaining time, so -1 marks the idle or finished
     * state; it is also the initial value.
     */
    public static final long TIMER_FINISH_VALUE = -1;
    /**
     * Countdown length in milliseconds (60000 = 60 s), followed by the tick interval (1000 = 1 s),
     * as CountDownTimer expects them.
     */
    public static final int TIMER_SEND_V_CODE_CD = 60000;
    public static final int TIMER_CALL_BACK_INTERVAL = 1000;
    /**
     * Static, so the timer and its LiveData are shared by every UserViewModel. A screen opened
     * mid-countdown observes the remaining time rather than a fresh idle value.
     */
    private static CountDownTimer sendVCodeTimer;
    private static MutableLiveData<Long> cdTimeForVCode;

    private final UserRepository userRepo;
    private final LiveData<String> vipTips;
    private final LiveData<User> currUser;
    private final LiveData<Boolean> isAutoLoggingIn;
    private final LiveData<Boolean> isGettingUserInfo;
    private final LiveData<Configs> configs;

    public UserViewModel(Application application) {
        super(application);
        userRepo = UserRepository.getInstance(application);
        currUser = userRepo.getCurrUser();
        isAutoLoggingIn = userRepo.isAutoLoggingIn();
        isGettingUserInfo = userRepo.isGettingUserInfo();
        vipTips = userRepo.getVipTips();
        configs = userRepo.getConfigs();
        // Runs on every construction, but only builds the timer when one is missing.
        initTimer();
    }

    public WxOrderQueryRequest wxOrderQuery(String accessToken, String tradeNo, Response.Listener<WxOrderQueryResponse> listener, Response.ErrorListener errorListener) {
        return userRepo.wxOrderQuery(accessToken, tradeNo, listener, errorListener);
    }

    public LiveData<Long> getCdTimeForVCode() {
        return cdTimeForVCode;
    }

    public LiveData<User> getCurrUser() {
        return currUser;
    }

    public LiveData<String> getVipTips() {
        return vipTips;
    }

    public LiveData<Configs> getConfigs() {
        return configs;
    }

    public GetUserRequest requestUser(
            String accessToken,
            Response.Listener<GetUserResponse> listener,
            Response.ErrorListener errorListener
    ) {
        return userRepo.requestUser(accessToken, listener, errorListener);
    }

    public LiveData<Boolean> isAutoLoggingIn() {
        return isAutoLoggingIn;
    }

    public LiveData<Boolean> isGettingUserInfo() {
        return isGettingUserInfo;
    }

    public void logout() {
        // Logging out is done by handing -1L to setCurrUser rather than through a separate
        // repository call.
        userRepo.setCurrUser(-1L);
    }

    public void signUpOrResetPwd(
            String action, long wxUserId, String phone, String password, String vCode,
            String invitedCode, Response.Listener<SignUpOrResetPwdResponse> listener,
            Response.ErrorListener errorListener
    ) {
        // All arguments, including the action, are forwarded unchanged, and nothing is returned.
        userRepo.signUpOrResetPwd(action, wxUserId, phone, password, vCode, invitedCode, listener, errorListener);
    }

    public void sendVCode(
            String action, String accessToken, String phone,
            Response.Listener<SendVCodeResponse> listener,
            Response.ErrorListener errorListener
    ) {
        // Only issues the request. This method does not touch the timer, so callers such as
        // SendSmsHelper start and cancel the countdown themselves.
        userRepo.sendVCode(action, accessToken, phone, listener, errorListener);
    }

    public void login(
            String action, String phone, String pwdOrVCode,
            Response.Listener<LoginResponse> listener,
            Response.ErrorListener errorListener
    ) {
        // pwdOrVCode holds either a password or a verification code; it is forwarded as given
        // together with the action.
        userRepo.login(action, phone, pwdOrVCode, listener, errorListener);
    }

    public WxLoginRequest wxLogin(
            String code,
            Response.Listener<WxLoginResponse> listener,
            Response.ErrorListener errorListener
    ) {
        return userRepo.wxLogin(code, listener, errorListener);
    }

    public BindWxRequest wxBind(String accessToken, String code, Response.Listener<BindWxResponse> listener, Response.ErrorListener errorListener) {
        return userRepo.wxBind(accessToken, code, listener, errorListener);
    }

    public UnbindWxRequest wxUnbind(String accessToken, Response.Listener<UnbindWxResponse> listener, Response.ErrorListener errorListener) {
        return userRepo.wxUnbind(accessToken, listener,errorListener);
    }

    public ReplacePhoneRequest replacePhone(String accessToken, ReplacePhoneReq replacePhoneReq, Response.Listener<ReplacePhoneResponse> listener, Response.ErrorListener errorListener) {
        return userRepo.replacePhone(accessToken, replacePhoneReq, listener, errorListener);
    }

    public WxSendOrderRequest wxSendOrder(String accessToken, int type, Response.Listener<WxSendOrderResponse> listener, Response.ErrorListener errorListener) {
        return userRepo.wxSendOrder(accessToken, type, listener, errorListener);
    }

    private void initTimer() {
        // The non-short-circuit | evaluates both checks and gives the same result as || here. If
        // either static is missing, both are rebuilt and the value resets to TIMER_FINISH_VALUE;
        // otherwise the existing timer and its current value are kept.
        if (cdTimeForVCode == null | sendVCodeTimer == null) {
            cdTimeForVCode = new MutableLiveData<>(TIMER_FINISH_VALUE);
            // Created here but not started; startTimerForVCode starts it.
            sendVCodeTimer = new CountDownTimer(TIMER_SEND_V_CODE_CD, TIMER_CALL_BACK_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick posts the milliseconds left, e.g. 42500, which SendSmsHelper turns
                    // into seconds.
                    cdTimeForVCode.setValue(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // Posting the finish value lets observers such as SendSmsHelper switch the
                    // field back to its finished state.
                    cdTimeForVCode.setValue(TIMER_FINISH_VALUE);
                }
            };
        }
    }

    public void startTimerForVCode() {
        // Starts the shared static timer, so the countdown keeps running across screens until it
        // finishes or is cancelled.
        sendVCodeTimer.start();
    }

    public void cancelTimerForVCode() {
        // CountDownTimer.cancel does not call onFinish, so the finish value is posted by hand
        // below. Without it, observers would keep showing the last tick.
        sendVCodeTimer.cancel();
        cdTimeForVCode.setValue(TIMER_FINISH_VALUE);
    }
}
