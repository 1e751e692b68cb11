/*
 * Base for the main tab screens that supplies vipTips and delAccountTips from the user
 * repository's config source, read lazily on first access. Both are open so subclasses can
 * override them with eagerly read values.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.repository.UserRepository2

open class MainFragmentViewModel(application: Application) : BaseViewModel(application) {

    private val userRepo = UserRepository2.getInstance(application)
    /**
     * lazy caches the first LiveData returned, so every later read gets that same instance.
     */
    private val vipTipsLazy = lazy { userRepo.configsRepo.vipTips }
    open val vipTips: LiveData<String>
        get() = vipTipsLazy.value
    private val delAccountTipsLazy = lazy { userRepo.configsRepo.delAccountTips }
    open val delAccountTips: LiveData<String>
        get() = delAccountTipsLazy.value
}
