/*
 * A request to /themes/delete that sends the access token and the id of the theme to delete, and
 * logs the id first.
 */
package com.norsatia.summarynote.request

import com.android.volley.Response
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.response.DelThemeResponse

import java.util.HashMap

class DelThemeRequest(
    accessToken: String,
    private val themeId: String,
    listener: Response.Listener<DelThemeResponse>?,
    errorListener: Response.ErrorListener?,
) : AccessRequest<DelThemeResponse>(
    accessToken,
    "/themes/delete",
    DelThemeResponse::class.java,
    null,
    listener,
    errorListener,
) {

    companion object {
        const val PARAM_THEME_ID = "themeId"
    }

    override fun getParams(): MutableMap<String, String> {
        // Works on a copy of the parent's map so the token stays, then adds themeId under
        // PARAM_THEME_ID.
        return HashMap(super.getParams()).also { params ->
            LogHelper.myInfoLog("themeId=$themeId")
            params[PARAM_THEME_ID] = themeId
        }
    }

}
