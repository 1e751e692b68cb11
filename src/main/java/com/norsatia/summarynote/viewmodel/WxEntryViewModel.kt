/*
 * Handles Wx bind and Wx login by passing each call to the user repository and republishing the
 * whole reply through its own LiveData, which leaves reading the reply to observers. wxBind turns
 * loading on itself, while wxLogin relies on the loading state already being on. Each call cancels
 * the previous request of the same kind first, and onCleared cancels the stored bind and login
 * requests.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.BindWxRequest
import com.norsatia.summarynote.request.UnbindWxRequest
import com.norsatia.summarynote.request.WxLoginRequest
import com.norsatia.summarynote.response.BindWxResponse
import com.norsatia.summarynote.response.WxLoginResponse

class WxEntryViewModel(application: Application) : BaseWxEntryViewModel(application) {

    private val userRepo: UserRepository2 = UserRepository2.getInstance(application)
    private var bindWxRequest: BindWxRequest? = null
    private var unbindWxRequest: UnbindWxRequest? = null
    private var wxLoginRequest: WxLoginRequest? = null

    val currUser: LiveData<User> = userRepo.currUser

    private val _bindWxResp = MutableLiveData<BindWxResponse>()
    val bindWxResp: LiveData<BindWxResponse> = _bindWxResp

    private val _wxLoginResp = MutableLiveData<WxLoginResponse>()
    val wxLoginResp: LiveData<WxLoginResponse> = _wxLoginResp

    override fun defaultLoadingValue(): Boolean {
        return true
    }

    /**
     * The reply callback posts the response without checking its status, so the observer must read
     * it; only the error callback shows a server exception.
     */
    fun wxBind(accessToken: String, code: String) {
        loading()
        bindWxRequest?.cancel()
        bindWxRequest = userRepo.wxBind(
            accessToken, code,
            {
                _bindWxResp.value = it
                loadingEnd()
            }, {
                showServerException()
                loadingEnd()
            })
    }

    // Loading is already on from the start (see defaultLoadingValue)
    fun wxLogin(code: String?) {
        wxLoginRequest?.cancel()
        wxLoginRequest = userRepo.wxLogin(
            code,
            {
                // The login reply is posted as is, and the observer decides whether the login
                // succeeded.
                _wxLoginResp.value = it
                loadingEnd()
            }, {
                showServerException()
            })
    }

    override fun onCleared() {
        bindWxRequest?.cancel()
        wxLoginRequest?.cancel()
        super.onCleared()
    }

}
