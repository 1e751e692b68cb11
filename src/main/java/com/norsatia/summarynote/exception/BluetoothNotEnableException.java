/*
 * Checked exception with a fixed message; BluetoothHelper.scan throws it while Bluetooth is off.
 */
package com.norsatia.summarynote.exception;

public class BluetoothNotEnableException extends Exception {
    public BluetoothNotEnableException() {
        super("必须先开启蓝牙才能调用此方法");
    }
}
