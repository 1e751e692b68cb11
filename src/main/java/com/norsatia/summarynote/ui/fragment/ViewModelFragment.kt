/*
 * Fragment base that lazily obtains its view model from ViewModelProvider, scoped to the fragment.
 * Once the activity is created, it observes the view model's toast LiveData, shows non-empty
 * messages, and hides the loading indicator. Subclasses can opt out by overriding
 * enableToastObserve, or by having getModelClass return null.
 */
package com.norsatia.summarynote.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.helper.ViewModelHolder
import com.norsatia.summarynote.viewmodel.BaseViewModel

abstract class ViewModelFragment<VH: BaseViewModel> : BaseFragment(), ViewModelHolder<VH> {
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toastObserver()
    }

    override fun toastObserver() {
        if (!enableToastObserve() || myViewModel == null) return
        myViewModel!!.toast.observe(viewLifecycleOwner) {
            // Null values are ignored entirely; an empty string hides loading without showing a
            // toast.
            if (it != null) {
                if (it.isNotEmpty()) {
                    UIHelper.showToast(requireContext(), it)
                }
                onToastEnd()
            }
        }
    }

    fun onToastEnd() {
        hideLoading()
    }

    override fun enableToastObserve(): Boolean = true

    final override var myViewModel: VH? = null
        get() {
            // The view model is created on first access and cached in the field; it stays null
            // while getModelClass returns null.
            if (field == null && getModelClass() != null) {
                val provider = ViewModelProvider(this)
                field = provider.get(getModelClass()!!)
            }
            return field
        }
        private set
}
