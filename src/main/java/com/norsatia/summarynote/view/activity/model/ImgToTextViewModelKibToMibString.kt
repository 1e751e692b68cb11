package com.norsatia.summarynote.view.activity.model

import kotlin.math.roundToInt

// Converts a size in KiB to a MiB string rounded to two decimals.
internal object ImgToTextViewModelKibToMibString : (Float) -> String {
    /**
     * Example: 1536 KiB gives 150, then 1.5, printed as "1.5" without padding zeros.
     */
    override fun invoke(sizeKB: Float): String =
        ((sizeKB * 100 / 1024f).roundToInt() / 100f).toString()
}
