/*
 * Runs a withdrawal screen. It exposes the current user, wallet and pay way from the repositories,
 * and it sends three kinds of request: a plain withdraw, an Ali withdraw and an Ali user-id
 * lookup. Each request method turns loading on, cancels the previous request of its kind, stores
 * the new one, and turns loading off in both the reply and error callbacks. Outcomes reach the UI
 * through the success, toBindWx and aliUserId LiveData or through the base class's message
 * helpers.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.entity.PayWay
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.repository.UserWalletRepository
import com.norsatia.summarynote.request.AliUserIdRequest
import com.norsatia.summarynote.request.AliWithdrawLoginIdRequest
import com.norsatia.summarynote.request.WithdrawRequest

class WithdrawViewModel(application: Application) : BaseViewModel(application) {

    private val userRepo: UserRepository2 = UserRepository2.getInstance(application)
    private val walletRepo = UserWalletRepository(application)

    /**
     * This queue serves only the Ali user-id lookup, because the two withdraw requests are
     * obtained from the wallet repository.
     */
    private val requestQueue: RequestQueue = Volley.newRequestQueue(application)
    private var withdrawRequest: WithdrawRequest? = null
    private var aliUserIdRequest: AliUserIdRequest? = null

    private var aliWithdrawRequest: AliWithdrawLoginIdRequest? = null

    val currUser: LiveData<User> = userRepo.currUser
    val currWallet: LiveData<UserWallet?> = walletRepo.currWallet

    /**
     * Once a withdraw reply asks for Wx binding, this flag stays true until resetToBindWx is
     * called, so an observer must reset it to avoid reacting again.
     */
    private val _toBindWx = MutableLiveData(false)
    private val _success = MutableLiveData(false)
    val toBindWx: LiveData<Boolean> = _toBindWx
    val success: LiveData<Boolean> = _success
    val payWay: LiveData<PayWay>

    private val _aliUserId = MutableLiveData<String?>()
    val aliUserId: LiveData<String?> = _aliUserId

    init {
        payWay = userRepo.configsRepo.payWay
    }

    /**
     * currUser must be non-null, because the !! throws otherwise.
     */
    fun requestAliWithdraw(currUser: User?, amount: Int, loginId: String?, name: String?) {
        loading()
        // Cancelling first drops any earlier Ali withdraw still in flight, so only the latest one
        // reports back.
        aliWithdrawRequest?.cancel()
        aliWithdrawRequest = walletRepo.requestAliWithdraw(
            currUser!!, amount, loginId, name,
            {
                if (it.isSuccess) {
                    _success.value = true
                } else {
                    setUserMsg(it.userMsg)
                }
                loadingEnd()
            }, {
                showServerException()
                loadingEnd()
            })
    }

    fun requestWithdraw(currUser: User?, amount: Int) {
        loading()
        withdrawRequest?.cancel()
        withdrawRequest = walletRepo.requestWithdraw(
            currUser!!, amount, {
                // Reply checks run in a fixed order: success, invalid token, bind needed, then
                // amount text. For example, a failed reply with no token or bind flag but with
                // msg.amount shows that text as a toast, and one without it falls back to the
                // generic server error.
                if (it.isSuccess) {
                    _success.value = true
                } else if (it.isTokenInvalid) {
                    setTokenInvalid()
                } else if (it.isToBindWx) {
                    _toBindWx.value = true
                } else {
                    val msg = it.msg?.amount
                    if (msg != null) {
                        showToast(msg)
                    } else {
                        showServerException()
                    }
                }
                loadingEnd()
            }, {
                showServerException()
                loadingEnd()
            }
        )
    }

    fun requestAliUserId(accessToken: String?, authCode: String?) {
        loading()
        aliUserIdRequest?.cancel()
        // Unlike the withdraw calls, this request is built here and added to the local queue, and
        // it is stored so that a later call or onCleared can cancel it.
        val request = AliUserIdRequest(
            accessToken, authCode,
            {
                if (it.isSuccess) {
                    val response = it.data
                    // A successful reply without data is reported as a server fault instead of
                    // posting null to aliUserId.
                    if (response != null) {
                        _aliUserId.value = response
                    } else {
                        showServerException("aliUserId不应该为null")
                    }
                } else {
                    setUserMsg(it.userMsg)
                }
                loadingEnd()
            }, {
                showServerException()
                loadingEnd()
            })
        aliUserIdRequest = request
        requestQueue.add(request)
    }

    fun resetToBindWx() {
        _toBindWx.value = false
    }

    override fun onCleared() {
        withdrawRequest?.cancel()
        aliUserIdRequest?.cancel()
        aliWithdrawRequest?.cancel()
        requestQueue.stop()
        super.onCleared()
    }

}
