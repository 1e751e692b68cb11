/*
 * Shows hot-search lists as one tab page per platform in a ViewPager2. The view model's platform
 * list feeds HotSearchAdapter, which builds a HotListFragment for each platform id, while
 * TabLayoutMediator labels the tabs with platform names. The view model's loading flag shows or
 * hides the progress view. The binding is set in onCreateView and must exist before getPbLoading
 * or onViewCreated touch it.
 */
package com.norsatia.summarynote.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FragmentHotSearch2Binding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.tables.HotPlatform
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.HotSearchViewModel

class HotSearchFragment2 : MainFragment2<HotSearchViewModel>() {

    private var binding: FragmentHotSearch2Binding? = null
    private var hotAdapter: HotSearchAdapter? = null

    override fun getUMPagerName(): String = "资讯界面"

    override fun getModelClass(): Class<HotSearchViewModel> = HotSearchViewModel::class.java

    /**
     * Valid only after onCreateView has inflated the binding.
     */
    override fun getPbLoading(): View = binding!!.pbLoading

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHotSearch2Binding.inflate(inflater, container, false)
        // The title widget sits inside this layout, so it binds against the same root view.
        WidgetTvTitleBinding.bind(binding!!.root).apply {
            TvTitleHelper.initFragmentTvTitle(context, tvTitle, getString(R.string.news))
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myViewModel!!.platforms.observe(viewLifecycleOwner) {
            LogHelper.myInfoLog("平台信息更新")
            hotAdapter!!.setPlatforms(it)
        }
        myViewModel!!.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        hotAdapter = HotSearchAdapter(this)
        binding!!.apply {
            vp2List.adapter = hotAdapter
            // With autoRefresh set to true, the tabs are rebuilt on each notifyDataSetChanged.
            // Each tab's text is read from the adapter's current list by position.
            val mediator = TabLayoutMediator(tlTabs, vp2List, true, false) { tab, position ->
                tab.text = hotAdapter!!.platforms[position].name
            }
            mediator.attach()
        }
        startObserveLoadStatus(null)
    }

    override fun onToastEnd() {
        super.onToastEnd()
        hideLoading()
    }

    class HotSearchAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        var platforms: List<HotPlatform> = ArrayList()
            private set


        fun setPlatforms(platforms: List<HotPlatform>? = null) {
            LogHelper.myInfoLog("HotSearchFragment adapter setPlatforms")
            // Null becomes an empty list, so no pages are shown.
            this.platforms = platforms ?: ArrayList()
            // 平台数量或顺序可能变化，整体刷新；页面以平台id区分，变化的页面重建
            notifyDataSetChanged()
        }

        /**
         * Page identity comes from the platform id rather than the position. Ids must be unique
         * per platform.
         */
        override fun getItemId(position: Int): Long = platforms[position].id

        /**
         * Paired with getItemId, this keeps the fragments whose id remains and drops the rest. For
         * example, going from ids [1,2] to [2,3] keeps page 2, removes page 1 and creates page 3.
         */
        override fun containsItem(itemId: Long): Boolean = platforms.any { it.id == itemId }

        override fun createFragment(position: Int): Fragment {
            return HotListFragment.getInstance(platforms[position].id)
        }

        override fun getItemCount(): Int {
            return platforms.size
        }

    }

    companion object {
        private const val VP2_PAGE_LIMIT = 5
    }

}
