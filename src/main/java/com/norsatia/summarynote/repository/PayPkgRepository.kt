/*
 * Exposes VIP pay packages from the Room database as LiveData; a null application makes
 * construction throw.
 */
package com.norsatia.summarynote.repository

import android.app.Application

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.entity.PayPackage
import com.norsatia.summarynote.roomdb.SummaryRoomDb

class PayPkgRepository(application: Application?) : BaseRepository2() {
    val vipPkgs: LiveData<List<PayPackage>> =
        SummaryRoomDb.getDb(application!!).payPkgDao().getVipPackages()
}
