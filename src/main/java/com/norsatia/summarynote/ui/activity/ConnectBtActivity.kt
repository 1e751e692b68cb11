/*
 * Runs a Bluetooth device picking and pairing screen in one of two modes, chosen by the intent
 * action. In connect mode it looks for a device with a given name, first among bonded devices and
 * then by scanning. In select mode it gathers bonded and scanned devices into a list for the user
 * to pick from. Base-class callbacks (onGetBondedDevices, onBtDevFound, onScanFinish) either fill
 * devicesForSelect or send a match to onBtDevSelected, which saves the choice in the view model
 * and then finishes, asks the user, or starts bonding. Bonding runs under a timeout posted on a
 * main-looper Handler, and the selected device, target name and bonding flag are kept in the
 * saved-state bundle across recreation.
 */
package com.norsatia.summarynote.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityConnectBtBinding
import com.norsatia.summarynote.helper.InputDeviceHelper
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.viewmodel.ConnectBtViewModel

class ConnectBtActivity : BluetoothActivity<ConnectBtViewModel>() {

    companion object {
        private const val LOG_TAG = "ConnectBtActivity"

        /**
         * Marker meaning "leave intent flags untouched": getStartIntent assigns flags only when
         * the value differs from this, so -1 cannot be passed as a real flag set.
         */
        private const val START_ACTIVITY_WITHOUT_FLAG = -1

        private const val ACTION_PREFIX = "com.norsatia.summarynote.ConnectBtActivity"
        private const val EXTRA_DEVICE_NAME = "${ACTION_PREFIX}.extra_device_name"
        const val ACTION_CONNECT = "${ACTION_PREFIX}.connect"
        const val ACTION_SELECT = "${ACTION_PREFIX}.select"

        /**
         * 15 * 1000 = 15000 ms, the delay toBondDevice uses when it posts the bond timeout
         * runnable.
         */
        private const val TO_BOND_TIME_OUT_MILLIS = 15 * 1000

        /**
         * Uses no intent flags. deviceName must be non-null in practice, because onInitViews
         * throws IllegalArgumentException when ACTION_CONNECT arrives without the name extra.
         */
        fun startForConnect(context: Context, deviceName: String?) {
            startForConnect(context, START_ACTIVITY_WITHOUT_FLAG, deviceName)
        }

        fun startForConnect(context: Context, flags: Int, deviceName: String?) {
            start(context, getStartIntentForConnect(context, flags, deviceName))
        }

        private fun getStartIntentForConnect(
            context: Context,
            flags: Int,
            deviceName: String?,
        ): Intent {
            val startIntent = getStartIntent(context, ACTION_CONNECT, flags)
            startIntent.putExtra(EXTRA_DEVICE_NAME, deviceName)
            return startIntent
        }

        fun startForSelect(context: Context, flags: Int = START_ACTIVITY_WITHOUT_FLAG) {
            start(context, ACTION_SELECT, flags)
        }

        fun start(context: Context, action: String?, flags: Int) {
            start(context, getStartIntent(context, action, flags))
        }

        fun start(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        /**
         * Every start helper goes through this builder. The action may be null, which onInitViews
         * treats as select mode.
         */
        fun getStartIntent(context: Context, action: String?, flags: Int): Intent {
            val intent = Intent(context, ConnectBtActivity::class.java)
            if (flags != START_ACTIVITY_WITHOUT_FLAG) {
                intent.flags = flags
            }
            intent.action = action
            return intent
        }

        fun getStartIntentForSelect(context: Context): Intent {
            return getStartIntent(context, ACTION_SELECT, START_ACTIVITY_WITHOUT_FLAG)
        }

        /**
         * Keys shared by onSaveInstanceState and the restore step in onInitViews; the two must use
         * the same key for each field.
         */
        private const val STATE_KEY_DEVICE_SELECTED = "device_selected"
        private const val STATE_KEY_CURR_DEVICE_NAME = "currDeviceName"
        private const val STATE_KEY_TO_BONDING = "toBonding"

        /**
         * Maps adapter state constants to short labels for logging; any other value gets a marker
         * label that includes the raw number.
         */
        private fun nameForState(state: Int): String {
            return when (state) {
                BluetoothAdapter.STATE_OFF -> "OFF"
                BluetoothAdapter.STATE_TURNING_ON -> "TURNING_ON"
                BluetoothAdapter.STATE_ON -> "ON"
                BluetoothAdapter.STATE_TURNING_OFF -> "TURNING_OFF"
                else -> "?!?!? ($state)"
            }
        }
    }

    /**
     * Target name in connect mode, compared by exact string equality with each device's name.
     */
    private var deviceNameToConnect: String? = null
    private var currAction: String? = null
    /**
     * Candidates for the select dialog, filled from both the bonded list and the scan results.
     */
    private val devicesForSelect = mutableListOf<BluetoothDevice>()
    private var deviceSelected: BluetoothDevice? = null
    private var inputManager: InputManager? = null
    /**
     * getBondFinish and scanFinish must both be true before the select dialog opens, because the
     * bonded lookup and the scan can finish in either order.
     */
    private var getBondFinish = false
    private var scanFinish = false
    private var binding: ActivityConnectBtBinding? = null
    /**
     * Set just before bondDeviceAction runs and cleared in onBonded or onBondFail. It is saved so
     * that a recreated activity waits for the bond again instead of scanning again.
     */
    private var toBonding = false
    private var toBondTimeOut: Handler? = null
    private var toBondTimeOutRun: Runnable? = null

    /**
     * Fetched on first use and cached for the activity's lifetime.
     */
    private fun getInputManager(): InputManager? {
        if (inputManager == null) {
            inputManager = InputDeviceHelper.getManager(this)
        }
        return inputManager
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // A missing intent or action falls back to select mode. Connect mode requires the name
        // extra and throws when it is absent.
        val intent = intent
        if (intent == null || intent.action == null) {
            currAction = ACTION_SELECT
        } else {
            currAction = intent.action
            if (isActionConnect) {
                deviceNameToConnect = intent.getStringExtra(EXTRA_DEVICE_NAME)
                    ?: throw IllegalArgumentException("无效当前设备名")
            }
        }

        // A restored bundle replaces the intent's target name with the saved one and brings back
        // the selected device and the bonding flag.
        if (null != savedInstanceState) {
            deviceSelected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(STATE_KEY_DEVICE_SELECTED, BluetoothDevice::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable(STATE_KEY_DEVICE_SELECTED)
            }
            deviceNameToConnect = savedInstanceState.getString(STATE_KEY_CURR_DEVICE_NAME)
            toBonding = savedInstanceState.getBoolean(STATE_KEY_TO_BONDING)
        }
        // The timeout runnable is posted to and removed from this handler, so it must exist before
        // toBondDevice runs.
        toBondTimeOut = Handler(Looper.getMainLooper())

        LogHelper.myInfoLog(LOG_TAG, "bluetooth currDeviceName=${deviceNameToConnect}")
        LogHelper.myInfoLog(LOG_TAG, "bluetooth currAction=${currAction}")
        LogHelper.myInfoLog(LOG_TAG, "bluetooth toBonding=${toBonding}")

        // On a fresh start there is no selection, so discovery begins for the current mode. After
        // recreation with a selection, the code waits on a bond in progress, or finishes if the
        // device is already connected, or resumes the mode's next step.
        if (null == deviceSelected) {
            toScanBtForCurrAction()
        } else {
            if (toBonding) {
                showBondLoading()
                // Only bond handling is registered again here. No new bond is started, and because
                // toBondTimeOutRun is null after recreation, no timeout is posted either.
                regBondReceiveAction()
                return
            }
            if (isSelectConnected) {
                UIHelper.showToast(
                    this, when (currAction) {
                        ACTION_CONNECT -> R.string.device_has_connected
                        ACTION_SELECT -> R.string.device_connected_success
                        else -> throw IllegalArgumentException("无效action")
                    }
                )
                finish()
            } else {
                when (currAction) {
                    // In connect mode a restored but unconnected device goes straight to bonding;
                    // in select mode the user is asked first.
                    ACTION_CONNECT -> toBondDevice(deviceSelected)
                    ACTION_SELECT -> showConnectSelectedDialog(deviceSelected!!.name)
                    else -> throw IllegalArgumentException("无效action")
                }
            }
        }
    }

    private val isActionConnect: Boolean
        get() {
            return ACTION_CONNECT == currAction
        }

    private val isActionSelect: Boolean
        get() {
            return ACTION_SELECT == currAction
        }

    /**
     * True only when a device is selected and InputDeviceHelper reports a connected input device
     * whose name matches it. Matching is by name, not by address.
     */
    private val isSelectConnected: Boolean
        get() {
            return null != deviceSelected && InputDeviceHelper.hasConnected(
                getInputManager()!!, deviceSelected!!.name
            )
        }

    /** 已作为输入设备连接时记下其输入设备信息（id、名称），浮窗凭此接收遥控器按键 */
    private fun saveConnectedInputDevice() {
        // Nothing is saved when no input device matches the selected name.
        InputDeviceHelper.getInputDevice(getInputManager()!!, deviceSelected!!.name)?.let {
            myViewModel!!.saveBondDevice(it, true)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick. "Connect now" bonds deviceSelected;
     * the parameter is only used for the displayed name.
     */
    private fun showConnectSelectedDialog(deviceName: String) {
        MaterialAlertDialogBuilder(this).setTitle(R.string.connect_device)
            .setMessage(getString(R.string.if_connect_after_select, deviceName))
            .setPositiveButton(R.string.connect_now) { _, _ ->
                toBondDevice(deviceSelected)
            }.setNegativeButton(R.string.do_not_connect) { _, _ ->
                finish()
            }.setCancelable(false).create().show()
    }

    /**
     * Loading appears at once, but setting the flag, posting the timeout and starting the bond all
     * happen inside the block given to regBondReceiveAction. They run only when that block is
     * invoked.
     */
    private fun toBondDevice(device: BluetoothDevice?) {
        showBondLoading()
        regBondReceiveAction {
            toBonding = true
            // Give up the bonding if it has not finished in time
            toBondTimeOutRun = Runnable {
                // The runnable checks toBonding, so if it fires after success or failure it does
                // nothing. When it does expire, it cancels the bond and goes through the same
                // failure path as a real bond failure.
                if (!toBonding) return@Runnable
                cancelBondDevice()
                onBondFail()
            }
            toBondTimeOut!!.postDelayed(toBondTimeOutRun!!, TO_BOND_TIME_OUT_MILLIS.toLong())
            bondDeviceAction(device!!)
        }
    }

    /**
     * The counter text is refreshed first, so the default loading view shows how many devices have
     * been found so far.
     */
    override fun showLoading() {
        updateLoadingText()
        super.showLoading()
    }

    /**
     * Requires deviceSelected and throws IllegalStateException without it; the message names the
     * device being connected.
     */
    public fun showBondLoading() {
        showLoading(getString(R.string.connect_device_for_you,
            (deviceSelected ?: throw IllegalStateException(
                "deveiceSelected不能为空")).name
        ))
    }

    /**
     * Calls super.showLoading directly, skipping the override above, so the custom text is not
     * replaced by the counter text.
     */
    public fun showLoading(msg: CharSequence?) {
        binding!!.tvLoading.text = msg
        super.showLoading()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_KEY_DEVICE_SELECTED, deviceSelected)
        outState.putString(STATE_KEY_CURR_DEVICE_NAME, deviceNameToConnect)
        outState.putBoolean(STATE_KEY_TO_BONDING, toBonding)
    }

    /**
     * The loading counter is refreshed after each addition.
     */
    fun addFondDevice(device: BluetoothDevice) {
        devicesForSelect.add(device)
        updateLoadingText()
    }

    fun clearDevicesForSelect() {
        devicesForSelect.clear()
        updateLoadingText()
    }

    /**
     * First step of connect mode. onGetBondedDevices then either selects a bonded match or falls
     * back to toScanBtForConnect.
     */
    private fun toGetBondForConnect() {
        getBondFinish = false
        showLoading()
        getDevicesBoundedAction()
    }

    private fun toScanBtForCurrAction() {
        if (isActionSelect) {
            toScanBtForSelect()
        } else if (isActionConnect) {
            toGetBondForConnect()
        }
    }

    /**
     * Fallback for connect mode; only the scan runs, because the bonded list has already been
     * checked.
     */
    private fun toScanBtForConnect() {
        scanFinish = false
        showLoading()
        scanBtAction()
    }

    /**
     * Select mode resets both completion flags and the list, then starts the bonded lookup and the
     * scan together. scanOrGetBondFinish waits for both to finish.
     */
    private fun toScanBtForSelect() {
        getBondFinish = false
        scanFinish = false
        clearDevicesForSelect()
        showLoading()
        getDevicesBoundedAction()
        scanBtAction()
    }

    /**
     * The screen cannot continue without location service, so it shows a toast and closes.
     */
    override fun onUserNotEnableGps() {
        UIHelper.showToast(this, R.string.location_service_or_gps_not_enable)
        finish()
    }

    override fun onReqBtPermissionShowExplain(
        permissions: Array<ActionPermission>,
        next: (Boolean) -> Unit,
    ) {
        // Cancel ends the screen. Continue dismisses the dialog and calls next(true) so the base
        // class can go on with the permission request.
        MaterialAlertDialogBuilder(this).setMessage(getPermissionExplain(permissions))
            .setCancelable(false).setNegativeButton(R.string.cancel) { _, _ ->
                finish()
            }.setPositiveButton(R.string.continue_to) { di, _ ->
                di.dismiss()
                next(true)
            }.create().show()
    }

    /**
     * The dismiss listener finishes the activity on any dismissal, including after the user has
     * been sent to the app's settings page.
     */
    override fun onReqBtPermissionDenied() {
        MaterialAlertDialogBuilder(this).setMessage(R.string.grant_bt_location_etc_permission)
            .setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }.setPositiveButton(R.string.to_grant) { di, _ ->
                startActivity(Intent().let {
                    it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", packageName, null)
                    it.data = uri
                    it
                })
                di.dismiss()
            }.create().run {
                setOnDismissListener {
                    finish()
                }
                show()
            }
    }

    /**
     * Example: given BLUETOOTH_SCAN and ACCESS_FINE_LOCATION, the result is the prefix followed by
     * both segments joined with ", ". Because `or` does not short-circuit, every contains check
     * runs. With no matching permission, only the prefix is returned.
     */
    private fun getPermissionExplain(permissions: Array<ActionPermission>): String {
        val needBluetooth = permissions.contains(ActionPermission.BLUETOOTH_SCAN) or
                permissions.contains(ActionPermission.BLUETOOTH_CONNECT) or
                permissions.contains(ActionPermission.BLUETOOTH) or
                permissions.contains(ActionPermission.BLUETOOTH_ADMIN)
        val needLocation = permissions.contains(ActionPermission.ACCESS_FINE_LOCATION)
        val explainSegs = mutableListOf<String>()
        if (needBluetooth) {
            explainSegs.add("蓝牙相关权限")
        }
        if (needLocation) {
            explainSegs.add("位置权限")
        }
        return getString(R.string.for_bt_controller_need) + explainSegs.joinToString(", ")
    }

    /**
     * Any reported exception is shown as a toast and then closes the screen.
     */
    override fun onException(e: Exception?) {
        UIHelper.showAppExceptionToast(this, e)
        finish()
    }

    /**
     * Both buttons dismiss the dialog, and the dismiss listener then finishes the activity.
     * Opening Bluetooth settings therefore also closes this screen.
     */
    override fun onEnableBTFail() {
        MaterialAlertDialogBuilder(this).setTitle(R.string.enable_bt_fail)
            .setMessage(R.string.try_after_manual_open_bt)
            .setPositiveButton(R.string.enable_bt_manually) { dialog, _ ->
                UIHelper.toBtSettingsActivity(this)
                dialog.dismiss()
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.setOnDismissListener {
                finish()
            }.setCancelable(false).create().show()
    }

    override fun onScanFail(err: CharSequence?) {
        LogHelper.myInfoLog(LOG_TAG, "onScanFail err=$err")
        // The positive (scan again) and negative (cancel) buttons come from
        // getScanAgainDialogBuilder. The neutral button calls disableBluetoothAction and then
        // restarts discovery for the current mode.
        getScanAgainDialogBuilder().setTitle(R.string.scan_fail)
            .setMessage(R.string.scan_bt_fail_can_say_to_cs)
            .setNeutralButton(R.string.restart_bt_and_scan) { _, _ ->
                disableBluetoothAction()
                toScanBtForCurrAction()
            }.create().show()
    }

    /**
     * The device is stored in the view model before its connection is checked. If it is already
     * connected as an input device, it is recorded and the screen finishes. Otherwise select mode
     * asks the user and connect mode bonds straight away.
     */
    override fun onBtDevSelected(device: BluetoothDevice) {
        deviceSelected = device

        val name = device.name

        myViewModel!!.setCurrDeviceName(name)
        myViewModel!!.saveBondDevice(device, true)

        if (isSelectConnected) {
            saveConnectedInputDevice()
            when {
                isActionSelect ->
                    UIHelper.showToast(this, getString(R.string.bind_controller_success, name))
                isActionConnect ->
                    UIHelper.showToast(this, R.string.device_connected_success)
            }
            finish()
        } else if (isActionSelect) {
            showConnectSelectedDialog(name!!)
        } else if (isActionConnect) {
            toBondDevice(device)
        }

        LogHelper.myInfoLog(LOG_TAG, "onBtDevSelected=${name}")
    }

    /**
     * Devices without a name are ignored, and so is every device reported after a selection
     * exists. In connect mode, therefore, only the first scanned match reaches onBtDevSelected.
     */
    override fun onBtDevFound(device: BluetoothDevice?) {
        if (null == device) return
        val name = device.name ?: return
        if (deviceSelected != null) return
        if (isActionSelect) {
            addFondDevice(device)
        } else if (isActionConnect && deviceNameToConnect == name) {
            onBtDevSelected(device)
        }
    }

    private fun updateLoadingText() {
        // Example: with three collected devices, the text is the scanning string formatted with 3.
        binding!!.tvLoading.text = getString(R.string.scanning_bt_device, devicesForSelect.size)
    }

    /**
     * In select mode this counts as one of the two completions. In connect mode it opens the
     * not-found dialog, which names the target and offers another scan or cancel.
     */
    override fun onScanFinish() {
        scanFinish = true
        if (isActionSelect) {
            scanOrGetBondFinish()
        } else if (isActionConnect) {
            getScanAgainDialogBuilder().setTitle(R.string.not_fond_device)
                .setMessage(getString(R.string.not_found_curr_bind_device, deviceNameToConnect)).create()
                .show()
        }
    }

    /**
     * Example: the bonded list finishes first (getBondFinish true, scanFinish false), so nothing
     * happens yet. When the scan ends, both are true and the picker opens.
     */
    private fun scanOrGetBondFinish() {
        if (getBondFinish && scanFinish) {
            hideLoading()
            showSelectDeviceDialog()
        }
    }

    private fun showSelectDeviceDialog() {
        // Each item's label is the device name at the same index, so the clicked index maps back
        // to the same entry in devicesForSelect.
        getScanAgainDialogBuilder().setTitle(R.string.select_device)
            .setItems(Array(devicesForSelect.size) { i -> devicesForSelect[i].name }) { dialog, i ->
                onBtDevSelected(devicesForSelect[i])
                dialog.dismiss()
            }.create().show()
        hideLoading()
    }

    /**
     * Shared builder: the positive button restarts discovery for the current mode, the negative
     * button finishes, and back-press cannot dismiss the dialog.
     */
    private fun getScanAgainDialogBuilder(): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(this).setPositiveButton(R.string.scan_again) { dialog, _ ->
            toScanBtForCurrAction()
            dialog.dismiss()
        }.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
            finish()
        }.setCancelable(false)
    }

