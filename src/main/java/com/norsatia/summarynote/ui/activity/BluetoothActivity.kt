/*
 * Runs Bluetooth tasks for an activity as a queue of bitmask actions, each combining step flags
 * such as permission request, enabling Bluetooth, enabling location, scanning, bonding and
 * receiver registration. A public ...Action method queues the mask with an optional done listener,
 * and nextTodo starts the head of the queue only when currTodo is zero. Every action begins with
 * the permission step. Each private step acts only if its bit is still set in currTodo, clears its
 * bit on success, and then either calls done() when no bits remain or hands on to the next group
 * of steps. Failures and refusals clear all bits and call done(), which runs the listener and
 * starts the next queued action, while subclasses observe results through the open on... hooks and
 * extend chains through the open nextAfter... hooks.
 */
package com.norsatia.summarynote.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntDef
import androidx.core.app.ActivityCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.exception.BluetoothNotEnableException
import com.norsatia.summarynote.exception.BluetoothNotSupportException
import com.norsatia.summarynote.helper.BluetoothBonding
import com.norsatia.summarynote.helper.BluetoothConnector
import com.norsatia.summarynote.helper.BluetoothHelper
import com.norsatia.summarynote.helper.BluetoothScanner
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.viewmodel.BaseViewModel

/**
 * Subclasses supply the view model type; this class adds the Bluetooth task queue on top of
 * ViewModelActivity2.
 */
