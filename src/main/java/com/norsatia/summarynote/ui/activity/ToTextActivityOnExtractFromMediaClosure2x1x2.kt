package com.norsatia.summarynote.ui.activity

import java.io.File

internal class ToTextActivityOnExtractFromMediaClosure2x1x2(
    private val file: File,
) : (() -> Unit) {
    override fun invoke() {
        file.delete()
    }
}
