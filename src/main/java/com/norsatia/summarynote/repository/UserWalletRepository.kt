/*
 * Sends withdrawal requests and keeps the local wallet row in step with the server. Both request
 * methods share one flow. A failed response goes straight to the listener. A successful one hands
 * its wallet data to saveOnResponse, which stores it on the database write executor. Its callback
 * then posts to the main thread, calls the listener and resets the user id so user data is
 * reloaded. currWallet follows the user id.
 */
package com.norsatia.summarynote.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.switchMap
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.request.AliWithdrawLoginIdRequest
import com.norsatia.summarynote.request.WithdrawRequest
import com.norsatia.summarynote.response.AliWithdrawLoginIdResponse
import com.norsatia.summarynote.response.WithdrawResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb

/**
 * 用户钱包数据仓库，发起网络请求的方法
 */
class UserWalletRepository(context: Context?) : BaseRepository2() {

    companion object {
        private const val LOG_TAG = "UserWalletRepository"
    }

    private val walletDao = SummaryRoomDb.getDb(context!!).userWalletDao()
    private val userRepo = UserRepository2.getInstance(context!!)
    private val reqQueue = Volley.newRequestQueue(context)
    /**
     * A null user id yields no source from the lambda, so no wallet is loaded for it.
     */
    val currWallet = userRepo.userId.switchMap { id ->
        id?.let(walletDao::getUserWallet)
    }

    /**
     * 请求支付宝提现
     */
    fun requestAliWithdraw(
        currUser: User,
        amount: Int,
        loginId: String?,
        name: String?,
        listener: Response.Listener<AliWithdrawLoginIdResponse>,
        errorListener: Response.ErrorListener
    ): AliWithdrawLoginIdRequest {
        val handler = Handler(Looper.getMainLooper())
        // The amount is divided by 100f, so 1250 is sent as 12.5, while requestWithdraw passes its
        // Int unchanged.
        val request = AliWithdrawLoginIdRequest(currUser.accessToken, amount / 100f, loginId, name, {
            // 如果接口返回失败则直接回调监听器
            if (!it.isSuccess) {
                listener.onResponse(it)
                return@AliWithdrawLoginIdRequest
            }
            // 成功情况下更新数据库并回调
            saveOnResponse(it.data, errorListener) {
                // afterSave runs on the executor thread, so the callback and setUserId are posted
                // back to the main thread.
                handler.post {
                    listener.onResponse(it)
                    // 用户信息需要更新
                    userRepo.setUserId(currUser.id, null)
                }
            }
        }, errorListener)
        reqQueue.add(request)
        return request
    }

    /**
     * 请求提现
     */
    fun requestWithdraw(
        currUser: User,
        amount: Int,
        listener: Response.Listener<WithdrawResponse>,
        errorListener: Response.ErrorListener
    ): WithdrawRequest {
        val handler = Handler(Looper.getMainLooper())
        // Unlike the Alipay call, this one asserts the token with !! and throws if it is null.
        val request = WithdrawRequest(
            currUser.accessToken!!,
            amount,
            Response.Listener {
                if (!it.isSuccess) {
                    listener.onResponse(it)
                    return@Listener
                }
                saveOnResponse(it.data, errorListener) {
                    handler.post {
                        listener.onResponse(it)
                        // 用户信息需要更新
                        userRepo.setUserId(currUser.id, null)
                    }
                }
            }, errorListener)
        reqQueue.add(request)
        return request
    }

    /**
     * Null data is reported through errorListener and afterSave never runs, so the success
     * listener is not called. A failed save is only logged and afterSave still runs.
     */
    private fun saveOnResponse(
        data: UserWallet?,
        errorListener: Response.ErrorListener,
        afterSave: Runnable
    ) {
        // 出现data为空的情况也认为是异常，这种情况不应该发生
        if (data == null) {
            val e = IllegalStateException("\u63d0\u73b0\u63a5\u53e3\u8fd4\u56de\u7684\u7528\u6237\u94b1\u5305\u4e3anull")
            LogHelper.errorLog(LOG_TAG, e)
            // This runs on the thread that delivered the response, not through the main-thread
            // handler.
            errorListener.onErrorResponse(VolleyError(e))
            return
        }
        SummaryRoomDb.dbWriteExecutor.execute {
            if (!walletDao.saveUserWallet(data)) {
                val e = IllegalStateException("\u4fdd\u5b58\u7528\u6237\u94b1\u5305\u5931\u8d25")
                LogHelper.errorLog(LOG_TAG, e)
            }
            // This runs whether or not saveUserWallet succeeded, so the caller sees success even
            // when the local copy was not stored.
            afterSave.run()
        }
    }

}
