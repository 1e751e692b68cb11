/*
 * Base for screens that send a verification code. sendSms cancels any earlier send, asks
 * UserRepository2 to send, and routes the reply into hooks that subclasses override or must
 * implement. The countdown comes straight from the repository as cdForVCode.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.R
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.SendVCodeRequest
import com.norsatia.summarynote.response.SendVCodeResponse

@Suppress("MemberVisibilityCanBePrivate")
@Deprecated(" 使用 {@link SendVCodeViewModel}代替")
abstract class SendSmsViewModel(application: Application) : BaseViewModel(application) {

    companion object {

        const val TIMER_FINISH_VALUE: Long = -1

        const val ACTION_SEND_V_CODE_SIGN_UP = "sign_up"
        const val ACTION_SEND_V_CODE_REPLACE_PHONE = "replace_phone"
        const val ACTION_SEND_V_CODE_DEL_ACCOUNT = "del_account"
        const val ACTION_SEND_V_CODE_RESET_PWD_OR_LOGIN = "reset_pwd_or_login"
    }

    private var sendVCodeRequest: SendVCodeRequest? = null

    fun sendSms(action: String?, accessToken: String?, phone: String?) {
        sendVCodeRequest?.cancel()
        // A transport failure goes to onServerException, while a parsed reply goes to
        // onSendSmsResponse.
        sendVCodeRequest = userRepo.sendSms(action, accessToken, phone, this::onSendSmsResponse, {
            onServerException()
        })
        // When the repository returns no request, nothing was sent, and the user sees the "sent
        // too frequently" toast.
        if (null == sendVCodeRequest) {
            onVCodeCd()
        }
    }

    /**
     * Success is checked first. A non-empty phone message takes priority over an invalid token, so
     * a reply carrying both goes to onPhoneError. msg must be a non-null SendVCodeResponse.Msg, or
     * the cast throws.
     */
    protected open fun onSendSmsResponse(response: SendVCodeResponse) {
        val phone = (response.msg!! as SendVCodeResponse.Msg).phone
        if (response.isSuccess) {
            onSendSuccess()
        } else if (!TextUtils.isEmpty(phone)) {
            onPhoneError(phone)
        } else if (response.isTokenInvalid) {
            showTokenInvalid()
        } else {
            onOtherError((response.msg!! as SendVCodeResponse.Msg).result)
        }
    }

    val cdForVCode: LiveData<Long>
        get() = userRepo.cdForVCode

    protected open fun onVCodeCd() {
        showToast(R.string.send_v_code_frequently)
    }

    protected abstract fun onPhoneError(phoneErrorVal: String?)

    protected open fun onSendSuccess() {
        showToast(R.string.v_code_sent)
    }

    protected open fun onServerException() {
        showServerException()
    }

    protected abstract fun onOtherError(result: String?)

    /**
     * Looks up the singleton on every access instead of keeping a field.
     */
    protected val userRepo: UserRepository2
        get() = UserRepository2.getInstance(getApplication())

    /**
     * Cancels a pending send so that its callback does not run after the view model is cleared.
     */
    override fun onCleared() {
        sendVCodeRequest?.cancel()
        super.onCleared()
    }
}
