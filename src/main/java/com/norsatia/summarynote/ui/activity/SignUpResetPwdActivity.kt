/*
 * Runs one screen in two modes, sign-up or password reset, picked from the launching intent and
 * kept in the action field. The companion start methods set that mode, onCreate reads it, and
 * onGetContentView, onInitViews, sendVCode, submitOrRegister and signUpOrResetPwdSuccess each
 * branch on it. Field checks run when a field loses focus and again, in a fixed order, on submit;
 * the first failure is shown on its field. SMS sending and the final request go through the view
 * model, whose LiveData observers write field errors back and close the screen on success.
 */
package com.norsatia.summarynote.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivitySignUp2Binding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.SignUpOrResetPwdEntity
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.NetworkHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.IconEditText
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.SignUpResetPwdViewModel

import java.security.NoSuchAlgorithmException

class SignUpResetPwdActivity : SendSmsActivity<SignUpResetPwdViewModel>() {

    private var binding: ActivitySignUp2Binding? = null

    /**
     * Holds ACTION_SIGN_UP or ACTION_RESET_PASSWORD. The lookups in onGetContentView, sendVCode,
     * submitOrRegister and signUpOrResetPwdSuccess throw IllegalArgumentException for any other
     * value.
     */
    private var action = 0

    /**
     * Stays -1 when the intent carries no id, and is passed on to the request entity unchanged.
     */
    private var wxUserId = -1L

