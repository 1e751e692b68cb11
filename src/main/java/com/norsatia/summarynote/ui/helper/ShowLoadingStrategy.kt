package com.norsatia.summarynote.ui.helper

import android.view.View
import android.widget.TextView

class ShowLoadingStrategy(private val showLoading: ShowLoading2): ShowLoading2 {

    override var isLoading = false
        private set

    override val pbLoading: View?
        get() = null

    override val tvLoading: TextView?
        get() = null

    fun onCreate() {
        showLoading.initLoading(showLoading.pbLoading)
    }

    override fun showLoading() {
        isLoading = true
        showLoading.apply {
            pbLoading?.visibility = View.VISIBLE
            tvLoading?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        isLoading = false
        showLoading.apply {
            pbLoading?.visibility = View.GONE
            tvLoading?.visibility = View.GONE
        }
    }

    override fun initLoading(pbLoading: View?) {}

}
