/*
 * Base for view models that hold LiveData channels for toasts, a loading flag, a data-load status,
 * the deprecated token-invalid flag, dialog messages and a not-VIP flag; subclasses set them and
 * screens observe them. A request usually calls loading() or postLoading() first, then one of the
 * end methods, which each clear isLoading and pick a DataLoadStatus. Methods without a post prefix
 * write with setValue and belong on the main thread; the post variants use postValue from any
 * thread. handleResponse and analyzeToUserMsg turn server replies into these states.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.VolleyError
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.ApiUtils
import com.norsatia.summarynote.api.ResponseResult
import com.norsatia.summarynote.entity.UserMsg
import com.norsatia.summarynote.exception.AppException
import com.norsatia.summarynote.helper.DataLoadStatus
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.NetworkHelper
import com.norsatia.summarynote.response.BaseResponse
import com.norsatia.summarynote.response.UpdateThemeResponse
import com.norsatia.summarynote.response.UserMsgResponse

import kotlin.ReplaceWith

import retrofit2.Response

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val LOG_TAG = "BaseViewModel"
    }

    interface OnUpdateThemeResponse {
        fun onResponse(themeId: Long, response: UpdateThemeResponse)
    }

    /**
     * Holds the latest toast text; null can be stored, since showToast(CharSequence?) passes it
     * through unchanged.
     */
    private val _toast = MutableLiveData<CharSequence>()
    /**
     * Starts at defaultLoadingValue(), which runs while the base class is constructed, so an
     * override must not read subclass fields that are not yet initialised.
     */
    private val _isLoading = MutableLiveData(defaultLoadingValue())
    private val _dataLoadStatus = MutableLiveData<DataLoadStatus>()
    private val _tokenInvalid = MutableLiveData(false)
    /**
     * Never holds null: the setters swap a null argument for UserMsg.notShow(), which is also the
     * start value.
     */
    private val _userMsg = MutableLiveData(UserMsg.notShow())
    /**
     * Mutable from outside as well; analyzeToUserMsg only ever sets it to true, never back to
     * false.
     */
    val showNotVip = MutableLiveData(false)

    val toast: LiveData<CharSequence>
        get() = _toast

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val dataLoadStatus: LiveData<DataLoadStatus>
        get() = _dataLoadStatus

    @Deprecated(message = "提示错误信息统一使用userMsg代替",
        replaceWith = ReplaceWith(expression = "userMsg"))
    val tokenInvalid: LiveData<Boolean>
        get() = _tokenInvalid

    val userMsg: LiveData<UserMsg>
        get() = _userMsg

    open fun defaultLoadingValue(): Boolean = false

    @Deprecated(message = "使用showTokenInvalid()方法代替")
    protected fun setTokenInvalid() {
        _tokenInvalid.value = true
    }

    protected fun showTokenInvalid() {
        setUserMsg(UserMsg.showTokenInvalid())
    }

    /**
     * Call on the main thread; from a background thread use postUserMsg, which applies the same
     * null-to-notShow substitution.
     */
    fun setUserMsg(userMsgVal: UserMsg?) {
        _userMsg.value = userMsgVal ?: UserMsg.notShow()
    }

    fun postUserMsg(userMsgVal: UserMsg?) {
        _userMsg.postValue(userMsgVal ?: UserMsg.notShow())
    }

    protected fun showToast(msg: CharSequence?) {
        _toast.value = msg
    }

    protected fun showToast(msgRes: Int) {
        _toast.value = getApplication<Application>().getString(msgRes)
    }

    /**
     * A message with no result string falls back to the generic error text, which also ends
     * loading.
     */
    protected fun showToast(msg: BaseResponse.Msg?) {
        if (msg?.result != null) {
            _toast.value = msg.result
        } else {
            showServerException()
        }
    }

    /**
     * Logs the raw message wrapped in AppException, then shows the user only the generic text.
     */
    protected fun showServerException(exceptionMsg: String?) {
        LogHelper.errorLog(LOG_TAG, AppException(exceptionMsg))
        showServerException()
    }

    protected fun showServerException() {
        // The text depends on connectivity at the time of the call: online shows the server-error
        // string, offline asks the user to check the network.
        _toast.value = if (NetworkHelper.isOnline(getApplication())) {
            getApplication<Application>().getString(R.string.sorry_server_exception)
        } else {
            getApplication<Application>().getString(R.string.network_invalid_please_check)
        }
        // Clearing loading here means callers that show this error need not end it themselves; the
        // status becomes IDLE_NOT_EMPTY.
        loadingEnd()
    }

    /**
     * Background-thread counterpart of loading(); postValue lands later on the main thread, so it
     * can overwrite a setValue made there in the meantime.
     */
    fun postLoading() {
        _isLoading.postValue(true)
        _dataLoadStatus.postValue(DataLoadStatus.LOADING)
    }

    fun loading() {
        _isLoading.value = true
        _dataLoadStatus.value = DataLoadStatus.LOADING
    }

    @JvmOverloads
    fun loadingEnd(isEmptyData: Boolean = false) {
        _isLoading.value = false
        _dataLoadStatus.value =
            if (isEmptyData) DataLoadStatus.IDLE_EMPTY else DataLoadStatus.IDLE_NOT_EMPTY
    }

    fun postLoadingEnd(isEmptyData: Boolean = false) {
        _isLoading.postValue(false)
        _dataLoadStatus.postValue(
            if (isEmptyData) DataLoadStatus.IDLE_EMPTY else DataLoadStatus.IDLE_NOT_EMPTY)
    }

    fun loadingFailEnd() {
        _isLoading.value = false
        _dataLoadStatus.value = DataLoadStatus.IDLE_FAIL
    }

    fun loadingTokenInvalid() {
        _isLoading.value = false
        _dataLoadStatus.value = DataLoadStatus.TOKEN_INVALID
    }

    fun loadingTimeOut() {
        _isLoading.value = false
        _dataLoadStatus.value = DataLoadStatus.IDLE_TIME_OUT
    }

    /**
     * Whatever the error says, the result is IDLE_NOT_EMPTY plus the connectivity-dependent error
     * toast.
     */
    protected fun onDefaultErrorResp(error: VolleyError?) {
        loadingEnd()
        showServerException()
    }

    /**
     * 返回true表示response异常且已处理：
     * response或其data为null时onDefaultErrorResp()已被调用，
     * 否则已通过setUserMsg()显示错误，调用方不再修改状态或提示消息
     */
    protected fun handleResponse(response: UserMsgResponse<*, out BaseResponse.Msg>?,
                                 canDataEmpty: Boolean = false) : Boolean {
        // Only a successful response with acceptable data returns false; null and unsuccessful
        // responses both return true.
        if (response == null) {
            onDefaultErrorResp(VolleyError("response为null"))
        } else if (response.isSuccess) {
            // Example: success with null data and canDataEmpty false gives the generic error and
            // true; with canDataEmpty true it returns false, and the caller goes on with null
            // data.
            if (response.data == null && !canDataEmpty) {
                onDefaultErrorResp(VolleyError("response.data为null"))
            } else {
                return false
            }
        } else {
            // Shows the server's own message but leaves isLoading and dataLoadStatus as they were.
            setUserMsg(response.userMsg)
        }
        return true
    }

    fun <Data, Result : ResponseResult<Data>> analyzeToUserMsg(
        response: Response<Result>,
        dataCanNull: Boolean,
        onSuccess: ((Result) -> Unit)? = null) {

        // The thread is checked once, when this method is called, and each callback below uses
        // that result to pick setValue or postValue.
        val isMain = Looper.myLooper() == Looper.getMainLooper()// 是否在主线程
        ApiUtils.analyze(response,
            getApplication(),
            dataCanNull,
            onSuccess,
            onOtherError = { errMsg, _ ->
                if (isMain) {
                    setUserMsg(UserMsg.showDialog(errMsg))
                } else {
                    postUserMsg(UserMsg.showDialog(errMsg))
                }
            },
            onNotVip = { _ ->
                if (isMain) {
                    showNotVip.value = true
                } else {
                    showNotVip.postValue(true)
                }
            },
            onTokenInvalid = { _ ->
                if (isMain) {
                    setUserMsg(UserMsg.showTokenInvalid())
                } else {
                    postUserMsg(UserMsg.showTokenInvalid())
                }
            })
    }
}
