/*
 * Exposes the current user, several config values and the theme list and count straight from the
 * theme and user repositories, adding no logic of its own beyond asking the theme repository to
 * re-apply its filter.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import com.norsatia.summarynote.repository.ThemeRepository2
import com.norsatia.summarynote.repository.UserRepository2

class MainViewModel(application: Application) : BaseViewModel(application) {

    private val themeRepo = ThemeRepository2.getInstance(application.applicationContext)
    private val userRepo = UserRepository2.getInstance(application)

    val currUser = userRepo.currUser
    val tAndSLimit = userRepo.configsRepo.tAndSLimit

    val vipTips = userRepo.configsRepo.vipTips

    val themes = themeRepo.themes
    val currThemeCount = themeRepo.currThemeCount

    val versionInfo = userRepo.configsRepo.versionInfo

    fun triggerFilter() {
        themeRepo.triggerFilter()
    }
}
