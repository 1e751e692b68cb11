package com.norsatia.summarynote.ui.activity

internal object ToTextActivityOnExtractFromMediaClosure2x2x2 : (() -> Unit) {
    override fun invoke() {
        // 空回调，不做任何处理。
    }
}
