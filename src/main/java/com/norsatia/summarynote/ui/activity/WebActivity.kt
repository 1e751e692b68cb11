/*
 * Shows one web page in a WebView inside a pull-to-refresh layout, with the start URL passed in
 * through an intent extra. The static start helpers build that intent, setting launch flags only
 * when some are given and merging an optional extra bundle. On creation the URL is read into
 * lastUrl, the spinner is turned on and the page loads. MyWebViewClient keeps lastUrl pointing at
 * the latest link it follows, so a pull reloads that page, and it clears the spinner when a page
 * finishes or a link is refused. A missing URL shows a toast and closes the screen.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityWebBinding
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper

class WebActivity : BaseActivity2() {

    companion object {

        /**
         * Sentinel checked in getStartIntent: when this value is passed, the intent keeps its
         * default flags instead of having them overwritten.
         */
        private const val NO_START_ACTIVITY_FLAGS = -1
        private const val EXTRA_KEY_URL = "com.norsatia.summarynote.web_url"

        @JvmOverloads
        fun start(context: Context, url: String?, flags: Int = NO_START_ACTIVITY_FLAGS) {
            context.startActivity(getStartIntent(context, url, flags))
        }

        fun start(context: Context, url: String?, bundle: Bundle?) {
            context.startActivity(getStartIntent(context, url, bundle))
        }

        fun startForUseAgreement(context: Context, bundle: Bundle?) =
            start(context, "https://docs.example/site/use", bundle)

        @JvmOverloads
        fun startForUseAgreement(context: Context, flags: Int = NO_START_ACTIVITY_FLAGS) =
            start(context, "https://docs.example/site/use", flags)

        fun startForPrivacyAgreement(context: Context, bundle: Bundle?) =
            start(context, "https://docs.example/site/privacy", bundle)

        @JvmOverloads
        fun startForPrivacyAgreement(context: Context, flags: Int = NO_START_ACTIVITY_FLAGS) =
            start(context, "https://docs.example/site/privacy", flags)

        fun startForVipAgreement(context: Context, bundle: Bundle?) =
            start(context, "https://docs.example/site/vip", bundle)

        @JvmOverloads
        fun startForVipAgreement(context: Context, flags: Int = NO_START_ACTIVITY_FLAGS) =
            start(context, "https://docs.example/site/vip", flags)

        fun getStartIntent(context: Context, url: String?, flags: Int): Intent {
            return getStartIntent(context, url, flags, null)
        }

        fun getStartIntent(context: Context, url: String?, bundle: Bundle?): Intent {
            return getStartIntent(context, url, NO_START_ACTIVITY_FLAGS, bundle)
        }

        /**
         * The URL is put first and the bundle is merged afterwards, so a bundle holding the same
         * key as EXTRA_KEY_URL replaces the URL. A null url is still stored, and loadUrl later
         * closes the screen because of it.
         */
        fun getStartIntent(context: Context, url: String?, flags: Int, bundle: Bundle?): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_KEY_URL, url)
            if (flags != NO_START_ACTIVITY_FLAGS) {
                intent.flags = flags
            }
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            return intent
        }

    }

    /**
     * Created in onGetContentView. Every later use force-unwraps it, so onInitViews and the client
     * callbacks assume the content view has already been built.
     */
    private var binding: ActivityWebBinding? = null

    /**
     * The URL to show and to reload. It is set from the intent, then moved forward by
     * MyWebViewClient each time it follows a new link.
     */
    private var lastUrl: String? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        receiveIntent(intent)
        binding!!.srlRefresh.run {
            setColorSchemeResources(R.color.color_primary)
            setOnRefreshListener { loadUrl() }
        }
        binding!!.wvBrowser.run {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            // 设置是否支持viewport属性
            settings.useWideViewPort = false
            webViewClient = MyWebViewClient()
        }
        // The spinner is switched on by hand because setting isRefreshing does not fire the
        // refresh listener. onPageFinished, or a refused link, turns it off.
        binding!!.srlRefresh.isRefreshing = true
        loadUrl()
    }

    override fun onGetContentView(): View {
        binding = ActivityWebBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getUMPagerName() = "浏览网页"

    /**
     * A null intent leaves lastUrl null, which makes loadUrl show the failure toast.
     */
    private fun receiveIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        lastUrl = intent.getStringExtra(EXTRA_KEY_URL)
    }

    /**
     * Serves both the first load and every pull-to-refresh. With no URL it shows a toast and
     * finishes the activity instead of loading.
     */
    private fun loadUrl() {
        lastUrl?.run {
            LogHelper.myInfoLog("firstLoadUrl=$this")
            binding!!.wvBrowser.loadUrl(this)
        } ?: run {
            UIHelper.showToast(this, getString(R.string.web_pager_open_fail))
            finish()
        }
    }

    override fun getLogTagForServer() = "WebActivity"

    private inner class MyWebViewClient : WebViewClient() {

        /**
         * There are three cases. A link that is not http or https is blocked by returning true,
         * and the spinner stops. A link equal to lastUrl is handed back to the WebView by
         * returning false, so the WebView loads it itself. Any other link becomes lastUrl and is
         * loaded explicitly. Example: on page A, tapping a link to B sets lastUrl to B, so a later
         * pull reloads B.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val newUrl = request.url.toString()
            LogHelper.myInfoLog("lastUrl=$lastUrl")
            LogHelper.myInfoLog("newUrl=$newUrl")
            if (!URLUtil.isNetworkUrl(newUrl)) {
                binding!!.srlRefresh.isRefreshing = false
                return true
            }
            if (lastUrl == newUrl) {
                binding!!.srlRefresh.isRefreshing = false
                return false
            }
            lastUrl = newUrl
            view.loadUrl(newUrl)
            return true
        }

        /**
         * Passes every request to the default handling, so no response is replaced.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Stops the spinner whether the load came from startup, a pull or a followed link.
         */
        override fun onPageFinished(view: WebView, url: String) {
            LogHelper.myInfoLog("pageFinished")
            binding!!.srlRefresh.isRefreshing = false
        }
    }

}
