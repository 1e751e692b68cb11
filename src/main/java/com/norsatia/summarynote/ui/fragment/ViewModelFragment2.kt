/*
 * Binds a view model that is created lazily, shows the view model's toast messages, and maps its
 * data load status onto an empty/fail placeholder and an optional swipe-refresh indicator. A
 * subclass calls startObserveLoadStatus with its placeholder once the view exists. Each status
 * then passes through onLoadStatusChange, which acts only when the status differs from the last
 * one applied. The visual work is left to the setTo methods and setLoadStatus.
 */
package com.norsatia.summarynote.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsatia.summarynote.helper.DataLoadStatus
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.custom.ListEmptyFail
import com.norsatia.summarynote.ui.helper.ViewModelHolder
import com.norsatia.summarynote.viewmodel.BaseViewModel

/**
 * MyViewModel 的基础 Fragment
 * 提供 MyViewMode 的初始化
 */
abstract class ViewModelFragment2<VM: BaseViewModel>: BaseFragment2(), ViewModelHolder<VM> {

    /**
     * 引用的 ViewModel 实例：读取时按需创建，也可由外部设置
     */
    final override var myViewModel: VM? = null
        get() {
            // On the first read, when getModelClass returns a class, the instance is created
            // through ViewModelProvider scoped to this fragment and cached in the backing field.
            // With no class it stays null, and the toast and status observers then never
            // subscribe.
            if (field == null && getModelClass() != null) {
                field = ViewModelProvider(this).get(getModelClass()!!)
            }
            return field
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toastObserver()
    }

    private var enableLoadStatus = false
    private var listEmptyFail: ListEmptyFail? = null
    /**
     * This is the last status applied to the placeholder; null means the next status is applied
     * whatever it is.
     */
    private var currLoadStatus: DataLoadStatus? = null

    protected fun setListEmptyFail(listEmptyFail: ListEmptyFail?) {
        this.listEmptyFail = listEmptyFail
    }

    protected fun startObserveLoadStatus(listEmptyFail: ListEmptyFail?) {
        // A repeat call with the same placeholder while observation is enabled does nothing. A
        // different placeholder resets the state and subscribes again.
        if (enableLoadStatus && this.listEmptyFail === listEmptyFail) {
            return
        }
        enableLoadStatus = true
        currLoadStatus = null
        setListEmptyFail(listEmptyFail)
        // With a null placeholder, observation is marked enabled but nothing is subscribed here.
        if (listEmptyFail != null) {
            setToEmpty()
            onObserveLoadStatus()
            listEmptyFail.setListBtnOnClickListener { onReloadBtnClick(it) }
        }
    }

    protected fun onObserveLoadStatus() {
        if (enableLoadStatus && myViewModel != null) {
            // The observer is bound to viewLifecycleOwner, so this must run after the view is
            // created, and delivery stops when the view is destroyed.
            myViewModel!!.dataLoadStatus.observe(viewLifecycleOwner) { loadStatus ->
                onLoadStatusChange(loadStatus)
            }
        }
    }

    private fun onLoadStatusChange(loadStatus: DataLoadStatus?) {
        if (loadStatus == null) {
            return
        }
        LogHelper.myInfoLog("observe_loadStatus", "${getLogDes()}currLoadStatus=$currLoadStatus")
        LogHelper.myInfoLog("observe_loadStatus", "${getLogDes()}loadStatus=$loadStatus")
        // Each branch acts only on a change. For example, LOADING, LOADING, IDLE_EMPTY calls
        // setToLoading once and then setToEmpty. Unlisted statuses are recorded without a view
        // change.
        when (loadStatus) {
            DataLoadStatus.LOADING -> {
                if (currLoadStatus != DataLoadStatus.LOADING) {
                    setToLoading()
                }
            }
            DataLoadStatus.IDLE_FAIL -> {
                if (currLoadStatus != DataLoadStatus.IDLE_FAIL) {
                    setToFail()
                }
            }
            DataLoadStatus.IDLE_EMPTY -> {
                if (currLoadStatus != DataLoadStatus.IDLE_EMPTY) {
                    setToEmpty()
                }
            }
            DataLoadStatus.IDLE_NOT_EMPTY -> {
                if (currLoadStatus != DataLoadStatus.IDLE_NOT_EMPTY) {
                    setToNotEmpty()
                }
            }
            DataLoadStatus.IDLE_TIME_OUT -> {
                if (currLoadStatus != DataLoadStatus.IDLE_TIME_OUT) {
                    setToTimeOut()
                }
            }
            DataLoadStatus.TOKEN_INVALID -> {
                if (currLoadStatus != DataLoadStatus.TOKEN_INVALID) {
                    setToTokenInvalid()
                }
            }
            else -> {}
        }
        currLoadStatus = loadStatus
    }

    protected fun resetCurrLoadStatus(currIsEmpty: Boolean) {
        // This re-applies the last status. When none is recorded, it applies IDLE_EMPTY if
        // currIsEmpty is true and IDLE_NOT_EMPTY otherwise.
        val status = currLoadStatus ?:
        (if (currIsEmpty) DataLoadStatus.IDLE_EMPTY else DataLoadStatus.IDLE_NOT_EMPTY)
        // 清空当前状态，使后续的状态变化一定会被应用
        currLoadStatus = null
        onLoadStatusChange(status)
    }

    protected fun setToNotEmpty() {
        // With -1 ids, the placeholder gets null title and description, its reload button is
        // hidden and the refresh indicator is stopped.
        setLoadStatus(-1, false, -1, false)
    }

    @Suppress("SameParameterValue")
    protected open fun onReloadBtnClick(v: View) {}

    protected open fun getLogDes(): String { return "" }

    protected open fun setToEmpty() {}

    protected open fun setToFail() {}

    protected open fun setToLoading() {}

    protected open fun setToTimeOut() {}

    protected open fun setToTokenInvalid() {}

    protected open fun srlRefresh(): SwipeRefreshLayout? { return null }

    @Suppress("SameParameterValue")
    protected fun setLoadStatus(
        titleRes: Int,
        isShowReloadBtn: Boolean,
        descRes: Int,
        isLoading: Boolean
    ) {
        // Resource ids above zero are resolved to strings; zero or negative ids pass null instead.
        listEmptyFail?.setListMsg(if (titleRes > 0) getString(titleRes) else null)
        listEmptyFail?.showListBtn(isShowReloadBtn)
        listEmptyFail?.setListDesc(if (descRes > 0) getString(descRes) else null)
        srlRefresh()?.let { srl ->
            if (srl.isRefreshing != isLoading) {
                srl
            } else {
                null
            }?.isRefreshing = isLoading
        }
    }

    override fun toastObserver() {
        if (enableToastObserve() && myViewModel != null) {
            myViewModel!!.toast.observe(viewLifecycleOwner) {
                // A null value is ignored. An empty string shows no toast but still calls
                // onToastEnd, which by default calls hideLoading.
                if (it != null) {
                    if (it.isNotEmpty()) {
                        UIHelper.showToast(requireContext(), it)
                    }
                    onToastEnd()
                }
            }
        }
    }

    override fun enableToastObserve(): Boolean {
        return true
    }

    open fun onToastEnd() {
        hideLoading()
    }
}
