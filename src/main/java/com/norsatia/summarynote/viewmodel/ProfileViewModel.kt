/*
 * Backs the profile screen: it exposes user, wallet, device, VIP interest and config values, and
 * runs a user refresh, invitation-code entry and logout. vipTips and delAccountTips are overridden
 * with values read at construction instead of the lazy ones in MainFragmentViewModel. Each request
 * keeps its handle so onCleared can cancel it, but only requestUser cancels its previous request
 * before starting. Results go to the inherited loading, toast and token-invalid helpers.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.R
import com.norsatia.summarynote.repository.RemoteDeviceRepository
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.repository.UserWalletRepository
import com.norsatia.summarynote.repository.VipInterestRepository
import com.norsatia.summarynote.request.GetUserRequest
import com.norsatia.summarynote.request.InvitedCodeRequest

class ProfileViewModel(application: Application) : MainFragmentViewModel(application) {

    private val userRepo = UserRepository2.getInstance(application)
    private val deviceRepo = RemoteDeviceRepository.getInstance(application)
    val currUser = userRepo.currUser
    override val vipTips: LiveData<String> = userRepo.configsRepo.vipTips
    val vipTipsTitle = userRepo.configsRepo.vipTipsTitle
    val invitedCodeTips = userRepo.configsRepo.invitedCodeTips
    val versionInfo = userRepo.configsRepo.versionInfo
    val customerService = userRepo.configsRepo.customerService
    val currWallet = UserWalletRepository(application).currWallet
    val currDeviceName = deviceRepo.currDeviceName
    val controllerUrl = userRepo.configsRepo.controllerUrl
    override val delAccountTips: LiveData<String> = userRepo.configsRepo.delAccountTips
    val vipInterests = VipInterestRepository(application).interests
    val interestsColCount = userRepo.configsRepo.vipInterestsColCount
    fun cancelBindController() {
        deviceRepo.setCurrDeviceName(null)
    }

    private var getUserRequest: GetUserRequest? = null
    /**
     * showLoading gates both loading() and every loadingEnd(), so a silent refresh never touches
     * the loading state.
     */
    fun requestUser(accessToken: String, showLoading: Boolean) {
        if (showLoading) {
            loading()
        }
        getUserRequest?.cancel()
        getUserRequest = userRepo.requestUser(accessToken,
            { response ->
                if (response.isTokenInvalid) {
                    setTokenInvalid()
                }
                if (showLoading) {
                    loadingEnd()
                }
            },
            {
                showServerException()
                if (showLoading) {
                    loadingEnd()
                }
            }
        )
    }

    private var invitedCodeRequest: InvitedCodeRequest? = null
    fun requestEnterInvitedCode(accessToken: String, invitedCode: String) {
        // The previous invitation request is not cancelled; its handle is simply overwritten.
        loading()
        invitedCodeRequest = userRepo.requestEnterInvitedCode(accessToken, invitedCode,
            { response ->
                if (response.isSuccess) {
                    showToast(R.string.enter_invited_success)
                } else if (response.isTokenInvalid) {
                    setTokenInvalid()
                } else if (response.isInvalidCode) {
                    showToast(R.string.your_invited_code_invalid)
                } else if (response.isYourInviteCode) {
                    showToast(R.string.can_t_enter_your_invite_code)
                } else showServerException()
                loadingEnd()
            },
            {
                showServerException()
                loadingEnd()
            }
        )
    }

    fun logout() {
        // Configs are requested again right after the user id is reset to -1L with a null second
        // argument.
        userRepo.setUserId(-1L, null)
        userRepo.requestConfigs()
    }

    override fun onCleared() {
        // Both requests are cancelled before the superclass cleanup runs.
        getUserRequest?.cancel()
        invitedCodeRequest?.cancel()
        super.onCleared()
    }
}
