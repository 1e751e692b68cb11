/*
 * Starts Bluetooth pairing with a device and reports bond-state broadcasts to two callbacks.
 * bondDevice checks that Bluetooth exists and is on, stops discovery and asks the device to bond.
 * regBondReceiver stores the callbacks and registers a receiver whose handler routes BONDED and
 * NONE states to them. The instance observes the lifecycle owner passed in, and on ON_DESTROY it
 * clears the callbacks and unregisters the receiver. Because the pairing result arrives only
 * through the broadcast, regBondReceiver must be called before bondDevice for any callback to
 * fire.
 */
package com.norsatia.summarynote.helper

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.norsatia.summarynote.exception.BluetoothNotEnableException
import com.norsatia.summarynote.exception.BluetoothNotSupportException

/**
 * 蓝牙设备配对
 */
class BluetoothBonding(private val context: Context, lifecycleOwner: LifecycleOwner) :
    LifecycleObserver {
    /**
     * Lets unRegBondReceiver skip unregisterReceiver when nothing is registered, since Android
     * throws IllegalArgumentException for an unregistered receiver; this also makes repeated
     * release calls harmless.
     */
    private var isRegBondReceiver = false
    private var onBondedDevice: OnBondedDevice? = null
    private var onBondedNoneDevice: OnBondedNoneDevice? = null

    init {
        // Registering here means release runs on ON_DESTROY without the caller having to wire it
        // up.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 配对设备
     */
    @Throws(BluetoothNotEnableException::class, BluetoothNotSupportException::class)
    fun bondDevice(device: BluetoothDevice): Boolean {
        // Support is checked first, so a device without Bluetooth gets
        // BluetoothNotSupportException rather than BluetoothNotEnableException.
        if (!BluetoothHelper.support()) {
            throw BluetoothNotSupportException()
        }

        if (!BluetoothHelper.isEnable()) {
            throw BluetoothNotEnableException()
        }

        // Stops any running scan before bonding starts.
        BluetoothHelper.getBtAdapter().cancelDiscovery()
        // Returns only whether bonding began; false means it did not start, and the final outcome
        // arrives later as an ACTION_BOND_STATE_CHANGED broadcast.
        return device.createBond()
    }

    /**
     * 配对广播
     */
    private val bondReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Actions other than ACTION_BOND_STATE_CHANGED are logged and otherwise ignored.
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.getAction()
            LogHelper.myInfoLog(LOG_TAG, "bluetooth bond receiver action=$action")
            when (action) {
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> bondedDevice(intent)
            }
        }
    }

    private fun bondedDevice(intent: Intent) {
        // Android 13 (TIRAMISU) and newer use the typed extra lookup; older releases use the
        // deprecated untyped form.
        val device: BluetoothDevice? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            }

        // A broadcast with no bond state defaults to BOND_NONE and goes to the none callback;
        // BONDING is only logged.
        when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
            BluetoothDevice.BOND_BONDING -> LogHelper.myInfoLog(
                LOG_TAG,
                "bluetooth bond receiver state=BONDING"
            )
            BluetoothDevice.BOND_BONDED -> {
                LogHelper.myInfoLog(LOG_TAG, "bluetooth bond receiver state=bonded")
                // Runs only if regBondReceiver set the callback and release has not cleared it.
                onBondedDevice?.onBonded(device!!)
            }
            BluetoothDevice.BOND_NONE -> {
                LogHelper.myInfoLog(LOG_TAG, "bluetooth bond receiver state=NONE")
                onBondedNoneDevice?.onBondNone(device!!)
            }
        }
    }

    /**
     * Calling this again replaces both callbacks.
     */
    fun regBondReceiver(onBondedDevice: OnBondedDevice, onBondedNoneDevice: OnBondedNoneDevice) {
        this.onBondedDevice = onBondedDevice
        this.onBondedNoneDevice = onBondedNoneDevice

        val filter: IntentFilter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        // The handler does not filter by device, so bond changes for any device reach the
        // callbacks, not only the one passed to bondDevice.
        context.registerReceiver(bondReceiver, filter)
        isRegBondReceiver = true
    }

    fun unRegBondReceiver() {
        if (isRegBondReceiver) {
            context.unregisterReceiver(bondReceiver)
            isRegBondReceiver = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        // Dropping the callback references first keeps a late broadcast from reaching a destroyed
        // listener.
        onBondedDevice = null
        onBondedNoneDevice = null
        unRegBondReceiver()
    }

    interface OnBondedDevice {
        fun onBonded(device: BluetoothDevice)
    }

    interface OnBondedNoneDevice {
        fun onBondNone(device: BluetoothDevice)
    }

    companion object {
        private const val LOG_TAG = "BluetoothBonding"
    }
}
