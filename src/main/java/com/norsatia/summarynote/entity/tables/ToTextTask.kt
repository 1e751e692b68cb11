/*
 * Holds one task record that Gson fills, with snake_case JSON keys mapped to fields through
 * SerializedName. The status field takes one of four codes, which the nested Status IntDef checks
 * only at lint time. isSuccess is derived from status, and toString renders every field inside
 * braces.
 */
package com.norsatia.summarynote.entity.tables

import androidx.annotation.IntDef

import com.google.gson.annotations.SerializedName

class ToTextTask {

    var id: Long = 0
    @SerializedName(value = "user_id")
    var userId: Long = 0
    @SerializedName(value = "article_id")
    var articleId: Long = 0
    @SerializedName(value = "short_text")
    var shortText: String? = null
    var content: String? = null
    var name: String? = null
    @Status
    var status = 0
    @SerializedName(value = "created_at")
    var createdAt: Long = 0

    /**
     * True only for STATUS_SUCCESS (2), so waiting (0), handling (1) and failed (3) tasks all give
     * false.
     */
    val isSuccess: Boolean
        get() = status == STATUS_SUCCESS

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(STATUS_WAITING, STATUS_HANDLING, STATUS_SUCCESS, STATUS_FAIL)
    annotation class Status

    /**
     * Status codes from JSON are not checked against 0..3 at runtime, so an unknown code such as 7
     * just makes isSuccess false.
     */
    companion object {

        const val STATUS_WAITING = 0
        const val STATUS_HANDLING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAIL = 3
    }

    override fun toString(): String {
        // Null text fields print as null between the quotes, for example name='null'.
        return ("ToTextTask{"
                + "id=" + id
                + ", userId=" + userId
                + ", articleId=" + articleId
                + ", shortText='" + shortText + '\''.toString()
                + ", content='" + content + '\''.toString()
                + ", name='" + name + '\''.toString()
                + ", status=" + status
                + ", createdAt=" + createdAt
                + '}'.toString())
    }
}
