/*
 * Backs the sign-up and reset-password form on top of SendSmsViewModel. Each field has its own
 * error LiveData for the views to observe. signUpOrResetPwd submits the entity: success sets
 * reqSuccess, and failure copies each field's message into its error and shows the general result
 * as a toast. Phone errors from the send-code step go to phoneErr, and any other send error goes
 * to vCodeErr.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.norsatia.summarynote.entity.SignUpOrResetPwdEntity
import com.norsatia.summarynote.request.SignUpOrResetPwdRequest

@Suppress("MemberVisibilityCanBePrivate")
class SignUpResetPwdViewModel(application: Application) : SendSmsViewModel(application) {

    private var signUpOrResetPwdRequest: SignUpOrResetPwdRequest? = null

    val enterCodeTips = userRepo.configsRepo.invitedCodeTips
    val phoneErr = MutableLiveData<String?>()
    /**
     * Keeps the Java getter name as getvCodeErr rather than getVCodeErr.
     */
    @get:JvmName("getvCodeErr")
    val vCodeErr = MutableLiveData<String?>()
    val pwdErr = MutableLiveData<String?>()
    val repeatErr = MutableLiveData<String?>()
    val inviteErr = MutableLiveData<String?>()
    val reqSuccess = MutableLiveData<Boolean>()

    /**
     * Sends with no access token.
     */
    fun sendSms(action: String?, phone: String?) {
        super.sendSms(action, null, phone)
    }

    fun signUpOrResetPwd(entity: SignUpOrResetPwdEntity?) {
        loading()
        signUpOrResetPwdRequest?.cancel()
        signUpOrResetPwdRequest = userRepo.signUpOrResetPwd(entity, {
            if (it.isSuccess) {
                reqSuccess.value = true
                loadingEnd()
            } else {
                // On failure both msg and msg.result must be non-null, or the !! throws. A field
                // with no message is set to null, which clears any earlier error for that field.
                val msg = it.msg!!
                phoneErr.value = msg.phone
                vCodeErr.value = msg.vCode
                pwdErr.value = msg.password
                inviteErr.value = msg.invitedCode
                showToast(msg.result!!)
                loadingFailEnd()
            }
        }, {
            showServerException()
            loadingFailEnd()
        })
    }

    /**
     * A successful send clears the phone and code errors left from earlier attempts.
     */
    override fun onSendSuccess() {
        super.onSendSuccess()
        phoneErr.value = null
        vCodeErr.value = null
    }

    override fun onPhoneError(phoneErrorVal: String?) {
        phoneErr.value = phoneErrorVal
    }

    override fun onOtherError(result: String?) {
        vCodeErr.value = result
    }

    override fun onCleared() {
        signUpOrResetPwdRequest?.cancel()
        super.onCleared()
    }
}
