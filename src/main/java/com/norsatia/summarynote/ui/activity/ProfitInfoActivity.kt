/*
 * Shows the user's distribution earnings: a wallet panel, the two profit percentages, an HTML
 * description and an optional promotional image that can open a web page. The ProfitInfoViewModel
 * exposes LiveData for each of these, and onInitViews subscribes to all five, so each piece of UI
 * is refreshed independently whenever its value changes. The binding and title bar are set up in
 * onGetContentView, which must run before onInitViews touches binding. Buttons open the profit
 * detail list and the withdraw screen.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityProfitInfoBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.ProfitInfoViewModel

class ProfitInfoActivity: ViewModelActivity2<ProfitInfoViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ProfitInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityProfitInfoBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        binding.tvProfitDetail.setOnClickListener {
            ProfitsActivity.startActivity(this)
        }
        binding.tvWithdrawNow.setOnClickListener { v ->
            onWithdrawNowBtnClick(v)
        }

        // The !! asserts the base class has already created the view model; if it has not, this
        // line throws.
        myViewModel!!.currWallet.observe(this) { userWallet ->
            onWalletUpdate(userWallet)
        }
        myViewModel!!.currUser.observe(this) { user ->
            onCurrUserUpdate(user)
        }
        myViewModel!!.distDesc.observe(this) { distDesc ->
            onDistDescUpdate(distDesc)
        }
        myViewModel!!.distImage.observe(this) { imageUrl ->
            onDistImageUpdate(imageUrl)
        }
        myViewModel!!.distWebPage.observe(this) { webPage ->
            onDistWebPageUpdate(webPage)
        }
    }

    private fun onDistWebPageUpdate(webPage: String) {
        // An empty URL returns early, leaving in place any click listener set by an earlier
        // non-empty value.
        if (TextUtils.isEmpty(webPage)) return
        binding.ivDistImage.setOnClickListener {
            WebActivity.start(this, webPage)
        }
    }

    private fun onDistImageUpdate(img: String) {
        // An empty URL hides the image; otherwise Glide loads it into the view, tied to this
        // activity's lifecycle.
        if (TextUtils.isEmpty(img)) {
            binding.ivDistImage.isVisible = false
        } else {
            binding.ivDistImage.isVisible = true
            Glide.with(this)
                .load(img)
                .into(binding.ivDistImage)
        }
    }

    private fun onDistDescUpdate(desc: String?) {
        // The description is treated as HTML markup and rendered into styled text.
        binding.tvDistDesc.text = StringHelper.fromHtml(desc)
    }

    private fun onWithdrawNowBtnClick(v: View?) {
        WithdrawActivity.startActivity(this)
    }

    private fun onWalletUpdate(userWallet: UserWallet) {
        binding.wpWalletPanel.setWalletInfo(userWallet)
    }

    private fun onCurrUserUpdate(user: User?) {
        // A null user or a non-VIP user shows 0.0 for both levels; only VIPs see their own
        // profitOne and profitTwo.
        if (user?.isVip == true) {
            binding.ppdPercent.setProfitPercent(user.profitOne, user.profitTwo)
        } else {
            binding.ppdPercent.setProfitPercent(0.0, 0.0)
        }
    }

    override fun onGetContentView(): View {
        binding = ActivityProfitInfoBinding.inflate(layoutInflater)
        // The title widget is bound from the same root, so its views must sit inside this
        // activity's layout.
        val titleBinding = WidgetTvTitleBinding.bind(binding.root)
        TvTitleHelper.initActivityTvTitle(
            this,
            titleBinding.tvTitle,
            true,
            getString(R.string.my_dist_profit))
        return binding.root
    }

    override fun getUMPagerName(): String = "我的分销收益界面"
    override fun getLogTagForServer(): String = "ProfitInfoActivity"
    override fun getModelClass(): Class<ProfitInfoViewModel> = ProfitInfoViewModel::class.java
}
