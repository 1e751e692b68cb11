/*
 * Plain holder for an article row: id, title, image, content link, view count and timestamps.
 */
package com.norsatia.summarynote.entity.tables

/**
 * 资讯文章（表 article）
 */
class Article {
    var id: Long = 0
    var title: String? = null
    var image: String? = null
    var contentUrl: String? = null
    var view: Int = 0
    var createdAt: Long = 0
    var updatedAt: Long = 0
}
