package com.norsatia.summarynote.entity

import com.norsatia.summarynote.entity.tables.Summary

/**
 * 修改或新增主题（/themes/update）的 JSON 参数；id 为 -1 表示新增
 */
class UpdateTReqParam(
    var accessToken: String? = null,
    var id: Long = -1,
    var name: String? = null,
    var summaries: List<Summary>? = null,
    var summaryIdsToDel: List<Long>? = null,
)
