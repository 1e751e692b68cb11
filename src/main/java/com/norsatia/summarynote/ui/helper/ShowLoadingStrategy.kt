/*
 * Wraps another ShowLoading2 and drives that object's views. showLoading and hideLoading set a
 * local flag and switch the wrapped object's progress and text views to VISIBLE or GONE, skipping
 * any view that is null. onCreate passes the wrapped object's own progress view back to its
 * initLoading.
 */
package com.norsatia.summarynote.ui.helper

import android.view.View
import android.widget.TextView

class ShowLoadingStrategy(private val showLoading: ShowLoading2): ShowLoading2 {

    private var loading = false

    override fun isLoading() = loading

    /**
     * Both view getters return null because the views are always read from the wrapped object,
     * never from this wrapper.
     */
    override fun getPbLoading(): View? = null

    override fun getTvLoading(): TextView? = null

    fun onCreate() {
        showLoading.initLoading(showLoading.getPbLoading())
    }

    override fun showLoading() {
        loading = true
        showLoading.apply {
            getPbLoading()?.visibility = View.VISIBLE
            getTvLoading()?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        loading = false
        showLoading.apply {
            getPbLoading()?.visibility = View.GONE
            getTvLoading()?.visibility = View.GONE
        }
    }

    override fun initLoading(pbLoading: View?) {}

}
