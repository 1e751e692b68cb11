/*
 * Hands out the activity's ViewModelStore when invoked, so ViewModels obtained through it are kept
 * in that activity's store.
 */
package com.norsatia.summarynote.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ImgToTextActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
