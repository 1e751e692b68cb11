/*
 * Supplies the CreationExtras for a ViewModel lookup by calling the optional extras producer, and
 * falls back to the activity's default creation extras when that producer is absent or returns
 * null.
 */
package com.norsatia.summarynote.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ImgToTextActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        return if (producer != null) producer() ?: activity.defaultViewModelCreationExtras
        else activity.defaultViewModelCreationExtras
    }
}
