/*
 * Foreground service that shows an overlay window above other apps and, when minimised, a small
 * icon overlay in its place. Bound clients get the service object itself and call its public
 * methods directly. showFloatView builds the view, the icon and their WindowManager params on
 * first use, and starts observing user, config and device LiveData. The showingView and
 * showingIcon flags track what is attached so adds and removes are not repeated, and each
 * observeForever registration is recorded so onDestroy can undo it. The float view's status is
 * kept as JSON in private SharedPreferences across runs.
 */
package com.norsatia.summarynote.service

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FloatViewIconBinding
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.helper.FloatServiceNotification
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.repository.RemoteDeviceRepository
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.ui.activity.FloatServiceActivity2
import com.norsatia.summarynote.ui.custom.FloatView
import com.norsatia.summarynote.ui.helper.floatstatus.FloatViewStatus
import com.norsatia.summarynote.ui.viewholder.FloatIconViewHolder

/**
 * 提词浮窗服务：在其他应用之上显示主题/摘要浮窗（[FloatView]）和最小化后的浮窗图标，
 * 以前台服务运行，由 [FloatServiceActivity2] 启动并绑定。
 */
class FloatService : OrientationService(), FloatView.FloatViewListener,
    FloatIconViewHolder.FloatIconVHListener {

    companion object {
        private const val LOG_TAG = "FloatService"
        /**
         * Id of the ongoing notification passed to startForeground; Android rejects 0 there.
         */
        private const val NOTIFICATION_ID = 1
        private const val SP_NAME = "com.norsatia.summarynote.sp_name.float_service"
        private const val SP_KEY_FLOAT_VIEW_STATUS = "com.norsatia.summarynote.sp_key.float_view_status"

        /** 内容区默认高度占窗口可用高度的比例 */
        private const val DEFAULT_CONTENT_HEIGHT_PERCENT = 0.3f

        /** 内容区最大高度占窗口可用高度的比例 */
        private const val MAX_CONTENT_HEIGHT_PERCENT = 0.8f
    }

    /**
     * getService hands back the service object itself, so this binder serves only clients in the
     * same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): FloatService = this@FloatService
    }

    private val binder = LocalBinder()
    private val gson = Gson()
    /**
     * Lazy because property initializers run before the service has a base Context, when
     * getSharedPreferences would fail.
     */
    private val sp by lazy { getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    private var floatView: FloatView? = null
    private var fvParams: WindowManager.LayoutParams? = null
    private var floatIconVH: FloatIconViewHolder? = null
    private var fivParams: WindowManager.LayoutParams? = null
    /**
     * True only between addView and removeView of each view. WindowManager throws on adding an
     * attached view or removing a detached one, so each add and remove checks these first.
     */
    private var showingView = false
    private var showingIcon = false

    private var themes: LiveData<List<Theme>>? = null
    /**
     * observeForever has no lifecycle owner, so each LiveData and its observer are kept here for
     * removal in onDestroy.
     */
    private val observers = ArrayList<Pair<LiveData<*>, Observer<*>>>()
    /**
     * Held in a field so the same instance can be removed from the old themes source in setThemes
     * and onDestroy; before the float view exists the update does nothing.
     */
    private val themesObserver = FloatServiceObserverAdapter<List<Theme>?> { themes ->
        floatView?.setThemes(themes)
        currTheme?.let { floatView?.scrollToThemeById(it.id) }
    }

    /** 当前要在浮窗中显示的主题 */
    var currTheme: Theme? = null
        set(value) {
            field = value
            // Setting null leaves the float view where it is.
            if (value != null) floatView?.scrollToThemeById(value.id)
        }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, FloatServiceNotification(this).notification)
    }

    /**
     * Detaches from the previous source first, or both sources would keep pushing themes.
     * observeForever delivers the new source's current value at once if it has one.
     */
    fun setThemes(themes: LiveData<List<Theme>>) {
        this.themes?.removeObserver(themesObserver)
        this.themes = themes
        themes.observeForever(themesObserver)
    }

    fun isShowingView(): Boolean = showingView

    fun showFloatView() {
        // Creation happens on first show; when it fails a toast is shown and nothing is added.
        if (floatView == null && !initFloatView()) {
            UIHelper.showToast(this, R.string.show_summary_fail)
            return
        }
        if (showingView) return
        getWm().addView(floatView, fvParams)
        showingView = true
        floatView!!.isShow = true
        floatView!!.onFloatViewShow()
        // Tells the activity the shown state changed; setPackage keeps the broadcast within this
        // app.
        notifyStatusUpdate()
    }

    fun removeFloatView() {
        if (!showingView) return
        getWm().removeView(floatView)
        showingView = false
        floatView!!.isShow = false
        floatView!!.onFloatViewRemoved()
        notifyStatusUpdate()
    }

    fun removeFloatIconView() {
        if (!showingIcon) return
        getWm().removeView(floatIconVH!!.floatView)
        showingIcon = false
    }

    private fun showFloatIconView() {
        // Without a successful initFloatView there is no icon to show.
        if (showingIcon || floatIconVH == null) return
        getWm().addView(floatIconVH!!.floatView, fivParams)
        showingIcon = true
    }

    private fun notifyStatusUpdate() {
        sendBroadcast(Intent(FloatServiceActivity2.StatusUpdateReceiver.ACTION_FLOAT_VIEW_STATUS_UPDATE)
            .setPackage(packageName))
    }

    /**
     * After a success floatView is non-null, so later calls return at once and observeData
     * registers its observers once. On failure only floatView is reset, so the next show tries
     * again.
     */
    override fun initFloatView(): Boolean {
        if (floatView != null) return true
        return try {
            val view = FloatView(this, loadFloatViewStatus(), this)
            view.onFloatStatusChange = ::saveFloatViewStatus
            view.onCtrlerStatusChange = ::onControllerStatusChange
            floatView = view
            // The float view spans the full width; the icon below wraps its content.
            fvParams = newLayoutParams(WindowManager.LayoutParams.MATCH_PARENT)
            val icon = FloatViewIconBinding.inflate(LayoutInflater.from(this)).root
            floatIconVH = FloatIconViewHolder(icon, this)
            fivParams = newLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT)
            observeData()
            true
        } catch (e: Exception) {
            LogHelper.errorLog(LOG_TAG, e)
            floatView = null
            false
        }
    }

    /**
     * FLAG_NOT_FOCUSABLE leaves key input and the input method to the app underneath, and
     * FLAG_NOT_TOUCH_MODAL passes touches outside the window to windows behind. With TOP|START
     * gravity, x and y are offsets from the top-left corner.
     */
    private fun newLayoutParams(width: Int): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            width, WindowManager.LayoutParams.WRAP_CONTENT, UIHelper.floatType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }
    }

    /** 启用遥控器时浮窗需获得焦点以接收按键，停用时交还焦点（输入法可用） */
    private fun onControllerStatusChange(enable: Boolean) {
        val params = fvParams ?: return
        // Example: flags FLAG_NOT_FOCUSABLE|FLAG_NOT_TOUCH_MODAL become just FLAG_NOT_TOUCH_MODAL
        // when enabled, so the window can take key focus.
        params.flags = if (enable) {
            params.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
        } else {
            params.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        // The params object is the one given to addView, so while the view is hidden the new flags
        // take effect at the next show.
        if (showingView) getWm().updateViewLayout(floatView, params)
    }

    private fun <T> observe(liveData: LiveData<T>, function: (T) -> Unit) {
        val observer = FloatServiceObserverAdapter(function)
        liveData.observeForever(observer)
        observers.add(liveData to observer)
    }

    private fun observeData() {
        val userRepo = UserRepository2.getInstance(this)
        observe(userRepo.currUser) { floatView?.setCurrUser(it) }
        val configsRepo = userRepo.configsRepo
        observe(configsRepo.maxFloatPlayDurationS) { floatView?.setMaxPlayDuration(it) }
        observe(configsRepo.floatPlayTrialDurationS) { floatView?.setPlayTrialDuration(it) }
        observe(configsRepo.useThirdCameraTip) { floatView?.setUseThirdCameraTip(it) }
        observe(RemoteDeviceRepository.getInstance(this).currDevice) { floatView?.setRemoteDevice(it) }
    }

    private fun loadFloatViewStatus(): FloatViewStatus {
        // A missing key gives the default status. Gson returns null for empty JSON and throws on
        // malformed JSON, and both cases also fall back to the default.
        val json = sp.getString(SP_KEY_FLOAT_VIEW_STATUS, null) ?: return FloatViewStatus(this)
        return try {
            gson.fromJson(json, FloatViewStatus::class.java) ?: FloatViewStatus(this)
        } catch (e: Exception) {
            LogHelper.errorLog(LOG_TAG, e)
            FloatViewStatus(this)
        }
    }

    private fun saveFloatViewStatus(status: FloatViewStatus) {
        // apply writes to disk in the background without blocking the caller.
        sp.edit().putString(SP_KEY_FLOAT_VIEW_STATUS, gson.toJson(status)).apply()
    }

    override fun getFloatView(): View? = floatView

    override fun onPositiveViewRotate(rotationChange: Int) {
        // rotationChange counts quarter turns; for example -1 turns the icon by -90 degrees.
        floatIconVH?.rotateBy(90f * rotationChange)
    }

    // ******** FloatView.FloatViewListener ********

    override fun onCloseBtnClick() {
        removeFloatView()
    }

    override fun onMinimizeBtnClick() {
        removeFloatView()
        showFloatIconView()
    }

    /**
     * Example: an available height of 2000 px gives a default content height of 600 px and a
     * maximum of 1600 px.
     */
    override val defaultContentHeight: Float
        get() = getWmMaxHeight() * DEFAULT_CONTENT_HEIGHT_PERCENT

    override val maxContentHeight: Float
        get() = getWmMaxHeight() * MAX_CONTENT_HEIGHT_PERCENT

    override val floatViewWidth: Float
        get() = getWmMaxWidth().toFloat()

    /**
     * The summaries column gets the full width minus the fixed themes column width.
     */
    override val summariesWidth: Float
        get() = floatViewWidth - UIHelper.getPxFromDimenXml(this, R.dimen.float_themes_width)

    override fun setFVParamXY(x: Int, y: Int) {
        // Positions are stored even while hidden and apply when the view is next added.
        val params = fvParams ?: return
        params.x = x
        params.y = y
        if (showingView) getWm().updateViewLayout(floatView, params)
    }

    override val currFVParamsX: Int
        get() = fvParams?.x ?: 0

    override val currFVParamsY: Int
        get() = fvParams?.y ?: 0

    // ******** FloatIconViewHolder.FloatIconVHListener ********

    override val currFIVParamsX: Int
        get() = fivParams?.x ?: 0

    override val currFIVParamsY: Int
        get() = fivParams?.y ?: 0

    override fun setFIVParamXY(x: Int, y: Int) {
        val params = fivParams ?: return
        params.x = x
        params.y = y
        if (showingIcon) getWm().updateViewLayout(floatIconVH!!.floatView, params)
    }

    override fun onClickIcon(v: View) {
        removeFloatIconView()
        showFloatView()
    }

    override fun onDestroy() {
        // Observers are removed before the views so no update reaches a detached view, and
        // super.onDestroy runs last.
        themes?.removeObserver(themesObserver)
        @Suppress("UNCHECKED_CAST")
        for ((liveData, observer) in observers) {
            (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
        }
        observers.clear()
        removeFloatView()
        removeFloatIconView()
        super.onDestroy()
    }
}
