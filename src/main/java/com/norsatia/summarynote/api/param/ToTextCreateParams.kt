/*
 * Holds parameters for creating a to-text task: a task name, the media file's name and
 * RequestBody, its ToTextApiFileType, and an optional language.
 */
package com.norsatia.summarynote.api.param

import com.norsatia.summarynote.api.param.base.AccessParams
import com.norsatia.summarynote.api.param.entity.ToTextApiFileType

import okhttp3.RequestBody

class ToTextCreateParams(
    accessToken: String,
    var taskName: String,
    var mediaFileName: String,
    var fileRequestBody: RequestBody,
    var fileType: ToTextApiFileType,
    var langType: String? = null,
) : AccessParams(accessToken)
