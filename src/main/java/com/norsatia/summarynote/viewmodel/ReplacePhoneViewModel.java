/*
 * Handles changing the account's phone number: an SMS code is requested for a given phone, then
 * reqReplacePhone submits the request parameters. Errors from both steps land in three LiveData
 * fields, one each for phone, code and password, and the server's message fills them field by
 * field. Success posts true to replaceSuccess. A new attempt cancels the pending replace request,
 * and so does clearing the view model.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norsatia.summarynote.entity.ReplacePhoneReqParams;
import com.norsatia.summarynote.entity.tables.User;
import com.norsatia.summarynote.request.ReplacePhoneRequest;
import com.norsatia.summarynote.response.ReplacePhoneResponse;

public class ReplacePhoneViewModel extends SendSmsViewModel {

    private final LiveData<User> currUser;
    private final MutableLiveData<String> phoneErr, vCodeErr, pwdErr;
    private final MutableLiveData<Boolean> replaceSuccess;
    private ReplacePhoneRequest replacePhoneRequest;

    public ReplacePhoneViewModel(Application application) {
        super(application);
        currUser = getUserRepo().getCurrUser();
        phoneErr = new MutableLiveData<>();
        vCodeErr = new MutableLiveData<>();
        pwdErr = new MutableLiveData<>();
        // Starts false, while the error fields start with no value.
        replaceSuccess = new MutableLiveData<>(false);
    }

    public LiveData<String> getPhoneErr() {
        return phoneErr;
    }

    public LiveData<String> getvCodeErr() {
        return vCodeErr;
    }

    public LiveData<String> getPwdErr() {
        return pwdErr;
    }

    public LiveData<Boolean> getReplaceSuccess() {
        return replaceSuccess;
    }

    public void sendSms(String phone, String accessToken) {
        sendSms("replace_phone", accessToken, phone);
    }

    @Override
    protected void onSendSuccess() {
        super.onSendSuccess();
        phoneErr.setValue(null);
        // A successful send clears the phone and code errors but leaves pwdErr as it is.
        vCodeErr.setValue(null);
    }

    @Override
    protected void onPhoneError(String phone) {
        phoneErr.setValue(phone);
    }

    @Override
    protected void onOtherError(String otherError) {
        // Any other SMS error is shown under the code field.
        vCodeErr.setValue(otherError);
    }

    public LiveData<User> getCurrUser() {
        return currUser;
    }

    public void reqReplacePhone(String accessToken, ReplacePhoneReqParams reqParams) {
        loading();
        if (replacePhoneRequest != null) {
            replacePhoneRequest.cancel();
        }

        replacePhoneRequest = getUserRepo().replacePhone(accessToken, reqParams, replacePhoneResponse -> {
            if (replacePhoneResponse.isSuccess()) {
                replaceSuccess.setValue(true);
            } else if (replacePhoneResponse.isTokenInvalid()) {
                setTokenInvalid();
            } else {
                ReplacePhoneResponse.Msg msg = replacePhoneResponse.getMsg();
                // All three fields are overwritten, so errors from the previous attempt are
                // cleared whenever the server omits them.
                vCodeErr.setValue(msg.getvCode());
                phoneErr.setValue(msg.getNewPhone());
                pwdErr.setValue(msg.getPassword());
                // A generic server error appears only when the server names no field, so this
                // branch always leaves the user some message.
                if (msg.getvCode() == null && msg.getPassword() == null && msg.getNewPhone() == null) {
                    showServerException();
                }
                loadingEnd();
            }
        }, error -> {
            showServerException();
            loadingEnd();
        });
    }

    @Override
    protected void onCleared() {
        if (replacePhoneRequest != null) {
            replacePhoneRequest.cancel();
        }
        super.onCleared();
    }

}
