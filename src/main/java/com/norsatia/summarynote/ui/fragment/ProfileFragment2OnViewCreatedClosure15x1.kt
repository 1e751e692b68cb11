package com.norsatia.summarynote.ui.fragment

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProfileFragment2OnViewCreatedClosure15x1(receiver: Any?) :
    FunctionReferenceImpl(2, receiver, ProfileFragment2::class.java, "doRemoteAction", "doRemoteAction(Ljava/lang/String;Ljava/util/Map;)V", 0), Function2<String, Map<String, Any>?, Unit> {
    override fun invoke(p1: String, p2: Map<String, Any>?) {
        (this.receiver as ProfileFragment2).doRemoteAction(p1, p2)
    }
}
