/*
 * Shows an error message as a snackbar styled with MaterialUtils' error style against the
 * activity, and places it above the given anchor view.
 */
package com.norsatia.summarynote.view.activity

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.result.ImgToTextResult
import com.norsatia.summarynote.utils.MaterialUtils

internal class ImgToTextActivityHandleToTextResultOnShowErrMsgClosure(
    private val msgAnchorView: View,
    private val activity: ImgToTextActivity
) : (String, ImgToTextResult?) -> Unit {
    override fun invoke(errMsg: String, result: ImgToTextResult?) {
        // LENGTH_INDEFINITE keeps the message on screen until the user dismisses it, instead of
        // letting it time out.
        val snackbar = Snackbar.make(msgAnchorView, errMsg, Snackbar.LENGTH_INDEFINITE)
        // Setting the anchor view to the view that was used to find the parent shows the snackbar
        // above that view rather than at the bottom edge.
        snackbar.anchorView = msgAnchorView
        with(MaterialUtils) { snackbar.toErrorStyle(activity) }
        // The action does nothing itself; tapping it just dismisses the snackbar
        snackbar.setAction(R.string.sure) {}
        snackbar.show()
    }

}
