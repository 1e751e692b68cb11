/*
 * Keeps a Room-backed list of themes, filtered by user and keyword, and sends theme requests
 * through a Volley queue, writing successful server results into the local database. One
 * MutableLiveData filter drives both the theme list and the theme count through switchMap, so
 * setting or re-triggering the filter re-runs the DAO queries. On success, most network callbacks
 * hand the database write to SummaryRoomDb.dbWriteExecutor and then post the caller's listener to
 * the main looper, so the listener runs after the write. Unsuccessful responses go straight to the
 * listener. The repository is a lazily created singleton, and the current filter lives in the
 * companion object.
 */
package com.norsatia.summarynote.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.android.volley.RequestQueue
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.entity.UpdateTReqParam
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.entity.tables.ThemeAndSummaries
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.request.DelThemeRequest
import com.norsatia.summarynote.request.GetThemesRequest
import com.norsatia.summarynote.request.MediaToTextRequest
import com.norsatia.summarynote.request.UpdateThemeRequest
import com.norsatia.summarynote.response.DelThemeResponse
import com.norsatia.summarynote.response.GetThemesResponse
import com.norsatia.summarynote.response.MediaToTextResponse
import com.norsatia.summarynote.response.UpdateThemeResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.roomdb.dao.ThemeDao2

class ThemeRepository2 private constructor(application: Context) : BaseRepository2() {

    val themeDao: ThemeDao2 = SummaryRoomDb.getDb(application).themeDao2()
    /**
     * Seeded from the companion's currFilterVal, so a new instance starts with the last filter
     * that was set.
     */
    private val filter = MutableLiveData(currFilterVal)
    /**
     * Each filter emission switches to a fresh DAO query, and each result is turned into Theme
     * objects that carry their summaries.
     */
    val themes: LiveData<List<Theme>> =
        filter.switchMap(::filterToAllTAndS)
            .map(::allTAndSToThemes)
    /**
     * A null filter queries the count with user id -1.
     */
    val currThemeCount: LiveData<Int> = filter.switchMap { filter ->
        themeDao.getCurrThemeCount(filter?.userId ?: -1L)
    }
    private val reqQueue: RequestQueue = Volley.newRequestQueue(application)

    /**
     * Writes each pair's summaries into its own theme object, so the returned themes are the DAO's
     * objects, changed in place and kept in query order. A null list gives an empty list.
     */
    private fun allTAndSToThemes(tAndSList: List<ThemeAndSummaries>?): List<Theme> {
        val themes: MutableList<Theme> = ArrayList()
        if (tAndSList == null) {
            return themes
        }
        for (themeAndSummaries in tAndSList) {
            themeAndSummaries.theme.summaries = themeAndSummaries.summaries
            themes.add(themeAndSummaries.theme)
        }
        return themes
    }

    /**
     * Builds the LIKE pattern for the query. For example, keyword "math" becomes "%math%". A null
     * filter uses user -1 and "%%".
     */
    private fun filterToAllTAndS(filterVal: ThemesFilter?): LiveData<List<ThemeAndSummaries>> {
        return when {
            filterVal == null -> {
                val userId: Long = -1
                val keyword = "%%"
                themeDao.getCurrAllTAndS(userId, keyword)
            }
            else -> {
                // Writes back into the filter object itself, which is the same object held in
                // currFilterVal.
                if (filterVal.keWord == null) filterVal.keWord = ""
                val userId: Long = filterVal.userId
                val keyword = "%${filterVal.keWord}%"
                themeDao.getCurrAllTAndS(userId, keyword)
            }
        }
    }

    fun delTheme(
        accessToken: String, theme: Theme,
        listener: Listener<DelThemeResponse>, errorListener: ErrorListener?
    ): DelThemeRequest {
        val themeId: Long = theme.id
        val themeLongId: String = themeId.toString()
        // The local row is removed only after the server reports success, and the listener is
        // posted to the main thread after that delete.
        val next = Listener { response: DelThemeResponse ->
            if (response.isSuccess) {
                SummaryRoomDb.dbWriteExecutor.execute {
                    themeDao.delTASById(themeId)
                    Handler(Looper.getMainLooper()).post { listener.onResponse(response) }
                }
            } else {
                listener.onResponse(response)
            }
        }
        val request = DelThemeRequest(accessToken, themeLongId, next, errorListener)
        reqQueue.add(request)
        return request
    }

    /**
     * Deletes only the local copy, with no server call. It returns before the delete has run.
     */
    fun delLocalTheme(themeId: Long) {
        SummaryRoomDb.dbWriteExecutor.execute { themeDao.delTASById(themeId) }
    }

