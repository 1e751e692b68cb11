/*
 * Base activity that lazily obtains a ViewModel of the subclass's class and wires its toast,
 * loading and user-message LiveData to this activity during onInitViews. Toast observing is on by
 * default; loading and user-message observing stay off until a subclass overrides the enable
 * methods.
 */
package com.norsatia.summarynote.ui.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.ViewModelHolder
import com.norsatia.summarynote.viewmodel.BaseViewModel

/**
 * 需要使用{@link androidx.lifecycle.ViewModel}组件的Activity基类
 */
abstract class ViewModelActivity2<VM : BaseViewModel> : BaseActivity2(), ViewModelHolder<VM> {

    abstract override fun getModelClass(): Class<VM>?

    final override var myViewModel: VM? = null
        get() {
            // Looked up once and cached in the field; ViewModelProvider(this) keeps the same
            // instance across configuration changes. A null model class leaves it null, which
            // makes every observer setup return early.
            if (field == null && getModelClass() != null) {
                field = ViewModelProvider(this).get(getModelClass()!!)
            }
            return field
        }
        private set

    override fun onInitViews(savedInstanceState: Bundle?) {
        toastObserver()
        loadingObserver()
        userMsgObserver()
    }

    /**
     * 用户信息监听
     */
    private fun userMsgObserver() {
        if (!enableUserMsgObserve() || myViewModel == null) return
        myViewModel!!.userMsg.observe(this) { msg -> if (msg != null) msg.show(this) }
    }

    /**
     * 是否启用用户信息监听
     */
    open fun enableUserMsgObserve(): Boolean = false

    /**
     * 等待框监听
     */
    private fun loadingObserver() {
        if (!enableLoadingObserve() || myViewModel == null) return
        myViewModel!!.isLoading.observe(this) { isLoading -> onLoadingChange(isLoading) }
    }

    private fun onLoadingChange(isLoading: Boolean?) {
        // A null value changes nothing.
        if (isLoading == null) return
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * 是否启用等待框监听
     */
    open fun enableLoadingObserve(): Boolean = false

    /**
     * Toast监听
     */
    override fun toastObserver() {
        if (!enableToastObserve() || myViewModel == null) return
        myViewModel!!.toast.observe(this) { msg ->
            if (msg != null) {
                // An empty message shows no toast but still calls onToastEnd; null skips both.
                if (msg.isNotEmpty()) {
                    UIHelper.showToast(this, msg)
                }
                onToastEnd()
            }
        }
    }

    override fun enableToastObserve(): Boolean = true

    /**
     * 在Toast() end之后
     */
    protected open fun onToastEnd() {}
}
