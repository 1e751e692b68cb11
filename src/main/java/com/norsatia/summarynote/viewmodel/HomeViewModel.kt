/*
 * Backs the home screen: it exposes the theme list, current user and bound device name, and drives
 * theme loading, deletion and filtering through the theme repository taken from
 * ThemesViewModelStrategy. Each network call keeps its request handle, so a repeat load cancels
 * the earlier one and onCleared cancels both pending requests. Outcomes are reported through
 * inherited loading-state and toast helpers, plus delThemeFail for failed deletions. Filters are
 * set or cleared on the repository and re-applied by triggerFilter.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.repository.RemoteDeviceRepository
import com.norsatia.summarynote.repository.ThemeRepository2
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.DelThemeRequest
import com.norsatia.summarynote.request.GetThemesRequest

import org.apache.commons.collections4.CollectionUtils

class HomeViewModel(application: Application) : MainFragmentViewModel(application), ThemesViewModel {

    /**
     * The themes and themeRepo overrides at the bottom both read from this strategy, so the list
     * shown and the repository used come from the same object.
     */
    private val themesStrategy = ThemesViewModelStrategy(application)
    private val userRepo = UserRepository2.getInstance(application)
    private val deviceRepo = RemoteDeviceRepository.getInstance(application)

    val currUser = userRepo.currUser
    val deviceName = deviceRepo.currDeviceName

    private var getThemesRequest: GetThemesRequest? = null
    private var delThemeRequest: DelThemeRequest? = null

    private val _delThemeFail = MutableLiveData(false)
    /**
     * Starts false and is only ever set to true, by onDelThemeErr.
     */
    val delThemeFail = _delThemeFail as LiveData<Boolean>
    fun cancelBindController() {
        // Clears the name in the device repository that deviceName reads from.
        deviceRepo.setCurrDeviceName(null)
    }

    fun triggerFilter() {
        themeRepo.triggerFilter()
    }

    fun requestThemes(accessToken: String) {
        // Cancelling first keeps a slow earlier response from ending the loading state of the
        // newer request.
        getThemesRequest?.cancel()
        loading()
        getThemesRequest = themeRepo.requestThemes(
            accessToken,
            { response ->
                if (response.isSuccess) {
                    // CollectionUtils.isEmpty is true for both a null and an empty data list, so
                    // either case passes true.
                    loadingEnd(CollectionUtils.isEmpty(response.data))
                } else if (response.isTokenInvalid) {
                    // An invalid token marks the session invalid and ends loading with the token
                    // state instead of the generic failure path.
                    setTokenInvalid()
                    loadingTokenInvalid()
                } else {
                    showServerException()
                    loadingFailEnd()
                }
            },
            {
                // A transport failure is handled exactly like a failed server reply.
                showServerException()
                loadingFailEnd()
            }
        )
    }

    fun delLocalTheme(themeId: Long) {
        themeRepo.delLocalTheme(themeId)
    }

    fun requestDelTheme(accessToken: String, theme: Theme?) {
        // theme!! throws before any request is made when null is passed; the handle is overwritten
        // without cancelling an earlier delete, so onCleared cancels only the latest one.
        delThemeRequest = themeRepo.delTheme(accessToken, theme!!,
            { response ->
                if (response.isSuccess) {
                    showToast(R.string.delete_theme_success)
                } else {
                    onDelThemeErr()
                }
            },
            { onDelThemeErr() }
        )
    }

    /**
     * Shared by a failed reply and a transport failure: both show the same toast and raise
     * delThemeFail.
     */
    private fun onDelThemeErr() {
        showToast(R.string.exception_and_del_theme_fail)
        _delThemeFail.value = true
    }

    fun setFilter(userId: Long, keyWork: String?) {
        // The keyword may be null; it is bundled with the user id into one filter object.
        themeRepo.setFilter(ThemeRepository2.ThemesFilter(userId, keyWork))
    }

    fun setFilterNull() {
        // Passing null removes the filter.
        themeRepo.setFilter(null)
    }

    override fun onCleared() {
        getThemesRequest?.cancel()
        // Pending requests are cancelled before the superclass cleanup runs.
        delThemeRequest?.cancel()
        super.onCleared()
    }

    override val themes: LiveData<List<Theme>>
        get() = themesStrategy.themes
    override val themeRepo: ThemeRepository2
        get() = themesStrategy.themeRepo
}
