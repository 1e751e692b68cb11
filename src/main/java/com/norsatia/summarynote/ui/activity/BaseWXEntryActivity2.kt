/*
 * Base activity for WeChat callback screens that sends each incoming intent, including ones
 * arriving through onNewIntent, to a WxApiHelper with this activity as the event handler. The
 * helper is built lazily from the view model's wxInfo LiveData the first time it is needed and
 * then cached for later intents. If it is not ready within a fixed delay, a timeout hook runs
 * instead.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.WxApiHelper
import com.norsatia.summarynote.utils.LiveDataUtils.observeUntilNotNull
import com.norsatia.summarynote.viewmodel.BaseWxEntryViewModel
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

abstract class BaseWXEntryActivity2<VM : BaseWxEntryViewModel> : ViewModelActivity2<VM>(),
    IWXAPIEventHandler {

    companion object {
        /**
         * Milliseconds to wait for wxInfo before onWxApiHelperInitTimeout is called.
         */
        const val WX_API_HELPER_INIT_TIMEOUT = 2000L
    }

    private var _wxApiHelper: WxApiHelper? = null

    protected open fun onWxApiReady(wxApiHelper: WxApiHelper) {
    }

    protected open fun onWxApiHelperInitTimeout() {
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        LogHelper.myInfoLog("BaseWXEntryActivity2 onInitViews")
        super.onInitViews(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogHelper.myInfoLog("BaseWXEntryActivity2 newIntent")
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * WxApiHelper未就绪时等待viewModel中的wxInfo，超时未就绪则回调[onWxApiHelperInitTimeout]
     */
    protected open fun handleIntent(intent: Intent) {
        LogHelper.myInfoLog("BaseWXEntryActivity2 receiveIntent")
        if (_wxApiHelper != null) {
            _wxApiHelper!!.handleIntent(intent, this)
        } else {
            // Shared by the observer and the delayed check; both run on the main thread.
            var isReady = false
            myViewModel?.let {
                it.wxInfo?.observeUntilNotNull(lifecycleOwner = this) { wxInfo ->
                    _wxApiHelper = wxInfo?.let { info ->
                        WxApiHelper.getInstance(this, info).apply {
                            handleIntent(intent, this@BaseWXEntryActivity2)
                            isReady = true
                            onWxApiReady(this)
                        }
                    }
                }
            }
            // Posted on each call made without a helper; if there is no view model or no wxInfo,
            // nothing sets isReady and the timeout hook runs after 2000 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isReady) onWxApiHelperInitTimeout()
            }, WX_API_HELPER_INIT_TIMEOUT)
        }
    }

    override fun showLoading() {
        LogHelper.myInfoLog("WxEntryActivity showLoading")
        super.showLoading()
    }

    override fun hideLoading() {
        LogHelper.myInfoLog("WxEntryActivity hideLoading")
        super.hideLoading()
    }

}
