/*
 * Lets a signed-in user withdraw wallet balance to WeChat, to the Alipay account on this device
 * through Alipay OAuth, or to another Alipay account given by login id and real name. The view
 * model's LiveData feed user, wallet, pay-way, Alipay and result events into this activity's
 * fields. An amount watcher compares each typed amount with the withdrawable balance and enables
 * the withdraw button only when the amount is in range. A click first checks that user and wallet
 * have both loaded, then dispatches on withdrawTo to the matching view-model request, sending the
 * amount in hundredths as an Int. Loading is shown on, and read from, whichever option item is
 * selected.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.alipay.sdk.app.OpenAuthTask
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityWithdrawBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.PayWay
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.helper.AliPayHelper
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.AmountTextWatcher
import com.norsatia.summarynote.ui.custom.CheckOptionItem
import com.norsatia.summarynote.ui.custom.DecimalDigitsInputFilter
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.WithdrawViewModel
import java.util.Locale
import kotlin.math.floor

class WithdrawActivity : ViewModelActivity2<WithdrawViewModel>() {
    private lateinit var binding: ActivityWithdrawBinding
    private var currUser: User? = null
    var isUserLoad = false
        private set
    /**
     * Last amount reported by the watcher, in the same units as canWithdraw; the requests multiply
     * it by 100.
     */
    private var currAmount = 0.0
    private var walletLoad = false
    /**
     * Holds the sentinel until the first wallet update; the watcher and checkUserDataLoadStatus
     * both treat the sentinel as not ready.
     */
    private var canWithdraw = INVALID_CAN_WITHDRAW
    /**
     * Random value placed in the auth URL; the auth callback continues only when the returned
     * state equals it.
     */
    private var aliAuthState: String? = null
    /**
     * Picks both the request onToWithdraw sends and the option item that showLoading, hideLoading
     * and isLoading use; it starts as WeChat.
     */
    private var withdrawTo = WITHDRAW_TO_WX
    private var showLocalALi = false
    private var aliUserId: String? = null
    /**
     * Logs every auth result, then routes it by result code; any code not listed ends in the
     * system-error handler.
     */
    private val aliAuthCallback = OpenAuthTask.Callback { resultCode, memo, bundle ->
        val msgFormat = "结果码: %s\n结果信息: %s\n结果数据: %s"
        val msg = msgFormat.format(resultCode, memo, StringHelper.bundleToString(bundle))
        LogHelper.myInfoLog(LOG_TAG, "授权结果=$msg")
        when (resultCode) {
            4001 -> { // 未安装支付宝
                onAliAuthNotInstall(memo, bundle)
            }
            5000 -> { // 授权过于频繁
                onAliAuthDuplex(memo, bundle)
            }
            9000 -> { // 授权成功
                onAliAuthSuccess(memo, bundle)
            }
            else -> {
                LogHelper.errorLog(LOG_TAG, "支付宝授权异常:$msg")
                onAliAuthSysErr(memo, bundle)
            }
        }
    }

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    override fun getUMPagerName(): String {
        return "提现界面"
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun enableUserMsgObserve(): Boolean {
        return true
    }

    override fun getModelClass(): Class<WithdrawViewModel> {
        return WithdrawViewModel::class.java
    }

    override fun onGetContentView(): View {
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        val titleBinding = WidgetTvTitleBinding.bind(binding.root)
        TvTitleHelper.initActivityTvTitle(
                this,
                titleBinding.tvTitle, true, getString(R.string.withdraw))
        return binding.root
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        initBtnWithdraw()
        initEtAmount()
        hideLoading()
        myViewModel!!.currWallet.observe(this, { t: UserWallet? ->
            onWalletUpdate(t)
        })
        myViewModel!!.currUser.observe(this, { user: User? -> onCurrUserUpdate(user) })
        myViewModel!!.toBindWx.observe(this, { t: Boolean -> toBindWx(t) })
        myViewModel!!.success.observe(this, { t: Boolean -> onWithdrawSuccess(t) })
        myViewModel!!.payWay.observe(this, { t: PayWay? -> onPayWayUpdate(t ?: PayWay.DEFAULT_PAY_WAY) })
        myViewModel!!.aliUserId.observe(this, { t: String? -> onAliUserIdUpdate(t) })
        initWithdrawToItems()
    }

    private fun onAliUserIdUpdate(aliUserId: String?) {
        LogHelper.myInfoLog(LOG_TAG, "aliUserId=$aliUserId")
        this.aliUserId = aliUserId
    }

    /**
     * The three listeners make the items mutually exclusive: checking one unchecks the other two
     * and sets withdrawTo. Unchecking does nothing, so withdrawTo keeps the last checked choice.
     */
    private fun initWithdrawToItems() {
        binding.coiToWx.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                binding.coiToLocalAli.setCheck(false)
                binding.coiToOtherAli.setCheck(false)
                aliAccountVisible(false)
                withdrawTo = WITHDRAW_TO_WX
            }
        }
        binding.coiToLocalAli.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                binding.coiToWx.setCheck(false)
                binding.coiToOtherAli.setCheck(false)
                aliAccountVisible(false)
                withdrawTo = WITHDRAW_TO_LOCAL_ALI
            }
        }
        binding.coiToOtherAli.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                binding.coiToWx.setCheck(false)
                binding.coiToLocalAli.setCheck(false)
                aliAccountVisible(true)
                withdrawTo = WITHDRAW_TO_OTHER_ALI
            }
        }
        setCoiClickListener(binding.coiToWx)
        setCoiClickListener(binding.coiToLocalAli)
        setCoiClickListener(binding.coiToOtherAli)
    }

    /**
     * Blocks selection changes while the current item is loading. This keeps withdrawTo fixed
     * during a request, so hideLoading clears the same item that showLoading marked.
     */
    private fun setCoiClickListener(checkOptionItem: CheckOptionItem) {
        checkOptionItem.setOnClickListener { v ->
            if (isLoading()) {
                UIHelper.showToast(this, R.string.loading_can_t_use_this)
                return@setOnClickListener
            }
            checkOptionItem.onItemClick(v)
        }
    }

    /**
     * Items are shown only for pay ways that are enabled. When showLocalALi is false the
     * local-Alipay item is hidden, and the other-Alipay item takes the Alipay check state in its
     * place.
     */
    private fun onPayWayUpdate(payWay: PayWay) {
        binding.coiToWx.visibility = if (payWay.wxPay) View.VISIBLE else View.GONE
        binding.coiToWx.setCheck(payWay.isCheckWx())
        binding.tvWithdrawTo.visibility = if (payWay.wxPay) View.VISIBLE else View.GONE
        if (showLocalALi) {
            binding.coiToLocalAli.visibility = if (payWay.aliPay) View.VISIBLE else View.GONE
            binding.coiToLocalAli.setCheck(payWay.isCheckAli())
        } else {
            binding.coiToLocalAli.visibility = View.GONE
        }
        binding.coiToOtherAli.visibility = if (payWay.aliPay) View.VISIBLE else View.GONE
        if (showLocalALi) {
            binding.coiToOtherAli.setCheck(false)
        } else {
            binding.coiToOtherAli.setCheck(payWay.isCheckAli())
        }
    }

    /**
     * Account fields are hidden only when visible is false and showLocalALi is true. With
     * showLocalALi false they stay shown and only the item title switches.
     */
    private fun aliAccountVisible(visible: Boolean) {
        val visi = if (!visible && showLocalALi) View.GONE else View.VISIBLE
        binding.etLoginId.visibility = visi
        binding.tvLoginId.visibility = visi
        binding.etRealName.visibility = visi
        binding.tvRealName.visibility = visi
        binding.coiToOtherAli.setTitle(
                if (visible)
                    R.string.withdraw_to_below_alipay
                else
                    R.string.withdraw_to_other_alipay
        )
    }

    private fun onWithdrawSuccess(t: Boolean) {
        if (t) {
            UIHelper.showToast(this, R.string.withdraw_success)
            finish()
        }
    }

    /**
     * The flag is reset after navigating to the bind screen, so the same true value is not acted
     * on again when the observer is delivered it later.
     */
    private fun toBindWx(t: Boolean) {
        if (t) {
            UIHelper.showToast(this, R.string.withdraw_only_bind_wx)
            BindActivity2.start(this)
            myViewModel!!.resetToBindWx()
        }
    }

    private fun initBtnWithdraw() {
        setWithdrawBtnStatus(false)
    }

    /**
     * The watcher always records the amount, but it judges the amount only after the wallet has
     * loaded. An amount typed earlier leaves the button disabled until the text changes again.
     */
    private fun initEtAmount() {
        binding.etAmount.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter())
        binding.etAmount.addTextChangedListener(
            object : AmountTextWatcher(binding.etAmount) {
                override fun onAmountChange(oldAmount: Double, currAmount: Double) {
                    this@WithdrawActivity.currAmount = currAmount
                    if (canWithdraw == INVALID_CAN_WITHDRAW) {
                        return
                    }
                    clearWithdrawDialogErr(canWithdraw)
                    // Example with canWithdraw 10.25: typing 0 disables the button; 10.30 disables
                    // it and shows the over-limit message; 10.25 enables it.
                    if (currAmount <= 0 || currAmount > canWithdraw) {
                        setWithdrawBtnStatus(false)
                        if (currAmount > canWithdraw) {
                            setWithdrawDialogErrMsg(getString(R.string.enter_amount_more_then_can))
                        }
                    } else {
                        setWithdrawBtnStatus(true)
                    }
                }
            })
    }

    /**
     * The button is enabled or disabled by attaching or removing its click listener; the colour
     * only shows which state it is in.
     */
    fun setWithdrawBtnStatus(clickable: Boolean) {
        if (clickable) {
            binding.btnWithdraw.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary))
        } else {
            binding.btnWithdraw.setBackgroundColor(ContextCompat.getColor(this, R.color.color_gray_ic))
        }
        binding.btnWithdraw.setOnClickListener(if (clickable) View.OnClickListener { v: View -> onWithdrawBtnClick(v) } else null)
    }

    private fun onCurrUserUpdate(user: User?) {
        currUser = user
        isUserLoad = true
    }

    /**
     * Returns true only when user and wallet have both loaded, a user is present and the balance
     * is valid. Otherwise it shows a wait toast, sends the user to login, or reports the balance
     * error, in that order of checks.
     */
    private fun checkUserDataLoadStatus(): Boolean {
        if (isUserLoad && walletLoad) {
            if (currUser == null) {
                UIHelper.toLoginForNotLogin(this)
                return false
            }
            if (canWithdraw == INVALID_CAN_WITHDRAW) {
                UIHelper.showAppExceptionToast(this, "可提现金额获取异常")
                return false
            }
        } else {
            UIHelper.showToast(this, R.string.wait_for_load_data)
            return false
        }
        return true
    }

    /**
     * The wallet stores amounts in hundredths. Example: totalAmount 1050 and withdrew 25 give
     * floor(1025) / 100 = 10.25. A null wallet gives 0.0, which is still counted as loaded.
     */
    private fun onWalletUpdate(userWallet: UserWallet?) {
        val can: Double =
                if (userWallet != null)
                    floor((userWallet.totalAmount - userWallet.withdrew).toDouble()) / 100
                else
                    0.0
        canWithdraw = can
        walletLoad = true
        clearWithdrawDialogErr(canWithdraw)
        // The listener is set again on each update. It writes the balance with two decimals, which
        // goes through the amount watcher like typed input.
        binding.tvWithdrawAll.setOnClickListener {
            binding.etAmount.setText(String.format(Locale.getDefault(), "%.2f", canWithdraw))
        }
    }

    private fun onWithdrawBtnClick(view: View) {
        if (checkIsLoading()) {
            return
        }
        if (!checkUserDataLoadStatus()) {
            return
        }
        // A NumberFormatException raised while hiding the keyboard or sending the request becomes
        // an inline input error rather than a crash.
        try {
            UIHelper.editTextHideKeyboard(binding.etAmount, this)
            onToWithdraw()
        } catch (e: NumberFormatException) {
            LogHelper.errorLog(LOG_TAG, e)
            setWithdrawDialogErrMsg(getString(R.string.amount_err_only_number_or_point))
        }
    }

    private fun onToWithdraw() {
        when (withdrawTo) {
            WITHDRAW_TO_WX -> { // 微信
                withdrawToWx()

            }
            WITHDRAW_TO_LOCAL_ALI -> { // 本机支付宝
                withdrawToLocalALi()

            }
            WITHDRAW_TO_OTHER_ALI -> { // 其他支付宝
                withdrawToOtherAli()

            }
        }
    }

    /**
     * The memo and bundle are already logged by the callback; only a generic server-error toast is
     * shown.
     */
    private fun onAliAuthSysErr(memo: String?, bundle: Bundle) {
        UIHelper.showServerExceptionToast(this)
    }

    private fun onAliAuthNotInstall(memo: String?, bundle: Bundle) {
        UIHelper.showToast(this, R.string.you_not_install_alipay)
    }

    private fun onAliAuthDuplex(memo: String?, bundle: Bundle) {
        UIHelper.showToast(this, R.string.auth_frequently_try_later)
    }

    /**
     * Continues only when the returned state equals aliAuthState. Example: aliAuthState "abc" with
     * state "abc" passes; null with "x", or "abc" with "abd", shows the error toast.
     */
    private fun onAliAuthSuccess(memo: String?, bundle: Bundle) {
        val authResult: AliPayHelper.AuthResult = AliPayHelper.handleAuthResult(bundle)
        if (TextUtils.isEmpty(aliAuthState) && !TextUtils.isEmpty(authResult.state)
                || aliAuthState != authResult.state) {
            UIHelper.showServerExceptionToast(this)
            return
        }
        // Needs currUser to be non-null; this path is reached only after checkUserDataLoadStatus
        // has confirmed a user.
        myViewModel!!.requestAliUserId(currUser!!.accessToken, authResult.authCode)
    }

    private fun withdrawToLocalALi() {
        // A new state is generated for each attempt, so the result of an older auth no longer
        // matches it.
        aliAuthState = StringHelper.getRandomStr(ALI_AUTH_STATE_LEN)
        AliPayHelper.openAuthScheme(this, getAliAuthUrl(aliAuthState!!),
                "com.norsatia.summarynote.alipay_scheme", aliAuthCallback)
    }

    private fun getAliAuthUrl(state: String): String {
        return "https://authweb.alipay.com/auth" +
                "?auth_type=PURE_OAUTH_SDK" +
                "&app_id=YOUR_ALIPAY_APP_ID" +
                "&scope=auth_base" +
                "&state=$state"
    }

    private fun withdrawToOtherAli() {
        // The trim predicate removes spaces and control characters from both ends; an input made
        // only of these counts as empty.
        val login = binding.etLoginId.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(login)) {
            UIHelper.showToast(this, R.string.ali_login_id_can_t_null)
            return
        }
        val realName = binding.etRealName.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(realName)) {
            UIHelper.showToast(this, R.string.real_name_can_t_null)
            return
        }
        // Converts the amount to hundredths with rounding, e.g. 10.25 gives 1025, so floating
        // error such as 1024.9999 does not lose a unit.
        myViewModel!!.requestAliWithdraw(
                currUser, Math.round(currAmount * 100).toInt(),
                login, realName)
    }

    private fun withdrawToWx() {
        myViewModel!!.requestWithdraw(currUser, Math.round(currAmount * 100).toInt())
    }

    /**
     * Restores the normal balance line and the withdraw-all link. setWithdrawDialogErrMsg reuses
     * the same TextView for errors and hides that link.
     */
    private fun clearWithdrawDialogErr(canWithdraw: Double) {
        binding.tvCurrAmount.text =
                getString(
                        R.string.curr_can_withdraw_amount,
                        String.format(Locale.getDefault(), "%.2f", canWithdraw))
        binding.tvCurrAmount.setTextColor(ContextCompat.getColor(this, R.color.color_primary_black))
        binding.tvWithdrawAll.visibility = View.VISIBLE
    }

    private fun setWithdrawDialogErrMsg(errMsg: CharSequence) {
        binding.tvCurrAmount.text = errMsg
        binding.tvCurrAmount.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
        binding.tvWithdrawAll.visibility = View.GONE
    }

    /**
     * Only the selected item shows a spinner; setCoiClickListener keeps withdrawTo from changing
     * while it spins.
     */
    override fun showLoading() {
        when (withdrawTo) {
            WITHDRAW_TO_WX -> { // 微信
                binding.coiToWx.showLoading()
            }
            WITHDRAW_TO_LOCAL_ALI -> { // 本机支付宝
                binding.coiToLocalAli.showLoading()
            }
            WITHDRAW_TO_OTHER_ALI -> { // 其他支付宝
                binding.coiToOtherAli.showLoading()
            }
        }
    }

    override fun hideLoading() {
        when (withdrawTo) {
            WITHDRAW_TO_WX -> { // 微信
                binding.coiToWx.hideLoading()
            }
            WITHDRAW_TO_LOCAL_ALI -> { // 本机支付宝
                binding.coiToLocalAli.hideLoading()
            }
            WITHDRAW_TO_OTHER_ALI -> { // 其他支付宝
                binding.coiToOtherAli.hideLoading()
            }
        }
    }

    /**
     * Reports the loading state of the selected item only; any withdrawTo value other than the
     * three constants counts as not loading.
     */
    override fun isLoading(): Boolean {
        return when (withdrawTo) {
            WITHDRAW_TO_WX -> { // 微信
                binding.coiToWx.isLoading
            }
            WITHDRAW_TO_LOCAL_ALI -> { // 本机支付宝
                binding.coiToLocalAli.isLoading
            }
            WITHDRAW_TO_OTHER_ALI -> { // 其他支付宝
                binding.coiToOtherAli.isLoading
            }
            else -> {
                false
            }
        }
    }

    companion object {

        /**
         * 跳转页面.
         *
         * @param context 上下文对象.
         */

        fun startActivity(context: Context) {
            val intent = Intent(context, WithdrawActivity::class.java)
            context.startActivity(intent)
        }

        private const val LOG_TAG = "WithdrawActivity"

        /**
         * Sentinel for a balance that has not loaded; it is compared by exact equality.
         */
        private const val INVALID_CAN_WITHDRAW = -1.0

        /**
         * Values for withdrawTo; each appears in the when blocks of onToWithdraw and the loading
         * methods.
         */
        private const val WITHDRAW_TO_WX = 1
        private const val WITHDRAW_TO_LOCAL_ALI = 2
        private const val WITHDRAW_TO_OTHER_ALI = 3

        /**
         * Length of the random state string generated for each Alipay auth attempt.
         */
        private const val ALI_AUTH_STATE_LEN = 20
    }
}
