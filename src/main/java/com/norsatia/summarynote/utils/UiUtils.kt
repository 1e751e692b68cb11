/*
 * Installs a process-wide crash handler from an activity. Uncaught exceptions are reported to the
 * server together with the app version and the thread, and then the activity finishes and the
 * process exits.
 */
package com.norsatia.summarynote.utils

import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.norsatia.summarynote.api.OtherApiUtils
import com.norsatia.summarynote.helper.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

object UiUtils {

    fun FragmentActivity.setDefaultUncaughtExceptionHandler(logTag: String) {
        // The version becomes "versionName-versionCode", for example "2.1.0-42". It uses
        // longVersionCode on API 28 and later and the int versionCode before that, and it is empty
        // if no package info is returned.
        val version = SystemUtils.getPackInfo(this)
            ?.let { pi ->
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pi.longVersionCode
                } else {
                    pi.versionCode
                }
                "${pi.versionName}-$versionCode"
            }
            .orEmpty()
        LogHelper.myInfoLog("version: $version")
        // This replaces the default handler for every thread. The report runs in this activity's
        // lifecycleScope, and exitProcess(1) stops the process once sendToServer returns.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    OtherApiUtils.sendToServer(e, logTag, version, "线程：$t")
                    finish()
                    exitProcess(1)
                }
            }
        }
    }
}
