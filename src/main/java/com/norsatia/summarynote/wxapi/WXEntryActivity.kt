/*
 * Runs one WeChat interaction per launch: share, login, bind, app pay or mini-program pay, chosen
 * by an int type that the companion helpers put in the start intent. receiveIntent reads that type
 * and saves it in the activity's preferences, so a launch by WeChat with no type extra falls back
 * to the last saved type. onInitViews opens the share sheet or subscribes to the view model.
 * onWxApiReady then starts auth or payment, but only for launches the app made itself. WeChat's
 * reply reaches onResp, and every finished path ends in resultFinish, which sets the result and
 * closes the activity.
 */
package com.norsatia.summarynote.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IntDef
import androidx.core.content.edit
import com.google.gson.Gson
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.data.CreateWxOrderRespData
import com.norsatia.summarynote.databinding.ActivityWxEntryBinding
import com.norsatia.summarynote.exception.AppException
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.helper.WxApiHelper
import com.norsatia.summarynote.response.BindWxResponse
import com.norsatia.summarynote.response.WxLoginResponse
import com.norsatia.summarynote.ui.activity.BaseWXEntryActivity2
import com.norsatia.summarynote.ui.fragment.ShareToWxFragment
import com.norsatia.summarynote.ui.helper.OnShareToWxListener
import com.norsatia.summarynote.ui.helper.ShareItemEntity
import com.norsatia.summarynote.viewmodel.WxEntryViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import kotlin.annotation.AnnotationRetention
import kotlin.properties.Delegates

/**
 * Acts as WeChat's callback activity (onReq/onResp) and as the share sheet's listener, so the same
 * class both starts a request and receives its reply.
 */
open class WXEntryActivity : BaseWXEntryActivity2<WxEntryViewModel>(), OnShareToWxListener {

