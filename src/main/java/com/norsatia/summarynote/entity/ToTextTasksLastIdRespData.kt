package com.norsatia.summarynote.entity

import com.norsatia.summarynote.entity.tables.ToTextTask

/**
 * 按上一页最后一个 id 分页的转文字任务列表
 */
class ToTextTasksLastIdRespData(
    var toTextTasks: List<ToTextTask>? = null,
    var isReachedEnd: Boolean = false,
)
