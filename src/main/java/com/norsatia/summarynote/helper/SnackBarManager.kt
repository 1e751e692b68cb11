/*
 * Exposes one shared QueueManager so snackbars appear one after another: show queues a display
 * callback, and dismiss starts the next one.
 */
package com.norsatia.summarynote.helper

/**
 * SnackBar 显示管理器
 * 在显示过程中，将其他的 SnackBar 放进等待列表，待显示完毕后再依次显示
 */
class SnackBarManager private constructor() : QueueManager() {

    companion object {
        @JvmStatic
        val instance = SnackBarManager()
    }

    fun show(callback: () -> Unit) {
        super.add(callback)
    }

    fun dismiss() {
        super.remove()
    }

}
