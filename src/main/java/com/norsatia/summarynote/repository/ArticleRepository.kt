/*
 * Fetches articles with Volley and keeps them in the Room database, exposing the stored list as
 * LiveData. requestArticles replaces the stored rows after a successful response on the database
 * write executor, then calls the listener on the main thread. requestArticlesFuture hands the
 * response to a RequestFuture instead of a listener.
 */
package com.norsatia.summarynote.repository

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.entity.tables.Article
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.request.ArticleRequest
import com.norsatia.summarynote.response.ArticleResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.roomdb.dao.ArticleDao

class ArticleRepository(application: Context?) : BaseRepository2() {
    /**
     * The context must be non-null, or construction throws here.
     */
    val articleDao: ArticleDao = SummaryRoomDb.getDb(application!!).articleDao()
    val articles: LiveData<List<Article>> = articleDao.getArticles()
    private val requestQueue: RequestQueue = Volley.newRequestQueue(application)

    constructor(application: Application) : this(application.applicationContext)

    fun requestArticles(
            listener: Response.Listener<ArticleResponse>? = null,
            errorListener: Response.ErrorListener? = null
    ): ArticleRequest {
        // A failed response reaches the listener at once, but a successful one reaches it only
        // after the database write.
        val request = ArticleRequest({ response ->
            if (response.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                val data = response.data as List<Article>
                try {
                    val handler = Handler(Looper.getMainLooper())
                    SummaryRoomDb.dbWriteExecutor.execute {
                        articleDao.deleteAndInsert(data)
                        // Posted to the main looper so the listener runs on the UI thread after
                        // the rows are replaced.
                        handler.post { listener?.onResponse(response) }
                    }
                } catch (e: IllegalArgumentException) {
                    // Only exceptions from creating the handler or submitting the task are caught
                    // here, not errors thrown inside the task.
                    LogHelper.errorLog(LOG_TAG, e)
                }
            } else {
                listener?.onResponse(response)
            }
        }, errorListener)
        requestQueue.add(request)
        return request
    }

    fun requestArticlesFuture(): RequestFuture<ArticleResponse> {
        val future = RequestFuture.newFuture<ArticleResponse>()
        val request = ArticleRequest(future, future)
        // The future keeps the queued request, so cancelling the future cancels the request.
        future.setRequest(requestQueue.add(request))
        return future
    }

    companion object {
        private const val LOG_TAG = "ArticleRepository"
    }
}
