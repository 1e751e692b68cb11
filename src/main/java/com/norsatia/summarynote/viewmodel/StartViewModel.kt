/*
 * Starts the startup loads: user info, configs and articles are delegated to their repositories.
 * requestAllHotList refreshes the stored hot-search data on the IO dispatcher inside
 * viewModelScope. It first fetches the platforms, then fetches each platform's hot searches in
 * turn and replaces them, and finally replaces the stored platform list. Any exception or timeout
 * is logged and skips the rest of the work.
 */
package com.norsatia.summarynote.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.repository.ArticleRepository
import com.norsatia.summarynote.repository.HotSearchRepository
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.response.HotPlatformsResponse
import com.norsatia.summarynote.response.HotSearchesResponse

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartViewModel (application: Application) : BaseViewModel(application) {

    private val articleRepo = ArticleRepository(application)
    internal val hotSearchRepo = HotSearchRepository(application)
    private val userRepo = UserRepository2.getInstance(application)
    val currUser = userRepo.currUser

    fun requestUserInfo(accessToken: String) {
        userRepo.requestUser(accessToken)
    }

    fun requestConfigs() {
        userRepo.requestConfigs()
    }

    fun requestArticles() {
        articleRepo.requestArticles()
    }

    fun requestAllHotList() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Blocks this IO thread for up to 30 seconds. A timeout throws, and the catch
                    // below handles it.
                    val hotPlatResp: HotPlatformsResponse = hotSearchRepo.reqPlatformsFuture()
                        .get(30000, TimeUnit.MILLISECONDS)
                    if (hotPlatResp.isSuccess) {
                        hotPlatResp.data?.let { plats ->
                            plats.forEach { plat ->
                                Thread.sleep(300)
                                val hotSearchResp: HotSearchesResponse =
                                    hotSearchRepo.reqHotSearchesFuture(plat.id)
                                        .get(30000, TimeUnit.MILLISECONDS)
                                // An unsuccessful reply for one platform leaves that platform's
                                // stored searches as they were, and the loop goes on.
                                if (hotSearchResp.isSuccess) {
                                    hotSearchRepo.getHotSearchDao()
                                        .deleteAndInsert(hotSearchResp.data, plat.id)
                                }
                            }
                            // 插入plat
                            hotSearchRepo.getHotSearchDao()
                                .deleteAndInsert(plats)
                        }
                    }
                } catch (ex: Throwable) {
                    LogHelper.errorLog("startViewModel requestAllHotList", ex)
                }
            }
        }
    }
}
