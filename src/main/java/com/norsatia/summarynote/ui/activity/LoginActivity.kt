/*
 * Login screen that switches one input field between password and SMS code mode and checks the
 * phone number and that field locally. Valid input goes to LoginViewModel, with a password first
 * turned into its MD5 hash. The view model's phone and field errors are shown on their fields, and
 * its LOGIN_SUCCESS status finishes the screen with RESULT_OK. WeChat login and sign-up run as
 * child screens whose results arrive in onActivityResult, and a new WeChat user is sent on to
 * sign-up with its wxUserId.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityLoginBinding
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.NetworkHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.IconEditText
import com.norsatia.summarynote.viewmodel.LoginViewModel
import com.norsatia.summarynote.viewmodel.LoginViewModel.LoginStatus
import com.norsatia.summarynote.wxapi.WXEntryActivity

import java.security.NoSuchAlgorithmException

/**
 * 登录界面：密码登录、短信验证码登录、微信登录
 */
class LoginActivity : SendSmsActivity<LoginViewModel>() {

    /**
     * Set in onGetContentView; every !! below relies on that having run first.
     */
    private var binding: ActivityLoginBinding? = null

    /**
     * true：密码登录；false：验证码登录
     */
    private var isPwdLogin = true

    override fun getUMPagerName(): String {
        return "登录界面"
    }

    /**
     * The base class uses this field for the SMS code; in password mode the same field holds the
     * password.
     */
    override fun getIetVCode(): IconEditText {
        return binding!!.ietPwdVCode
    }

