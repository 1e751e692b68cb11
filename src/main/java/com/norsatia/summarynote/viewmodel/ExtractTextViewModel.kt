/*
 * Deprecated in favour of ToTextViewModel. Only vipTips and currUser, read from UserRepository2 at
 * construction, return values; every other property and method here throws IllegalAccessException
 * when read or called. A subclass can still use the open methods only by overriding them without
 * calling super.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.android.volley.VolleyError
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.response.MediaToTextResponse

import kotlin.ReplaceWith

@Deprecated("使用ToTextActivity代替，此类使用ToTextViewModel代替",
    ReplaceWith("ToTextViewModel", "com.norsatia.summarynote.viewmodel.ToTextViewModel"))
abstract class ExtractTextViewModel(application: Application) : BaseViewModel(application) {

    val vipTips: LiveData<String>

    val currUser: LiveData<User>

    init {
        val userRepo = UserRepository2.getInstance(application)
        vipTips = userRepo.configsRepo.vipTips
        currUser = userRepo.getCurrUser()
    }

    val extractResp: LiveData<MediaToTextResponse>
        @Throws(IllegalAccessException::class)
        get() = throw IllegalAccessException("已移除此变量")

    val extractErr: LiveData<VolleyError>
        @Throws(IllegalAccessException::class)
        get() = throw IllegalAccessException("已移除此变量")

    /**
     * Open so subclasses can override it; an override that calls super still throws.
     */
    @Throws(IllegalAccessException::class)
    open fun mediaToText(accessToken: String, dataPart: FileDataPart, fileType: FileType) {
        throw IllegalAccessException("此方法已被移除，请使用ToTextViewModel代替此ViewModel")
    }

    @Throws(IllegalAccessException::class)
    protected open fun onExtractErr(error: VolleyError?) {
        throw IllegalAccessException("此方法已被移除，请使用ToTextViewModel代替此ViewModel")
    }

    /**
     * Like onExtractErr, any call that reaches this body throws, so a subclass must override it
     * fully to use it.
     */
    @Throws(IllegalAccessException::class)
    protected open fun onExtractResp(response: MediaToTextResponse?) {
        throw IllegalAccessException("此方法已被移除，请使用ToTextViewModel代替此ViewModel")
    }
}
