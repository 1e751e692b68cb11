/*
 * Forwards each status integer to the activity's onStatusUpdate, so the activity can be passed as
 * a plain (Int) -> Unit callback.
 */
package com.norsatia.summarynote.view.activity

internal class ImgToTextActivityStatusUpdateForwarder(
    private val receiver: ImgToTextActivity
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        receiver.onStatusUpdate(status)
    }
}
