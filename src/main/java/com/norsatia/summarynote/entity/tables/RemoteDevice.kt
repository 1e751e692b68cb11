package com.norsatia.summarynote.entity.tables

/**
 * 已配对的遥控设备（表 remote_device）
 */
class RemoteDevice {
    var id: Long = 0
    var bluetoothName: String? = null
    var bluetoothAddress: String? = null
    var inputId: Int = 0
    var inputName: String? = null
    var inputDescriptor: String? = null
}
