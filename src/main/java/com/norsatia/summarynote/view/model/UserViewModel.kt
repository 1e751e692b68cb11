/*
 * Base for screens that read the current user and the VIP tip text, both taken as LiveData from
 * the repository returned by UserRepository2.getInstance.
 */
package com.norsatia.summarynote.view.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.norsatia.summarynote.repository.UserRepository2

abstract class UserViewModel(application: Application) : AndroidViewModel(application) {

    protected val userRepo = UserRepository2.getInstance(application)

    val currUser = userRepo.currUser

    val vipTips = userRepo.configsRepo.vipTips
}
