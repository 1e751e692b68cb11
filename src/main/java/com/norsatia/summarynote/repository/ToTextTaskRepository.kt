/*
 * Wraps the to-text task DAO and a Volley queue. It gives paged reads from the local table, server
 * fetches by last id returned as futures, local saves and content edits, and a server delete that
 * is mirrored into Room. It is not a singleton, so each instance builds its own request queue.
 * newTasksMediator supplies the mediator for remote paging, using the application's shared thread
 * pool.
 */
package com.norsatia.summarynote.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.paging.PagingSource
import com.android.volley.RequestQueue
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.application.MyApplication
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.helper.volley.ListenableRequestFuture
import com.norsatia.summarynote.repository.source.ToTextTaskMediator
import com.norsatia.summarynote.request.DelToTextTaskRequest
import com.norsatia.summarynote.request.ToTextTasksLastIdRequest
import com.norsatia.summarynote.response.DelToTextTaskResponse
import com.norsatia.summarynote.response.ToTextTasksLastIdResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.roomdb.dao.ToTextTaskDao

class ToTextTaskRepository(application: Context?) : BaseRepository2() {

    /**
     * A null application throws here through !!.
     */
    private val toTextTaskDao: ToTextTaskDao = SummaryRoomDb.getDb(application!!).toTextTaskDao()
    private val requestQueue: RequestQueue = Volley.newRequestQueue(application)

    fun tasksPagingSource(userId: Long): PagingSource<Int, ToTextTask> {
        return toTextTaskDao.tasksPagingSource(userId)
    }

    @JvmOverloads
    fun requestTasks(accessToken: String?, lastId: Long = 0): ListenableRequestFuture<ToTextTasksLastIdResponse?> {
        val future = ListenableRequestFuture.newFuture<ToTextTasksLastIdResponse?>()
        val request = ToTextTasksLastIdRequest(accessToken, lastId, future, future)
        future.setRequest(requestQueue.add(request))
        return future
    }

    fun newTasksMediator(context: Context, accessToken: String): ToTextTaskMediator {
        return ToTextTaskMediator(context, accessToken, MyApplication.threadPoolExecutor)
    }

    /**
     * Runs synchronously on the calling thread. With clear set, rows for the token are deleted
     * even when tasks is null or empty, in which case nothing is inserted.
     */
    fun saveToTextTasks(tasks: List<ToTextTask>?, clear: Boolean, accessToken: String?) {
        if (clear) toTextTaskDao.deleteByAccessToken(accessToken)
        if (!tasks.isNullOrEmpty()) toTextTaskDao.insertAll(tasks)
    }

    suspend fun insertTask(toTextTask: ToTextTask?) {
        toTextTaskDao.insert(toTextTask)
    }

    /**
     * An unknown id changes nothing. A found task gets its new content and is written back through
     * insertTask.
     */
    suspend fun changeTaskContent(taskId: Long, content: String?) {
        val task = toTextTaskDao.findById(taskId)
        if (task != null) {
            task.content = content
            insertTask(task)
        }
    }

    fun delToTextTask(
        accessToken: String, taskId: Long,
        listener: Listener<DelToTextTaskResponse?>, errorListener: ErrorListener?
    ): DelToTextTaskRequest {
        // On success, deletes the task object returned in response.data rather than looking it up
        // by taskId. The listener is posted to the main thread after that delete.
        val next: Listener<DelToTextTaskResponse> = Listener { response ->
            if (response.isSuccess) {
                val task: ToTextTask? = response.data
                val handler = Handler(Looper.getMainLooper())
                SummaryRoomDb.dbWriteExecutor.execute {
                    toTextTaskDao.delete(task)
                    handler.post { listener.onResponse(response) }
                }
            } else {
                listener.onResponse(response)
            }
        }
        val request = DelToTextTaskRequest(accessToken, taskId, next, errorListener)
        requestQueue.add(request)
        return request
    }

    companion object {
        private const val LOG_TAG = "ToTextTaskRepository"
    }
}
