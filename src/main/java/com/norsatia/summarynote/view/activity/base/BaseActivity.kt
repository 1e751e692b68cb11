/*
 * Common base for activities. Before super.onCreate, it installs an uncaught-exception handler
 * when the subclass supplies a tag. It then styles the window: a transparent status bar, a
 * primary-colour navigation bar and a background from getBgRes. Dialogs shown through showByQueue
 * are added to a shared QueueManager. Each dismissal calls remove() on it before the caller's
 * listener runs. onDestroy clears the queue.
 */
package com.norsatia.summarynote.view.activity.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.QueueManager
import com.norsatia.summarynote.utils.UiUtils

/**
 * 基础 activity：设置窗口样式、未捕获异常处理与弹框队列
 */
abstract class BaseActivity: AppCompatActivity() {

    /**
     * 提供默认的背景素材
     */
    protected open fun getBgRes(): Int {
        // This is the default background. Subclasses can override it and return, for example,
        // redBgDrawableRes.
        return watermarkDrawableBgRes
    }

    val redBgDrawableRes: Int get() {
        return R.drawable.shape_gradient_bg_primary_color
    }

    val watermarkDrawableBgRes: Int get() {
        return R.drawable.layer_list_bg_white_watermark
    }

    /**
     * 获取本页面对应的Tag
     */
    abstract fun getLogTagForServer(): String?

    /**
     * 创建页面
     * @param savedInstanceState 界面状态，用于恢复Fragment等数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置未捕获异常处理
        getLogTagForServer()?.let {
            // This runs before super.onCreate. A subclass's getLogTagForServer can only rely on
            // its property initializers, not on anything set in its own onCreate.
            with(UiUtils) { setDefaultUncaughtExceptionHandler(it) }
        }

        // 状态栏透明，导航栏为主题色
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // isStatusBarContrastEnforced exists only from API 29, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 29) {
                isStatusBarContrastEnforced = true
            }
            navigationBarColor = ContextCompat.getColor(this@BaseActivity, R.color.color_primary)
            // 背景色
            setBackgroundDrawableResource(getBgRes())
        }

        // All window styling is applied before the superclass onCreate runs.
        super.onCreate(savedInstanceState)
    }

    /**
     * dialog队列
     */
    private val dialogQueue = QueueManager()

    /**
     * 按队列依次显示弹框，关闭后显示下一个
     */
    protected fun Dialog.showByQueue(listener: DialogInterface.OnDismissListener?){
        // This replaces any dismiss listener already set on the dialog. Callers must pass their
        // listener here instead.
        setOnDismissListener {
            dialogQueue.remove()
            listener?.onDismiss(it)
        }
        // Only a lambda that calls show() is queued. When it runs is decided by QueueManager.
        dialogQueue.add { show() }
    }

    /**
     * 销毁页面
     */
    override fun onDestroy() {
        // Pending show lambdas are dropped so that no queued dialog is shown after this activity
        // is destroyed.
        dialogQueue.clear()
        super.onDestroy()
    }
}
