/*
 * Holds a user account record with plain mutable fields and derives two flags from it: isVip from
 * status, and isRewritingEnd from rewritingEndTime compared with the current clock. The companion
 * holds the status codes, the TIME_FOR_FOREVER sentinel and NON_LOGIN_USER_ID (-1L). toString
 * lists every field.
 */
package com.norsatia.summarynote.entity.tables

class User {

    var id: Long = 0
    var phone: String? = null
    var inviteCode: String? = null
    var invitedCode: String? = null
    var accessToken: String? = null
    var authKey: String? = null
    var status = 0
    var vipEndTime: Long = 0
    var wxNickname: String? = null
    var avatarUrl: String? = null
    var countInvited = 0
    var profitOne = 0.0
    var profitTwo = 0.0
    var aliUserId: String? = null
    /**
     * This is an Int count of seconds, unlike the Long vipEndTime, and TIME_FOR_FOREVER (-1) means
     * it never ends.
     */
    var rewritingEndTime = 0
    var createdAt = 0

    /**
     * Both STATUS_VIP (2) and STATUS_ALWAYS_VIP (4) count, and vipEndTime is not consulted here.
     */
    val isVip: Boolean
        get() = status == STATUS_VIP || status == STATUS_ALWAYS_VIP

    /**
     * The current time is converted from milliseconds to seconds before the comparison. For
     * example, 1000 < now gives true, -1 always gives false, and the default 0 already counts as
     * ended.
     */
    val isRewritingEnd: Boolean
        get() = rewritingEndTime != TIME_FOR_FOREVER &&
                rewritingEndTime < System.currentTimeMillis() / 1000

    /**
     * The status codes are plain vals, not const, so they cannot be used in annotations such as
     * IntDef.
     */
    companion object {

        const val NON_LOGIN_USER_ID = -1L
        val STATUS_INACTIVE = 0
        val STATUS_COMMON = 1
        val STATUS_VIP = 2
        val STATUS_DELETE = 3
        val STATUS_ALWAYS_VIP = 4
        val TIME_FOR_FOREVER = -1
    }

    /**
     * Null fields print as null, and the token fields are included verbatim.
     */
    override fun toString(): String {
        return ("User{"
                + "id=" + id
                + ", phone='" + phone + '\''.toString()
                + ", inviteCode='" + inviteCode + '\''.toString()
                + ", invitedCode='" + invitedCode + '\''.toString()
                + ", accessToken='" + accessToken + '\''.toString()
                + ", authKey='" + authKey + '\''.toString()
                + ", status=" + status
                + ", vipEndTime=" + vipEndTime
                + ", wxNickname='" + wxNickname + '\''.toString()
                + ", avatarUrl='" + avatarUrl + '\''.toString()
                + ", countInvited=" + countInvited
                + ", profitOne=" + profitOne
                + ", profitTwo=" + profitTwo
                + ", aliUserId='" + aliUserId + '\''.toString()
                + ", rewritingEndTime=" + rewritingEndTime
                + ", createdAt=" + createdAt
                + '}'.toString())
    }
}
