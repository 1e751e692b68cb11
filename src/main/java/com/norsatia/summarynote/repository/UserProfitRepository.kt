/*
 * Keeps the current user's profit records in the local database and fetches fresh ones over the
 * network. profits follows the logged-in user id and re-queries the DAO each time it changes.
 * requestProfits queues a request. A failed response goes straight to the caller. A successful one
 * first replaces the stored rows on the database write executor, then reports back on the main
 * thread.
 */
package com.norsatia.summarynote.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.switchMap
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.request.UserProfitsRequest
import com.norsatia.summarynote.response.UserProfitsResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb

/**
 * 用户分成相关的数据库操作仓库，发起网络请求的方法
 */
class UserProfitRepository(application: Context) : BaseRepository2() {

    private val profitDao = SummaryRoomDb.getDb(application).userProfitDao()
    private val reqQueue = Volley.newRequestQueue(application)
    /**
     * switchMap swaps the DAO query whenever the user id changes; a null id throws at it!!.
     */
    val profits = UserRepository2.getInstance(application).userId
        .switchMap { profitDao.getProfitsByUser(it!!) }

    /**
     * 请求查询当前用户分成
     *
     * @param currUser 当前登录用户
     * @param listener 完成查询回调
     * @param errorListener 错误回调
     * @return Request对象
     */
    fun requestProfits(
        currUser: User,
        listener: Response.Listener<UserProfitsResponse>,
        errorListener: Response.ErrorListener?
    ): UserProfitsRequest {
        val onResponse = Response.Listener<UserProfitsResponse> { response ->
            if (!response.isSuccess) {
                listener.onResponse(response)
                return@Listener
            }
            val data = response.data
            // The handler is bound to the main looper, so the listener runs on the UI thread even
            // though the write happens on the executor thread.
            val handler = Handler(Looper.getMainLooper())
            SummaryRoomDb.dbWriteExecutor.execute {
                // The listener is only called after this write returns, so the stored rows are
                // already replaced when the caller hears of success.
                profitDao.clearAndFill(data, currUser.id)
                handler.post {
                    listener.onResponse(response)
                }
            }
        }
        // accessToken!! throws before anything is queued if the user has no token.
        val request = UserProfitsRequest(currUser.accessToken!!, onResponse, errorListener)
        reqQueue.add(request)
        return request
    }

}
