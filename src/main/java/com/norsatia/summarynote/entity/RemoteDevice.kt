/*
 * Describes a remote control through its Bluetooth identity, its input-device identity, or both.
 * Each secondary constructor fills one side through the matching load overload. Calling the other
 * load later merges the second source into the same object.
 */
package com.norsatia.summarynote.entity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.InputDevice

/**
 * 已配对的遥控设备（表 remote_device）：蓝牙名称即设备名，作为输入设备时另记输入设备信息
 */
class RemoteDevice() {
    var id: Long = 0
    var btName: String? = null
    var btAddress: String? = null
    var inId: Int = 0
    var inName: String? = null
    var inputDescriptor: String? = null

    constructor(btDevice: BluetoothDevice) : this() {
        load(btDevice)
    }

    constructor(inputDevice: InputDevice) : this() {
        load(inputDevice)
    }

    @SuppressLint("MissingPermission")
    fun load(btDevice: BluetoothDevice) {
        btName = btDevice.name
        btAddress = btDevice.address
    }

    fun load(inputDevice: InputDevice) {
        // A Bluetooth name loaded earlier wins; the input device name fills btName only when none
        // is set.
        if (btName == null) btName = inputDevice.name
        inId = inputDevice.id
        inName = inputDevice.name
        inputDescriptor = inputDevice.descriptor
    }
}
