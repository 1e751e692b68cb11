/*
 * Holds a preferences file name equal to the one FloatTextPlayerPrefProxy opens.
 */
package com.norsatia.summarynote.helper.preference

object SharePreferencesName {
    /**
     * FloatTextPlayerPrefProxy
     */
    const val FLOAT_TEXT_PLAYER = "com.norsatia.summarynote__float_view"
}
