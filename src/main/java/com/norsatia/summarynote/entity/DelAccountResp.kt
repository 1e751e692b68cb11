package com.norsatia.summarynote.entity

/**
 * 注销账号的结果：被注销的用户 id
 */
class DelAccountResp(var userId: Long = 0)
