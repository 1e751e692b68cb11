/*
 * Loads the profit list for a given user through UserProfitRepository and turns each reply into a
 * loading state for the screen. The list itself is exposed as the repository's profits, and
 * currUser comes from the UserRepository2 singleton. requestProfits cancels any request still in
 * flight before starting a new one. The held request is cancelled again in onCleared.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.repository.UserProfitRepository
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.UserProfitsRequest

@Suppress("MemberVisibilityCanBePrivate")
class ProfitsViewModel (application: Application) : BaseViewModel(application) {

    private val profitRepo = UserProfitRepository(application)
    private var profitsRequest: UserProfitsRequest? = null
    val profits = profitRepo.profits
    val currUser = UserRepository2.getInstance(application).currUser

    fun requestProfits(currUser: User) {
        loading()
        // Cancels the previous request so that a late reply to it cannot overwrite the state set
        // by the newer one.
        profitsRequest?.cancel()
        profitsRequest = profitRepo.requestProfits(currUser, {
            // A null reply and an unsuccessful reply end in the same way, with a server error and
            // a failed loading state. An invalid token is checked before isSuccess, so it gets its
            // own state.
            if (null == it) {
                showServerException()
                loadingFailEnd()
            } else if (it.isTokenInvalid) {
                setTokenInvalid()
                loadingTokenInvalid()
            } else if (!it.isSuccess) {
                showServerException()
                loadingFailEnd()
            } else {
                // True is passed when data is null or has no entries, so a successful empty list
                // still ends loading with the empty flag.
                loadingEnd(it.data.isNullOrEmpty())
            }
        }, {
            showServerException()
            loadingFailEnd()
        })
    }

    override fun onCleared() {
        profitsRequest?.cancel()
        super.onCleared()
    }
}
