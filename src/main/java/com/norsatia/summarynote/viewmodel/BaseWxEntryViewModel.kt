/*
 * Base for wx entry screens, exposing the wxInfo LiveData held by the configs repository of
 * UserRepository2.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.entity.WxInfo
import com.norsatia.summarynote.repository.UserRepository2

abstract class BaseWxEntryViewModel(application: Application) : BaseViewModel(application) {
    val wxInfo: LiveData<WxInfo> = UserRepository2.getInstance(application).configsRepo.wxInfo
}
