/*
 * Holds image-to-text parameters on top of AccessParams: an image URL, or a RequestBody with its
 * file name, and a language type.
 */
package com.norsatia.summarynote.api.param

import com.norsatia.summarynote.api.param.base.AccessParams

import okhttp3.RequestBody

class PrintImgToTextParams(
    accessToken: String,
    var imageUrl: String? = null,
    var languageType: String? = null,
    var imageBody: RequestBody? = null,
    var imageFileName: String? = null,
) : AccessParams(accessToken)
