/*
 * Wraps the remote to-text task calls for subclasses. Each of the four request methods runs a
 * coroutine on Dispatchers.IO and brackets the API call with postLoading and postLoadingEnd. It
 * hands the response to analyzeToUserMsg together with a lambda that handles the returned data.
 * That lambda stores the result locally through toTextRepo, then reports it both to an optional
 * onSuccess callback and to one of the LiveData fields. The local writes go through insertTask and
 * changeTaskContent, which subclasses may override.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsatia.summarynote.api.ToTextApiUtils
import com.norsatia.summarynote.api.param.ToTextCreateParams
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.repository.ToTextTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 转文字ViewModel
 */
abstract class ToTextViewModel(application: Application) : ExtractTextViewModel(application) {
    /**
     * 创建转文字任务
     */
    val taskCreated: MutableLiveData<ToTextTask?> = MutableLiveData(null)

    /**
     * 查询转文字任务
     */
    val taskQuery: MutableLiveData<ToTextTask?> = MutableLiveData(null)

    /**
     * 再次转文字任务
     */
    val taskAgain: MutableLiveData<ToTextTask?> = MutableLiveData(null)

    /**
     * 任务所获文字
     */
    val taskContent: MutableLiveData<String?> = MutableLiveData(null)

    /**
     * 转文字任务Repo
     */
    protected val toTextRepo = ToTextTaskRepository(application)

    /**
     * 插入转文字任务
     */
    open fun insertTask(task: ToTextTask) = viewModelScope.launch(Dispatchers.IO) {
        // This runs in its own coroutine, so callers carry on before the write finishes.
        toTextRepo.insertTask(task)
    }

    /**
     * 更新转文字任务
     */
    open fun changeTaskContent(taskId: Long, content: String) = viewModelScope.launch(Dispatchers.IO) {
        toTextRepo.changeTaskContent(taskId, content)
    }

    /**
     * 创建转文字任务
     */
    fun createToTextTask(
        params: ToTextCreateParams,
        onCompleted: (() -> Unit)? = null,
        onSuccess: ((data: ToTextTask) -> Unit)? = null
    ) {
        // This work runs on a background coroutine, which is why the LiveData fields are updated
        // with postValue. A caller's onCompleted also runs here, so it must switch to the main
        // thread before touching views.
        viewModelScope.launch(Dispatchers.IO) {
            postLoading()
            analyzeToUserMsg(ToTextApiUtils.create(params), false) {

                if (it.data != null) {
                    // insertTask starts a separate coroutine, so onSuccess and observers of
                    // taskCreated can see the task before it has been stored.
                    insertTask(it.data!!)

                    onSuccess?.invoke(it.data!!)

                    taskCreated.postValue(it.data)
                } else throw IllegalStateException("result.data is null")
            }
            onCompleted?.invoke()
            postLoadingEnd()
        }
    }

    /**
     * 获取转文字任务结果
     */
    fun resultToTextTask(
        accessToken: String,
        taskId: Long,
        articleId: Long,
        onCompleted: (() -> Unit)? = null,
        onSuccess: ((content: String) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postLoading()
            analyzeToUserMsg(ToTextApiUtils.article(accessToken, articleId), true) {

                // A null body becomes an empty string, so the saved content and taskContent are
                // never null on this path.
                val content = it.data ?: ""

                // The text is fetched by articleId but saved under the local taskId.
                changeTaskContent(taskId, content)

                taskContent.postValue(content)

                onSuccess?.invoke(content)
            }
            onCompleted?.invoke()
            postLoadingEnd()
        }
    }

    /**
     * 查询转文字任务
     */
    fun queryToTextTask(
        accessToken: String,
        taskId: Long,
        onCompleted: (() -> Unit)? = null,
        onSuccess: ((data: ToTextTask) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postLoading()
            analyzeToUserMsg(ToTextApiUtils.query(accessToken, taskId), false) {

                if (it.data != null) {
                    // The refreshed task is written back through insertTask, the same call used
                    // when a task is created.
                    insertTask(it.data!!)

                    taskQuery.postValue(it.data)
                    onSuccess?.invoke(it.data!!)
                } else throw IllegalStateException("result.data is null")
            }
            onCompleted?.invoke()
            postLoadingEnd()
        }
    }

    /**
     * 再次转文字任务
     */
    fun againToTextTask(
        accessToken: String,
        taskId: Long,
        onCompleted: (() -> Unit)? = null,
        onSuccess: ((data: ToTextTask) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postLoading()
            analyzeToUserMsg(ToTextApiUtils.again(accessToken, taskId), false) {
                if (it.data != null) {
                    // The task returned by the retry is stored before it is posted to taskAgain.
                    insertTask(it.data!!)

                    taskAgain.postValue(it.data)
                    onSuccess?.invoke(it.data!!)
                } else throw IllegalStateException("result.data is null")
            }
            onCompleted?.invoke()
            postLoadingEnd()
        }
    }
}