abstract class BluetoothActivity <VM : BaseViewModel> : ViewModelActivity2<VM>() {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        value = [
            TO_DO_BE_FOUND_ACTION,
            TO_DO_DISABLE_BLUETOOTH_ACTION,
            TO_DO_ENABLE_BLUETOOTH_ACTION,
            TO_DO_GET_BOUNDED_DEVICE_ACTION,
            TO_DO_BOND_DEVICE_ACTION,
            TO_DO_REGISTER_BOND_ACTION,
            TO_DO_REGISTER_CONNECT_ACTION,
            TO_DO_REQUEST_PERMISSION,
            TO_DO_SCAN_DEVICES_ACTION,
            TO_DO_SELECT_DEVICES_ACTION
        ],
        flag = true
    )
    internal annotation class ToDoAction

    /**
     * Lint annotation for the single-step flags and their combinations, as held in currTodo and
     * doing.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        value = [
            TO_DO_ENABLE_BLUETOOTH,
            TO_DO_DISABLE_BLUETOOTH,
            TO_DO_ENABLE_BE_FOUND,
            TO_DO_GET_BONDED_DEVICE,
            TO_DO_BOND_DEVICE,
            TO_DO_REGISTER_BOND,
            TO_DO_REGISTER_CONNECT,
            TO_DO_REQUEST_PERMISSION,
            TO_DO_SCAN_DEVICES,
            TO_DO_SELECT_DEVICES,
            TO_DO_ENABLE_GPS,
            TO_DO_NOTHING
        ],
        flag = true
    )
    internal annotation class ToDoOption

    companion object {
        private const val LOG_TAG = "BluetoothActivity"

        // 蓝牙操作todo
        private const val TO_DO_NOTHING = 0 // 0b0000_0000
        /**
         * Each step flag owns one distinct bit, so a set of steps fits in one Int and is tested
         * with "and".
         */
        private const val TO_DO_REQUEST_PERMISSION = 1 // 0b0000_0001
        private const val TO_DO_ENABLE_BLUETOOTH = 2 // 0b0000_0010
        private const val TO_DO_ENABLE_BE_FOUND = 32 // 0b0010_0000
        private const val TO_DO_SCAN_DEVICES = 4 // 0b0000_0100
        private const val TO_DO_SELECT_DEVICES = 8 // 0b0000_1000
        private const val TO_DO_DISABLE_BLUETOOTH = 16 // 0b0001_0000
        private const val TO_DO_GET_BONDED_DEVICE = 64 // 0b0100_0000
        private const val TO_DO_BOND_DEVICE = 128 // 0b1000_0000
        private const val TO_DO_REGISTER_BOND = 256 // 0b0001_0000_0000
        private const val TO_DO_REGISTER_CONNECT = 512 // 0b0010_0000_0000
        private const val TO_DO_ENABLE_GPS = 1024 // 0b0100_0000_0000

        // 开始各种action
        const val TO_DO_ENABLE_BLUETOOTH_ACTION = TO_DO_REQUEST_PERMISSION + TO_DO_ENABLE_BLUETOOTH
        /**
         * Actions add disjoint bits, so + gives the same result as or; this one is 1 + 2 + 1024 +
         * 4 = 1031: permission, enable Bluetooth, location, then scan.
         */
        const val TO_DO_SCAN_DEVICES_ACTION =
            TO_DO_REQUEST_PERMISSION + TO_DO_ENABLE_BLUETOOTH + TO_DO_ENABLE_GPS + TO_DO_SCAN_DEVICES
        /**
         * Being discoverable needs no enable-Bluetooth bit: 1 + 32 = 33, so the discoverability
         * request follows the permission step directly.
         */
        const val TO_DO_BE_FOUND_ACTION = TO_DO_REQUEST_PERMISSION + TO_DO_ENABLE_BE_FOUND
        const val TO_DO_DISABLE_BLUETOOTH_ACTION = TO_DO_REQUEST_PERMISSION + TO_DO_DISABLE_BLUETOOTH
        const val TO_DO_GET_BOUNDED_DEVICE_ACTION =
            TO_DO_REQUEST_PERMISSION + TO_DO_ENABLE_BLUETOOTH + TO_DO_GET_BONDED_DEVICE
        /**
         * 1 + 2 + 128 = 131; the device to bond is read from deviceToBond, which bondDeviceAction
         * sets.
         */
        const val TO_DO_BOND_DEVICE_ACTION =
            TO_DO_REQUEST_PERMISSION + TO_DO_ENABLE_BLUETOOTH + TO_DO_BOND_DEVICE
        const val TO_DO_REGISTER_BOND_ACTION =
            TO_DO_REQUEST_PERMISSION + TO_DO_REGISTER_BOND
        const val TO_DO_REGISTER_CONNECT_ACTION =
            TO_DO_REQUEST_PERMISSION + TO_DO_REGISTER_CONNECT
        /**
         * 1 + 2 + 8 = 11; once Bluetooth is on, nextAfterEnableBt reaches scanBtAndSelect, which
         * needs Android O or later.
         */
        const val TO_DO_SELECT_DEVICES_ACTION =
            TO_DO_REQUEST_PERMISSION + TO_DO_ENABLE_BLUETOOTH + TO_DO_SELECT_DEVICES

        // section 保存状态
        const val SAVE_INSTANCE_STATE_KEY_CURR_TO_DO = "currTodo"
        /**
         * Bundle keys written by onSaveInstanceState and read back by onReInitInCreate.
         */
        const val SAVE_INSTANCE_STATE_KEY_ACTION_DOING = "actionDoing"
        const val SAVE_INSTANCE_STATE_KEY_DOING = "doing"
        const val SAVE_INSTANCE_STATE_KEY_TO_DO_S = "toDos"
        const val DURATION_NO_LIMIT = 0


    }

    // section 扫描BLE设备
    private var scanner: BluetoothScanner? = null
        get() {
            // Created through BluetoothHelper on first read and kept in the field for later reads;
            // bonding and connector below follow the same pattern.
            if (field == null) {
                field = BluetoothHelper.scanner(this)
            }
            return field
        }

    // section 绑定BLE设备
    private var bonding: BluetoothBonding? = null
        get() {
            if (field == null) {
                field = BluetoothHelper.bonding(this)
            }
            return field
        }

    // section 连接BLE
    private var connector: BluetoothConnector? = null
        get() {
            if (field == null) {
                field = BluetoothHelper.connector(this)
            }
            return field
        }
    /**
     * Bits of the running action that are still to do; zero means nothing is running, which is
     * what lets nextTodo start the next queued action.
     */
    @ToDoOption
    var currTodo: Int = TO_DO_NOTHING
        private set
    /**
     * Step currently in progress; each step sets it before it starts work, and done() resets it to
     * zero.
     */
    @ToDoOption
    private var doing = TO_DO_NOTHING
    /**
     * Whole action mask as it was queued, left unchanged while bits are cleared from currTodo, so
     * cancelBondDevice can tell whether a bond action is running.
     */
    @ToDoAction
    private var actionDoing = TO_DO_NOTHING
    private val toDos = mutableListOf<Int>()
    private val doneListeners = mutableListOf<Runnable?>()
    /**
     * Listener of the running action; done() runs it once and then sets it to null.
     */
    private var doneListener: Runnable? = null
    /**
     * Duration for the next discoverability request; enableBeFoundAction sets it and
     * enableDiscoverability resets it to zero after use.
     */
    private var beFoundDuration = 0
    private var enableBeFoundGetter: BluetoothHelper.ActivityResultGetter<Intent, BluetoothHelper.OnEnableDiscoverability>? = null
    private var enableBtGetter: BluetoothHelper.ActivityResultGetter<Intent, BluetoothHelper.OnEnableBtCallback>? = null
    private var scanSelectGetter: BluetoothHelper.ActivityResultGetter2<IntentSenderRequest, BluetoothHelper.OnBtDeviceSelected, BluetoothHelper.OnScanDevFailListener>? = null
    /**
     * Holds one device only, so a second bondDeviceAction replaces it even while the first is
     * still queued.
     */
    private var deviceToBond: BluetoothDevice? = null
    private var gpsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 请求Android 6.0以上可能需要的权限，并带有对应的说明
     */
    private val requestLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantResults: Map<String, Boolean> ->
            for ((key, value) in grantResults) {
                // The launcher is registered during construction, as registerForActivityResult
                // requires before the activity starts. A single refused permission stops the loop
                // and calls onReqBtPermissionDenied, whose base version aborts the action.
                if (!value) {
                    onReqBtPermissionDenied()
                    return@registerForActivityResult
                }
            }
            // All granted: clear the permission bit and continue exactly as reqBluetoothPermission
            // does when nothing was missing.
            removeToDo(TO_DO_REQUEST_PERMISSION)
            if (isDone()) {
                done()
            } else {
                nextAfterReqPermissions()
            }
        }
    /**
     * Fetched from BluetoothHelper on each access rather than cached here.
     */
    val btAdapter: BluetoothAdapter
        get() = BluetoothHelper.getBtAdapter()

    // section 开启/禁用蓝牙
    protected open fun onEnableBTFail() {}

    /**
     * 蓝牙开启成功为true，失败为false
     *
     * @param enable 是否开启蓝牙成功
     */
    private fun onEnableBtResult(enable: Boolean) =
        LogHelper.myInfoLog(LOG_TAG, "enable bluetooth=$enable").let {
        // Result of the request started in enableBlueTooth. Success clears bit 2 and moves on, so
        // for the scan action 1030 becomes 1028; failure calls onEnableBTFail, drops every
        // remaining bit and finishes.
        if (enable) {
            removeToDo(TO_DO_ENABLE_BLUETOOTH)
            if (isDone()) {
                done()
            } else {
                nextAfterEnableBt()
            }
        } else {
            onEnableBTFail()
            removeToDoAll()
            done()
        }
    }

    // section 请求蓝牙发现
    /**
     * 请求蓝牙可被发现的结果
     *
     * @param enable 是否开启成功
     */
    protected open fun onEnableBeFoundResult(enable: Boolean) {}

    /**
     * 做操作，过程中也可能会有取消和完成回调
     *
     * @param toDoAction 操作类型
     */
    fun toDoThing(@ToDoAction toDoAction: Int) {
        toDoThing(toDoAction, null)
    }

    fun toDoThing(@ToDoAction toDoAction: Int, doneListener: Runnable?) {
        // Zero is ignored, so no empty action and its listener enter the queue.
        if (toDoAction == TO_DO_NOTHING) {
            return
        }
        // The action is only queued here; nextTodo starts it at once when nothing else runs,
        // otherwise it waits for done() of the current action.
        toDos.add(toDoAction)
        doneListeners.add(doneListener)
        nextTodo()
    }

    private fun nextTodo() {
        LogHelper.myInfoLog(LOG_TAG, "nextTodo toDos=${toDos.joinToString(transform = BluetoothActivityNextTodoClosure)}")
        // Only one action runs at a time: a non-zero currTodo means a step is still in progress,
        // so the queue is left untouched.
        if (currTodo == 0 && toDos.size != 0) {
            currTodo = toDos.removeAt(0)
            actionDoing = currTodo
            doneListener = if (doneListeners.size > 0) doneListeners.removeAt(0) else null
            LogHelper.myInfoLog(LOG_TAG, "start todo=0b${Integer.toBinaryString(currTodo)}")
            // Every action begins with the permission step; getPermissions picks the permissions
            // from the full mask, and the step returns at once if the mask lacks bit 1.
            reqBluetoothPermission(getPermissions(currTodo))
        }
    }

    private fun removeToDo(whatToDo: Int) {
        LogHelper.myInfoLog(LOG_TAG, "remove doing=0b${Integer.toBinaryString(whatToDo)}")
        LogHelper.myInfoLog(LOG_TAG, "old doing=0b${Integer.toBinaryString(currTodo)}")
        // Clears only the given bits; for example 1030 and not 2 gives 1028. Removing a bit that
        // is not set leaves currTodo unchanged.
        currTodo = currTodo and whatToDo.inv()
        LogHelper.myInfoLog(LOG_TAG, "new doing=0b${Integer.toBinaryString(currTodo)}")
    }

    private fun removeToDoAll() {
        LogHelper.myInfoLog(LOG_TAG, "removeToDoAll")
        // Used on every failure path so the following done() sees an empty mask and can start the
        // next queued action.
        currTodo = TO_DO_NOTHING
    }

    protected fun clearTodoList() {
        // Clears both lists together to keep their indices aligned; the running action, if any,
        // carries on.
        toDos.clear()
        doneListeners.clear()
    }

    private fun isDone(): Boolean {
        return currTodo == TO_DO_NOTHING
    }

    private fun done() {
        // The listener runs before doing and actionDoing are reset and before nextTodo starts the
        // next action. done() is called on success and on failure alike, so the listener alone
        // cannot tell which occurred.
        doneListener?.run()
        doneListener = null
        doing = TO_DO_NOTHING
        actionDoing = TO_DO_NOTHING
        LogHelper.myInfoLog(LOG_TAG, "todo done")
        nextTodo()
    }

    /**
     * 开启蓝牙，成功失败都会做下一个操作
     */
    fun enableBluetoothAction() {
        enableBluetoothAction(null)
    }

    fun enableBluetoothAction(doneListener: Runnable?) {
        toDoThing(TO_DO_ENABLE_BLUETOOTH_ACTION, doneListener)
    }

    /**
     * 请求蓝牙开启
     */
    private fun enableBlueTooth() {
        // Returns when the enable bit is absent, which lets nextAfterReqPermissions call every
        // step in turn and have only the matching ones act.
        if (currTodo and TO_DO_ENABLE_BLUETOOTH == 0) {
            return
        }
        doing = TO_DO_ENABLE_BLUETOOTH
        try {
            // The outcome arrives later through enableBtGetter, set in onInitViews, which calls
            // onEnableBtResult; actions therefore have to be queued after onInitViews.
            BluetoothHelper.enableIfNot(enableBtGetter!!)
        } catch (e: BluetoothNotSupportException) {
            throwException(e)
        }
    }

    /**
     * Shared failure path for helper exceptions: log, report through onException, then abort the
     * action and start the next one.
     */
    private fun throwException(e: Exception) {
        LogHelper.errorLog(LOG_TAG, e)
        onException(e)
        removeToDoAll()
        done()
    }

    // section 扫描蓝牙
    private fun scanOccurError(err: CharSequence) {
        // Scan failure path: onScanFail receives the message, then the whole action is aborted.
        LogHelper.myInfoLog(LOG_TAG, "occurError=$err")
        onScanFail(err)
        removeToDoAll()
        done()
    }

    /**
     * 开启蓝牙后，需要根据def值判断下一步的操作
     */
    private fun nextAfterEnableBt() {
        // From O the select step is tried, and it returns at once unless bit 8 is set. Below O a
        // select request fails here, because the select launcher is only created from O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanBtAndSelect()
        } else if (currTodo and TO_DO_SELECT_DEVICES != 0) {
            scanOccurError("当前系统版本不支持扫描并选择设备")
            return
        }
        // These steps run in this order and each returns unless its bit is set, so the scan action
        // acts only in enableLocation, and the bonded-list and bond actions act only in
        // devicesBonded or bondDevice.
        enableLocation()
        devicesBonded()
        bondDevice()
    }

    /**
     * 禁用蓝牙，成功失败都做下一步
     */
    fun disableBluetoothAction() {
        disableBluetoothAction(null)
    }

    fun disableBluetoothAction(doneListener: Runnable?) {
        toDoThing(TO_DO_DISABLE_BLUETOOTH_ACTION, doneListener)
    }

    /**
     * 禁用蓝牙
     */
    private fun disableBluetooth() {
        if (currTodo and TO_DO_DISABLE_BLUETOOTH == 0) {
            return
        }
        doing = TO_DO_DISABLE_BLUETOOTH
        // From Android 12 the connect permission is checked first; without it
        // checkBluetoothPermission throws IllegalStateException rather than the action failing
        // quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBluetoothConnectPermission("关闭蓝牙")
        }
        BluetoothHelper.disable()
        LogHelper.myInfoLog(LOG_TAG, "bt disable")
        // Disabling completes at once: mask 17 becomes 16 after the permission step and 0 here, so
        // done() follows; any other bit left over is treated as an error.
        removeToDo(TO_DO_DISABLE_BLUETOOTH)
        if (isDone()) {
            done()
        } else {
            throwDoingShould0Exception()
        }
    }

    /**
     * 扫描并选择蓝牙设备
     */
    fun scanBtAndSelectAction() {
        scanBtAndSelectAction(null)
    }

    fun scanBtAndSelectAction(doneListener: Runnable?) {
        toDoThing(TO_DO_SELECT_DEVICES_ACTION, doneListener)
    }

    private fun scanBtAndSelect() {
        if (currTodo and TO_DO_SELECT_DEVICES == 0) {
            return
        }
        doing = TO_DO_SELECT_DEVICES
        try {
            // The chosen device or an error arrives later through scanSelectGetter, which
            // onInitViews sets from O.
            BluetoothHelper.scanAndSelect(this, scanSelectGetter!!)
        } catch (e: BluetoothNotEnableException) {
            throwException(e)
        } catch (e: BluetoothNotSupportException) {
            throwException(e)
        }
    }

    /**
     * 扫描到设备时调用
     *
     * @param device 除名称和广播数据外，可用信息较少，只能尝试连接获取
     */
    protected open fun onBtDevFound(device: BluetoothDevice?) {}

    /**
     * 设备被选中时调用
     *
     * @param device 虽然设备被选中，但是还要等待绑定成功才能算配对成功，配对和选中有区别，所以等待绑定后才调用bonded
     */
    protected open fun onBtDevSelected(device: BluetoothDevice) {}


    /**
     * 扫描失败、蓝牙状态异常会调用
     *
     * @param err
     */
    protected open fun onScanFail(err: CharSequence?) {}

    /**
     * 扫描完成后该函数被调用
     */
    protected open fun onScanFinish() {}

    /**
     * Android 10 及以上需要开启定位
     */
    private fun enableLocation() {
        // Same bit test as the other steps, written as != flag; only the GPS bit is examined.
        if (currTodo and TO_DO_ENABLE_GPS != TO_DO_ENABLE_GPS) {
            return
        }
        doing = TO_DO_ENABLE_GPS
        // Location is checked only from Android 10; older versions pass at once. When location is
        // off, a dialog asks the user, and the gpsLauncher result decides between enableGpsSuccess
        // and notEnableGps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkGpsEnable()) {
                enableGpsSuccess()
            } else {
                showOpenLocationDialog()
            }
        } else {
            enableGpsSuccess()
        }
    }


    private fun enableGpsSuccess() {
        // Location on: for the scan action 1028 becomes 4, and nextAfterEnableGps goes on to the
        // scan.
        removeToDo(TO_DO_ENABLE_GPS)
        if (isDone()) {
            done()
        } else {
            nextAfterEnableGps()
        }
    }

    private fun notEnableGps() {
        this.onUserNotEnableGps()
        removeToDoAll()
        done()
    }

    /**
     * 用户拒绝开启GPS时
     */
    protected open fun onUserNotEnableGps() {}

    /**
     * The base version continues with scanBt, which returns unless the scan bit is set.
     */
    protected open fun nextAfterEnableGps() {
        scanBt()
    }

    fun cancelBondDevice() {
        // Releases the bonding helper in every case, but aborts the queue only when the running
        // action was started by bondDeviceAction.
        bonding!!.release()
        if (actionDoing == TO_DO_BOND_DEVICE_ACTION) {
            removeToDoAll()
            done()
        }
    }

    /**
     * 注册连接状态的广播，需要手动注销
     */
    @JvmOverloads
    fun regConnectReceiverAction(doneListener: Runnable? = null) {
        toDoThing(TO_DO_REGISTER_CONNECT_ACTION, doneListener)
    }

    /**
     * 注册连接、请求断开和断开连接的监听
     */
    private fun regConnectReceiver() {
        if (currTodo and TO_DO_REGISTER_CONNECT == 0) {
            return
        }
        doing = TO_DO_REGISTER_CONNECT
        // The three lambdas forward connect, disconnect-request and disconnect events to the open
        // hooks. Registration counts as done once this call returns, and unRegConnectReceiver has
        // to be called to undo it.
        connector!!.regConnectReceiver({ device: BluetoothDevice ->
            onConnected(
                device
            )
        }, { device: BluetoothDevice ->
            onDisconnectReq(
                device
            )
        }) { device: BluetoothDevice ->
            onDisconnected(
                device
            )
        }
        // For the connect action, mask 513 becomes 512 after permissions and 0 here, so done()
        // follows.
        removeToDo(TO_DO_REGISTER_CONNECT)
        if (isDone()) {
            done()
        } else {
            nextAfterRegConnect()
        }
    }

    fun unRegConnectReceiver() {
        connector!!.unRegConnectReceiver()
    }

    protected open fun onConnected(device: BluetoothDevice) {}
    protected open fun onDisconnected(device: BluetoothDevice) {}

    /**
     * 收到断开连接请求时调用，默认不做处理
     *
     * @param device device
     */
    protected open fun onDisconnectReq(device: BluetoothDevice) {}

    /**
     * Reached only when bits remain after registration; the predefined connect action leaves none,
     * so the base version throws.
     */
    protected open fun nextAfterRegConnect() {
        throwDoingShould0Exception()
    }

    /**
     * 配对被添加时的广播回调
     *
     * @param device 被添加的设备
     */
    protected open fun onBonded(device: BluetoothDevice) {}

    /**
     * 配对被移除时的广播回调
     *
     * @param device 被移除的设备
     */
    protected open fun onBondNone(device: BluetoothDevice) {}

    /**
     * 注销配对广播
     */
    fun unRegBondReceive() {
        bonding!!.unRegBondReceiver()
    }

    /**
     * 配对BLE
     */
    @JvmOverloads
    fun bondDeviceAction(device: BluetoothDevice, doneListener: Runnable? = null) {
        // Stored before queuing, because the bond step reads it only when the action reaches
        // bondDevice.
        deviceToBond = device
        toDoThing(TO_DO_BOND_DEVICE_ACTION, doneListener)
    }

    /**
     * 配对[deviceToBond]
     */
    private fun bondDevice() {
        if (currTodo and TO_DO_BOND_DEVICE != TO_DO_BOND_DEVICE) {
            return
        }
        // From Android 12 both the connect and scan permissions are checked; a missing one throws
        // IllegalStateException from checkBluetoothPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBluetoothConnectPermission("配对蓝牙设备")
            checkBluetoothScanPermission("配对蓝牙设备")
        }
        doing = TO_DO_BOND_DEVICE
        try {
            // res is the helper's success flag; deviceToBond is cleared once the call returns,
            // whatever the result, so a later bond needs a new device.
            val res = bonding!!.bondDevice(deviceToBond!!)
            deviceToBond = null
            // Success clears bit 128 (131 becomes 128 after the first two steps, then 0); failure
            // calls onBondFail and aborts the action.
            if (res) {
                removeToDo(TO_DO_BOND_DEVICE)
                if (isDone()) {
                    done()
                } else {
                    nextAfterBonded()
                }
            } else {
                // 配对不成功
                onBondFail()
                removeToDoAll()
                done()
            }
        } catch (e: BluetoothNotEnableException) {
            throwException(e)
        } catch (e: BluetoothNotSupportException) {
            throwException(e)
        }
    }

    /**
     * Reached only when bits remain after bonding; the predefined bond action leaves none, so the
     * base version throws.
     */
    protected open fun nextAfterBonded() {
        throwDoingShould0Exception()
    }

    protected open fun onBondFail() {}

    fun getDevicesBoundedAction(doneListener: Runnable? = null) {
        toDoThing(TO_DO_GET_BOUNDED_DEVICE_ACTION, doneListener)
    }

    fun devicesBonded() {
        if (currTodo and TO_DO_GET_BONDED_DEVICE == 0) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBluetoothConnectPermission("获取已配对的设备数组")
        }
        doing = TO_DO_GET_BONDED_DEVICE
        try {
            // The bonded set is copied into an array and passed first to onGetBondedDevices, then
            // to nextAfterGetBounded only if bits remain.
            val bondedDevices = BluetoothHelper.getDevicesBonded().toTypedArray()
            onGetBondedDevices(bondedDevices)
            removeToDo(TO_DO_GET_BONDED_DEVICE)
            if (isDone()) {
                done()
            } else {
                nextAfterGetBounded(bondedDevices)
            }
        } catch (e: BluetoothNotSupportException) {
            throwException(e)
        }
    }

    /**
     * Reached only when bits remain; mask 67 becomes 0 at this step, so the base version throws.
     */
    protected open fun nextAfterGetBounded(devicesBonded: Array<BluetoothDevice>) {
        throwDoingShould0Exception()
    }

    /**
     * @param devices 配对过的列表
     */
    protected open fun onGetBondedDevices(devices: Array<BluetoothDevice>) {}

    /**
     * 注册配对广播
     */
    @JvmOverloads
    fun regBondReceiveAction(doneListener: Runnable? = null) {
        toDoThing(TO_DO_REGISTER_BOND_ACTION, doneListener)
    }

    /**
     * 注册配对广播，需要手动注销
     */
    private fun regBondReceive() {
        if (currTodo and TO_DO_REGISTER_BOND != TO_DO_REGISTER_BOND) {
            return
        }
        doing = TO_DO_REGISTER_BOND
        // Anonymous objects adapt the helper's interfaces to this activity's onBonded and
        // onBondNone hooks; unRegBondReceive undoes the registration.
        bonding!!.regBondReceiver(object : BluetoothBonding.OnBondedDevice {
            override fun onBonded(device: BluetoothDevice) = this@BluetoothActivity.onBonded(device)
        }, object : BluetoothBonding.OnBondedNoneDevice {
            override fun onBondNone(device: BluetoothDevice) = this@BluetoothActivity.onBondNone(device)
        })
        removeToDo(TO_DO_REGISTER_BOND)
        if (isDone()) {
            done()
        } else {
            nextAfterRegBond()
        }
    }

    /**
     * Reached only when bits remain after registration; mask 257 leaves none, so the base version
     * throws.
     */
    protected open fun nextAfterRegBond() {
        throwDoingShould0Exception()
    }

    /**
     * 请求蓝牙相关权限
     */
    @JvmOverloads
    fun reqBtPermissionAction(doneListener: Runnable? = null) {
        toDoThing(TO_DO_REQUEST_PERMISSION, doneListener)
    }

    private fun reqBluetoothPermission(permissions: Array<ActionPermission>) {
        if (currTodo and TO_DO_REQUEST_PERMISSION == 0) {
            return
        }
        doing = TO_DO_REQUEST_PERMISSION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission and shouldShowRequestPermissionRationale are Activity methods
            // from API 23, hence the M check; the rationale result is only logged.
            val noGranted: MutableList<ActionPermission> = arrayListOf()
            for (permission in permissions) {
                if (checkSelfPermission(permission.value) != PackageManager.PERMISSION_GRANTED) {
                    noGranted.add(permission)
                }
                if (shouldShowRequestPermissionRationale(permission.value)) {
                    LogHelper.myInfoLog(
                        LOG_TAG, "shouldShowRequestPermissionRationale =${
                            permission
                        }"
                    )
                }
            }
            // Nothing is missing, so the step completes without asking: bit 1 is cleared and the
            // chain continues.
            if (noGranted.isEmpty()) {
                removeToDo(TO_DO_REQUEST_PERMISSION)
                if (isDone()) {
                    done()
                } else {
                    nextAfterReqPermissions()
                }
                return
            }
            // 显示权限说明，用户同意后再请求
            onReqBtPermissionShowExplain(noGranted.toTypedArray()) {
                // next(true) launches the system request for the missing permissions only, and
                // next(false) aborts the action. The base onReqBtPermissionShowExplain never calls
                // next, so a subclass has to override it and call next, or the action stays
                // running and the queue waits.
                if (it) {
                    requestLauncher.launch(noGranted.map { p ->
                        p.value
                    }.toTypedArray())
                } else {
                    removeToDoAll()
                    done()
                }
            }
        } else {
            // Below Android 6 permissions are granted at install, so the step passes at once.
            removeToDo(TO_DO_REQUEST_PERMISSION)
            if (isDone()) {
                done()
            } else {
                nextAfterReqPermissions()
            }
        }
    }

    private fun nextAfterReqPermissions() {
        // Each step checks its own bit, so calling all five runs only those in the mask;
        // enableBlueTooth leads the steps that continue through nextAfterEnableBt.
        enableBlueTooth()
        enableDiscoverability()
        disableBluetooth()
        regBondReceive()
        regConnectReceiver()
    }

    /**
     * 返回这次要操作需要的权限
     *
     * @param whatToDo 要做的操作
     * @return 需要的权限
     */
    private fun getPermissions(whatToDo: Int): Array<ActionPermission> {
        val permissions: MutableList<ActionPermission> = ArrayList()
        // For the scan action 1031 on Android 12: CONNECT is added; 1031 and 144 is 0, so ADMIN is
        // not added; 1031 and 132 is 4, so SCAN is added. The bond action 131 below Android 12
        // gives BLUETOOTH, BLUETOOTH_ADMIN and ACCESS_FINE_LOCATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(ActionPermission.BLUETOOTH_CONNECT)
        } else {
            permissions.add(ActionPermission.BLUETOOTH)
        }
        if (whatToDo and (TO_DO_BOND_DEVICE or TO_DO_DISABLE_BLUETOOTH) > 0) {
            permissions.add(ActionPermission.BLUETOOTH_ADMIN)
        }
        if (whatToDo and (TO_DO_BOND_DEVICE or TO_DO_SCAN_DEVICES) > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(ActionPermission.BLUETOOTH_SCAN)
            } else {
                permissions.add(ActionPermission.ACCESS_FINE_LOCATION)
            }
        }
        LogHelper.myInfoLog(
            LOG_TAG,
            "当前toDo需要的权限：${
                permissions.joinToString()
            }"
        )
        return permissions.toTypedArray()
    }


    /**
     * 请求权限前显示请求说明，调用next决定是否继续请求
     */
    protected open fun onReqBtPermissionShowExplain(
        permissions: Array<ActionPermission>,
        next: (Boolean) -> Unit,
    ) {
    }

    /**
     * Base reaction to a refused permission is to abort and move on; an override that skips
     * removeToDoAll and done leaves the queue waiting.
     */
    protected open fun onReqBtPermissionDenied() {
        removeToDoAll()
        done()
    }

    protected open fun onException(e: Exception?) {}

    fun scanBtAction() {
        scanBtAction(null)
    }

    fun scanBtAction(doneListener: Runnable?) {
        toDoThing(TO_DO_SCAN_DEVICES_ACTION, doneListener)
    }

    private fun scanBt() {
        if (currTodo and TO_DO_SCAN_DEVICES == 0) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBluetoothScanPermission("扫描蓝牙设备")
        }
        doing = TO_DO_SCAN_DEVICES
        val scan: Boolean
        try {
            // The second lambda runs when the scan ends: it calls onScanFinish, clears bit 4,
            // finishes the action and returns true to the scanner.
            scan = scanner!!.scan({ device -> onBtDevFound(device) }) {
                onScanFinish()
                removeToDo(TO_DO_SCAN_DEVICES)
                if (isDone()) {
                    done()
                } else {
                    throwDoingShould0Exception()
                }
                true
            }
        } catch (e: BluetoothNotEnableException) {
            throwException(e)
            return
        } catch (e: BluetoothNotSupportException) {
            throwException(e)
            return
        }
        LogHelper.myInfoLog(LOG_TAG, "start scan=$scan")
        // A false return from scan means the scan did not start; it is reported as a scan error
        // and the action is aborted.
        if (!scan) {
            scanOccurError("蓝牙状态异常")
        }
    }

    // section check gps
    fun checkGpsEnable(): Boolean {
        var gps = false
        val locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        try {
            // Any exception from the location manager is logged and treated as GPS off.
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            LogHelper.errorLog(LOG_TAG, e)
        }
        LogHelper.myInfoLog(LOG_TAG, "gps=$gps")
        return gps
    }

    /**
     * 提示用户打开位置信息
     */
    fun showOpenLocationDialog() {
        // The positive button opens the system location settings through gpsLauncher, whose result
        // checks GPS again; the negative button aborts the current action.
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.bt_scan_after_open_location)
            .setPositiveButton(R.string.to_open) { dialog: DialogInterface?, which: Int ->
                gpsLauncher!!.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int ->
                removeToDoAll()
                done()
            }
            .create()
            .show()
    }

    /**
     * 让其他设备可以发现本机
     * @param duration 可被发现的持续时间
     */
    fun enableBeFoundAction(duration: Int) {
        enableBeFoundAction(duration, null)
    }

    fun enableBeFoundAction(duration: Int, doneListener: Runnable?) {
        // Stored before queuing; a negative value is rejected only later, in
        // enableDiscoverability.
        this.beFoundDuration = duration
        toDoThing(TO_DO_BE_FOUND_ACTION, doneListener)
    }

    private fun enableDiscoverability() {
        if (currTodo and TO_DO_ENABLE_BE_FOUND == 0) {
            return
        }
        doing = TO_DO_ENABLE_BE_FOUND
        // require throws IllegalArgumentException for a negative duration before any request is
        // made.
        require(beFoundDuration >= 0) {
            "beFoundDuration不能少于0"
        }
        try {
            // The user's answer arrives through enableBeFoundGetter, whose callback calls
            // onEnableBeFoundResult and clears bit 32 whatever the answer, so mask 33 reaches 0
            // and the action finishes.
            BluetoothHelper.enableDiscoverability(
                enableBeFoundGetter!!,
                beFoundDuration
            )
        } catch (e: BluetoothNotSupportException) {
            throwException(e)
        }
        // Reset so the next discoverability request uses only the duration given to its own
        // enableBeFoundAction.
        beFoundDuration = 0
    }

    private fun checkBluetoothConnectPermission(actionName: String) {
        checkBluetoothPermission(actionName, "android.permission.BLUETOOTH_CONNECT")
    }

    private fun checkBluetoothScanPermission(actionName: String) {
        checkBluetoothPermission(actionName, "android.permission.BLUETOOTH_SCAN")
    }

    /**
     * Throws IllegalStateException naming the action and the permission when that permission is
     * not granted; callers use it only from Android 12.
     */
    private fun checkBluetoothPermission(actionName: String, permission: String) {
        if (ActivityCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            throw IllegalStateException(
                "$actionName" + "需要${permission}权限")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVE_INSTANCE_STATE_KEY_ACTION_DOING, actionDoing)
        outState.putInt(SAVE_INSTANCE_STATE_KEY_CURR_TO_DO, currTodo)
        outState.putInt(SAVE_INSTANCE_STATE_KEY_DOING, doing)
        outState.putIntegerArrayList(SAVE_INSTANCE_STATE_KEY_TO_DO_S, toDos as ArrayList<Int>)
    }

    protected open fun onReInitInCreate(
        actionDoing: Int,
        currTodo: Int,
        doing: Int,
        toDos: List<Int>?,
    ) {}

    /**
     * Missing keys fall back to the current field values; the base hook that receives them does
     * nothing, so restoring the queue is left to subclasses.
     */
    protected open fun onReInitInCreate(saveState: Bundle?) {
        if (saveState == null) return
        onReInitInCreate(
            saveState.getInt(SAVE_INSTANCE_STATE_KEY_ACTION_DOING, actionDoing),
            saveState.getInt(SAVE_INSTANCE_STATE_KEY_CURR_TO_DO, currTodo),
            saveState.getInt(SAVE_INSTANCE_STATE_KEY_DOING, doing),
            saveState.getIntegerArrayList(SAVE_INSTANCE_STATE_KEY_TO_DO_S)
        )
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        if (savedInstanceState != null) {
            onReInitInCreate(savedInstanceState)
        }
        // The getters have to exist before any action reaches its step, since the steps
        // dereference them with !!.
        enableBtGetter =
            BluetoothHelper.enableIfNotGet(this) { enable: Boolean -> onEnableBtResult(enable) }
        enableBeFoundGetter =
            BluetoothHelper.enableDiscoverabilityGetter(
                this
            ) { enable: Boolean ->
                onEnableBeFoundResult(enable)
                removeToDo(TO_DO_ENABLE_BE_FOUND)
                if (isDone()) {
                    done()
                } else {
                    throwDoingShould0Exception()
                }
            }
        // Created only from O; below it scanSelectGetter stays null, and nextAfterEnableBt rejects
        // select requests before it is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) scanSelectGetter =
            BluetoothHelper.scanAndSelectGet(this, { dev ->
                if (dev != null) onBtDevSelected(dev)
                removeToDo(TO_DO_SELECT_DEVICES)
                if (isDone()) {
                    done()
                } else {
                    throwDoingShould0Exception()
                }
            }) { error: CharSequence ->
                scanOccurError(error)
            }
        gpsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (checkGpsEnable()) {
                enableGpsSuccess()
            } else {
                notEnableGps()
            }
        }
    }

    private fun throwDoingShould0Exception() {
        // Thrown from the default nextAfter... hooks and result callbacks: reaching them with bits
        // left means the mask combines steps no chain handles, and the message carries the
        // remaining mask.
        throw IllegalStateException("这里不应该有下一步操作，doing应该为0，但当前为$currTodo")
    }

    /**
     * 系统权限，每个权限都对应相应值
     * @property value 权限名
     */
    enum class ActionPermission private constructor(val value: String) {
        /**
         * Android 12 以下每个操作都需要这个权限
         */
        BLUETOOTH("android.permission.BLUETOOTH"),

        /**
         * 配对和关闭蓝牙需要用到的权限
         */
        BLUETOOTH_ADMIN("android.permission.BLUETOOTH_ADMIN"),

        /**
         * 精确位置，Android 12 以下扫描需要
         */
        ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),

        /**
         * Android 12 及以上每个操作都需要这个权限
         */
        BLUETOOTH_CONNECT("android.permission.BLUETOOTH_CONNECT"),

        /**
         * Android 12 及以上扫描需要这个权限
         */
        BLUETOOTH_SCAN("android.permission.BLUETOOTH_SCAN");

        companion object {
            /**
             * Linear search over the enum entries; returns null when no value matches.
             */
            fun forValueOrNull(value: String): ActionPermission? {
                for (p in entries) {
                    if (p.value == value) {
                        return p
                    }
                }
                return null
            }

            fun forValue(value: String): ActionPermission {
                // values collects every value checked so far; when nothing matches it holds all of
                // them for the error message.
                val values: MutableList<String> = arrayListOf()
                for (p in entries) {
                    values.add(p.value)
                    if (p.value == value) return p
                }
                throw IllegalArgumentException(
                    "value 参数无效，期待值是`${
                        values.joinToString("`,`")
                    }`，当前值为$value"
                )
            }
        }
    }
}
