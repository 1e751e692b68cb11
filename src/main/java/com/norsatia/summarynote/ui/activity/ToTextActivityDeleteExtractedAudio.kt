/*
 * Callback that deletes one file when run, ignoring whether deletion succeeded.
 */
package com.norsatia.summarynote.ui.activity

import java.io.File

internal class ToTextActivityDeleteExtractedAudio(
    private val file: File,
) : (() -> Unit) {
    override fun invoke() {
        file.delete()
    }
}
