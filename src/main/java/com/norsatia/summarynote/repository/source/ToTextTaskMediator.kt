/*
 * Feeds a Paging 3 pager of ToTextTask rows from the server. Each load call turns its LoadType
 * into a request through ToTextTaskRepository, then converts the response into a MediatorResult on
 * the given executor. A refresh fetches the first page with no key, an append uses the id of the
 * last loaded item as its key, and a prepend never loads. Pages that succeed are saved through the
 * repository. Any thrown failure or bad response becomes a MediatorResult.Error through
 * toLoadExceptionResult, which subclasses may override along with toLoadResult.
 */
package com.norsatia.summarynote.repository.source

import android.content.Context

import androidx.paging.ExperimentalPagingApi
import androidx.paging.ListenableFutureRemoteMediator
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.norsatia.summarynote.entity.UserMsg
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.repository.ToTextTaskRepository
import com.norsatia.summarynote.response.ToTextTasksLastIdResponse

import java.util.concurrent.Executor

@OptIn(ExperimentalPagingApi::class)
open class ToTextTaskMediator(
    context: Context?,
    private val accessToken: String,
    private val executor: Executor,
) : ListenableFutureRemoteMediator<Int, ToTextTask>() {

    companion object {
        /**
         * Sentinel key for a refresh, which tells loadFuture to call requestTasks without an id.
         */
        private const val NO_LOAD_KEY = -1L
    }

    private val toTextTaskRepo = ToTextTaskRepository(context)

    override fun initializeFuture(): ListenableFuture<RemoteMediator.InitializeAction> {
        return super.initializeFuture()
    }

    override fun loadFuture(loadType: LoadType, pagingState: PagingState<Int, ToTextTask>): ListenableFuture<MediatorResult> {
        val loadKey = when (loadType) {
            LoadType.REFRESH -> {
                NO_LOAD_KEY
            }
            LoadType.PREPEND -> {
                // Only appends are fetched, so a prepend reports its end as already reached and
                // sends no request.
                return Futures.immediateFuture(MediatorResult.Success(true))
            }
            LoadType.APPEND -> {
                // An empty paging state has no last item, so the append ends at once with
                // endOfPaginationReached set to true.
                pagingState.lastItemOrNull()?.id ?: return Futures.immediateFuture(MediatorResult.Success(true))
            }
        }
        val pageFuture = loadKey.let { key ->
            if (key == NO_LOAD_KEY) {
                toTextTaskRepo.requestTasks(accessToken)
            } else {
                toTextTaskRepo.requestTasks(accessToken, key)
            }
        }
        // Catching Throwable covers a failed request future and anything thrown inside
        // toLoadResult, such as an error while saving, so the pager always gets a MediatorResult
        // back.
        return catchRequestException(
            Throwable::class.java,
            Futures.transform(pageFuture, { response ->
                toLoadResult(response, loadType)
            }, executor)
        )
    }

    private fun <X : Throwable> catchRequestException(
        exceptionClass: Class<X>,
        future: ListenableFuture<MediatorResult>
    ): ListenableFuture<MediatorResult> {
        return Futures.catching(
            future,
            exceptionClass,
            { throwable ->
                toLoadExceptionResult(throwable)
            },
            executor
        )
    }

    protected open fun toLoadResult(response: ToTextTasksLastIdResponse?, loadType: LoadType): MediatorResult {
        if (response == null) {
            return toLoadExceptionResult(NullPointerException("请求语音转文字任务列表结果response不能为null"))
        }
        if (!response.isSuccess) {
            return toLoadExceptionResult(ResponseNotSuccess(response.userMsg))
        }
        val data = response.data ?: return toLoadExceptionResult(NullPointerException("请求语音转文字任务列表结果data不能为null"))
        // The flag is true only on REFRESH, which lets the repository tell a fresh first page from
        // an appended one.
        toTextTaskRepo.saveToTextTasks(data.toTextTasks, loadType == LoadType.REFRESH, accessToken)
        return MediatorResult.Success(endOfPaginationReached = data.isReachedEnd)
    }

    protected open fun toLoadExceptionResult(throwable: Throwable): MediatorResult {
        return MediatorResult.Error(throwable)
    }

    /**
     * Carries the server's UserMsg, so whoever handles the Error result can read why the request
     * failed.
     */
    class ResponseNotSuccess(val userMsg: UserMsg?) : Throwable()
}
