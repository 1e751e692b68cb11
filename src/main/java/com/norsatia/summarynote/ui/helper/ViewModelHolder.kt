/*
 * Contract for implementers that hold an optional view model of type VM, supply its class, and opt
 * into toast observing.
 */
package com.norsatia.summarynote.ui.helper

import com.norsatia.summarynote.viewmodel.BaseViewModel

interface ViewModelHolder<VM : BaseViewModel> {

    val myViewModel: VM?

    fun enableToastObserve(): Boolean

    fun toastObserver()

    fun getModelClass(): Class<VM>?
}
