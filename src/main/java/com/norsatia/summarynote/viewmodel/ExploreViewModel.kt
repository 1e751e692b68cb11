/*
 * Loads the article list through ArticleRepository and exposes it together with the current user
 * and the isRewritingEnd config flag. requestArticles marks loading, cancels any earlier request
 * and ends with an empty, non-empty or failed status; the stored request is also cancelled in
 * onCleared.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.repository.ArticleRepository
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.ArticleRequest

import org.apache.commons.collections4.CollectionUtils

class ExploreViewModel(application: Application) : MainFragmentViewModel(application) {

    private val articleRepo = ArticleRepository(application)

    private var articleRequest: ArticleRequest? = null

    val articles = articleRepo.articles

    val currUser: LiveData<User>

    val isRewritingEnd: LiveData<Boolean>

    init {
        val userRepo = UserRepository2.getInstance(application)
        currUser = userRepo.getCurrUser()
        isRewritingEnd = userRepo.configsRepo.isRewritingEnd
    }

    /**
     * With showFailToast false a failure shows no toast but still ends as IDLE_FAIL.
     */
    fun requestArticles(showFailToast : Boolean = true) {
        loading()
        articleRequest?.cancel()
        articleRequest = articleRepo.requestArticles({
            if (it.isSuccess) {
                // CollectionUtils.isEmpty treats null as empty, so success with null or an empty
                // list gives IDLE_EMPTY, while three articles give IDLE_NOT_EMPTY.
                loadingEnd(CollectionUtils.isEmpty(it.data))
            } else {
                if (showFailToast) showServerException()
                // showServerException already ends loading as IDLE_NOT_EMPTY; this call comes
                // after it, so IDLE_FAIL is the final status.
                loadingFailEnd()
            }
        }, {
            if (showFailToast) showServerException()
            loadingFailEnd()
        })
    }

    override fun onCleared() {
        articleRequest?.cancel()
        super.onCleared()
    }

}
