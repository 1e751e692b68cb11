/*
 * Backs a task list screen by paging the current user's tasks from a local source that a remote
 * mediator refreshes. It also deletes tasks over the network and exposes language settings and
 * tips from the user repository. Paging restarts whenever the current user changes. Delete
 * outcomes are reported through the base view model's loading, toast and message calls.
 */
package com.norsatia.summarynote.ui.viewholder

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import com.android.volley.VolleyError
import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.DelToTextTaskRequest
import com.norsatia.summarynote.viewmodel.ToTextViewModel

class ToTextTasksViewModel(application: Application) : ToTextViewModel(application) {

    companion object {
        private const val TASKS_PAGE_SIZE = 20
    }

    /**
     * Only one delete runs at a time, because a new call cancels the pending one.
     */
    private var delToTextTaskRequest: DelToTextTaskRequest? = null

    private val userRepo = UserRepository2.getInstance(application)
    val toTextTips = userRepo.configsRepo.toTextTips
    val langTypes = userRepo.configsRepo.toTextLangTypes
    val langTypeTips = userRepo.configsRepo.toTextLangTips

    var defaultLangType: String?
        get() {
            return userRepo.defaultLangType
        }
        set(value) {
            userRepo.defaultLangType = value
        }

    val pagingTasks: LiveData<PagingData<ToTextTask>> = currUser.switchMap { user ->
        if (user == null) {
            MutableLiveData()
        } else {
            getPagingTasks(application, user)
        }
    }

    /**
     * Local rows filtered by user id are what the list shows, and the mediator refreshes them
     * using the access token. The token must be non-null or this throws. cachedIn keeps loaded
     * pages for the view model's lifetime.
     */
    @OptIn(ExperimentalPagingApi::class)
    private fun getPagingTasks(context: Context, currUser: User): LiveData<PagingData<ToTextTask>> = Pager(
        PagingConfig(pageSize = TASKS_PAGE_SIZE),
        remoteMediator = toTextRepo.newTasksMediator(context, currUser.accessToken!!),
        pagingSourceFactory = { toTextRepo.tasksPagingSource(currUser.id) }
    ).liveData.cachedIn(viewModelScope)

    fun delToTextTask(accessToken: String, taskId: Long) {
        loading()
        delToTextTaskRequest?.cancel()
        delToTextTaskRequest = toTextRepo.delToTextTask(accessToken, taskId, { response ->
            loadingEnd()
            when {
                // A missing response is reported as an error rather than treated as success.
                response == null -> {
                    onDefaultErrorResp(VolleyError("response为null"))
                }
                response.isSuccess -> {
                    showToast(R.string.delete_success)
                }
                else -> {
                    setUserMsg(response.userMsg)
                }
            }
        }, { error ->
            onDefaultErrorResp(error)
        })
    }

    sealed class TasksListUIModel {
        class FloorModel(val text: String) : TasksListUIModel()
        class TaskModel(val toTextTask: ToTextTask) : TasksListUIModel()
    }
}
