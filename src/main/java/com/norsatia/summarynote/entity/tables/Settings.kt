/*
 * Single settings row; a new instance points at the non-logged-in user id.
 */
package com.norsatia.summarynote.entity.tables

/**
 * 应用设置（表 settings，只有一行）：当前用户 id
 */
class Settings {
    var id: Long = 0
    var currUserId: Long = User.NON_LOGIN_USER_ID
}
