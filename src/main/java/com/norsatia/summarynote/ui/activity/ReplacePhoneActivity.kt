/*
 * Lets a logged-in user replace their phone number. The phone, verification-code and password
 * fields each validate when they lose focus, and submit runs the same checks in order before
 * sending the new phone, an MD5 of the password and the code to the view model. The current user
 * arrives through an observer, so any check that needs it stops with a toast until it has loaded,
 * or sends the user to login when it loaded as null. Errors and the success flag from the view
 * model come back through observers and are shown on the fields or close the screen.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityReplacePhoneBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.ReplacePhoneReqParams
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.IconEditText
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.ReplacePhoneViewModel
import java.security.NoSuchAlgorithmException

class ReplacePhoneActivity : SendSmsActivity<ReplacePhoneViewModel>() {
    private var binding: ActivityReplacePhoneBinding? = null
    private var currUser: User? = null
    /**
     * Tells "not loaded yet" apart from "loaded but null", which currUser alone cannot, since both
     * cases leave it null.
     */
    private var userLoad = false
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Starts the submit button with its normal text and enabled.
        hideLoading()
        // userLoad is set even when the emitted user is null, so from here on a null currUser
        // means not logged in.
        myViewModel!!.currUser.observe(this) { user: User? ->
            userLoad = true
            currUser = user
        }
        binding!!.ietPhone.setOnEtFocusChangeListener { v: View?, hasFocus: Boolean ->
            val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
            // Checks run only when focus leaves the field, so no error appears while the user is
            // still typing.
            if (hasFocus) {
                return@setOnEtFocusChangeListener
            }
            // Because checkPhoneError also compares against the current user, leaving this field
            // before the user loads shows the wait toast.
            checkPhoneError(phone)
        }
        binding!!.ietPhone.addClearErrorWatcher()
        binding!!.ietVCode.setOnEtFocusChangeListener { v: View?, hasFocus: Boolean ->
            val vCode = binding!!.ietVCode.text.toString().trim { it <= ' ' }
            if (hasFocus) {
                return@setOnEtFocusChangeListener
            }
            checkVCodeError(vCode)
        }
        binding!!.ietVCode.addClearErrorWatcher()
        binding!!.ietPassword.setOnEtFocusChangeListener { v: View?, hasFocus: Boolean ->
            val password = binding!!.ietPassword.text.toString().trim { it <= ' ' }
            if (hasFocus) {
                return@setOnEtFocusChangeListener
            }
            checkPasswordError(password)
        }
        binding!!.ietPassword.addClearErrorWatcher()
        myViewModel!!.phoneErr.observe(this) { phoneErr: String? -> showPhoneError(phoneErr) }
        myViewModel!!.pwdErr.observe(this) { pwdErr: String? -> showPasswordError(pwdErr) }
        myViewModel!!.getvCodeErr().observe(this) { vCodeErr: String? -> showVCodeError(vCodeErr) }
        // A false value is ignored by onReplaceSuccess; only true shows the toast and closes the
        // screen.
        myViewModel!!.replaceSuccess.observe(this) { replaceSuccess: Boolean -> onReplaceSuccess(replaceSuccess) }
        binding!!.btnSubmit.setOnClickListener { v: View -> submit(v) }
    }

    private fun onReplaceSuccess(replaceSuccess: Boolean) {
        if (!replaceSuccess) {
            return
        }
        UIHelper.showToast(this, R.string.replace_phone_success)
        finish()
    }

    override fun getPbLoading(): View =
        binding!!.pbLoading

    override fun showLoading() {
        super.showLoading()
        // While loading, the button has blank text and is disabled, and submit also refuses
        // through its isLoading() guard.
        binding!!.btnSubmit.text = ""
        binding!!.btnSubmit.isEnabled = false
    }

    override fun hideLoading() {
        super.hideLoading()
        binding!!.btnSubmit.setText(R.string.submit)
        binding!!.btnSubmit.isEnabled = true
    }

    override fun onGetContentView(): View? {
        binding = ActivityReplacePhoneBinding.inflate(layoutInflater)
        // The title widget is bound from the same root view, so its views must be part of this
        // layout.
        val titleBinding = WidgetTvTitleBinding.bind(binding!!.root)
        TvTitleHelper.initActivityTvTitle(
            this, titleBinding.tvTitle, true, getString(
                R.string.change_phone
            )
        )
        return binding!!.root
    }

    // Shows a hint or redirects to login when the user is not yet loaded or not logged in
    private fun currUserIsNull(): Boolean {
        if (!userLoad) {
            UIHelper.showToast(this, R.string.wait_for_load_data)
            return true
        }
        if (currUser == null) {
            UIHelper.toLoginForNotLogin(this)
            return true
        }
        return false
    }

    /**
     * Checks run in a fixed order and stop at the first failure: loading state, then phone, code,
     * password and user, so only the first bad field shows its error.
     */
    fun submit(view: View?) {
        if (isLoading()) {
            UIHelper.showToast(this, R.string.wait_for_changing_phone)
            return
        }
        val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
        if (checkPhoneError(phone)) {
            return
        }
        val vCode = binding!!.ietVCode.text.toString().trim { it <= ' ' }
        if (checkVCodeError(vCode)) {
            return
        }
        // The password is not trimmed here, so its exact characters are hashed.
        val password = binding!!.ietPassword.text.toString()
        if (checkPasswordError(password)) {
            return
        }
        if (currUserIsNull()) {
            return
        }
        val passwordMd5: String?
        try {
            // If MD5 is unavailable the failure is only logged and no request is sent.
            passwordMd5 = StringHelper.md5(password)
        } catch (e: NoSuchAlgorithmException) {
            LogHelper.errorLog(LOG_TAG, e)
            return
        }
        val params = ReplacePhoneReqParams(phone, passwordMd5!!, vCode)
        myViewModel!!
            .reqReplacePhone(currUser!!.accessToken, params)
    }

    /**
     * Returns true when an error was shown; TextUtils.isEmpty treats null and "" alike.
     */
    fun checkVCodeError(vCode: String?): Boolean {
        if (TextUtils.isEmpty(vCode)) {
            showVCodeError(R.string.v_code_can_t_empty)
            return true
        }
        return false
    }

    fun showVCodeError(resId: Int) {
        showVCodeError(getString(resId))
    }

    fun showVCodeError(error: String?) {
        binding!!.ietVCode.setError(error)
    }

    fun checkPasswordError(password: String?): Boolean {
        if (TextUtils.isEmpty(password)) {
            showPasswordError(R.string.password_can_t_empty)
            return true
        }
        return false
    }

    fun showPasswordError(resId: Int) {
        showPasswordError(getString(resId))
    }

    fun showPasswordError(error: String?) {
        binding!!.ietPassword.setError(error)
    }

    /**
     * Order is empty, format, user loaded, then same-as-current; for example, entering the number
     * already stored in currUser.phone shows this_is_current_phone. Only a number that passes
     * every check clears the error.
     */
    fun checkPhoneError(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            showPhoneError(R.string.phone_can_t_empty)
            return true
        }
        if (StringHelper.hasPhoneNumberError(phone)) {
            showPhoneError(R.string.phone_number_error)
            return true
        }
        if (currUserIsNull()) {
            return true
        }
        if (phone == currUser!!.phone) {
            showPhoneError(R.string.this_is_current_phone)
            return true
        }
        clearPhoneError()
        return false
    }

    fun showPhoneError(strResId: Int) {
        showPhoneError(getString(strResId))
    }

    fun showPhoneError(error: String?) {
        binding!!.ietPhone.setError(error)
    }

    fun clearPhoneError() {
        binding!!.ietPhone.clearError()
    }

    /**
     * Returns true only after the SMS request is sent; a missing user or an invalid phone returns
     * false before the code field's error is cleared.
     */
    override fun onSendVCodeBtnClick(): Boolean {
        if (currUserIsNull()) {
            return false
        }
        val phone = binding!!.ietPhone.text.toString().trim { it <= ' ' }
        if (checkPhoneError(phone)) {
            return false
        }
        binding!!.ietVCode.clearError()
        // The code goes to the new number, authorised by the current user's access token.
        myViewModel!!.sendSms(phone, currUser!!.accessToken)
        return true
    }

    /**
     * Hands the code field to the SendSmsActivity superclass.
     */
    override fun getIetVCode(): IconEditText =
        binding!!.ietVCode

    override fun getUMPagerName(): String? =
        "更换手机号码界面"
    override fun getLogTagForServer(): String? =
        LOG_TAG

    /**
     * Returning true turns on loading observation for this screen.
     */
    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun getModelClass(): Class<ReplacePhoneViewModel> =
        ReplacePhoneViewModel::class.java

    companion object {
        private const val LOG_TAG = "ReplacePhoneActivity"
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ReplacePhoneActivity::class.java))
        }
    }
}
