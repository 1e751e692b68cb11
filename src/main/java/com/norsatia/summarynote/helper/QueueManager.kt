/*
 * Runs callbacks one at a time in insertion order over a singly linked list. add runs a callback
 * immediately only when the list is empty; later ones wait until remove drops the head and runs
 * the next.
 */
package com.norsatia.summarynote.helper

/**
 * 队列管理器
 */
open class QueueManager {
    private class QueueNode(var next: QueueNode?, val callback: () -> Unit)

    private var headNode: QueueNode? = null
    private var lastNode: QueueNode? = null

    fun add(callback: () -> Unit) {
        val l = lastNode
        val newNode = QueueNode(null, callback)
        if (l != null) {
            l.next = newNode
            lastNode = newNode
        } else {
            lastNode = newNode
            headNode = newNode
            LogHelper.myInfoLog("QueueManager start")
            headNode!!.callback()
        }
    }

    fun remove() {
        if (headNode == null) return
        headNode = headNode!!.next
        if (headNode != null) {
            headNode!!.callback()
        } else {
            lastNode = null
        }
    }

    /**
     * Pending callbacks are discarded without being run.
     */
    fun clear() {
        headNode = null
        lastNode = null
    }
}
