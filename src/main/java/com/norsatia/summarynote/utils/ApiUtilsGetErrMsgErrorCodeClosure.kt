/*
 * Turns any error code into a localized message by inserting its toString() into a string
 * resource.
 */
package com.norsatia.summarynote.utils

import android.content.Context
import com.norsatia.summarynote.R

internal class ApiUtilsGetErrMsgErrorCodeClosure(private val context: Context) : (Any) -> String {
    override fun invoke(code: Any) = context.getString(R.string._error_code_, code.toString())
}
