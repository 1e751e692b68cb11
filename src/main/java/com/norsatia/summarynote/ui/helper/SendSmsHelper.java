/*
 * Drives a verification-code input field through its sending and waiting states while a code
 * request runs. The constructor observes the countdown LiveData from UserViewModel and shows the
 * seconds left on the field's right button until the finish value arrives. sendSms starts that
 * countdown before the request goes out. On an unsuccessful reply or a network error, it cancels
 * the countdown and restores the field before reporting through OnSendSmsListener.
 */
package com.norsatia.summarynote.ui.helper;

import androidx.appcompat.app.AppCompatActivity;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.custom.IconEditText;
import com.norsatia.summarynote.viewmodel.UserViewModel;

public class SendSmsHelper {

    private final AppCompatActivity activity;
    private final IconEditText ietVCode;
    private final UserViewModel userViewModel;

    public SendSmsHelper(AppCompatActivity activity, IconEditText ietVCode, UserViewModel userViewModel) {
        this.ietVCode = ietVCode;
        this.userViewModel = userViewModel;
        this.activity = activity;

        ietVCode.toSendingVCodeStatus(activity);
        userViewModel.getCdTimeForVCode().observe(activity, millisUntilFinished -> {
            if (millisUntilFinished != UserViewModel.TIMER_FINISH_VALUE) {
                // Integer division truncates, so 42500 ms left shows as 42.
                ietVCode.setRightBtnText(this.activity.getString(
                        R.string._second, Long.toString(millisUntilFinished / 1000)));
            } else {
                ietVCode.toSendVCodeFinishStatus(this.activity);
            }
        });
    }

    public void sendSms(String phone, String action, OnSendSmsListener onSendSmsListener) {
        // Delegates with a null access token.
        sendSms(phone, null, action, onSendSmsListener);
    }

    public void sendSms(
            String phone, String accessToken, String action, OnSendSmsListener onSendSmsListener
    ) {
        // 1. 变更图标的状态和计时状态
        ietVCode.toSendingVCodeStatus(activity);
        // Started before the request. Both failure paths below cancel it and restore the field, so
        // the countdown keeps running only after a successful send.
        userViewModel.startTimerForVCode();

        // 2. 发送验证码
        userViewModel.sendVCode(action, accessToken, phone, response -> {
            if (response.isSuccess()) {
                onSendSmsListener.onSuccess();
            } else {
                // 2.1 请求成功但失败时，取消计时状态，回到可重新发送验证码状态，执行回调
                userViewModel.cancelTimerForVCode();
                ietVCode.toSendVCodeFinishStatus(activity);
                // The boolean from onPhoneError decides whether the general result message is also
                // passed to onError.
                boolean isCall = onSendSmsListener.onPhoneError(response.getMsg().getPhone());
                if (isCall) {
                    onSendSmsListener.onError(response.getMsg().getResult());
                }
                if (response.isTokenInvalid()) {
                    // Runs only after the listener callbacks above have been made.
                    UIHelper.toLoginForTokenInvalid(activity);
                }
            }
        }, error -> {
            // 2.2 请求失败时，取消计时状态，回到可重新发送验证码状态
            userViewModel.cancelTimerForVCode();
            ietVCode.toSendVCodeFinishStatus(activity);
            // A network error carries no server message, so a fixed string resource is reported
            // instead.
            onSendSmsListener.onError(activity.getString(R.string.connect_network_fail));
        });
    }

    public interface OnSendSmsListener {
        boolean onPhoneError(String phoneError);
        void onError(String msg);
        void onSuccess();
    }
}
