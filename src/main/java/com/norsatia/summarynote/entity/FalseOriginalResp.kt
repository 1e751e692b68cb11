package com.norsatia.summarynote.entity

/**
 * 伪原创（改写）结果：改写后的文字与相似度
 */
class FalseOriginalResp(
    var resultText: String? = null,
    var similarity: Float = 0f,
)
