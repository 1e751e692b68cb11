/*
 * Wraps the WeChat Open SDK as one shared instance for payment, launching a mini program pay page,
 * sharing a web link and login authorization. The first getInstance call creates the IWXAPI and
 * registers the app id. Later calls return that same helper and ignore their arguments. Each
 * request method fills an SDK request object and returns or drops whether sendReq accepted it.
 * Responses come back when the caller passes WeChat's callback intent to handleIntent along with
 * its own IWXAPIEventHandler.
 */
package com.norsatia.summarynote.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import com.norsatia.summarynote.entity.WxInfo
import com.norsatia.summarynote.entity.WxPayOrder
import com.norsatia.summarynote.entity.WxShareUrl
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxApiHelper private constructor(context: Context, private val wxInfo: WxInfo) {

    private var wxApi: IWXAPI

    init {
        wxApi = WXAPIFactory.createWXAPI(context, wxInfo.androidAppId)
        wxApi.registerApp(wxInfo.androidAppId)
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
        return wxApi.handleIntent(intent, handler)
    }

    fun pay(wxPayOrder: WxPayOrder): Boolean {
        val req = PayReq()
        req.appId = wxPayOrder.appId
        // A fresh 32-character lowercase nonce is made on each call, while the signature is taken
        // from the server-side order.
        req.nonceStr = StringHelper.getRandomLowerStr(RANDOM_STR_LEN)
        req.packageValue = PACKAGE_VALUE
        req.partnerId = wxPayOrder.mchId
        req.prepayId = wxPayOrder.prepayId
        // The timestamp is in whole seconds, so 5000 ms becomes "5".
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        req.sign = wxPayOrder.sign
        req.checkArgs()
        return wxApi.sendReq(req)
    }

    fun toMpForPay(wxPayOrder: WxPayOrder) {
        LogHelper.myInfoLog("-----------------------wxPayOrder.tradeNo=${wxPayOrder.tradeNo}-----------------------")
        LogHelper.myInfoLog("-----------------------wxInfo.mpOriginId=${wxInfo.mpOriginId}-----------------------")
        val req = WXLaunchMiniProgram.Req()
        req.userName = wxInfo.mpOriginId
        // This opens the released mini program's pay page, carrying the order's trade number in
        // the query string.
        req.path = "pages/pay/index?tradeNo=${wxPayOrder.tradeNo}"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        wxApi.sendReq(req)
    }

    fun shareUrl(context: Context, wxShareUrl: WxShareUrl): Boolean {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = wxShareUrl.url
        val msg = WXMediaMessage(webPage)
        msg.title = wxShareUrl.title
        msg.description = wxShareUrl.detail
        // The share thumbnail is decoded from the icon resource and converted to bytes.
        msg.thumbData = BitmapHelper.bitmapToByteArr(
            BitmapFactory.decodeResource(context.resources, wxShareUrl.iconResId))
        val req = SendMessageToWX.Req()
        req.transaction = TRANSACTION_SHARE_URL
        req.message = msg
        req.scene = wxShareUrl.shareTo
        // userOpenId is set only when the share names a target user.
        if (wxShareUrl.openId != null) {
            req.userOpenId = wxShareUrl.openId
        }
        return wxApi.sendReq(req)
    }

    fun login(): Boolean {
        val req = SendAuth.Req()
        req.scope = SCOPE_USER_INFO
        // A random 16-character state goes with the auth request, so the response can be matched
        // to it.
        req.state = StringHelper.getRandomLowerStr(16)
        req.transaction = TRANSACTION_LOGIN_CODE
        return wxApi.sendReq(req)
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: WxApiHelper? = null

        private const val RANDOM_STR_LEN = 32
        private const val PACKAGE_VALUE = "Sign=WXPay"
        private const val SCOPE_USER_INFO = "snsapi_userinfo"

        /**
         * These tags are public so response handlers can tell login replies from share replies.
         */
        const val TRANSACTION_LOGIN_CODE = "transaction_get_login_code"
        const val TRANSACTION_SHARE_URL = "transaction_share_url"

        fun getInstance(context: Context, wxInfo: WxInfo): WxApiHelper =
            instance ?: synchronized(this) {
                instance ?: WxApiHelper(
                    context,
                    wxInfo).also { i -> instance = i }
            }

    }

}
