/*
 * Stateless singleton callback that does nothing when invoked.
 */
package com.norsatia.summarynote.ui.activity

internal object ToTextActivityNoOpOnCompleted : (() -> Unit) {
    override fun invoke() {
        // 空回调，不做任何处理。
    }
}
