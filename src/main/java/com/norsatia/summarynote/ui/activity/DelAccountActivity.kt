/*
 * Deletes the signed-in user's account once the user has confirmed it. Deletion tips arrive as a
 * string extra and are parsed with StringHelper.fromHtml. The screen stays in its loading state
 * until the view model's currUser LiveData first emits, and that value fills the read-only phone
 * field. Sending a code and submitting pass the same checks in the same order: nothing is loading,
 * the user has loaded and is present, and the warning checkbox is ticked. Submitting also needs a
 * non-empty code and a confirmation dialog before deleteAccount runs, and a non-null deleteSuccess
 * value finishes the screen with RESULT_OK.
 */
package com.norsatia.summarynote.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityDelAccountBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.exception.AppException
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.IconEditText
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.DelAccountViewModel

/**
 * @Description: 销毁帐号的界面
 */
class
DelAccountActivity : SendVCodeActivity<DelAccountViewModel>() {

    // Parsed once in onInitViews and reused as the message of the confirmation dialog on submit.
    private var delAccountTips: Spanned? = null

    // Stays false until the first currUser emission, so currUserIsNull can tell "still loading"
    // apart from "not signed in".
    private var userLoad = false

    private var currUser: User? = null

    override fun getLogTagForServer(): String {
        return "DelAccountActivity"
    }

    override fun getUMPagerName(): String {
        return "销毁帐号界面"
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun getModelClass(): Class<DelAccountViewModel> {
        return DelAccountViewModel::class.java
    }

    private lateinit var binding: ActivityDelAccountBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // A missing or empty extra ends the screen at once; getIntentForStart rejects empty tips,
        // so this only catches intents built some other way.
        val delTips: String? = intent.getStringExtra(EXTRA_DEL_ACCOUNT_TIPS)
        if (TextUtils.isEmpty(delTips)) {
            UIHelper.showAppExceptionToast(this, AppException("delTips不能为空"))
            finish()
            return
        }
        delAccountTips = StringHelper.fromHtml(delTips)
        setDelTips(delAccountTips)
        // The loading state lasts until onUserUpdate receives the first user value.
        showLoading()

        // 查询当前登录用户
        myViewModel!!.currUser.observe(this, Observer { user: User? ->
            onUserUpdate(user)
        })
        myViewModel!!.getvCodeErr().observe(this, Observer { error: String? ->
            binding.ietVCode.setError(error)
        })
        myViewModel!!.deleteSuccess.observe(this, Observer { aBoolean: Boolean? ->
            deleteSuccess(aBoolean)
        })
        binding.run {
            // The phone is display-only and is filled from the loaded user.
            ietPhone.isEnabled = false
            ietVCode.addClearErrorWatcher()
            btnSubmit.setOnClickListener(View.OnClickListener { view: View ->
                onSubmitBtnClick(
                    view
                )
            })
        }
    }

    // Only a null emission is ignored; any non-null value ends the screen with RESULT_OK.
    private fun deleteSuccess(success: Boolean?) {
        if (success == null) {
            return
        }

        setResult(Activity.RESULT_OK)
        UIHelper.showToast(this, R.string.del_account_success)
        finish()
    }

    // A null user still marks loading as done, so later clicks lead to login instead of the
    // "loading user info" toast.
    private fun onUserUpdate(user: User?) {
        currUser = user
        userLoad = true
        if(currUser != null) {
            binding.ietPhone.text = currUser!!.phone
        }
        hideLoading()
    }

    private fun setDelTips(delTips: Spanned?) {
        if (delTips == null) {
            UIHelper.showAppExceptionToast(this, AppException("这里的delTips不应该为空，进来此界面前有检查有此值"))
            return
        }
        binding.tvDelTips.text = delTips
    }

    override fun onGetContentView(): View {
        binding = ActivityDelAccountBinding.inflate(layoutInflater)
        val activityWidget: WidgetTvTitleBinding = WidgetTvTitleBinding.bind(binding.root)
        TvTitleHelper.initActivityTvTitle(this, activityWidget.tvTitle, true, getString(R.string.del_account))
        return binding.root
    }

    override fun getPbLoading(): View {
        return binding.pbLoading
    }

    // Returns false when one of the checks blocks the send, and true once the SMS request has been
    // issued with the user's access token.
    override fun onSendVCodeBtnClick(): Boolean {
        if(checkIsLoading()) {
            return false
        }
        if(currUserIsNull()) {
            return false
        }
        if(notReadWarning()) {
            return false
        }

        binding.ietVCode.clearError()
        myViewModel!!.sendSms(currUser!!.accessToken)

        return true
    }

    private fun checkAndGetVCode(): String? {
        val text = binding.ietVCode.text.toString()
        // Drops every leading and trailing char up to a space, control chars included, so "
        // 1234\n" becomes "1234".
        val vCode = text.trim { it <= ' ' }
        if (TextUtils.isEmpty(vCode)) {
            UIHelper.showToast(this, R.string.v_code_can_t_empty)
            return null
        }
        return vCode
    }

    private fun onSubmitBtnClick(v: View) {
        if(checkIsLoading()) {
            return
        }
        if(currUserIsNull()) {
            return
        }
        if(notReadWarning()) {
            return
        }
        // On an empty code the helper has already shown a toast, so the method just stops.
        val vCode = checkAndGetVCode() ?: return

        UIHelper.editTextHideKeyboard(binding.ietVCode.etInput, this)
        val colorRed = ContextCompat.getColor(this, R.color.color_primary)
        // colorText's result is cast to SpannableString so that a bold span can be laid over the
        // whole title.
        val tipAgain: CharSequence = UIHelper.colorText(this, R.string.tips_again, colorRed)
        (tipAgain as SpannableString).setSpan(StyleSpan(Typeface.BOLD), 0, tipAgain.length, 0);
        // Deletion only starts from the dialog's positive button; cancel just dismisses the
        // dialog.
        MaterialAlertDialogBuilder(this)
                .setTitle(tipAgain)
                .setMessage(UIHelper.colorText(delAccountTips!!, colorRed))
                .setPositiveButton(R.string.del_account) { dialogInterface: DialogInterface, i: Int ->
                    setBtnSubmitLoadStatus(true)
                    showLoading()
                    // The button is disabled and relabelled "deleting" first, and hideLoading
                    // restores it when loading ends.
                    myViewModel!!.deleteAccount(currUser!!.accessToken, vCode)
                }
                .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .create()
                .show()
    }

    // true disables the button and shows the deleting label; false re-enables it with the confirm
    // label.
    private fun setBtnSubmitLoadStatus(loading: Boolean) {
        binding.btnSubmit.isEnabled = !loading
        binding.btnSubmit.setText(if (loading) R.string.deleting_account else R.string.sure_to_delete)
    }

    /**
     * 当前用户信息是否为空
     */
    private fun currUserIsNull(): Boolean {
        // The loading check has to come first, because currUser is also null before the first
        // emission.
        if(!userLoad) {
            UIHelper.showToast(this, R.string.loading_user_info)
            return true
        }
        if(currUser == null) {
            UIHelper.toLoginForNotLogin(this)
            return true
        }
        return false
    }

    // Returns true to block the action. After 2000 ms the checkbox is blinked via
    // UIHelper.viewBlink with 2, unless the user has ticked it by then.
    private fun notReadWarning(): Boolean {
        if(binding.cbReadWarning.isChecked) {
            return false
        }
        UIHelper.showToast(this, R.string.read_and_check_warning)
        // Handler() with no Looper binds to the calling thread, which here is the UI thread of the
        // click.
        Handler().postDelayed({
            if (binding.cbReadWarning.isChecked) {
                return@postDelayed
            }
            UIHelper.viewBlink(binding.cbReadWarning, 2)
        }, 2000)
        return true
    }

    // Each time loading is hidden, including from the base class, the submit button is reset to
    // its usable state.
    override fun hideLoading() {
        super.hideLoading()
        setBtnSubmitLoadStatus(false)
    }

    override fun getIetVCode(): IconEditText {
        return binding.ietVCode
    }

    companion object {
        private const val EXTRA_DEL_ACCOUNT_TIPS = "com.norsatia.summary.account_tips"
        fun getIntentForStart(context: Context, delAccountTips: String): Intent {
            // require throws IllegalArgumentException for null or empty tips before any Intent is
            // built.
            require(!TextUtils.isEmpty(delAccountTips)) { "delAccountTips不能为空" }
            val intent = Intent(context, DelAccountActivity::class.java)
            intent.putExtra(EXTRA_DEL_ACCOUNT_TIPS, delAccountTips)
            return intent
        }

        fun start(context: Context, delAccountTips: String) {
            context.startActivity(getIntentForStart(context, delAccountTips))
        }
    }
}
