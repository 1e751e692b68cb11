/*
 * Forwards each loading URI, which may be null, to the activity's onUriUpdate as a (Uri?) -> Unit
 * callback.
 */
package com.norsatia.summarynote.view.activity

import android.net.Uri

internal class ImgToTextActivityUriUpdateForwarder(
    private val receiver: ImgToTextActivity
) : (Uri?) -> Unit {
    override fun invoke(loadingUri: Uri?) {
        receiver.onUriUpdate(loadingUri)
    }
}
