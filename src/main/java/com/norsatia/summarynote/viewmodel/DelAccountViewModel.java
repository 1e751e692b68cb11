/*
 * Drives account deletion in two steps: sendSms requests a verification code, then deleteAccount
 * submits it. Code problems from either step are posted to vCodeErr, and a successful deletion
 * posts true to deleteSuccess. Any other failure goes to the shared user-message channel. A new
 * attempt cancels the pending deletion request, and so does clearing the view model.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norsatia.summarynote.entity.tables.User;
import com.norsatia.summarynote.request.DelAccountRequest;

public class DelAccountViewModel extends SendVCodeViewModel {

    private final LiveData<User> currUser;
    private final MutableLiveData<String> vCodeErr;
    private DelAccountRequest delAccountRequest;
    private final MutableLiveData<Boolean> deleteSuccess;

    public DelAccountViewModel(Application application) {
        super(application);
        currUser = getUserRepo().getCurrUser();
        vCodeErr = new MutableLiveData<>();
        deleteSuccess = new MutableLiveData<>();
    }

    @Override
    protected void onPhoneError(String phone) {
        // The phone error text is routed into the verification-code error, so both kinds of
        // problem appear in one field.
        vCodeErr.setValue(phone);
    }

    @Override
    protected void onSendSuccess() {
        super.onSendSuccess();
        // A successful send clears any earlier code error.
        vCodeErr.setValue(null);
    }

    public LiveData<String> getvCodeErr() {
        return vCodeErr;
    }

    public LiveData<User> getCurrUser() {
        return currUser;
    }

    public LiveData<Boolean> getDeleteSuccess() {
        return deleteSuccess;
    }

    public void sendSms(String accessToken) {
        sendSms("del_account", accessToken, null);
    }

    public void deleteAccount(String accessToken, String vCode) {
        if (delAccountRequest != null) {
            delAccountRequest.cancel();
        }
        // Only the vCode part of the error message is used when the response flags a
        // verification-code error.
        delAccountRequest = getUserRepo().deleteAccount(accessToken, vCode, response -> {
            if (response.isSuccess()) {
                deleteSuccess.setValue(true);
            } else if (response.hasVCodeError()) {
                vCodeErr.setValue(response.getMsg().getvCode());
            } else {
                setUserMsg(response.getUserMsg());
            }
            loadingEnd();
        }, this::onDefaultErrorResp);
    }

    @Override
    protected void onCleared() {
        if (delAccountRequest != null) {
            delAccountRequest.cancel();
        }
        super.onCleared();
    }

}
