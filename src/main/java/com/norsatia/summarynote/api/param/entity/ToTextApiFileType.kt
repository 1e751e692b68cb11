package com.norsatia.summarynote.api.param.entity

/**
 * 转文字接口的 fileType 参数：1 音频，2 视频
 */
enum class ToTextApiFileType(val value: Int) {
    AUDIO(1),
    VIDEO(2),
}
