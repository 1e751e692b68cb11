/*
 * Holds image-to-text parameters on top of AccessParams: an image URL, or a RequestBody with its
 * file name, plus a scene and two Int flags.
 */
package com.norsatia.summarynote.api.param

import com.norsatia.summarynote.api.param.base.AccessParams

import okhttp3.RequestBody

class HandImgToTextParams(
    accessToken: String,
    var imageUrl: String? = null,
    var scene: String? = null,
    var imageBody: RequestBody? = null,
    var imageFileName: String? = null,
    var enableWordPolygon: Int = 0,
    var enableDetectText: Int = 1,
) : AccessParams(accessToken) {
    companion object {
        /**
         * A value for scene.
         */
        const val SCENE_ONLY_HW = "only_hw" // 仅手写
    }
}
