/*
 * Holds order parameters on top of AccessParams and keeps three pairs of fields in step. The pairs
 * are a Boolean and an Int for the mini-program flag, a Boolean and an Int for link generation,
 * and an enum and its string for the URL environment. Setting either side of a pair rewrites the
 * other.
 */
package com.norsatia.summarynote.api.param

import com.norsatia.summarynote.api.param.base.AccessParams

class CreateWxOrderParams(
    accessToken: String,
    isForMp: Boolean,
    payPkgId: Long,
    invitedCode: String? = null,
    isGenerateMpLink: Boolean = false,
    mpUrlEnvVal: MpUrlEnv = MpUrlEnv.RELEASE,
) : AccessParams(accessToken) {
    var payPkgId: Long = payPkgId
    var invitedCode: String? = invitedCode
    /**
     * The equality check stops each pair's setters from calling each other without end. For
     * example, isForMp = true sets forMp to 1, and forMp then sets isForMp back to true, which
     * returns at once.
     */
    var isForMp: Boolean = isForMp
        set(value) {
            if (field == value) return
            field = value
            forMp = if (value) 1 else 0
        }
    var forMp: Int = if (isForMp) 1 else 0
        set(value) {
            if (field == value) return
            field = value
            // Any value other than 1 reads as false, and the round trip then writes 0. Setting
            // forMp to 2 leaves it at 0.
            isForMp = value == 1
        }
    var isGenerateMpLink: Boolean = isGenerateMpLink
        set(value) {
            if (field == value) return
            field = value
            generateMpLink = if (value) 1 else 0
        }
    var generateMpLink: Int = if (isGenerateMpLink) 1 else 0
        set(value) {
            if (field == value) return
            field = value
            isGenerateMpLink = value == 1
        }
    var mpUrlEnvVal: MpUrlEnv = mpUrlEnvVal
        set(value) {
            if (field == value) return
            field = value
            mpUrlEnv = value.value
        }
    var mpUrlEnv: String = mpUrlEnvVal.value
        set(value) {
            if (field == value) return
            field = value
            // first throws NoSuchElementException when no entry's value equals the string.
            mpUrlEnvVal = MpUrlEnv.entries.first { it.value == value }
        }

    enum class MpUrlEnv(val value: String) {
        RELEASE("release"), // 正式版
        TRIAL("trial"), // 体验版
        DEVELOP("develop"), // 开发版
    }
}
