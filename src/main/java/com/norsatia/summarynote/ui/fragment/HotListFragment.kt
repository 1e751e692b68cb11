/*
 * Shows a swipe-refreshable list of hot searches for one platform id and opens a tapped entry's
 * content URL in WebActivity. The id is stored in the fragment arguments by getInstance and read
 * back on each access. onViewCreated sets up the refresh control, the adapter and the view-model
 * observers. A swipe refresh or the reload button calls requestData, lists arriving on hotSearches
 * go through updateHots into the adapter, and the setTo* overrides pick the status message,
 * keeping the list on screen once it has items.
 */
package com.norsatia.summarynote.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FragmentHotListBinding
import com.norsatia.summarynote.entity.tables.HotSearch
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.adapter.SimpleAdapter
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder
import com.norsatia.summarynote.viewmodel.HotListViewModel
import kotlin.jvm.JvmStatic

class HotListFragment : ViewModelFragment2<HotListViewModel>() {

    companion object {
        const val ARG_PLATFORM_ID = "platformId"

        @JvmStatic
        fun getInstance(platformId: Long): HotListFragment {
            val fragment = HotListFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_PLATFORM_ID, platformId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentHotListBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: HotSearchAdapter

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment was
     * created without an arguments bundle; onAttach already logs it, so the arguments must be set
     * before attaching.
     */
    private val platformId: Long
        get() = requireArguments().getLong(ARG_PLATFORM_ID)

    override fun getModelClass(): Class<HotListViewModel> = HotListViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHotListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogHelper.myInfoLog("HotListFragment onViewCreated，platformId=$platformId")
        super.onViewCreated(view, savedInstanceState)
        binding.srlRefresh.setColorSchemeResources(R.color.color_primary)
        binding.srlRefresh.setOnRefreshListener { requestData() }
        UIHelper.recycleViewDivideH(context, binding.rvHots, R.color.color_primary_divide)
        // The listener looks up the item through adapter when a click happens, so the lateinit
        // field is already assigned by then.
        adapter = HotSearchAdapter(context, object : SimpleViewHolder.OnSimpleItemClickListener {
            override fun onItemClick(position: Int) {
                val hotSearch = adapter.getData(position)!!
                val url = hotSearch.contentUrl!!
                WebActivity.start(requireContext(), url)
            }
        })
        binding.rvHots.adapter = adapter
        startObserveLoadStatus(binding.lefListEmptyFail)
        myViewModel!!.isLoading.observe(viewLifecycleOwner, Observer { isLoading: Boolean? ->
            if (isLoading == null) return@Observer
            // Only touch the refresh indicator when its state actually changes
            binding.srlRefresh.takeIf { it.isRefreshing != isLoading }?.isRefreshing = isLoading
        })
        // The platform id is handed to the view model before hotSearches is observed.
        myViewModel!!.setPlatformId(platformId)
        myViewModel!!.hotSearches.observe(viewLifecycleOwner, Observer { updateHots(it) })
    }

    override fun onAttach(context: Context) {
        LogHelper.myInfoLog("HotListFragment onAttach，platformId=$platformId")
        super.onAttach(context)
    }

    override fun onReloadBtnClick(view: View) {
        super.onReloadBtnClick(view)
        requestData()
    }

    /**
     * A timeout shows the message and reload button only while the list is empty; with, say, 10
     * rows already shown it falls back to setToNotEmpty, so the rows stay visible.
     */
    override fun setToTimeOut() {
        if (adapter.itemCount == 0)
            setLoadStatus(R.string.load_hot_search_time_out, isShowReloadBtn = true, -1, isLoading = false)
        else
            setToNotEmpty()
    }

    /**
     * With no rows the loading message is shown; with rows, -1 is passed instead of a message, so
     * only the loading flag is set.
     */
    override fun setToLoading() {
        if (adapter.itemCount == 0)
            setLoadStatus(R.string.load_hot_list_for_you, isShowReloadBtn = false, -1, isLoading = true)
        else
            setLoadStatus(-1, isShowReloadBtn = false, -1, true)
    }

    override fun setToEmpty() {
        setLoadStatus(R.string.add_hot_list_for_you, isShowReloadBtn = false, -1, isLoading = false)
    }

    override fun setToFail() {
        if (adapter.itemCount == 0)
            setLoadStatus(R.string.load_hot_list_fail_, isShowReloadBtn = true, -1, isLoading = false)
        else
            setToNotEmpty()
    }

    override fun srlRefresh(): SwipeRefreshLayout = binding.srlRefresh

    /**
     * Both callers use the default, so failures always request a toast.
     */
    private fun requestData(showFailToast: Boolean = true) {
        myViewModel!!.requestHotSearches(platformId, showFailToast)
    }

    /**
     * Stops the refresh spinner when a toast finishes, apart from the isLoading observer.
     */
    override fun onToastEnd() {
        super.onToastEnd()
        binding.srlRefresh.isRefreshing = false
    }

    fun updateHots(hotSearches: List<HotSearch>) {
        LogHelper.myInfoLog("HotListFragment updateHots，platformId=$platformId, length=${hotSearches.size}")
        // Hands the adapter a new mutable copy of the observed list.
        adapter.setDataList(hotSearches.toMutableList(), true)
        // Passes true when the adapter ended up with no items, e.g. after an empty list arrives.
        resetCurrLoadStatus(adapter.itemCount == 0)
    }

    /**
     * context!! throws if the fragment has no context; it is built in onViewCreated, where the
     * fragment is attached.
     */
    class HotSearchAdapter(context: Context?, private val onItemClickListener: SimpleViewHolder.OnSimpleItemClickListener) : SimpleAdapter<HotSearch, HotSearchAdapter.HotSearchViewHolder>(context!!) {

        override fun getItemViewResId(viewType: Int): Int = R.layout.item_hot_search

        override fun newViewHolder(itemView: View, viewType: Int): HotSearchViewHolder = HotSearchViewHolder(itemView, onItemClickListener)

        /**
         * The rank is the 1-based position: position 0 shows "1". Null data shows a blank title
         * and popularity 0, and any popularity of 0 or less leaves the hot text empty instead of
         * formatting it with StringHelper.getHotStr.
         */
        override fun onBindData(holder: HotSearchViewHolder, data: HotSearch?, position: Int) {
            val isBlank = data == null
            holder.tvNum.text = (position + 1).toString()
            holder.tvTitle.text = if (isBlank) "" else data!!.title
            val hot: Long = if (isBlank) 0L else data!!.popularity
            holder.tvHot.text = if (hot > 0L) StringHelper.getHotStr(hot) else ""
        }

        /**
         * Looks up the three item views once when the holder is created, so onBindData only sets
         * their text.
         */
        class HotSearchViewHolder(itemView: View, onItemClickListener: SimpleViewHolder.OnSimpleItemClickListener?) : SimpleViewHolder(itemView, onItemClickListener) {
            val tvNum: TextView = itemView.findViewById(R.id.hot_item_tv_sort)
            val tvTitle: TextView = itemView.findViewById(R.id.hot_item_tv_title)
            val tvHot: TextView = itemView.findViewById(R.id.hot_item_tv_hot)
        }

    }

}