    /**
     * Example: bonded [A, B] with target B. A is skipped, and B triggers clearTodoList and
     * onBtDevSelected; limitConnect then stops the fallback scan. With target C nothing matches,
     * so the scan runs.
     */
    override fun onGetBondedDevices(devices: Array<BluetoothDevice>) {
        var limitConnect = false
        for (device in devices) {
            val name = device.name
            if (isActionSelect) {
                addFondDevice(device)
            } else if (isActionConnect && deviceNameToConnect == name) {
                clearTodoList()
                onBtDevSelected(device)
                limitConnect = true
                break
            }
        }
        // Marked finished even when connect mode broke out of the loop early. In select mode this
        // may complete the pair of flags checked by scanOrGetBondFinish.
        getBondFinish = true
        if (isActionSelect) {
            scanOrGetBondFinish()
        } else if (isActionConnect && !limitConnect) {
            toScanBtForConnect()
        }
    }

    override fun onBonded(device: BluetoothDevice) {
        // The bond succeeded, so the pending timeout is removed and cannot undo the bond.
        toBondTimeOutRun?.let { toBondTimeOut!!.removeCallbacks(it) }
        LogHelper.myInfoLog(LOG_TAG, "bluetooth bond success device=${device.name}")
        // The connection check waits 2000 ms. If the device then shows as a connected input
        // device, it is recorded and the screen finishes; if not, the unsupported-device dialog
        // opens.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isSelectConnected) {
                saveConnectedInputDevice()
                UIHelper.showToast(this, R.string.device_connected_success)
                finish()
            } else {
                showNotSupportDialog()
            }
        }, 2000)
        // Cleared right away, before the delayed check runs, so a state save during that delay no
        // longer records a bond in progress.
        toBonding = false
    }

    /**
     * "Select again" reopens the picker from the current devicesForSelect without scanning again.
     * "Scan again" restarts discovery for the current mode.
     */
    private fun showNotSupportDialog() {
        val name = (deviceSelected ?: throw IllegalStateException("deviceSelected不能为空")).name
        MaterialAlertDialogBuilder(this).setTitle(R.string.not_support_this_device)
            .setMessage(getString(R.string.not_support_select_again, name)).setCancelable(false)
            .setPositiveButton(R.string.select_again) { dialog, _ ->
                showSelectDeviceDialog()
                dialog.dismiss()
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }.setNeutralButton(R.string.scan_again) { dialog, _ ->
                toScanBtForCurrAction()
                dialog.dismiss()
            }.create().show()
    }

    /**
     * Only logged; no state changes here.
     */
    override fun onBondNone(device: BluetoothDevice) {
        LogHelper.myInfoLog(LOG_TAG, "bluetooth bond none device=${device.name}")
    }

    override fun onBondFail() {
        // Reached from a reported failure or from the timeout runnable. Both paths remove the
        // timeout and clear the flag before the manual-pairing dialog appears.
        toBondTimeOutRun?.let { toBondTimeOut!!.removeCallbacks(it) }
        toBonding = false
        LogHelper.myInfoLog(LOG_TAG, "bluetooth bond fail")

        // The first callback opens Bluetooth settings; the second finishes the activity.
        UIHelper.showSureCancelDialog(this,
            R.string.try_pair_manual,
            R.string.bond_fail_you_can_manual,
            R.string.pair_manual,
            { dialog, _ ->
                UIHelper.toBtSettingsActivity(this)
                dialog.dismiss()
            },
            {
                finish()
            })
    }

    override fun onDestroy() {
        // Removes any pending timeout so it cannot run against a destroyed activity.
        toBondTimeOutRun?.let { toBondTimeOut?.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun getUMPagerName(): String {
        return "连接蓝牙界面"
    }

    override fun onGetContentView(): View {
        binding = ActivityConnectBtBinding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * The loading view the base class shows and hides is the clLoading container from the binding.
     */
    override fun getPbLoading(): View = binding!!.clLoading

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    override fun getDefaultBgRes(): Int {
        return -1
    }

    override fun getModelClass(): Class<ConnectBtViewModel> {
        return ConnectBtViewModel::class.java
    }
}