    override fun onGetContentView(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // A phone passed in the intent is filled in, and the login panel opens at once without the
        // show-login button.
        val phone = intent.getStringExtra(EXTRA_PHONE)
        if (!TextUtils.isEmpty(phone)) {
            binding!!.ietPhone.text = phone
            showLoginPanel()
        }
        binding!!.btnShowLogin.setOnClickListener { showLoginPanel() }
        binding!!.tvPwdLogin.setOnClickListener { toLoginWay(true) }
        binding!!.tvVCodeLogin.setOnClickListener { toLoginWay(false) }
        binding!!.btnLogin.setOnClickListener { login() }
        binding!!.btnForget.setOnClickListener { SignUpResetPwdActivity.startResetPwd(this) }
        binding!!.btnToSignUp.setOnClickListener {
            SignUpResetPwdActivity.startSignUpForResult(this, REQUEST_CODE_SIGN_UP)
        }
        binding!!.btnWxLogin.setOnClickListener {
            WXEntryActivity.startLoginForResult(this, REQUEST_CODE_WX_LOGIN)
        }
        binding!!.ietPhone.addClearErrorWatcher()
        binding!!.ietPwdVCode.addClearErrorWatcher()
        // The screen always starts in password mode.
        toLoginWay(true)

        // A null error clears the field's error.
        myViewModel!!.phoneError.observe(this,
            { err -> showError(binding!!.ietPhone, err) })
        myViewModel!!.vCodeOrPwdError.observe(this,
            { err -> showError(binding!!.ietPwdVCode, err) })
        myViewModel!!.loginStatus.observe(this,
            LoginActivityObserverAdapter { status ->
                onLoginStatusChange(status as LoginStatus?)
            })
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun getPbLoading(): View {
        return binding!!.pbLoading
    }

    private fun showLoginPanel() {
        binding!!.btnShowLogin.visibility = View.GONE
        binding!!.clLoginPanel.visibility = View.VISIBLE
    }

    /**
     * 切换到密码登录（[pwd] 为 true）或验证码登录
     */
    private fun toLoginWay(pwd: Boolean) {
        // Clearing the field on each switch keeps a typed password from being sent as a code, and
        // the other way round.
        isPwdLogin = pwd
        binding!!.tvPwdLogin.isSelected = pwd
        binding!!.vPwdLoginLine.visibility = if (pwd) View.VISIBLE else View.INVISIBLE
        binding!!.tvVCodeLogin.isSelected = !pwd
        binding!!.vVCodeLoginLine.visibility = if (pwd) View.INVISIBLE else View.VISIBLE
        binding!!.ietPwdVCode.text = null
        binding!!.ietPwdVCode.clearError()
        if (pwd) binding!!.ietPwdVCode.toPasswordStatus() else binding!!.ietPwdVCode.toVCodeStatus()
        binding!!.btnForget.visibility = if (pwd) View.VISIBLE else View.GONE
    }

    override fun onSendVCodeBtnClick(): Boolean {
        // Trimming every char up to space matches Java's String.trim, dropping control characters
        // as well as spaces.
        val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
        LogHelper.myInfoLog("login_click_send_v_code", "phone=$phone")
        val phoneErr = checkPhone(phone)
        // -1 means the phone passed; any other value is a string resource id.
        if (phoneErr != -1) {
            showError(binding!!.ietPhone, phoneErr)
            return false
        }
        // Only sending a code checks connectivity first; login relies on the request's own
        // failure.
        if (!NetworkHelper.isOnline(this)) {
            showError(binding!!.ietPhone, R.string.network_invalid_please_check)
            return false
        }
        myViewModel!!.sendSms(phone)
        binding!!.ietPwdVCode.clearError()
        return true
    }

    private fun login() {
        // Ignores taps while a request is running, so login is not sent twice.
        if (checkIsLoading()) {
            return
        }
        val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
        val phoneErr = checkPhone(phone)
        if (phoneErr != -1) {
            showError(binding!!.ietPhone, phoneErr)
            return
        }
        val pwdOrVCode = binding!!.ietPwdVCode.text.toString()
        if (isPwdLogin) {
            if (TextUtils.isEmpty(pwdOrVCode)) {
                showError(binding!!.ietPwdVCode, R.string.password_can_t_empty)
                return
            }
            val md5Password: String
            try {
                // Only passwords are hashed; an SMS code is sent as typed.
                md5Password = StringHelper.md5(pwdOrVCode)
            } catch (e: NoSuchAlgorithmException) {
                UIHelper.showAppExceptionToast(this, "md5加密异常：$pwdOrVCode", e)
                return
            }
            myViewModel!!.pwdLogin(phone, md5Password)
        } else {
            if (TextUtils.isEmpty(pwdOrVCode)) {
                showError(binding!!.ietPwdVCode, R.string.v_code_can_t_empty)
                return
            }
            myViewModel!!.vCodeLogin(phone, pwdOrVCode)
        }
    }

    /**
     * Empty is tested before format, so an empty field gets the empty message, not the format one.
     */
    private fun checkPhone(phone: String): Int {
        return when {
            TextUtils.isEmpty(phone) -> {
                R.string.phone_can_t_empty
            }
            StringHelper.hasPhoneNumberError(phone) -> {
                R.string.phone_number_error
            }
            else -> {
                -1
            }
        }
    }

    private fun showError(iconEditText: IconEditText, error: CharSequence?) {
        if (error == null) {
            iconEditText.clearError()
        } else {
            iconEditText.setError(error)
        }
    }

    private fun showError(iconEditText: IconEditText, errRes: Int) {
        // Resource ids are positive, so -1 or 0 here clears the error instead.
        showError(iconEditText, if (errRes > 0) getString(errRes) else null)
    }

    private fun onLoginStatusChange(status: LoginStatus?) {
        // Other statuses need no action here; errors arrive through the error LiveData.
        if (status == LoginStatus.LOGIN_SUCCESS) {
            loginSuccess()
        }
    }

    private fun loginSuccess() {
        // RESULT_OK tells the screen that opened this one that the user is now logged in.
        setResult(RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any other WeChat result code leaves the user on this screen.
            REQUEST_CODE_WX_LOGIN -> when (resultCode) {
                RESULT_OK -> loginSuccess()
                WXEntryActivity.RESULT_CODE_NEW_USER -> {
                    // -1 stands for a missing WeChat user id.
                    val wxUserId = data?.getLongExtra(WXEntryActivity.RESULT_EXTRA_WX_USER_ID, -1L) ?: -1L
                    SignUpResetPwdActivity.startSignUpForResult(this, REQUEST_CODE_SIGN_UP, wxUserId)
                }
            }
            // 注册成功即已登录
            REQUEST_CODE_SIGN_UP -> if (resultCode == RESULT_OK) loginSuccess()
        }
    }

    override fun getLogTagForServer(): String {
        return "LoginActivity"
    }

    override fun getModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    companion object {

        private const val REQUEST_CODE_WX_LOGIN = 1

        private const val REQUEST_CODE_SIGN_UP = 2

        const val EXTRA_PHONE = "com.norsatia.summarynote_phone"

        /**
         * JvmOverloads also gives Java callers start(context) without a bundle.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, LoginActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
