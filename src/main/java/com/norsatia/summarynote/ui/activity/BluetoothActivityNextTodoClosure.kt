/*
 * Formats an Int as binary digits, for example 5 becomes "101".
 */
package com.norsatia.summarynote.ui.activity

// 将整数转为对应的二进制字符串
internal object BluetoothActivityNextTodoClosure : (Int) -> CharSequence {
    override fun invoke(number: Int): CharSequence = Integer.toBinaryString(number)
}
