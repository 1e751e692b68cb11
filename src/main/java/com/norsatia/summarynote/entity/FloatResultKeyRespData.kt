package com.norsatia.summarynote.entity

/**
 * 结果为一个小数的响应数据（如文本相似度）
 */
class FloatResultKeyRespData(var result: Float = 0f)
