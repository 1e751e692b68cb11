/*
 * Plain holder for a hot-search platform row with an id and name.
 */
package com.norsatia.summarynote.entity.tables

/**
 * 热搜平台（表 hot_platform）
 */
class HotPlatform {
    var id: Long = 0
    var name: String? = null
}
