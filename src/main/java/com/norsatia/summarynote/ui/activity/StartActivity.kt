/*
 * Splash screen. It starts the article and hot-list requests, waits for the current user, then
 * requests user info if there is a token, or configs if not. MainActivity2 opens only after both
 * the 2000 ms timer has run and these requests are sent. Whichever of the two finishes last
 * triggers it.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityStartBinding
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.viewmodel.StartViewModel

/**
 * @description    启动界面
 */
class StartActivity : ViewModelActivity2<StartViewModel>() {

    companion object {
        private const val MIN_DURATION_TO_SHOW = 2000   //启动界面停留最小时长
    }

    private var sendAllReq = false  //是否已发起所有doWork
    private var timerFinish = false  //timer是否结束
    /**
     * Guards toMainActivity so the main screen is started, and this one finished, at most once.
     */
    private var isToMain = true  //是否到主界面

    override fun getUMPagerName() = "启动界面"

    override fun getModelClass() = StartViewModel::class.java

    override fun onGetContentView(): View {
        val binding = ActivityStartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        myViewModel?.currUser?.observe(this) { onLoadUserUpdate(it) }

        myViewModel?.requestArticles()
        myViewModel?.requestAllHotList()

        //最小显示时长timer
        Handler(Looper.getMainLooper()).postDelayed({
            timerFinish = true
            LogHelper.myInfoLog("start", "timer结束，sendAllReq=$sendAllReq")
            if (sendAllReq) {
                toMainActivity()
            }
        }, MIN_DURATION_TO_SHOW.toLong())
    }

    private fun toMainActivity() {
        if (isToMain) {
            isToMain = false
            startActivity(Intent(this, MainActivity2::class.java))
            finish()
        }
    }

    /**
     * 监听用户信息更新
     */
    private fun onLoadUserUpdate(user: User?) {
        // Once the requests have been sent, later user updates are ignored, so each request goes
        // out only once.
        if (sendAllReq) {
            return
        }

        LogHelper.myInfoLog("observe_start", "用户信息更新User=${user ?: "null"}")
        if (user?.accessToken != null) {
            myViewModel?.requestUserInfo(user.accessToken!!)
        } else {
            myViewModel?.requestConfigs()
        }

        sendAllReq = true
        LogHelper.myInfoLog("start", "已发起所有doWork，timeFinish=$timerFinish")
        if (timerFinish) {
            toMainActivity()
        }
    }

    override fun getLogTagForServer() = "StartActivity"

    override fun getDefaultBgRes() = R.drawable.shape_start_gradient_bg

}
