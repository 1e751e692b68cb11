/*
 * Small helpers for this app's own package info, a version string built from it, and copying plain
 * text to the clipboard.
 */
package com.norsatia.summarynote.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.norsatia.summarynote.helper.LogHelper

/**
 * 系统相关的工具：本应用的包信息、版本、剪贴板
 */
object SystemUtils {

    private const val LOG_TAG = "SystemUtils"

    /**
     * 本应用的包信息，取不到时为 null
     */
    fun getPackInfo(context: Context): PackageInfo? {
        return try {
            // Flag 0 asks for no extra package details. A missing package is logged and gives
            // null.
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            LogHelper.errorLog(LOG_TAG, e)
            null
        }
    }

    /**
     * 版本：versionName-versionCode
     */
    fun getAppVersion(packInfo: PackageInfo): String? {
        // On API 28 and later, longVersionCode is read; the int versionCode field is deprecated
        // there.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packInfo.versionCode.toLong()
        }
        // Example: versionName "1.2.0" with code 15 gives "1.2.0-15". A null versionName gives
        // null.
        return packInfo.versionName?.let { "$it-$versionCode" }
    }

    /**
     * 把[text]复制到剪贴板，[label]为剪贴内容的说明
     */
    fun copyToClipboard(text: CharSequence?, context: Context, label: String): Boolean {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        cm.setPrimaryClip(ClipData.newPlainText(label, text))
        return true
    }
}
