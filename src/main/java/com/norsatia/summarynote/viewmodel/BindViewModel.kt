/*
 * Exposes the current user and runs the wx unbind request through UserRepository2, turning the
 * reply into a toast, the deprecated token-invalid flag or the generic error text, and ending
 * loading in every branch. Only one request handle is kept; it is cancelled in onCleared.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.UnbindWxRequest

class BindViewModel(application: Application) : BaseViewModel(application) {

    private val userRepo = UserRepository2.getInstance(application)
    val currUser: LiveData<User> = userRepo.getCurrUser()

    private var unbindWxRequest : UnbindWxRequest? = null

    fun wxUnBind(accessToken: String) {
        loading()
        // A repeat call cancels the earlier request before starting a new one, whose handle
        // replaces the stored one.
        unbindWxRequest?.cancel()
        unbindWxRequest = userRepo.wxUnbind(
            accessToken, {
                if (it.isSuccess) {
                    showToast(R.string.unbind_success)
                } else if (it.isTokenInvalid){
                     // Uses the deprecated tokenInvalid flag, not userMsg, so screens must observe
                     // tokenInvalid to see this case.
                     setTokenInvalid()
                } else {
                    showServerException()
                }
                loadingEnd()
            }, {
                showServerException()
                loadingEnd()
            })
    }

    /**
     * Cancels the stored request, if any, before the base cleanup.
     */
    override fun onCleared() {
        unbindWxRequest?.cancel()
        super.onCleared()
    }
}
