/*
 * Exposes the stored VIP interest list straight from its DAO, with no network request.
 */
package com.norsatia.summarynote.repository

import android.app.Application
import com.norsatia.summarynote.roomdb.SummaryRoomDb

/**
 * VIP权益数据库操作仓库
 */
class VipInterestRepository(application: Application) : BaseRepository2() {

    val interests = SummaryRoomDb.getDb(application).vipInterestDao().getInterests()

}
