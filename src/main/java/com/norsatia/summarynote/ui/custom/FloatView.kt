/*
 * A floating overlay that plays summary text, lets the user pick themes and summaries, changes
 * display settings, and can pass key events from a bound remote device to a controller. The
 * constructor connects the settings panel, the theme and summary manager and the text player to a
 * FloatStatusManager. That manager holds the display state: background alpha, font, play mode,
 * full screen, theme visibility, and the current summary and text offset for each theme. The host
 * supplies the user, remote device, play limits and tip through setters, and each setter marks its
 * data as loaded. Play-limit checks and the controller toggle show a toast and refuse to act until
 * that data arrives. The host calls onFloatViewShow each time the view is shown and
 * onFloatViewRemoved when it is taken away.
 */
package com.norsatia.summarynote.ui.custom

import android.content.Context
import android.hardware.input.InputManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FloatViewWindowBinding
import com.norsatia.summarynote.entity.RemoteDevice
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.InputDeviceHelper
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.AbShutter3Controller
import com.norsatia.summarynote.ui.helper.Controller
import com.norsatia.summarynote.ui.helper.floatcomponent.FloatSettingsPanel
import com.norsatia.summarynote.ui.helper.floatcomponent.FloatTAndSManager
import com.norsatia.summarynote.ui.helper.floatcomponent.FloatTextPlayer
import com.norsatia.summarynote.ui.helper.floatstatus.FloatStatusManager
import com.norsatia.summarynote.ui.helper.floatstatus.FloatViewStatus
import com.norsatia.summarynote.ui.helper.floatstatus.FloatViewStatus.PlayMode
import com.yoline.autouprightrotating.UprightRotatingView
import com.yoline.autouprightrotating.rotation.UprightRotation
import com.yoline.autouprightrotating.rotation.UprightRotationCalculator

class FloatView : ConstraintLayout {
    companion object {
        private const val LOG_TAG = "FloatView"

        /**
         * White-background alpha that inFloatView applies to every snackbar shown over this view.
         */
        const val DEFAULT_TOAST_BG_ALPHA_PERCENT = 0.9f
        /**
         * Fraction of the height used as the top margin for snackbars shown over this view.
         */
        private const val DEFAULT_TOAST_TOP_MARGIN_PERCENT = 0.2f
    }
    /**
     * Implemented by the window host; clicks on the close and minimize buttons are forwarded to
     * onCloseBtnClick and onMinimizeBtnClick.
     */
    interface FloatViewListener {
        fun onCloseBtnClick()
        fun onMinimizeBtnClick()
        val defaultContentHeight: Float
        val maxContentHeight: Float
        val floatViewWidth: Float
        val summariesWidth: Float
        fun setFVParamXY(x: Int, y: Int)
        val currFVParamsX: Int
        val currFVParamsY: Int
    }
    /**
     * Inflated lazily on first access; the constructor touches it first when it builds
     * FloatTextPlayer.
     */
    internal val binding: FloatViewWindowBinding by lazy(FloatViewBindingInflater(context, this))
    internal val floatTAndSManager: FloatTAndSManager by lazy(FloatViewTAndSManagerFactory(context, this))
    private val sp = context.getSharedPreferences(
        "com.norsatia.summarynote.sp_name.float_view", Context.MODE_PRIVATE)
    /**
     * Persisted flag, so after "not show again" the tip stays suppressed in every later instance,
     * not just this one.
     */
    private var notShowAgainUseThirdCameraTip
        get() = sp.getBoolean(
            "com.norsatia.summarynote.sp_key.not_show_again_use_third_camera_tip", false)
        set(value) { sp.edit().putBoolean(
            "com.norsatia.summarynote.sp_key.not_show_again_use_third_camera_tip", value).apply()
        }
    /**
     * Read once at construction; it keeps the tip to at most one showing per instance and to none
     * once the persisted flag is set.
     */
    private var isShowUseThirdCameraTip = !notShowAgainUseThirdCameraTip

    /**
     * Fetched on first read and cached; while the helper returns null, the next read asks again.
     */
    private var inputManager: InputManager? = null
        get() {
            if (field == null) {
                field = InputDeviceHelper.getManager(context)
            }
            return field
        }

