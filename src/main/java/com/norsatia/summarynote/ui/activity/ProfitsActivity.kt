/*
 * Shows the current user's profit list and reports loading, empty and error states from a view
 * model. onInitViews sets up the list, hides both status views and subscribes to four view-model
 * streams. A user update stores the user, marks it as loaded and, when the user is non-null,
 * requests profits. Profit updates replace the adapter's data, and each load status picks a
 * message, button text and click action. Errors fill the whole list area when the adapter holds no
 * rows; otherwise they go to a bar, so rows already loaded stay visible.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityProfitsBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserProfit
import com.norsatia.summarynote.helper.DataLoadStatus
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.adapter.ProfitsAdapter
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.ProfitsViewModel
import com.norsatia.summarynote.wxapi.WXEntryActivity

/**
 * 用户的收益明细页面
 */
class ProfitsActivity
    : ViewModelActivity2<ProfitsViewModel>() {

    // Created in onGetContentView. Every later access uses !!, so that method must run before
    // onInitViews.
    private var binding: ActivityProfitsBinding? = null
    private var profitsAdapter: ProfitsAdapter? = null
    // Holds the last user value emitted by the view model. It may be null when nobody is logged
    // in.
    private var currUser: User? = null
    // Becomes true after the first user update, even a null one. This lets requestData tell a user
    // not yet known apart from a user not logged in.
    private var loadUser = false

    override fun onGetContentView(): View {
        binding = ActivityProfitsBinding.inflate(layoutInflater)
        val binding = this.binding!!
        // The title widget is bound from the root of this activity's layout, so the title view
        // must be part of that layout.
        val bindingTvTitle: WidgetTvTitleBinding = WidgetTvTitleBinding.bind(binding.root)
        TvTitleHelper.initActivityTvTitle(this, bindingTvTitle.tvTitle, true, getString(R.string.my_profits))
        return binding.root
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Runs before the observers are attached, because the profit and status callbacks use
        // profitsAdapter with !!.
        initProfits()
        this.initEmptyFailViews()
        this.initSrlRefresh()
        myViewModel!!.currUser
                .observe(this, Observer { currUser: User? -> this.onCurrUserUpdate(currUser) })
        // A null profit list would throw here, because of the !! in the callback.
        myViewModel!!.profits
                .observe(this, Observer { profits: List<UserProfit>? -> this.onProfitsUpdate(profits!!) })
        myViewModel!!.dataLoadStatus
                .observe(this, Observer { loadStatus: DataLoadStatus? -> this.onLoadStatusUpdate(loadStatus) })
        // The refresh spinner only mirrors the view model's loading flag; the page never clears it
        // on its own.
        myViewModel!!.isLoading
                .observe(this, Observer { refreshing: Boolean -> binding!!.srlRefresh.isRefreshing = refreshing })
    }

    private fun onCurrUserUpdate(currUser: User?) {
        this.currUser = currUser
        this.loadUser = true
        if (currUser != null) {
            requestData()
        }
    }

    private fun onProfitsUpdate(profits: List<UserProfit>) {
        // The adapter receives a new mutable list built from the emitted one.
        profitsAdapter!!.setDataList(profits.toMutableList(), true)
    }

    private fun initSrlRefresh() {
        binding!!.srlRefresh.setOnRefreshListener { this.requestData() }
        binding!!.srlRefresh.setColorSchemeResources(R.color.color_primary)
    }

    private fun initEmptyFailViews() {
        binding!!.ebErrBar.visibility = View.GONE
        binding!!.lefListEmptyFail.visibility = View.GONE
    }

    private fun initProfits() {
        UIHelper.recycleViewDivideH(this, binding!!.rvDetail)
        profitsAdapter = ProfitsAdapter(this)
        binding!!.rvDetail.adapter = profitsAdapter
    }

    // Null statuses are ignored. Any status not listed below is only logged as an error and leaves
    // the views unchanged.
    private fun onLoadStatusUpdate(loadStatus: DataLoadStatus?) {
        if (loadStatus == null) {
            return
        }
        when (loadStatus) {
            DataLoadStatus.TOKEN_INVALID -> setToTokenInvalid()
            DataLoadStatus.IDLE_TIME_OUT -> setToTimeOut()
            DataLoadStatus.IDLE_NOT_EMPTY -> setToNotEmpty()
            DataLoadStatus.IDLE_EMPTY -> setToEmpty()
            DataLoadStatus.IDLE_FAIL -> setToFail()
            DataLoadStatus.LOADING -> setToLoading()
            else -> LogHelper.errorLog(LOG_TAG, IllegalStateException("loadStatus取值异常"))
        }
    }

    // The full status view appears only while no rows are shown. With rows already present, the
    // spinner alone signals loading.
    private fun setToLoading() {
        if (profitsAdapter!!.isEmptyData) {
            val msg = getString(R.string.loading_profits_for_you)
            setErrorInLef(msg, null, null, null)
        }
    }

    // Offers a reload through requestData, with a description line shown only in the full status
    // view.
    private fun setToFail() {
        val msg = getString(R.string.load_profits_fail)
        val btnText = getString(R.string.reload)
        val onBtnClick = View.OnClickListener { this.requestData() }
        val desc = getString(R.string.multi_reload_contact_cs)
        setError(msg, btnText, onBtnClick, desc)
    }

    // Always uses the full status view. Its button opens the share flow of WXEntryActivity.
    private fun setToEmpty() {
        val msg = getString(R.string.you_profits_is_empty)
        val btnText = getString(R.string.click_invite_friends)
        val onBtnClick = View.OnClickListener { WXEntryActivity.startShare(this@ProfitsActivity) }
        val desc = getString(R.string.you_can_get_amount_after_friends_pay)
        setErrorInLef(msg, btnText, onBtnClick, desc)
    }

    // Only hides both status views; the rows themselves arrive through the profits observer.
    private fun setToNotEmpty() {
        clearErr()
    }

    // Passes no description, so the full status view shows only the message and the button.
    private fun setToTimeOut() {
        val msg: CharSequence = getString(R.string.time_out_for_load_profits)
        val btnText: CharSequence = getString(R.string.reload)
        val onBtnClick: View.OnClickListener = View.OnClickListener { this.requestData() }
        setError(msg, btnText, onBtnClick, null)
    }

    // The button opens LoginActivity so the user can log in again, instead of retrying the
    // request.
    private fun setToTokenInvalid() {
        val msg: CharSequence = getString(R.string.token_invalid_can_t_load_profits)
        val btnText: CharSequence = getString(R.string.login_again)
        val onBtnClick: View.OnClickListener = View.OnClickListener { LoginActivity.start(this) }
        setError(msg, btnText, onBtnClick, null)
    }

    private fun clearErr() {
        binding!!.ebErrBar.visibility = View.GONE
        binding!!.lefListEmptyFail.visibility = View.GONE
    }

    // Picks where an error goes. For example, a failure after three rows have loaded uses the bar
    // and keeps the rows; a failure with zero rows uses the full status view. The bar takes no
    // description, so desc is dropped there.
    private fun setError(msg: CharSequence?, btnText: CharSequence?,
                         onBtnClick: View.OnClickListener?, desc: CharSequence?) {
        if (profitsAdapter!!.isEmptyData) {
            setErrorInLef(msg, btnText, onBtnClick, desc)
        } else {
            setErrorInErrBar(msg, btnText, onBtnClick)
        }
    }

    // Shows the bar and hides the full status view, so only one status display is visible at a
    // time.
    private fun setErrorInErrBar(msg: CharSequence?, btnText: CharSequence?,
                                 onBtnClick: View.OnClickListener?) {
        binding!!.lefListEmptyFail.visibility = View.GONE
        binding!!.ebErrBar.visibility = View.VISIBLE
        binding!!.ebErrBar.setBarContent(msg, btnText, onBtnClick)
    }

    // Shows the full status view and hides the bar, keeping the two mutually exclusive.
    private fun setErrorInLef(msg: CharSequence?, btnText: CharSequence?,
                              onBtnClick: View.OnClickListener?, desc: CharSequence?) {
        binding!!.lefListEmptyFail.visibility = View.VISIBLE
        binding!!.ebErrBar.visibility = View.GONE
        binding!!.lefListEmptyFail.setListStatus(msg, btnText, onBtnClick, desc)
    }

    // Called by pull-to-refresh, the reload buttons and user updates. Before the first user update
    // it only shows a wait toast. With a known null user it sends the user to login; otherwise it
    // asks the view model for that user's profits.
    private fun requestData() {
        if (!loadUser) {
            UIHelper.showToast(this, R.string.wait_for_load_data)
            return
        }
        if (currUser == null) {
            UIHelper.toLoginForNotLogin(this)
            return
        }
        myViewModel!!.requestProfits(currUser!!)
    }

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    override fun getUMPagerName(): String {
        return "用户收益明细"
    }

    override fun getModelClass(): Class<ProfitsViewModel> {
        return ProfitsViewModel::class.java
    }

    companion object {
        private const val LOG_TAG = "ProfitsActivity"
        /**
         * Starts the page with a plain intent and no extras; the user comes from the view model.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ProfitsActivity::class.java))
        }
    }
}
