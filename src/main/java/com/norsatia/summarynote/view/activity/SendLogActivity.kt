/*
 * Shows a loading screen, writes one log line built from the Intent's log extra and then closes
 * itself. onCreate reads the tag and log extras and finishes at once if either is unusable.
 * Otherwise it launches a coroutine that writes the log on the IO dispatcher and then finishes
 * back on the main thread.
 */
package com.norsatia.summarynote.view.activity

import android.os.Bundle
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.view.activity.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 发送日志页面，显示加载中界面，记录日志后关闭
 */
class SendLogActivity : BaseActivity() {

    private var logTagForServer: String? = null
    override fun getLogTagForServer(): String? {
        return logTagForServer
    }

    /**
     * Intent 参数
     */
    companion object {
        /**
         * action
         * intent.action = SendLogActivity.ACTION_SEND_LOG
         * intent.putExtra(SendLogActivity.EXTRA_LOG_TAG, tag)
         * intent.putExtra(SendLogActivity.EXTRA_LOG, "hello")
         */
        const val ACTION_SEND_LOG = "com.norsatia.summarynote.SEND_APP_LOG"

        /**
         * 日志TAG
         */
        const val EXTRA_LOG_TAG = "com.norsatia.summarynote_SendLogActivity_log_tag"

        /**
         * 日志内容
         */
        const val EXTRA_LOG = "com.norsatia.summarynote_SendLogActivity_log"
    }

    /**
     * 创建页面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 显示加载中界面
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The loading layout stays on screen while the coroutine below runs.
        setContentView(R.layout.widget_loading)

        // 获取传参
        val logTag: String? = intent.getStringExtra(EXTRA_LOG_TAG)
        // 获取必要数据
        if(logTag.isNullOrEmpty()) {
            finish()
            return
        }
        val log: String? = intent.getStringExtra(EXTRA_LOG)
        // 获取必要数据
        if(log == null) {
            finish()
            return
        }

        // 发送日志
        lifecycleScope.launch {
            // The log write runs on an IO thread. finish() runs only after withContext returns. If
            // the activity is destroyed first, lifecycleScope cancels the coroutine and finish()
            // may never run.
            withContext(Dispatchers.IO) {
                LogHelper.myInfoLog("log=$log")
            }
            finish()
        }
    }
}
