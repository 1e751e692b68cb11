/*
 * Maps a verification-code send response to one callback, checked in order: success, a phone
 * error, an invalid token, then any other error.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.norsatia.summarynote.response.SendVCodeResponse;

public abstract class SendVCodeViewModel extends SendSmsViewModel {
    public SendVCodeViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onSendSmsResponse(SendVCodeResponse response) {
        SendVCodeResponse.Msg msg = response.getMsg();
        String phone = msg.getPhone();
        if (response.isSuccess()) {
            onSendSuccess();
        } else if (!TextUtils.isEmpty(phone)) {
            onPhoneError(phone);
        } else if (response.isTokenInvalid()) {
            showTokenInvalid();
        } else {
            onOtherError(msg);
        }
    }

    protected void onOtherError(SendVCodeResponse.Msg msg) {
        showToast(msg);
    }

    /**
     * The string overload does nothing here; other errors go through the message overload, which
     * shows a toast.
     */
    @Override
    protected void onOtherError(String msg) {}
}
