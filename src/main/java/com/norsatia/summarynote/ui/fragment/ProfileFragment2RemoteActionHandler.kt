/*
 * Function object that forwards an action name and optional map to the receiver's doRemoteAction;
 * a receiver that is not a ProfileFragment2 throws ClassCastException on invoke.
 */
package com.norsatia.summarynote.ui.fragment

internal class ProfileFragment2RemoteActionHandler(private val receiver: Any?) :
    Function2<String, Map<String, Any>?, Unit> {
    override fun invoke(p1: String, p2: Map<String, Any>?) {
        (this.receiver as ProfileFragment2).doRemoteAction(p1, p2)
    }
}
