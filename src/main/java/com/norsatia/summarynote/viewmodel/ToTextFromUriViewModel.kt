/*
 * Adds language settings to ToTextViewModel. Language types and tips come from the configs
 * repository, and the default language type is read and written directly on the UserRepository2
 * singleton, so the getter returns whatever was last set there.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import com.norsatia.summarynote.repository.UserRepository2

open class ToTextFromUriViewModel(application: Application) : ToTextViewModel(application) {

    private val userResp = UserRepository2.getInstance(application)
    val langTypes = userResp.configsRepo.toTextLangTypes
    val langTypeTips = userResp.configsRepo.toTextLangTips

    val defaultLangType: String?
        get() = userResp.defaultLangType

    fun setDefaultLangType(defaultLangType: String?) {
        userResp.defaultLangType = defaultLangType
    }
}
