/*
 * Contract for an object that exposes optional progress and text views and can show, hide and
 * report a loading state.
 */
package com.norsatia.summarynote.ui.helper

import android.view.View
import android.widget.TextView

/**
 * 显示加载提示
 */
interface ShowLoading2 {

    fun getPbLoading(): View?
    fun getTvLoading(): TextView?

    fun initLoading(pbLoading: View?)

    /**
     * 展示加载中
     */
    fun showLoading()

    /**
     * 隐藏加载提示
     */
    fun hideLoading()

    fun isLoading(): Boolean
}
