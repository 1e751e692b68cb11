/*
 * Plain holder for a hot-search entry tied to its platform by platformId.
 */
package com.norsatia.summarynote.entity.tables

/**
 * 热搜条目（表 hot_search）
 */
class HotSearch {
    var id: Long = 0
    var title: String? = null
    var platformId: Long = 0
    var popularity: Long = 0
    var contentUrl: String? = null
}
