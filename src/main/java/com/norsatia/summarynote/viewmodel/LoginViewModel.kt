/*
 * Handles phone login by password or SMS verification code, and sending that code, turning server
 * replies into per-field error texts, a login status and toasts. Both login entry points share one
 * private routine that differs only by its action path, which also decides which error field is
 * read from the reply. SMS sending goes through SendSmsViewModel, whose callback hooks are
 * overridden here to fill the same error LiveData and end loading. Only one login request is held;
 * a new one cancels the old, and onCleared cancels it and saves a null SMS cooldown.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.norsatia.summarynote.R
import com.norsatia.summarynote.request.LoginRequest

class LoginViewModel(application: Application) : SendSmsViewModel(application) {

    enum class LoginStatus {
        NO_LOGIN, LOGIN_ING, LOGIN_SUCCESS, LOGIN_FAIL
    }

    companion object {
        /**
         * The action path is passed to the repository and compared again in the reply handler to
         * pick the password or code error field.
         */
        private const val ACTION_PASSWORD_LOGIN = "/login"
        private const val ACTION_V_CODE_LOGIN = "/login/v-code"
    }

    private var loginRequest: LoginRequest? = null

    private val _phoneError = MutableLiveData<CharSequence>()
    val phoneError : LiveData<CharSequence>
        get() = _phoneError
    private val _vCodeOrPwdError = MutableLiveData<CharSequence>()
    val vCodeOrPwdError = _vCodeOrPwdError as LiveData<CharSequence>

    private val _loginStatus = MutableLiveData(LoginStatus.NO_LOGIN)
    val loginStatus = _loginStatus as LiveData<LoginStatus>

    fun pwdLogin(phone: String, pwd: String) {
        login(ACTION_PASSWORD_LOGIN, phone, pwd)
    }

    fun vCodeLogin(phone: String, vCode: String) {
        login(ACTION_V_CODE_LOGIN, phone, vCode)
    }

    /**
     * pwd carries either the password or the verification code, depending on action.
     */
    private fun login(action: String, phone: String, pwd: String) {
        loading()
        loginRequest?.cancel()
        loginRequest = userRepo.login(action, phone, pwd,
            { response ->
                if (response.isSuccess) {
                    showToast(R.string.login_success)
                    loadingEnd()
                    _loginStatus.value = LoginStatus.LOGIN_SUCCESS
                } else {
                    // A reply with no message is treated as a server exception; return@login
                    // leaves only this callback lambda, not the login function.
                    val msg = response.msg ?: run {
                        showServerException()
                        loadingEnd()
                        return@login
                    }

                    // Stays true until a phone-line message is found; if none is, the generic
                    // result text goes under the phone field. Example: phone and remember both
                    // null, result "x" gives phoneError "x".
                    var loginNameErr = true
                    if (msg.phone != null) {
                        _phoneError.value = msg.phone
                        loginNameErr = false
                    }

                    when (action) {
                        ACTION_PASSWORD_LOGIN -> {
                            // Assigned even when null, which clears an earlier password error.
                            _vCodeOrPwdError.value = msg.password
                            // A "remember" message takes the place of the generic result below
                            if (loginNameErr && msg.remember != null) {
                                _phoneError.value = msg.remember
                                loginNameErr = false
                            }
                        }
                        ACTION_V_CODE_LOGIN -> {
                            // For code login the remember message is ignored.
                            _vCodeOrPwdError.value = msg.getvCode()
                        }
                    }

                    if (loginNameErr) {
                        _phoneError.value = msg.result
                    }

                    loadingEnd()
                }
            },
            {
                showServerException()
                loadingEnd()
            }
        )
    }

    fun sendSms(phone: String?) {
        loading()
        super.sendSms("reset_pwd_or_login", null, phone)
    }

    /**
     * onSendSuccess calls this with null to clear the phone error, which also passes null to
     * showToast.
     */
    override fun onPhoneError(phoneErrorVal: String?) {
        _phoneError.value = phoneErrorVal
        showToast(phoneErrorVal)
        loadingEnd()
    }

    /**
     * Both error fields are cleared through the hooks below, each of which also ends loading.
     */
    override fun onSendSuccess() {
        super.onSendSuccess()
        onPhoneError(null)
        onOtherError(null)
        loadingEnd()
    }

    override fun onVCodeCd() {
        super.onVCodeCd()
        loadingEnd()
    }

    /**
     * Server error text for the send is shown under the code or password field.
     */
    override fun onOtherError(result: String?) {
        _vCodeOrPwdError.value = result
        showToast(result)
        loadingEnd()
    }

    override fun onServerException() {
        super.onServerException()
        loadingEnd()
    }

    override fun onCleared() {
        loginRequest?.cancel()
        // Saves a null SMS cooldown when the screen goes away.
        userRepo.saveSmsCdToLocal(null)
        super.onCleared()
    }
}
