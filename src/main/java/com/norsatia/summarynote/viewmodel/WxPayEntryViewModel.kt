/*
 * Backs a payment screen by exposing user, package, discount, VIP-interest and configuration
 * LiveData from repositories, and by running WeChat and Alipay order creation, Alipay invocation
 * and order-status queries. Each Volley-based operation keeps its latest request in a nullable
 * field, so a repeated call cancels the earlier one of the same kind. Results go into private
 * MutableLiveData exposed read-only, and errors go to the base class's toast and server-exception
 * helpers. The mini-program order path uses a coroutine, and the Alipay call uses a plain thread.
 * Clearing the ViewModel cancels pending requests and stops the private queue.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.api.WxApiUtils
import com.norsatia.summarynote.api.data.CreateWxOrderRespData
import com.norsatia.summarynote.api.param.CreateWxOrderParams
import com.norsatia.summarynote.entity.AliPaySendOrderResp
import com.norsatia.summarynote.entity.CustomerService
import com.norsatia.summarynote.entity.PayPackage
import com.norsatia.summarynote.entity.PayWay
import com.norsatia.summarynote.entity.aliPay.AliPayAppData
import com.norsatia.summarynote.entity.aliPay.AliPayAppResult
import com.norsatia.summarynote.entity.aliPay.AliPayResponse
import com.norsatia.summarynote.entity.tables.Discount
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.VipInterest
import com.norsatia.summarynote.helper.AliPayHelper
import com.norsatia.summarynote.repository.DiscountRepository
import com.norsatia.summarynote.repository.PayPkgRepository
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.repository.VipInterestRepository
import com.norsatia.summarynote.request.AliPayAppRequest
import com.norsatia.summarynote.request.AliPayQueryRequest
import com.norsatia.summarynote.request.WxOrderQueryRequest
import com.norsatia.summarynote.request.WxSendOrderRequest
import com.norsatia.summarynote.response.AliPayQueryResponse
import com.norsatia.summarynote.response.WxOrderQueryResponse
import com.norsatia.summarynote.response.WxSendOrderResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WxPayEntryViewModel(application: Application) : BaseViewModel(application) {

    private val userRepo = UserRepository2.getInstance(application)
    private val discountRepo = DiscountRepository(application)
    private val pkgRepo = PayPkgRepository(application)
    private val interestRepo = VipInterestRepository(application)
    /**
     * This ViewModel owns its own request queue, and onCleared stops it, so requests added after
     * clearing are not dispatched.
     */
    private val requestQueue = Volley.newRequestQueue(application)
    /**
     * These four fields hold the last request of each kind only so that it can be cancelled. They
     * stay non-null after completion, and cancelling a finished request is a no-op.
     */
    private var wxSendOrderRequest: WxSendOrderRequest? =null
    private var wxOrderQueryRequest: WxOrderQueryRequest? = null
    private var aliPaySendOrder: AliPayAppRequest? = null
    private var aliPayQueryRequest: AliPayQueryRequest? = null

    val currUser: LiveData<User> = userRepo.currUser
    val vipPkgs: LiveData<List<PayPackage>> = pkgRepo.vipPkgs
    val customerService: LiveData<CustomerService> = userRepo.configsRepo.customerService
    val nonZeroDiscounts: LiveData<List<Discount>> = discountRepo.get0PercentWithScene(2)
    val invitedCodeTips: LiveData<String> = userRepo.configsRepo.invitedCodeTips
    val payWay: LiveData<PayWay> = userRepo.configsRepo.payWay

    private val _wxSendOrderResp = MutableLiveData<WxSendOrderResponse?>()
    val wxSendOrderResp: LiveData<WxSendOrderResponse?> get() = _wxSendOrderResp
    private val _wxOrderQueryResp = MutableLiveData<WxOrderQueryResponse?>()
    val wxOrderQueryResp: LiveData<WxOrderQueryResponse?> get() = _wxOrderQueryResp
    private val _aliPayOrderInfo = MutableLiveData<AliPaySendOrderResp?>()
    val aliPayOrderInfo: LiveData<AliPaySendOrderResp?> get() = _aliPayOrderInfo
    private val _aliPayAppResp = MutableLiveData<AliPayResponse<AliPayAppResult, AliPayAppData>?>()
    val aliPayAppResp: LiveData<AliPayResponse<AliPayAppResult, AliPayAppData>?> get() = _aliPayAppResp
    private val _aliPayQueryResp = MutableLiveData<AliPayQueryResponse?>()
    val aliPayQueryResp: LiveData<AliPayQueryResponse?> get() = _aliPayQueryResp
    val vipInterests: LiveData<List<VipInterest>> = interestRepo.interests
    val interestsColCount: LiveData<Int> = userRepo.configsRepo.vipInterestsColCount

    fun wxSendOrder(accessToken: String, pkgId: Long, invitedCode: String?) {
        // Cancelling the previous request keeps a stale response from overwriting a newer one in
        // wxSendOrderResp.
        wxSendOrderRequest?.cancel()
        wxSendOrderRequest = WxSendOrderRequest(accessToken, pkgId, invitedCode, {
            _wxSendOrderResp.value = it
        }, {
            // This path, like wxOrderQuery, never calls loading or loadingEnd, so no progress
            // indicator is shown for it.
            showServerException()
        })
        requestQueue.add(wxSendOrderRequest)
    }

    fun wxCreateOrderForMp(
        accessToken: String,
        pkgId: Long, invitedCode: String, generateMpLink: Boolean,
        onResult: ((data: CreateWxOrderRespData) -> Unit)? = null,
    ) {
        // The coroutine is tied to viewModelScope, so clearing the ViewModel cancels it. Only the
        // network call moves to Dispatchers.IO, and the loading state and callback run back on the
        // main thread.
        viewModelScope.launch {
            loading()
            val resp = withContext(Dispatchers.IO) {
                WxApiUtils.create(CreateWxOrderParams(
                    accessToken, true, pkgId, invitedCode, generateMpLink,
                    CreateWxOrderParams.MpUrlEnv.RELEASE))
            }
            loadingEnd()
            // The result is handed to the base class's analyzeToUserMsg. onResult is invoked only
            // from the lambda passed there, with the response data asserted non-null.
            analyzeToUserMsg(resp, false, { result ->
                onResult?.invoke(result.data!!)
            })
        }
    }

    fun aliPaySendOrder(accessToken: String, pkgId: Long, invitedCode: String) {
        aliPaySendOrder?.cancel()
        // Loading starts before the request is built. Both the success and error callbacks end it,
        // so the indicator clears on every outcome.
        loading()
        aliPaySendOrder = AliPayAppRequest(accessToken, pkgId, invitedCode, {
            loadingEnd()
            if (it.isSuccess) {
                _aliPayOrderInfo.value = it.data
            } else {
                // On a failed business result, the invitedCode text inside msg is shown as a toast
                // when present. Otherwise, or when msg itself is null, the generic
                // server-exception message is shown.
                it.msg?.invitedCode?.let(::showToast) ?: run { showServerException() }
            }
        }, {
            showServerException()
            loadingEnd()
        })
        requestQueue.add(aliPaySendOrder)
    }

    fun callAliPay(activity: Activity?, orderInfo: String?) {
        loading()
        // AliPayHelper.callAliPay runs on a new thread. Its result is posted through a main-looper
        // Handler because MutableLiveData.value may only be set on the main thread.
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            AliPayHelper.callAliPay(activity, orderInfo).let {
                handler.post {
                    loadingEnd()
                    _aliPayAppResp.value = it
                }
            }
        }
        Thread(runnable).start()
    }

    fun aliPayQuery(accessToken: String?, outTradeNo: String?) {
        aliPayQueryRequest?.cancel()
        loading()
        // The repository returns the request it creates, and the request is kept here so the next
        // aliPayQuery call can cancel it.
        aliPayQueryRequest = userRepo.aliPayQuery(accessToken, outTradeNo, {
            loadingEnd()
            _aliPayQueryResp.value = it
        }, {
            showServerException()
            loadingEnd()
        })
    }

    fun wxOrderQuery(accessToken: String, tradeNo: String) {
        wxOrderQueryRequest?.cancel()
        wxOrderQueryRequest = userRepo.wxOrderQuery(accessToken, tradeNo, {
            _wxOrderQueryResp.value = it
        }, {
            showServerException()
        })
    }

    override fun onCleared() {
        // Pending requests are cancelled before the queue stops so their callbacks do not write to
        // LiveData after the ViewModel is cleared.
        wxSendOrderRequest?.cancel()
        wxOrderQueryRequest?.cancel()
        aliPaySendOrder?.cancel()
        requestQueue.stop()
        super.onCleared()
    }
}