    @Deprecated("子类继承onInitViews()、onBeforeCreate()方法代替")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so any setup that super.onCreate runs sees
        // the real mode rather than the defaults. A missing action extra falls back to sign-up.
        action = intent
            .getIntExtra(EXTRA_ACTION, ACTION_SIGN_UP)
        wxUserId = intent
            .getLongExtra(EXTRA_WX_USER_ID, -1L)
        super.onCreate(savedInstanceState)
    }

    /**
     * Gives a page name per mode, and null for any other action value.
     */
    override fun getUMPagerName(): String? {
        return if (action == ACTION_RESET_PASSWORD) {
            "重置密码界面"
        } else if (action == ACTION_SIGN_UP) {
            "注册界面"
        } else {
            null
        }
    }

    /**
     * Hands the code field to the SMS base class. binding must already be inflated by
     * onGetContentView.
     */
    override fun getIetVCode(): IconEditText {
        return binding!!.ietVCode
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        binding!!.ietPhone
            .setOnEtFocusChangeListener(IetOnEtFocusChangeListener(R.id.ietPhone))
        binding!!.ietVCode
            .setOnEtFocusChangeListener(IetOnEtFocusChangeListener(R.id.ietPwdVCode))
        binding!!.ietPassword
            .setOnEtFocusChangeListener(IetOnEtFocusChangeListener(R.id.ietPassword))
        binding!!.ietRepeat
            .setOnEtFocusChangeListener(IetOnEtFocusChangeListener(R.id.ietRepeat))
        binding!!.ietPhone
            .addTextChangedListener(IetTextWatcher(R.id.ietPhone))
        binding!!.ietPassword
            .addTextChangedListener(IetTextWatcher(R.id.ietPassword))
        binding!!.btnSubmit
            .setOnClickListener { this.submitOrRegister(it) }
        // Reset mode hides the invite code, tip and agreement views. Sign-up starts with the
        // agreement unchecked and the button dimmed until the box is ticked.
        if (action == ACTION_RESET_PASSWORD) {
            binding!!.tvTip.visibility = View.GONE
            binding!!.ietInvitedCode.visibility = View.GONE
            binding!!.mcbAgreement.visibility = View.GONE
            binding!!.tvUserAgreement.visibility = View.GONE
            binding!!.tvAnd.visibility = View.GONE
            binding!!.tvPrivacyAgreement.visibility = View.GONE
            binding!!.btnSubmit.setText(R.string.submit)
        } else {
            binding!!.tvUserAgreement.setOnClickListener { WebActivity.startForUseAgreement(this) }
            binding!!.tvPrivacyAgreement.setOnClickListener { WebActivity.startForPrivacyAgreement(this) }
            binding!!.mcbAgreement.isChecked = false
            setBtnSubmitEnable(false)
            binding!!.mcbAgreement.setOnCheckedChangeListener { _, isChecked ->
                setBtnSubmitEnable(isChecked)
            }
        }
        // Each error LiveData targets one field. A null value clears that field's error through
        // showError.
        myViewModel!!.inviteErr.observe(this,
            { err -> showError(binding!!.ietInvitedCode, err) })
        myViewModel!!.phoneErr.observe(this,
            { err -> showError(binding!!.ietPhone, err) })
        myViewModel!!.pwdErr.observe(this,
            { err -> showError(binding!!.ietPassword, err) })
        myViewModel!!.repeatErr.observe(this,
            { err -> showError(binding!!.ietRepeat, err) })
        myViewModel!!.vCodeErr.observe(this,
            { err -> showError(binding!!.ietVCode, err) })
        myViewModel!!.reqSuccess.observe(this,
            { success -> onRequestSuccess(success) })
        myViewModel!!.enterCodeTips.observe(this, this::onEnterCodeTipsUpdate)
    }

    /**
     * Changes only alpha, so the button stays clickable. submitOrRegister checks the agreement box
     * again and shows a toast when it is unticked.
     */
    private fun setBtnSubmitEnable(enable: Boolean) {
        binding!!.btnSubmit.alpha = if (enable) 1f else .5f
    }

    private fun onEnterCodeTipsUpdate(enterCodeTips: String?) {
        // Empty or null tips leave the current tip text unchanged. Otherwise the tips are appended
        // after a line break and rendered as HTML.
        if (!TextUtils.isEmpty(enterCodeTips)) {
            val tips = "${getString(R.string.can_t_modify_can_enter_in_profile)}<br/>$enterCodeTips"
            binding!!.tvInviteCodeTip.text = StringHelper.fromHtml(tips)
        }
    }

    override fun onGetContentView(): View {
        // Later methods dereference binding with !!, so they depend on this assignment having run
        // first.
        binding = ActivitySignUp2Binding.inflate(layoutInflater)
        val titleBinding = WidgetTvTitleBinding.bind(binding!!.root)
        // For example, action 2 selects R.string.reset_password. An action of 0 throws before any
        // title is set.
        val title = getString(when (action) {
            ACTION_SIGN_UP -> R.string.sign_up
            ACTION_RESET_PASSWORD -> R.string.reset_password
            else -> throw IllegalArgumentException("无效action")
        })
        TvTitleHelper.initActivityTvTitle(this, titleBinding.tvTitle!!, true, title)
        return binding!!.root
    }

    /**
     * Returning false signals that no SMS was requested. Format problems are reported before
     * connectivity, so an empty phone offline shows the empty-phone error.
     */
    override fun onSendVCodeBtnClick(): Boolean {
        // The trim predicate strips spaces and ASCII control characters from both ends.
        val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
        LogHelper.myInfoLog("sign_up_click_send_v_cdoe",
            "phone=$phone")
        val phoneErr = checkPhone(phone)
        if (phoneErr != -1) {
            showError(binding!!.ietPhone, phoneErr)
            return false
        }
        if (!NetworkHelper.isOnline(this)) {
            showError(binding!!.ietPhone, R.string.network_invalid_please_check)
            return false
        }
        sendVCode(phone)
        return true
    }

    /**
     * Follows this class's convention: -1 means no error, and any other value is a string resource
     * id for showError.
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

    /**
     * Plain string equality. Two empty inputs match, so an empty repeat passes when the password
     * is also empty.
     */
    private fun checkPasswordRepeat(password: String?, repeat: String?): Int {
        return if (password != repeat) {
            R.string.pwd_diff_two_input
        } else {
            -1
        }
    }

    private fun checkVCode(vCode: String?): Int {
        return if (TextUtils.isEmpty(vCode)) {
            R.string.v_code_can_t_empty
        } else {
            -1
        }
    }

    private fun sendVCode(phone: String?) {
        // Picks the SMS type string per mode before the view model sends the request.
        val type = when (action) {
            ACTION_SIGN_UP -> "sign_up"
            ACTION_RESET_PASSWORD -> "reset_pwd_or_login"
            else -> throw IllegalArgumentException("无效action")
        }
        myViewModel!!.sendSms(type, phone)
        // Clears any earlier code error once a new code has been requested.
        binding!!.ietVCode.clearError()
    }

    /**
     * Validates only when focus leaves a field. ietViewId is just a key that picks one branch
     * below.
     */
    private inner class IetOnEtFocusChangeListener(private val ietViewId: Int)
        : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                return
            }
            if (ietViewId == R.id.ietPhone) {
                val phoneErr = checkPhone(binding!!.ietPhone.text.toString())
                if (phoneErr != -1) {
                    showError(binding!!.ietPhone, phoneErr)
                } else {
                    binding!!.ietPhone.clearError()
                }
            } else if (ietViewId == R.id.ietPwdVCode) {
                val vCodeErr = checkVCode(binding!!.ietVCode.text.toString())
                if (vCodeErr != -1) {
                    showError(binding!!.ietVCode, vCodeErr)
                } else {
                    binding!!.ietVCode.clearError()
                }
            } else if (ietViewId == R.id.ietPassword) {
                val passwordErr = StringHelper.checkPassword(binding!!.ietPassword.text.toString())
                if (passwordErr != -1) {
                    showError(binding!!.ietPassword, passwordErr)
                } else {
                    binding!!.ietPassword.clearError()
                }
            } else if (ietViewId == R.id.ietRepeat) {
                // Compares against the password as it is now, so changing the password after
                // leaving the repeat field is caught only on submit.
                val password = binding!!.ietPassword.text.toString()
                val repeat = binding!!.ietRepeat.text.toString()
                val repeatErr = checkPasswordRepeat(password, repeat)
                if (repeatErr != -1) {
                    showError(binding!!.ietRepeat, repeatErr)
                } else {
                    binding!!.ietRepeat.clearError()
                }
            }
        }

    }

    /**
     * Reacts only for the phone and password fields. Any other id does nothing.
     */
    private inner class IetTextWatcher(private val ietViewId: Int) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (ietViewId == R.id.ietPhone) {
                // Typing into the phone field clears its error at once, leaving revalidation to
                // focus loss or submit.
                binding!!.ietPhone.clearError()
            } else if (ietViewId == R.id.ietPassword) {
                // The minimum-length error shows only while deleting. Going from "abcdef" to
                // "abcde" gives before=1 and count=0, which shows password_min_6. Typing a third
                // character into "ab" gives before=0 and count=1, which clears the error instead.
                if (s.length < 6 && before > count) {
                    showError(binding!!.ietPassword, R.string.password_min_6)
                } else if (s.length > 25) {
                    showError(binding!!.ietPassword, R.string.password_max_25)
                } else {
                    binding!!.ietPassword.clearError()
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}

    }

    /**
     * Checks run in a fixed order: agreement (sign-up only), phone, password, repeat, code. Each
     * failure returns at once, so at most one new error appears per click.
     */
    fun submitOrRegister(view: View?) {
        LogHelper.myInfoLog("11111111")
        if (ACTION_SIGN_UP == action && !binding!!.mcbAgreement.isChecked) {
            UIHelper.showToast(this, R.string.check_user_privacy_agreement)
            return
        }
        val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
        val phoneErr = checkPhone(phone)
        if (phoneErr != -1) {
            showError(binding!!.ietPhone, phoneErr)
            return
        }
        val password = binding!!.ietPassword.text.toString()
        val repeat = binding!!.ietRepeat.text.toString()
        val pwdErr = StringHelper.checkPassword(password)
        if (pwdErr != -1) {
            showError(binding!!.ietPassword, pwdErr)
            return
        }
        val repeatErr = checkPasswordRepeat(password, repeat)
        if (repeatErr != -1) {
            showError(binding!!.ietRepeat, repeatErr)
            return
        }
        val vCode = binding!!.ietVCode.text.toString()
        val vCodeErr = checkVCode(vCode)
        if (vCodeErr != -1) {
            showError(binding!!.ietVCode, vCodeErr)
            return
        }
        val inviteCode = binding!!.ietInvitedCode.text.toString()
        // This local shadows the action field and maps the mode to a path string.
        val action = when (this.action) {
            ACTION_SIGN_UP -> "/user/signup"
            ACTION_RESET_PASSWORD -> "/user/reset-pwd"
            else -> throw IllegalArgumentException("无效action")
        }
        val md5Password: String?
        try {
            // Only the hash goes into the entity. If MD5 is not available, a toast is shown and no
            // request is sent.
            md5Password = StringHelper.md5(password)
        } catch (e: NoSuchAlgorithmException) {
            UIHelper.showAppExceptionToast(this, "md5加密异常：$password", e)
            return
        }
        val entity = SignUpOrResetPwdEntity().also {
            it.action = this.action
            it.invitedCode = inviteCode
            it.password = md5Password
            it.phone = phone
            it.vCode = vCode
            it.wxUserId = wxUserId
        }
        // The result comes back through the reqSuccess observer, which is wired up in onInitViews.
        myViewModel!!.signUpOrResetPwd(entity)
    }

    /**
     * A null error clears the field's error state rather than setting an empty message.
     */
    private fun showError(iconEditText: IconEditText, error: String?) {
        LogHelper.myInfoLog("sign_up_show_err", "error=${error}")
        if (error == null) {
            iconEditText.clearError()
        } else {
            iconEditText.setError(error)
        }
    }

    /**
     * Any non-positive id, including the -1 "no error" value, becomes null and clears the field.
     */
    private fun showError(iconEditText: IconEditText, errRes: Int) {
        showError(iconEditText, if (errRes > 0) getString(errRes) else null)
    }

    /**
     * RESULT_OK reaches callers that used startSignUpForResult. The screen then finishes.
     */
    private fun signUpOrResetPwdSuccess() {
        val successTip = when (action) {
            ACTION_SIGN_UP -> R.string.register_success
            ACTION_RESET_PASSWORD -> R.string.reset_password_success
            else -> throw IllegalArgumentException("无效action")
        }
        UIHelper.showToast(this, successTip)
        setResult(RESULT_OK)
        finish()
    }

    private fun onRequestSuccess(success: Boolean?) {
        // Only true finishes the screen. Null and false leave the screen open.
        if (success == null) {
            return
        }
        if (success) {
            signUpOrResetPwdSuccess()
        }
    }

    override fun getLogTagForServer(): String {
        return "SignUpResetPwdActivity"
    }

    override fun getModelClass(): Class<SignUpResetPwdViewModel> {
        return SignUpResetPwdViewModel::class.java
    }

    companion object {

        private const val LOG_TAG = "SignUpOrResetPwdActivity"

        const val ACTION_SIGN_UP = 1

        const val ACTION_RESET_PASSWORD = 2

        const val EXTRA_ACTION = "com.norsatia.summarynote_RegisterActivity_action"

        const val EXTRA_WX_USER_ID = "com.norsatia.summarynote_wx_user_id"

        /**
         * The caller's bundle is merged after the action is set, so a bundle that carries
         * EXTRA_ACTION replaces the sign-up mode.
         */
        @JvmOverloads
        fun startSignUp(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, SignUpResetPwdActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_SIGN_UP)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }

        @JvmOverloads
        fun startSignUpForResult(activity: Activity, requestCode: Int, wxUserId: Long = -1L) {
            val intent = Intent(activity, SignUpResetPwdActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_SIGN_UP)
            if (wxUserId != -1L) {
                intent.putExtra(EXTRA_WX_USER_ID, wxUserId)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmOverloads
        fun startResetPwd(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, SignUpResetPwdActivity::class.java)
            intent.putExtra(EXTRA_ACTION, ACTION_RESET_PASSWORD)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }

    }
}
