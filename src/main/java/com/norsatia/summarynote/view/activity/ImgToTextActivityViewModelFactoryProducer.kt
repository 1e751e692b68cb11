/*
 * Hands out the activity's default ViewModelProvider.Factory each time it is invoked, so it can
 * serve as the factory producer of a ViewModel lookup.
 */
package com.norsatia.summarynote.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ImgToTextActivityViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