    fun requestThemes(
        accessToken: String,
        listener: Listener<GetThemesResponse>,
        errorListener: ErrorListener
    ): GetThemesRequest {
        // On success, replaces the local themes with the server's list on the write executor.
        // Then, on the main thread, it re-applies the filter so the LiveData queries run again,
        // and notifies the listener.
        val next = Listener { response: GetThemesResponse ->
            if (response.isSuccess) {
                val tAndSList: List<ThemeAndSummaries>? = response.data
                val handler: Handler = Handler(Looper.getMainLooper())
                SummaryRoomDb.dbWriteExecutor.execute {
                    try {
                        themeDao.refillTAndSFromService(tAndSList)
                        handler.post {
                            // Setting the same filter again still emits, which forces switchMap to
                            // re-query after the refill.
                            setFilter(filter.value)
                            listener.onResponse(response)
                        }
                    } catch (e: Exception) {
                        LogHelper.errorLog(LOG_TAG, e)
                        // This error callback runs on the executor thread, not the main thread.
                        errorListener.onErrorResponse(VolleyError(e))
                    }
                }
            } else {
                listener.onResponse(response)
            }
        }
        val request = GetThemesRequest(accessToken, next, errorListener)
        reqQueue.add(request)
        return request
    }

    /**
     * Future-based variant: the caller waits for the response itself, and nothing is written
     * locally.
     */
    fun requestThemes(accessToken: String): RequestFuture<GetThemesResponse> {
        val future: RequestFuture<GetThemesResponse> = RequestFuture.newFuture()
        val request = GetThemesRequest(accessToken, future, future)
        future.setRequest(reqQueue.add(request))
        return future
    }

    fun reqUpdateTheme(
        params: UpdateTReqParam, currIsLocal: Boolean,
        listener: Listener<UpdateThemeResponse>, errorListener: ErrorListener?
    ): UpdateThemeRequest {
        var themeId: Long = -1
        // A local-only theme is sent as a new one; its local copy is replaced by the server's result
        if (currIsLocal) {
            // No summary deletions are sent for a local-only theme. Its local id is kept in
            // themeId so the reply can remove that row.
            params.summaryIdsToDel = ArrayList()
            themeId = params.id
            params.id = -1
        }
        val tId = themeId
        val next: Listener<UpdateThemeResponse> = Listener { response ->
            if (response.isSuccess) {
                val tAndS: ThemeAndSummaries? = response.data
                val handler = Handler(Looper.getMainLooper())
                SummaryRoomDb.dbWriteExecutor.execute {
                    // For a non-local theme tId stays -1, so this delete targets id -1. A null
                    // response data makes the insert below throw on the executor thread.
                    themeDao.delTASById(tId)
                    themeDao.insert(tAndS!!)
                    handler.post { listener.onResponse(response) }
                }
            } else {
                listener.onResponse(response)
            }
        }
        val request = UpdateThemeRequest(params, next, errorListener)
        reqQueue.add(request)
        return request
    }

    /**
     * Passes the listeners straight to the request, with no local write.
     */
    fun voiceToText(
        accessToken: String, dataPart: FileDataPart,
        fileType: FileType, listener: Listener<MediaToTextResponse>?,
        errorListener: ErrorListener?
    ): MediaToTextRequest {
        val request = MediaToTextRequest(
            accessToken, dataPart, fileType, listener, errorListener
        )
        reqQueue.add(request)
        return request
    }

    fun getTAndS(themeId: Long): LiveData<ThemeAndSummaries?> {
        return themeDao.getTAndS(themeId)
    }

    /**
     * The value is stored in the companion so that triggerFilter and later instances reuse it.
     * Setting the LiveData value must happen on the main thread.
     */
    fun setFilter(filterVal: ThemesFilter?) {
        currFilterVal = filterVal
        filter.value = currFilterVal
    }

    /**
     * Re-emits the stored filter to force both queries to run again.
     */
    fun triggerFilter() {
        filter.value = currFilterVal
    }

    /**
     * Both fields are mutable; filterToAllTAndS may replace a null keWord.
     */
    class ThemesFilter(var userId: Long, var keWord: String?)

    companion object {
        private const val LOG_TAG = "ThemeRepository2"
        private var currFilterVal: ThemesFilter? = null
        @Volatile
        private var instance: ThemeRepository2? = null

        /**
         * Double-checked locking on the volatile instance. Only the first Context passed is used
         * to build the repository.
         */
        @JvmStatic
        fun getInstance(application: Context): ThemeRepository2 {
            if (instance == null) {
                synchronized(
                    ThemeRepository2::class.java
                ) {
                    if (instance == null) {
                        instance = ThemeRepository2(application)
                    }
                }
            }
            return instance!!
        }
    }
}
