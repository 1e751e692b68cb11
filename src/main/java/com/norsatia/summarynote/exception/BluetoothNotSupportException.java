/*
 * Checked exception with a fixed message, thrown by BluetoothHelper when no adapter exists.
 */
package com.norsatia.summarynote.exception;

public class BluetoothNotSupportException extends Exception {
    public BluetoothNotSupportException() {
        super("此设备不支持蓝牙，可调用isSupport()判断是否支持");
    }
}
