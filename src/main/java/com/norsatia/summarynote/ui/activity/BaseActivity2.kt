/*
 * Deprecated base activity that sets up the window, background and crash handler before the
 * framework onCreate, then sets content, builds a loading strategy and hands off to subclass
 * hooks. Subclasses supply their layout through onGetContentView and set up views in onInitViews
 * rather than overriding onCreate. Every ShowLoading2 call forwards to a ShowLoadingStrategy
 * created inside onCreate, so those calls only work after it. Dialogs shown through showByQueue
 * pass through a QueueManager that is cleared on destroy, and userNotLogin keeps screens closed
 * until a loaded, non-null user exists.
 */
package com.norsatia.summarynote.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.QueueManager
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.ShowLoading2
import com.norsatia.summarynote.ui.helper.ShowLoadingStrategy
import com.norsatia.summarynote.utils.UiUtils

@Deprecated("使用com.norsatia.summarynote.view.activity.base.BaseActivity代替")
abstract class BaseActivity2 : AppCompatActivity(), ShowLoading2 {
    companion object {
        /**
         * Sentinel returned by getDefaultBgRes to leave the window background untouched.
         */
        const val NOT_SET_ACTIVITY_BG = -1
    }

    protected abstract fun getUMPagerName(): String?

    private val dialogQueue = QueueManager()

    protected open fun getDefaultBgRes(): Int = watermarkDrawableBgRes

    fun setBgDrawableResource(@DrawableRes bgRes: Int) {
        window.setBackgroundDrawableResource(bgRes)
    }

    abstract fun getLogTagForServer(): String?

    /**
     * 登陆后才能使用，检测currUser为空则跳转Login
     * @return 返回true则表示数据未加载或currUser为空无法进入
     */
    protected fun userNotLogin(
        currUser: User?,
        userLoad: Boolean,
        @StringRes msgRes: Int = R.string.use_this_after_login,
        requestCode: Int? = null
    ) : Boolean {
        // Data is not loaded yet, so the user is told to retry and entry is blocked without
        // checking the user.
        if (!userLoad) {
            showDataLoading()
            return true
        }
        // Data is loaded but there is no user, so login opens with msgRes and the optional
        // requestCode, and entry is still blocked.
        if (currUser == null) {
            UIHelper.toLoginForNotLogin(this, msgRes, requestCode)
            return true
        }
        return false
    }

    protected open fun showDataLoading() {
        UIHelper.showToast(this, R.string.wait_for_load_data_try_again)
    }

    @Deprecated("子类继承onInitViews()、onBeforeCreate()方法代替")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A null tag leaves the default uncaught exception handler unchanged.
        getLogTagForServer()?.let { with(UiUtils) { setDefaultUncaughtExceptionHandler(it) } }

        val bgRes = getDefaultBgRes()
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = ContextCompat.getColor(this@BaseActivity2, R.color.color_primary)
            if (bgRes != NOT_SET_ACTIVITY_BG)
                setBackgroundDrawableResource(bgRes)
        }

        // Runs before the framework onCreate, together with the window setup above, so subclasses
        // can act before it.
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        onGetContentView()?.let { setContentView(it) }
        // Created only after the content view is set; any loading call made earlier reads the
        // uninitialized lateinit field and throws.
        showLoadingStrategy = ShowLoadingStrategy(this)
        showLoadingStrategy.onCreate()
        onInitViews(savedInstanceState)
    }

    protected open fun onBeforeCreate(savedInstanceState: Bundle?) {}

    /**
     * @return 若无布局文件，则返回null
     */
    protected abstract fun onGetContentView(): View?

    /**
     * 在onCreate()中被调用，用于初始化界面
     */
    protected abstract fun onInitViews(savedInstanceState: Bundle?)

    protected open fun onUmResume() {}
    protected open fun onUmPause() {}

    open fun getVipLimitDialogBuilder(msg: CharSequence?): MaterialAlertDialogBuilder {
        return UIHelper.getInviteFriendsDialogBuilder(this)
            .setMessage(msg)
    }

    private lateinit var showLoadingStrategy : ShowLoadingStrategy

    protected val watermarkDrawableBgRes
        get() = R.drawable.layer_list_bg_white_watermark

    protected val redBgDrawableRes
        get() = R.drawable.shape_gradient_bg_primary_color

    /**
     * 通过dialogQueue显示dialog，dialog关闭时从队列中移除
     */
    protected fun Dialog.showByQueue(listener: DialogInterface.OnDismissListener? = null) {
        // This replaces any dismiss listener already on the dialog, so callers hand theirs in as
        // listener; it runs after the queue's remove().
        this.setOnDismissListener {
            dialogQueue.remove()
            listener?.onDismiss(it)
        }
        dialogQueue.add { this.show() }
    }

    override fun onDestroy() {
        // Empties the dialog queue before destruction.
        dialogQueue.clear()
        super.onDestroy()
    }

    protected fun checkIsLoading(): Boolean =
        checkIsLoading(R.string.loading_can_t_use_this)

    /**
     * Shows loadText as a toast only while loading, and returns that same check so callers can
     * bail out.
     */
    protected fun checkIsLoading(@StringRes loadText: Int): Boolean {
        if (isLoading()) UIHelper.showToast(this, loadText)
        return isLoading()
    }


    override fun initLoading(pbLoading: View?) {
        showLoadingStrategy.initLoading(pbLoading)
    }

    override fun showLoading() {
        showLoadingStrategy.showLoading()
    }

    override fun hideLoading() {
        showLoadingStrategy.hideLoading()
    }

    override fun getPbLoading(): View? {
        return showLoadingStrategy.getPbLoading()
    }

    override fun getTvLoading(): TextView? {
        return showLoadingStrategy.getTvLoading()
    }

    override fun isLoading(): Boolean = showLoadingStrategy.isLoading()

}