    internal val rotationCalculator: UprightRotationCalculator<UprightRotatingView> by lazy(
        FloatViewRotationCalculatorFactory(context, this))
    /**
     * Lazy so the same listener instance is always used, which lets initViewShowStatus remove it
     * before adding it without stacking duplicates.
     */
    private val floatViewOnGlobalLayout: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        FloatViewStartRotationOnLayout(this)
    }
    /**
     * Stays null until changeHeightOnSettingsShow registers a listener; once set, it blocks a
     * second registration.
     */
    private var onSettingGLListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val statusManager: FloatStatusManager
    /**
     * Forwards to statusManager, so callers can watch status changes without holding the manager.
     */
    var onFloatStatusChange: ((FloatViewStatus) -> Unit)?
        get() { return statusManager.onFloatStatusChange }
        set(value) { statusManager.onFloatStatusChange = value }

    val floatViewListener: FloatViewListener
    /**
     * Set by the host; the controller-enable toast and the third-camera tip are shown only while
     * this is true.
     */
    var isShow = false

    /**
     * Each value below is paired with a Load flag, which tells "not set yet" apart from "set to
     * null"; the checks show a wait toast until the flag or value they need is present.
     */
    private var currUser: User? = null
    private var userLoad = false
    private var maxPlayDurationS: Int? = null
    private var maxPlayDurationSLoad = false
    private var playTrialDuration: Int? = null
    private var playTrialDurationLoad = false
    private var remoteDevice: RemoteDevice? = null
    private var deviceLoad = false
    private var controller: Controller? = null
    private var useThirdCameraTip: String? = null
    /**
     * Makes the input-method warning show at most once per instance, on the first enable while
     * shown.
     */
    private var showCantUseIM = true

    val floatTextPlayer: FloatTextPlayer

    /**
     * statusManager must be assigned before FloatTextPlayer is built, because the player reads the
     * saved speed progress.
     */
    constructor(
        context: Context, floatStatus: FloatViewStatus, floatViewListener: FloatViewListener
    ) : super(context, null) {
        statusManager = FloatStatusManager(floatStatus)
        this.floatViewListener = floatViewListener
        floatTextPlayer = FloatTextPlayer(context, binding, statusManager.getSpeedProgress(), this)

        setBackgroundResource(R.drawable.shape_float_view_bg)

        // The panel first reports user changes back through the listeners, then starts from the
        // persisted values.
        val panel = FloatSettingsPanel(context, binding, this)
        panel.setOnFloatBgListener(::onFloatBgAlphaChange)
        panel.setOnFontColorListener(::onFontColorChange)
        panel.setOnFontSizeListener(::onFontSizeChange)
        panel.setOnPlayModeListener(::onPlayModeChange)
        panel.setFloatBgAlpha(statusManager.getBgAlpha())
        panel.setFontColor(statusManager.getFontColor())
        panel.setFontSize(statusManager.getFontSizeSp())
        // SINGLE_LOOP is used when no play mode has been stored yet.
        panel.setPlayMode(statusManager.getPlayMode() ?: PlayMode.SINGLE_LOOP)

        // onThemeSelected returns the id of the summary the manager should select for that theme.
        floatTAndSManager.onThemeSelected = ::onThemeSelected
        floatTAndSManager.onSummarySelected = ::onSummarySelected

        floatTextPlayer.onMoveSpeedEnd = ::onMoveSpeedEnd
        floatTextPlayer.onContentScrollStopped = ::onContentScrollStopped
        // Both end and pause save the current offset, so playback can resume at that position
        // later.
        floatTextPlayer.onTextPlayEnd = ::onContentPlayStop
        floatTextPlayer.onTextPlayPause = ::onContentPlayStop

        // Applies the stored visibility; disableController is a no-op here unless the controller
        // button is already selected.
        initViewShowStatus()
        disableController()

        binding.ivClose.setOnClickListener {
            floatViewListener.onCloseBtnClick()
        }
        binding.ivMinimize.setOnClickListener {
            floatViewListener.onMinimizeBtnClick()
        }
        binding.ivFullScreen.setOnClickListener {
            switchFull()
        }
        binding.ivController.setOnClickListener(::onClickController)
        binding.ivMenu.setOnClickListener {
            switchThemesVisible()
        }
        binding.ivSetting.setOnClickListener {
            switchSettingsVisible()
        }
        // Stops automatic rotation first so it cannot override the manual turn, then rotates the
        // content 90 degrees counter-clockwise; onContentRotatingEnd runs when the turn finishes.
        binding.ivRotation.setOnClickListener {
            if (rotationCalculator.isEnable) {
                rotationCalculator.stop()
            }
            binding.urvFloatContent
                .childRotationBy(UprightRotation.ROTATION_CCW_90, FloatViewContentRotatingEndCallback(this))
        }
    }

    /**
     * Reached from onFloatViewShow and from setUseThirdCameraTip while shown; the "not show again"
     * button persists the flag and dismisses the snackbar.
     */
    private fun showUseThirdCameraTip() {
        if (!isShowUseThirdCameraTip) return
        if (useThirdCameraTip.isNullOrEmpty()) return
        showTipWithNotShowAgain(useThirdCameraTip!!) {
            notShowAgainUseThirdCameraTip = true
            it.dismiss()
        }
        isShowUseThirdCameraTip = false
    }

    /**
     * Passes true only when the content's display rotation is not is90 and the destination is. For
     * example, a turn from a non-is90 rotation to an is90 one gives true, and a null display
     * rotation gives false.
     */
    internal fun onContentRotatingEnd(destRotation: UprightRotation) {
        LogHelper.myInfoLog(LOG_TAG, "on rotation end")
        floatTAndSManager.changeThemeItemSize(
            UprightRotation.displayRotation(binding.urvFloatContent)?.let {
                !it.is90 && destRotation.is90
            } ?: false
        )
        floatTAndSManager.refreshRvThemesStatus()
    }

    private fun onFontSizeChange(spSize: Int) {
        statusManager.setFontSizeSp(spSize)
    }

    private fun onFontColorChange(color: Int) {
        statusManager.setFontColor(color)
    }

    private fun onFloatBgAlphaChange(alpha: Float) {
        statusManager.setBgAlpha(alpha)
    }

    private fun onContentPlayStop() {
        LogHelper.myInfoLog(LOG_TAG, "onContentPlayStop")
        saveTextOffset(floatTextPlayer.getCurrTextOffset())
    }

    /**
     * Scroll positions are ignored; only the text offset is stored.
     */
    private fun onContentScrollStopped(scrollX: Int, scrollY: Int, textOffset: Int) {
        LogHelper.myInfoLog(LOG_TAG, "textOffset=$textOffset")
        saveTextOffset(textOffset)
    }

    private fun onPlayModeChange(mode: PlayMode) {
        statusManager.setPlayMode(mode)
    }

    /**
     * The offset is stored under the theme and summary that the manager currently holds.
     */
    private fun saveTextOffset(textOffset: Int) {
        val currSummaryId = floatTAndSManager.currSummaryId
        val currThemeId = floatTAndSManager.currThemeId
        statusManager.setCurrSummaryForTheme(currThemeId, currSummaryId, textOffset)
    }

    /**
     * Uses the summary stored for the theme; falls back to the manager's first summary when the
     * theme is null or has no stored status.
     */
    private fun onThemeSelected(theme: Theme?): Long {
        if (theme == null) {
            return floatTAndSManager.firstSummaryId
        }
        LogHelper.myInfoLog(LOG_TAG, "onThemeSelected=${theme.name}")
        val themeStatus = statusManager.getThemeStatus(theme.id)
            ?: return floatTAndSManager.firstSummaryId
        return themeStatus.summaryId
    }

    /**
     * Records the summary as current for its theme without an offset, then restores its saved
     * offset, which defaults to 0. If no theme status exists after that call, no text is shown.
     */
    private fun onSummarySelected(summary: Summary?) {
        if (summary == null) return
        statusManager.setCurrSummaryForTheme(summary.themeId, summary.id)
        LogHelper.myInfoLog(LOG_TAG, "onSummarySelected=${summary.title}")
        val themeStatus =
            statusManager.getThemeStatus(summary.themeId) ?: return
        val textOffset = themeStatus.summaryMap.get(summary.id) ?: 0
        floatTextPlayer.showText(textOffset)
    }

    private fun onMoveSpeedEnd(progress: Int) {
        statusManager.setSpeedProgress(progress)
    }

    fun cancelScrollContent() {
        floatTextPlayer.cancelScrollContent()
    }

    /**
     * A member extension, so it is callable only where this FloatView is in scope; it applies
     * black text, the translucent white background and the top margin.
     */
    fun OverlaySnackBar.inFloatView(): OverlaySnackBar {
        return setTextColor(ContextCompat.getColor(context, R.color.color_primary_black))
            .setSnackBarBgColor(UIHelper.getWhiteWithAlpha(
                DEFAULT_TOAST_BG_ALPHA_PERCENT))
            .setTopMarginPercent(DEFAULT_TOAST_TOP_MARGIN_PERCENT)
    }

    fun showToast(@StringRes msgRes: Int) {
        showToast(resources.getString(msgRes))
    }

    fun showToast(msg: CharSequence) {
        OverlaySnackBar.make(context, msg).inFloatView().show()
    }

    /**
     * Relabels the cancel button "not show again"; the callback receives the snackbar, so the
     * caller must dismiss it itself.
     */
    fun showTipWithNotShowAgain(
        msg: CharSequence, onNotShowAgain: (OverlaySnackBar) -> Unit
    ) {
        OverlaySnackBar.make(context, msg)
            .inFloatView()
            .setIsShowCancel(true).setCancelText(R.string.not_show_again)
            .setOnCancel(onNotShowAgain)
            .show()
    }

    fun showTipWithNotShowAgain(
        @StringRes msg: Int, onNotShowAgain: (OverlaySnackBar) -> Unit
    ) {
        showTipWithNotShowAgain(context.getString(msg), onNotShowAgain)
    }

    /**
     * Consumes the event only when a controller and device are set, the event's deviceId equals
     * the device's inId, and the controller toggle is on; any other event goes through normal
     * dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (controller != null && remoteDevice != null
            && event.deviceId == remoteDevice!!.inId && isCtrlEnable()) {
            LogHelper.myInfoLog(LOG_TAG,
                "dispatchKeyEvent keyEvent=${LogHelper.keyEventAction(event.action)}")
            controller!!.dispatchKeyEvent(event)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns -1 when playback is unrestricted, or null when the needed data isn't loaded yet.
     */
    fun checkMaxPlayDurationS(): Int? {
        LogHelper.myInfoLog(LOG_TAG, "checkMaxPlayDuration " +
                "currUser=$currUser,maxPlayDurationS=$maxPlayDurationS," +
                "playTrialDuration=$playTrialDuration")
        // The user must be loaded, though the user itself may be null, and both durations must be
        // non-null.
        if (!userLoad || maxPlayDurationS == null || playTrialDuration == null) {
            showToast(R.string.wait_for_load_data_try_again)
            return null
        }

        // A user is in trial while less than playTrialDuration seconds have passed since
        // createdAt. For example, with createdAt one day ago and a trial of 259200 seconds, the
        // user is still in trial and gets -1. A null user is never in trial.
        var inPlayTrial = false
        currUser?.let {
            val nowS = System.currentTimeMillis() / 1000
            val diffS = nowS - it.createdAt
            if (diffS < playTrialDuration!!) {
                inPlayTrial = true
            }
        }
        // VIP users and users in trial get -1; anyone else gets maxPlayDurationS.
        if (currUser?.isVip == true) return -1
        if (!inPlayTrial) return maxPlayDurationS!!

        return -1
    }

    /**
     * The trial length is shown in days, for example 259200 / 3600 / 24 = 3; VIP users get no
     * toast.
     */
    fun onMaxPlayDurationReached() {
        if (currUser == null) {
            showToast(context.getString(R.string.login_for_float_auto_play,
                playTrialDuration!! / 3600 / 24))
            return
        }
        if (currUser?.isVip != true) {
            showToast(context.getString(R.string.continue_play_and_ai_after_vip,
                playTrialDuration!! / 3600 / 24))
            return
        }
    }

    /**
     * Marks the device as loaded even for null and replaces any earlier controller.
     */
    fun setRemoteDevice(device: RemoteDevice?) {
        this.remoteDevice = device
        deviceLoad = true
        controller = decideController(device)
    }

    /**
     * Turning the controller off is always allowed. Turning it on requires, in order: loaded user
     * data, a logged-in user, VIP status, a bound device, and a connected input device; the first
     * failed check shows its toast and stops.
     */
    private fun onClickController(view: View) {
        if (isCtrlEnable()) {
            disableController()
            return
        }
        if (!checkUserLoad()) {
            return
        }
        if (currUser == null) {
            showToast(R.string.login_for_bt_to_profile_detail)
            return
        }
        if (currUser?.isVip != true) {
            showToast(R.string.use_bt_ctrl_after_vip_to_profile)
            return
        }
        if (!deviceLoad || remoteDevice == null) {
            showToast(R.string.no_controller_bind_in_profile)
            return
        }
        // Connection is matched by input-device name, while the toast names the device by its
        // Bluetooth name.
        if (!InputDeviceHelper.hasConnected(inputManager!!, remoteDevice!!.inName)) {
            showToast(
                context.getString(R.string.not_connect_bind_device, remoteDevice!!.btName))
            return
        }
        enableController()
    }

    /**
     * The button's selected state is the only record of whether the controller is enabled.
     */
    private fun isCtrlEnable(): Boolean {
        return binding.ivController.isSelected
    }

    /**
     * Notifies onCtrlerStatusChange only when the state actually changes.
     */
    private fun disableController() {
        if (!isCtrlEnable()) return
        binding.ivController.isSelected = false
        onCtrlerStatusChange?.invoke(false)
    }

    private fun enableController() {
        if (isCtrlEnable()) return
        binding.ivController.isSelected = true
        if (this.isShow && showCantUseIM) {
            showToast(R.string.can_t_use_input_method_after_enable)
            showCantUseIM = false
        }
        onCtrlerStatusChange?.invoke(true)
    }

    /**
     * Receives true on enable and false on disable.
     */
    var onCtrlerStatusChange: ((Boolean) -> Unit)? = null

    /**
     * Null counts as loaded; the checks then treat it as no logged-in user.
     */
    fun setCurrUser(currUser: User?) {
        this.currUser = currUser
        this.userLoad = true
    }

    /**
     * While hidden, the tip waits for onFloatViewShow to show it.
     */
    fun setUseThirdCameraTip(tip: String?) {
        this.useThirdCameraTip = tip
        if (this.isShow) {
            showUseThirdCameraTip()
        }
    }

    fun setMaxPlayDuration(durationS: Int?) {
        this.maxPlayDurationS = durationS
        this.maxPlayDurationSLoad = true
    }

    fun setPlayTrialDuration(durationS: Int?) {
        this.playTrialDuration = durationS
        this.playTrialDurationLoad = true
    }

    private fun checkUserLoad(): Boolean {
        return if (userLoad) {
            true
        } else {
            showToast(R.string.wait_for_load_data_try_again)
            false
        }
    }

    private fun checkDeviceLoad(): Boolean {
        return if (deviceLoad) {
            true
        } else {
            showToast(R.string.wait_for_load_data_try_again)
            false
        }
    }

    private fun decideController(device: RemoteDevice?): Controller {
        return AbShutter3Controller(this)
    }

    /**
     * ivFullScreen's selected state is kept in step with statusManager by updateThemesVisible.
     */
    fun switchFull() {
        setFull(!binding.ivFullScreen.isSelected)
    }

    private fun switchThemesVisible() {
        setThemesVisible(!binding.ivMenu.isSelected)
    }

    private fun switchSettingsVisible() {
        setSettingVisible(!binding.ivSetting.isSelected)
    }

    /**
     * The summaries list and its dividers are hidden in full screen.
     */
    private fun updateSummariesVisible() {
        val visible = if (!statusManager.isFull()) View.VISIBLE else View.GONE
        binding.rvFloatSummaries.visibility = visible
        binding.vDivide3.visibility = visible
        binding.vSummarySelect.visibility = visible
    }

    /**
     * Themes show only when enabled and not in full screen; the menu button and its divider hide
     * in full screen regardless of the themes setting.
     */
    private fun updateThemesVisible() {
        val visible = statusManager.isThemeVisible() && !statusManager.isFull()
        binding.rvThemes.visibility = if (visible) View.VISIBLE else View.GONE
        binding.vThemeSelect.visibility = if (visible) View.VISIBLE else View.GONE
        binding.ivMenu.isSelected = visible
        binding.ivMenu.visibility = if (!statusManager.isFull()) View.VISIBLE else View.GONE
        binding.vDivideThemesRight.visibility =
            if (!statusManager.isFull()) View.VISIBLE else View.GONE
        binding.ivFullScreen.isSelected = statusManager.isFull()
    }

    /**
     * Not kept in statusManager, so each new instance starts with settings closed.
     */
    private var settingVisible = false

    private fun setSettingVisible(isVisible: Boolean) {
        settingVisible = isVisible
        updateSettingVisible()
    }

    /**
     * The height listener is registered before visibility changes, so the layout pass caused by
     * the change reaches it.
     */
    private fun updateSettingVisible() {
        changeHeightOnSettingsShow(binding.clSetting)

        val visibility = if (settingVisible) View.VISIBLE else View.GONE
        binding.vDivide4.visibility = visibility
        binding.clSetting.visibility = visibility
        binding.vSettingSelect.visibility = visibility
        binding.ivSetting.isSelected = settingVisible
    }

    fun changeHeightOnSettingsShow(clSetting: ConstraintLayout) {
        // The listener is registered only once
        if (onSettingGLListener == null) {
            // From here on the closure reacts to every global layout of clSetting.
            onSettingGLListener = FloatViewChangeHeightOnSettingsShowClosure(clSetting, this)
            clSetting.viewTreeObserver.addOnGlobalLayoutListener(onSettingGLListener)
        }
    }

    /**
     * Re-applies all visibility from the stored status; removing before adding keeps exactly one
     * layout listener registered.
     */
    private fun initViewShowStatus() {
        updateThemesVisible()
        updateSummariesVisible()
        updateSettingVisible()

        viewTreeObserver.removeOnGlobalLayoutListener(floatViewOnGlobalLayout)
        viewTreeObserver.addOnGlobalLayoutListener(floatViewOnGlobalLayout)
    }

    /**
     * Restores visibility, refreshes the theme and summary manager, then offers the third-camera
     * tip if one is pending.
     */
    fun onFloatViewShow() {
        initViewShowStatus()
        floatTAndSManager.onFloatViewShow()
        showUseThirdCameraTip()
    }

    fun onFloatViewRemoved() {
        floatTAndSManager.onFloatViewRemoved()
    }

    fun isThemesVisible(): Boolean {
        return statusManager.isThemeVisible()
    }

    private fun setThemesVisible(isVisible: Boolean) {
        statusManager.setThemeVisible(isVisible)
        updateThemesVisible()
    }

    fun isFull(): Boolean {
        return statusManager.isFull()
    }

    /**
     * Full screen changes both the themes and the summaries areas, so both are refreshed.
     */
    fun setFull(isFull: Boolean) {
        statusManager.setFull(isFull)
        updateThemesVisible()
        updateSummariesVisible()
    }

    fun getPlayMode(): PlayMode? {
        return statusManager.getPlayMode()
    }

    /**
     * Stored statuses are pruned to the given themes before the manager receives the list.
     */
    fun setThemes(themes: List<Theme>?) {
        statusManager.retainAll(themes)
        floatTAndSManager.setThemes(themes!!)
    }

    fun scrollToThemeById(themeId: Long) {
        floatTAndSManager.updateCurrThemeById(themeId)
    }

    fun resetFViewSize() {
        floatTAndSManager.resetFViewSize()
    }

    fun nextSummary() {
        floatTAndSManager.nextSummary()
    }

    fun previousSummary() {
        floatTAndSManager.previousSummary()
    }
}