    companion object {
        private const val LOG_TAG = "WxEntryActivity"

        // 通过微信api调分享公共方法
        @JvmStatic
        fun startShare(context: Context) {
            // Uses plain startActivity, so the share flow returns no result to the caller.
            context.startActivity(getStartIntent(context, TYPE_WX_SHARE))
        }

        // 通过微信api登陆
        @JvmStatic
        fun startLoginForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                getStartIntent(activity, TYPE_WX_LOGIN),
                requestCode
            )
        }

        // 通过微信授权给用户授权绑定
        @JvmStatic
        fun startBindForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                getStartIntent(activity, TYPE_WX_BIND),
                requestCode
            )
        }

        /**
         * Pay data travels as a Gson JSON string and is parsed back by the payData getter; with
         * null payData the extra is left out, and wxPay/wxMpPay then throw.
         */
        fun getStartIntent(
            context: Context, @ActionType type: Int,
            payData: CreateWxOrderRespData? = null
        ): Intent {
            val intent = Intent(context, WXEntryActivity::class.java)
                .putExtra(EXTRA_NAME_TYPE, type)
            if (payData != null) intent.putExtra(EXTRA_NAME_PAY_DATA, Gson().toJson(payData))
            return intent
        }

        private const val SHARE_FRAGMENT_TAG = "share_to_wx_fragment"

        // 除分享外都需要等待 wxApiHelper 初始化完成
        fun isWaitWxApiHelperReady(@ActionType type: Int): Boolean {
            // Only share skips the wait: TYPE_WX_SHARE (1) gives false, while 2 to 5 and an
            // unknown -1 give true.
            return type != TYPE_WX_SHARE
        }

        const val TYPE_WX_SHARE = 1 // 微信分享
        const val TYPE_WX_LOGIN = 2 // 微信登陆
        const val TYPE_WX_BIND = 3 // 绑定微信
        const val TYPE_WX_PAY = 4 // 微信支付
        const val TYPE_WX_MP_PAY = 5 // 小程序支付

        const val EXTRA_NAME_TYPE = "com.norsatia.summarynote_type"
        const val EXTRA_NAME_PAY_DATA = "com.norsatia.summarynote_pay_data" // 微信支付数据

        // result
        const val RESULT_CODE_NEW_USER = 10
        const val RESULT_CODE_ERROR = 11
        const val RESULT_CODE_TOKEN_INVALID = 12
        const val RESULT_EXTRA_WX_USER_ID = "com.norsatia.summarynote_wx_user_id"
        const val RESULT_EXTRA_ERROR_TIPS_MSG =
            "com.norsatia.summarynote_error_tips_msg"

        const val RESULT_CODE_PAY_SUCCESS = 100
        const val RESULT_CODE_PAY_FAIL = 101
        const val RESULT_CODE_PAY_CANCEL = 102

        /**
         * Compared with WXLaunchMiniProgram.Resp.extMsg; any other extMsg, null included, maps to
         * RESULT_CODE_PAY_CANCEL.
         */
        private const val RESULT_FROM_MP_PAY_SUCCESS = "success" // 小程序支付成功时返回的 extMsg
        private const val RESULT_FROM_MP_PAY_CANCEL = "cancel" // 小程序支付取消时返回的 extMsg

    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [TYPE_WX_SHARE, TYPE_WX_LOGIN, TYPE_WX_BIND, TYPE_WX_PAY])
    annotation class ActionType

    /**
     * Stays 0 until receiveIntent runs, and becomes -1 when neither the intent nor the preferences
     * hold a type.
     */
    private var actionType: Int = 0
    /**
     * Assigned only in onWxApiReady for self-started launches; toShare shows a retry dialog while
     * it is null.
     */
    private var _wxApiHelper: WxApiHelper? = null

    /**
     * Filled from the view model's currUser during login or bind; toWxBind needs it to call
     * wxBind.
     */
    private var accessToken: String? = null

    private var shareToWxFragment: ShareToWxFragment? = null

    private var binding: ActivityWxEntryBinding? = null

    /**
     * Delegates.notNull throws if this is read before receiveIntent assigns it.
     */
    private var createdBySelf by Delegates.notNull<Boolean>()

    /**
     * Parsed again from the intent extra on every access; null when the extra is absent.
     */
    private val payData: CreateWxOrderRespData?
        get() {
            val dataJson = intent.getStringExtra(EXTRA_NAME_PAY_DATA)
            return dataJson?.let { Gson().fromJson(it, CreateWxOrderRespData::class.java) }
        }

    override fun getModelClass(): Class<WxEntryViewModel> {
        return WxEntryViewModel::class.java
    }

    override fun getDefaultBgRes(): Int {
        return -1
    }

    override fun getLogTagForServer(): String {
        return "WXEntryActivity"
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun getUMPagerName(): String? {
        return null
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Reads the type here so that actionType and createdBySelf hold values for the later
        // lifecycle callbacks.
        receiveIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        // Runs before super so the new intent's type and createdBySelf are in place; an intent
        // redelivered by WeChat has no type extra, so createdBySelf turns false and the saved type
        // is restored.
        receiveIntent(intent)
        super.onNewIntent(intent)
    }

    private fun receiveIntent(intent: Intent) {
        LogHelper.myInfoLog("WxEntryActivity receiveIntent")
        // Example: the app starts the activity with TYPE_WX_BIND (3), which is saved. WeChat later
        // relaunches it without the extra, so -1 is read, createdBySelf is false and actionType is
        // restored to 3, letting onResp route the auth code to toWxBind.
        actionType = intent.getIntExtra(EXTRA_NAME_TYPE, -1)
        // getPreferences is private to this activity class, so the saved type is shared by every
        // instance of it.
        val sp = getPreferences(Context.MODE_PRIVATE)
        // type 为 -1 表示不是在app中主动调起的WxEntryActivity, 此时从缓存中读取之前保存的actionType
        createdBySelf = actionType != -1
        when {
            actionType == -1 -> {
                actionType = sp.getInt(EXTRA_NAME_TYPE, -1)
            }
            else -> {
                sp.edit {
                    putInt(EXTRA_NAME_TYPE, actionType)
                }
            }
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        LogHelper.myInfoLog("WxEntryActivity onInitViews")
        super.onInitViews(savedInstanceState)
        when (actionType) {
            TYPE_WX_SHARE -> {
                // The fragment is kept so toShare can dismiss it once the share has been handed to
                // WeChat.
                shareToWxFragment = ShareToWxFragment().also {
                    it.show(supportFragmentManager, SHARE_FRAGMENT_TAG)
                }
                hideLoading()
            }
            TYPE_WX_LOGIN, TYPE_WX_BIND -> {
                showLoading()
                // Observed with this activity as lifecycle owner; the latest user's token is
                // cached for a later bind.
                myViewModel!!.currUser.observe(this) { user ->
                    user?.let { accessToken = user.accessToken }
                }
                myViewModel!!.bindWxResp.observe(this) { onBindWxResp(it) }
                myViewModel!!.wxLoginResp.observe(this) { onWxLoginResp(it) }
            }
            else -> {
                if (isWaitWxApiHelperReady(actionType)) {
                    // Pay types reach this branch and keep the spinner until onWxApiReady starts
                    // the payment.
                    showLoading()
                }
                LogHelper.errorLog(logTag, IllegalArgumentException("type类型异常, type=$actionType"))
            }
        }
    }

    override fun onWxApiReady(wxApiHelper: WxApiHelper) {
        // A WeChat-started instance only waits for onResp, so it must not send a second auth or
        // pay request.
        if (!createdBySelf) return // 被动调起WxEntryActivity时不处理onWxApiReady回调
        _wxApiHelper = wxApiHelper
        when (actionType) {
            TYPE_WX_LOGIN, TYPE_WX_BIND -> {
                sendWxAuthForCode(wxApiHelper)
            }
            TYPE_WX_MP_PAY -> {
                wxMpPay(wxApiHelper)
            }
            TYPE_WX_PAY -> {
                wxPay(wxApiHelper)
            }
            else -> hideLoading()
        }
    }

    override fun onWxApiHelperInitTimeout() {
        hideLoading()
        // The blocking dialog is shown only when this launch was waiting on the helper; confirming
        // it returns RESULT_CANCELED.
        if (createdBySelf && isWaitWxApiHelperReady(actionType)) {
            UIHelper.showTipsDialog(this, R.string.try_again_after_refresh, false) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun sendWxAuthForCode(wxApiHelper: WxApiHelper) {
        // A false return means WeChat could not be opened; the toast is shown and the activity
        // stays open.
        if (!wxApiHelper.login()) {
            LogHelper.errorLog(LOG_TAG, AppException("调起微信登录失败"))
            UIHelper.showToast(this, R.string.call_wx_fail)
        } else {
            showLoading()
        }
    }

    private fun wxMpPay(wxApiHelper: WxApiHelper) {
        showLoading()
        // An order is required. If the pay data also has a link, it is opened with ACTION_VIEW and
        // the activity ends with RESULT_CANCELED; otherwise the order goes to the mini program and
        // the answer arrives in onResp.
        payData?.order?.let { order ->
            payData?.link?.let {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(it)
                ))
                resultFinish(Activity.RESULT_CANCELED)
            } ?: wxApiHelper.toMpForPay(order)
        } ?: throw IllegalArgumentException("必须在intent中传入订单信息")
    }

    private fun wxPay(wxApiHelper: WxApiHelper) {
        showLoading()
        payData?.order?.let { order ->
            try {
                // On a true return the activity stays on the spinner until WeChat answers in
                // onResp.
                if (!wxApiHelper.pay(order)) {
                    resultFinish(RESULT_CODE_PAY_FAIL)
                    hideLoading()
                }
            } catch (e: NoSuchAlgorithmException) {
                LogHelper.errorLog(LOG_TAG, e)
                resultFinish(RESULT_CODE_PAY_FAIL)
                hideLoading()
            } catch (e: UnsupportedEncodingException) {
                LogHelper.errorLog(LOG_TAG, e)
                resultFinish(RESULT_CODE_PAY_FAIL)
                hideLoading()
            }
        } ?: throw IllegalArgumentException("必须在intent中传入订单信息")
    }

    private val logTag: String
        get() = when (actionType) {
            TYPE_WX_SHARE -> "$LOG_TAG 分享"
            TYPE_WX_LOGIN -> "$LOG_TAG 登录"
            TYPE_WX_BIND -> "$LOG_TAG 绑定"
            else -> "未知"
        }

    override fun onGetContentView(): View {
        binding = ActivityWxEntryBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getPbLoading(): View {
        return binding!!.wxEntryPbLoading
    }

    /**
     * Requests sent by WeChat are only logged.
     */
    override fun onReq(baseReq: BaseReq) {
        LogHelper.myInfoLog("WXEntry onReq baseReq${Gson().toJson(baseReq)}")
    }

    override fun onResp(baseResp: BaseResp?) {
        LogHelper.myInfoLog("WXEntry onResp baseResp${Gson().toJson(baseResp)}")
        if (baseResp == null) {
            LogHelper.errorLog(LOG_TAG, AppException("app调起微信登录回调为null"))
            hideLoading()
            return
        }
        when {
            // Pay replies pass even when errCode is not ERR_OK, so failures can be mapped below;
            // any other non-OK reply, for example a cancelled auth, ends with RESULT_CANCELED.
            baseResp.errCode == BaseResp.ErrCode.ERR_OK || baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX -> {
                when (baseResp) {
                    is SendAuth.Resp -> {
                        LogHelper.myInfoLog("is SendAuth resp")
                        when (actionType) {
                            // For bind and login the activity stays open until the view model's
                            // reply reaches onBindWxResp or onWxLoginResp.
                            TYPE_WX_BIND -> toWxBind(baseResp.code)
                            TYPE_WX_LOGIN -> myViewModel!!.wxLogin(baseResp.code)
                        }
                    }
                    is WXLaunchMiniProgram.Resp -> {
                        LogHelper.myInfoLog("is WXLaunchMiniProgram resp")
                        resultFinish(if (baseResp.extMsg == RESULT_FROM_MP_PAY_SUCCESS) RESULT_CODE_PAY_SUCCESS else RESULT_CODE_PAY_CANCEL)
                    }
                    else -> {
                        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                            LogHelper.myInfoLog("is call wx pay resp")
                            // Example: errCode ERR_OK gives 100, ERR_COMM gives 101, and any other
                            // code, such as a user cancel, gives 102.
                            resultFinish(when (baseResp.errCode) {
                                BaseResp.ErrCode.ERR_OK -> RESULT_CODE_PAY_SUCCESS
                                BaseResp.ErrCode.ERR_COMM -> RESULT_CODE_PAY_FAIL
                                else -> RESULT_CODE_PAY_CANCEL
                            })
                        } else {
                            LogHelper.myInfoLog("is other resp")
                            val isShare = actionType == TYPE_WX_SHARE
                            if (!isShare) LogHelper.errorLog(
                                LOG_TAG,
                                AppException("微信分享，type值异常：${actionType}")
                            )
                            // A share reply yields RESULT_OK; the same reply with any other type
                            // yields RESULT_CANCELED.
                            resultFinish(isShare)
                        }
                    }
                }
            }
            else -> {
                resultFinish(RESULT_CANCELED)
            }
        }
    }

    /**
     * If currUser has not delivered a token, the user is sent to log in and this activity is not
     * finished here.
     */
    private fun toWxBind(code: String) {
        if (accessToken == null) {
            UIHelper.toLoginForNotLogin(this)
        } else {
            myViewModel!!.wxBind(accessToken!!, code)
        }
    }

    /**
     * Checked in this order: success, then a bind error message returned to the caller, then an
     * expired token, then a generic server error.
     */
    private fun onBindWxResp(bindWxResponse: BindWxResponse?) {
        bindWxResponse ?: return
        if (bindWxResponse.isSuccess) {
            UIHelper.showToast(this, R.string.bind_wx_success)
            resultFinish(true)
        } else {
            bindWxResponse.hasBindError?.let {
                resultFinish(RESULT_CODE_ERROR,
                    Intent().putExtra(RESULT_EXTRA_ERROR_TIPS_MSG, it))
            } ?: run {
                if (bindWxResponse.isTokenInvalid) {
                    resultFinish(RESULT_CODE_TOKEN_INVALID, null)
                } else {
                    onServerException()
                }
            }
        }
    }

    private fun onWxLoginResp(response: WxLoginResponse?) {
        response ?: return
        if (response.isSuccess) {
            // A successful response is assumed to carry data; a new WeChat user goes back to the
            // caller with its wxUserId and code 10.
            response.data!!.let { data ->
                if (data.isNew) {
                    resultFinish(RESULT_CODE_NEW_USER,
                        Intent().putExtra(RESULT_EXTRA_WX_USER_ID, data.wxUserId))
                } else {
                    UIHelper.showToast(this, R.string.wx_login_success)
                    resultFinish(true)
                }

            }
        } else {
            onServerException()
        }
    }

    private fun onServerException() {
        UIHelper.showToast(this, R.string.sorry_server_exception)
        resultFinish(false)
    }

    /**
     * Ends with RESULT_CANCELED when the base class reports that a toast has finished.
     */
    override fun onToastEnd() {
        resultFinish(RESULT_CANCELED)
    }

    private fun resultFinish(isSuccess: Boolean) {
        resultFinish(if (isSuccess) RESULT_OK else RESULT_CANCELED)
    }

    /**
     * Every terminal path comes through here, so setResult always runs before finish.
     */
    private fun resultFinish(resultCode: Int, data: Intent? = null) {
        if (data != null) {
            setResult(resultCode, data)
        } else {
            setResult(resultCode)
        }
        finish()
    }

    override fun onDismiss() {
        // Called when the share sheet is dismissed; the activity closes without setting a result
        // of its own.
        finish()
    }

    override fun toShare(entity: ShareItemEntity?) {
        // On a null entity the spinner stays up and the activity stays open; the error is only
        // logged and shown as a toast.
        showLoading()
        if (entity == null) {
            LogHelper.errorLog(
                logTag,
                NullPointerException("entity不能为null")
            )
            UIHelper.showToast(this, "分享发生异常")
            return
        }
        _wxApiHelper?.run {
            if (shareUrl(this@WXEntryActivity, entity.wxShareUrl)) {
                // The sheet is dismissed only after WeChat accepts the share; its dismissal then
                // finishes the activity through onDismiss.
                shareToWxFragment!!.dismiss()
            } else {
                UIHelper.showToast(this@WXEntryActivity, R.string.share_fail)
            }
        } ?: UIHelper.showTipsDialog(this, R.string.try_again_after_refresh)
    }

    override fun initLoading(pbLoading: View?) {
        // Login alone gets a white rounded background behind the spinner; every other type keeps
        // the base style.
        if (actionType == TYPE_WX_LOGIN) {
            pbLoading!!.setBackgroundResource(R.drawable.shape_large_interval_radius_pure_white)
        } else {
            super.initLoading(pbLoading)
        }
    }
}
