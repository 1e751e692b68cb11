/*
 * Shows an explore screen: a grid of tool tiles, each opening a feature screen, sits above a
 * swipe-to-refresh list of articles, and clicking an article opens its content URL in a web
 * screen. onCreateView inflates the layout and title, then onViewCreated builds both lists and
 * subscribes to the view model's LiveData. The grid either includes a rewriting tile with three
 * columns or leaves it out with four, depending on the current user and the rewriting-end flag.
 * The load-status overrides show a failure or time-out message only while the article list has no
 * items.
 */
package com.norsatia.summarynote.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FragmentExplore2Binding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.IvTvGridItemInfo
import com.norsatia.summarynote.entity.tables.Article
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.activity.CompareActivity
import com.norsatia.summarynote.ui.activity.FalseOriginalActivity
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.activity.TextCensorActivity
import com.norsatia.summarynote.ui.activity.ToTextTasksActivity
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.adapter.ArticleAdapter
import com.norsatia.summarynote.ui.adapter.IvTvGridAdapter
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.view.activity.ImgToTextActivity
import com.norsatia.summarynote.viewmodel.ExploreViewModel
import kotlin.math.roundToInt

class ExploreFragment : MainFragment2<ExploreViewModel>() {

    /**
     * Set in onCreateView; because it is lateinit, any read before that throws.
     */
    private lateinit var binding: FragmentExplore2Binding
    /**
     * Both grid fields are replaced whenever the grid is rebuilt, while onIsRewritingEndUpdated
     * changes them in place instead.
     */
    private var toolsAdapter: IvTvGridAdapter? = null
    private var toolsLayout: GridLayoutManager? = null
    private var articleAdapter: ArticleAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a context the fragment returns no view at all.
        if (context == null) {
            return null
        }
        binding = FragmentExplore2Binding.inflate(inflater, container, false)
        // Binds the title widget views found in the fragment's root and sets their title to the AI
        // tools string.
        WidgetTvTitleBinding.bind(binding.root).run {
            TvTitleHelper.initFragmentTvTitle(
                context, tvTitle, getString(R.string.ai_tools)
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the four-column grid without the rewriting tile, and the currUser observer
        // rebuilds it once a user arrives.
        initIvTvGrid(false)
        initArticles()
        myViewModel!!.run {
            articles.observe(viewLifecycleOwner) { onArticlesUpdate(it) }
            isLoading.observe(viewLifecycleOwner) { onLoadingChange(it) }
            toast.observe(viewLifecycleOwner) {
                UIHelper.showToast(requireContext(), it)
            }
            currUser.observe(viewLifecycleOwner) {
                // The rewriting tile is offered only for a non-null user whose isRewritingEnd is
                // false, and each emission replaces both the layout manager and the adapter.
                initIvTvGrid(it != null && !it.isRewritingEnd)
            }
            isRewritingEnd.observe(viewLifecycleOwner) {
                onIsRewritingEndUpdated(it!!)
            }
        }
        // The status overrides dereference articleAdapter, so initArticles must already have run
        // before load-status tracking starts here.
        startObserveLoadStatus(binding.lefListEmptyFail)
    }

    private fun onIsRewritingEndUpdated(isRewritingEnd: Boolean) {
        // For example, true gives 4 columns for the five tools without rewriting, while false
        // gives 3 columns for six tools, which is two full rows.
        toolsLayout?.spanCount = if (isRewritingEnd) 4 else 3
        toolsAdapter?.setDataList(
            getToolInfos(!isRewritingEnd).toMutableList(),
            true
        )
    }

    private fun initIvTvGrid(addRewriting: Boolean) {
        // The column count matches onIsRewritingEndUpdated: 3 with the rewriting tile, 4 without
        // it.
        initIvTvGrid(if (addRewriting) 3 else 4, getToolInfos(addRewriting))
    }

    private fun initIvTvGrid(colCount: Int, toolInfos: List<IvTvGridItemInfo>) {
        toolsLayout = GridLayoutManager(requireContext(), colCount)
        binding.rvTools.layoutManager = toolsLayout
        toolsAdapter = IvTvGridAdapter(
            requireContext(),
            toolInfos.toMutableList(),
            getDefaultToolInfo()
        )
        binding.rvTools.adapter = toolsAdapter
    }

    override fun onReloadBtnClick(view: View) {
        super.onReloadBtnClick(view)
        myViewModel!!.requestArticles()
    }

    private fun initArticles() {
        // Shows the empty message before any article arrives, and this runs before articleAdapter
        // is assigned, which setToEmpty does not need.
        setToEmpty()
        UIHelper.recycleViewDivideH(context, binding.rvArticle)
        articleAdapter = ArticleAdapter(requireContext()) { onArticleClick(it) }
        binding.rvArticle.adapter = articleAdapter
        binding.srlRefresh.run {
            setColorSchemeResources(R.color.color_primary)
            // Pull-to-refresh and the reload button both ask the view model for the articles
            // again.
            setOnRefreshListener { myViewModel!!.requestArticles() }
        }
    }

    /**
     * Builds the shared tile style. Icon size and the icon-to-text gap come from dimension
     * resources as float pixels and are rounded. Padding is the large margin at top and bottom
     * only, and the method returns null without a context.
     */
    private fun getDefaultToolInfo(): IvTvGridItemInfo? {
        if (context == null) {
            return null
        }
        val iconSize = UIHelper.getPxFromDimenXml(
            requireContext(), R.dimen.explore_tool_icon_size
        )
        val interval = UIHelper.getPxFromDimenXml(
            requireContext(), R.dimen.small_content_margin
        )
        val margin = UIHelper.getPxFromDimenXml(
            requireContext(), R.dimen.large_content_margin
        ).roundToInt()
        return IvTvGridItemInfo().apply {
            bgRes = R.drawable.selector_color_transparent_pure_white_press
            this.iconSize = iconSize.roundToInt()
            this.interval = interval.roundToInt()
            textStyle = Typeface.DEFAULT
            itemPadding = Rect(0, margin, 0, margin)
        }
    }

    /**
     * Builds the tiles in display order: five without rewriting, or six with the rewriting tile
     * inserted third, each carrying its own click action.
     */
    private fun getToolInfos(addRewriting: Boolean): List<IvTvGridItemInfo> {
        val toolInfos = ArrayList<IvTvGridItemInfo>().apply {
            add(
                IvTvGridItemInfo(
                    R.mipmap.video_to_text,
                    getString(R.string.audio_video_to_text)
                ) {
                    startActivity(
                        Intent(requireContext(), ToTextTasksActivity::class.java)
                    )
                }
            )
            add(
                IvTvGridItemInfo(
                    R.mipmap.audio_to_text,
                    getString(R.string.extract_text)
                ) {
                    docToText()
                }
            )
            // The same icon resource serves both the rewriting and the comparison tiles.
            val iconRes = R.mipmap.false_original
            if (addRewriting) {
                add(
                    IvTvGridItemInfo(
                        iconRes,
                        getString(R.string.false_original)
                    ) {
                        // The activity checks keep a click that arrives after the fragment has
                        // detached from starting anything.
                        if (activity != null) {
                            startActivity(Intent(activity, FalseOriginalActivity::class.java))
                        }
                    }
                )
            }
            add(
                IvTvGridItemInfo(
                    iconRes,
                    getString(R.string.article_compare)
                ) {
                    if (activity != null) {
                        startActivity(Intent(activity, CompareActivity::class.java))
                    }
                }
            )
            add(
                IvTvGridItemInfo(
                    R.mipmap.text_censor,
                    getString(R.string.interested_word_checker)
                ) {
                    if (activity != null) {
                        startActivity(Intent(activity, TextCensorActivity::class.java))
                    }
                }
            )
            add(
                IvTvGridItemInfo(
                    R.drawable.ic_outline_image_search_24,
                    getString(R.string.img_to_text_recognize)
                ) {
                    // This tile uses requireContext, which throws if the fragment is detached,
                    // instead of checking activity.
                    requireContext().startActivity(
                        Intent(requireContext(), ImgToTextActivity::class.java)
                    )
                }
            )
        }
        return toolInfos
    }

    override fun setToEmpty() {
        setLoadStatus(R.string.add_article_for_you, false, -1, false)
    }

    override fun setToFail() {
        // The failure message appears only with an empty list, and otherwise the existing articles
        // stay shown as not empty.
        if (articleAdapter!!.itemCount == 0) {
            setLoadStatus(R.string.load_article_fail_, true, -1, false)
        } else {
            setToNotEmpty()
        }
    }

    override fun setToLoading() {
        if (articleAdapter!!.itemCount == 0) {
            setLoadStatus(R.string.loading_article_for_you, false, -1, true)
        } else {
            // With articles already present, it passes -1 instead of the loading message resource.
            setLoadStatus(-1, false, -1, true)
        }
    }

    override fun setToTimeOut() {
        if (articleAdapter!!.itemCount == 0) {
            setLoadStatus(R.string.load_article_time_out, true, -1, false)
        } else {
            setToNotEmpty()
        }
    }

    override fun getModelClass() = ExploreViewModel::class.java
    override fun getUMPagerName() = "提取文字"
    override fun getLogDes() = "文章列表"
    private fun docToText() {
        (activity as? MainActivity2)?.docToText()
    }

    private fun onArticlesUpdate(articles: List<Article>) {
        LogHelper.myInfoLog("文章信息更新")
        articleAdapter!!.setDataList(articles.toMutableList(), true)
        // Recomputes the load status from whether the new list is empty.
        resetCurrLoadStatus(articleAdapter!!.itemCount == 0)
    }

    fun onArticleClick(position: Int) {
        // A null article from getData shows a can't-open toast, and without a context nothing
        // happens.
        val article = articleAdapter!!.getData(position)
        if (article != null && context != null) {
            WebActivity.start(requireContext(), article.contentUrl)
        } else if (context != null) {
            UIHelper.showToast(
                requireContext(),
                getString(R.string.this_article_can_t_open)
            )
        }
    }

    private fun onLoadingChange(isLoading: Boolean?) {
        if (isLoading == null) {
            return
        }
        // Drives the swipe-refresh spinner, and null emissions leave it unchanged.
        binding.srlRefresh.isRefreshing = isLoading
    }
}
