/*
 * Runs the top part of a floating window: a vertical theme list, a horizontal summary list, and a
 * resizable content area that shows the selected summary's text. Selecting a theme, whether by
 * scroll snap, by id or by position, scrolls the theme list and marks the theme. It then loads
 * that theme's summaries into the summary adapter, asks onThemeSelected which summary id to show,
 * scrolls there and writes that summary's content into tvFloatContent. Both lists snap with a
 * LinearSnapHelper whose SnapOnScrollListener feeds the settled position back into the same
 * selection path. The adapters call back here for offsets, item sizes and scroll requests, and
 * FloatView.FloatViewListener supplies window position and height limits.
 */
package com.norsatia.summarynote.ui.helper.floatcomponent

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FloatViewWindowBinding
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.adapter.FloatSummariesAdapter
import com.norsatia.summarynote.ui.adapter.FloatThemesAdapter
import com.norsatia.summarynote.ui.custom.FloatView
import com.norsatia.summarynote.ui.helper.CenterLayoutManager
import com.norsatia.summarynote.ui.helper.OnDragViewListener
import com.norsatia.summarynote.ui.helper.SnapOnScrollListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 悬浮窗上方的主题(themes)和摘要(summary)的UI.
 *
 * 主题列表是纵向的, 摘要列表是横向的, 两者在这里一起管理.
 */
class FloatTAndSManager(
    private val context: Context,
    private val binding: FloatViewWindowBinding,
    private val floatView: FloatView
) : FloatSummariesAdapter.OnFloatSummariesListener,
    FloatThemesAdapter.OnFloatThemesListener {
    companion object {
        private const val LOG_TAG = "FloatView FloatTAndSManager"
        /**
         * Sentinel position: isSetSelectedManual returns true when either position equals it, when
         * both positions are equal, or when the float view is full.
         */
        private const val NOT_NOTIFY_THEMES_ADAPTER = -1
    }

    /**
     * Receives the new theme (null when none) and returns the summary id to show. setThemeSelected
     * turns that id into a position; without a callback it keeps the adapter's own currSelectedId.
     */
    var onThemeSelected: ((Theme?) -> Long)? = null
    /**
     * Runs after the content text is set. For long text on API 28+ it runs only when the
     * asynchronous set completes, and it never runs for a null summary.
     */
    var onSummarySelected: ((Summary) -> Unit)? = null

    /**
     * Raw Y of the last resize step actually applied, so sub-threshold moves add up until they
     * pass the dead zone.
     */
    private var lastYInZoom = 0f
    /**
     * Theme position captured on ACTION_DOWN of the height handle and reselected on ACTION_UP,
     * once the new height has changed the centering offsets.
     */
    private var oriThemesPosInZoom = 0
    /**
     * Kept so that initThemes attaches its scroll listener only once, even if it is called again.
     */
    private var themeOnScroll: SnapOnScrollListener? = null

    // ************ 主题(Themes) ***********
    private val themesSnapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }
    private val themesAdapter: FloatThemesAdapter by lazy {
        FloatThemesAdapter(
            context, this
        )
    }
    /**
     * Captured once at construction. It supplies default and max content height, summary list
     * width and the window's X/Y.
     */
    private val mFloatViewListener: FloatView.FloatViewListener = floatView.floatViewListener

    // ************ 摘要(Summaries) ***********
    private val summariesSnapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }

    private val summariesAdapter: FloatSummariesAdapter by lazy {
        FloatSummariesAdapter(
            context, this
        )
    }

    /**
     * Floor for the content height: the portrait theme item height dimen, used both on drag and in
     * setSvContentHeight.
     */
    private val minContentHeight = UIHelper.getPxFromDimenXml(context, R.dimen.float_theme_item_height)
    /**
     * Holds [width, height] for theme items. getItemViewLpSize returns this same instance, and
     * changeThemeItemSize writes into it in place.
     */
    private val themeItemSize = IntArray(2)
    private var themeItemMaxLines: Int = 1

    /**
     * Bound to tvFloatContent. setContentText uses it for content over 2000 characters on API 28+
     * and calls finishLast before each direct set.
     */
    private val setTextExecutor: SetLongTextExecutor = SetLongTextExecutor(binding.tvFloatContent)

    /**
     * 根据内容区域的高度设置上下padding, 让内容文字的第一行垂直居中.
     */
    private val urvContentGlobalLayout: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        // Padding is half the scroll view height minus half a line height, e.g. height 300 and
        // lineHeight 40 give 150 - 20 = 130 on top and bottom. The equality check skips setPadding
        // when nothing changed, so the callback does not request yet another layout.
        ViewTreeObserver.OnGlobalLayoutListener {
            val lineHeight = binding.tvFloatContent.lineHeight
            LogHelper.myInfoLog(
                LOG_TAG, "onSvFloatContentLayout sv.height=${binding.svFloatContent.height}"
            )
            LogHelper.myInfoLog(
                LOG_TAG, "onSvFloatContentLayout tv.lineHeight=$lineHeight"
            )
            val padding = (binding.svFloatContent.height / 2f - lineHeight / 2f).roundToInt()
            val tvFloatContent = binding.tvFloatContent
            if (tvFloatContent.paddingTop != padding || tvFloatContent.paddingBottom != padding) {
                tvFloatContent.setPadding(
                    tvFloatContent.paddingLeft, padding,
                    tvFloatContent.paddingRight, padding
                )
            }
        }
    }

    /**
     * Order matters here: the content height is set first, and changeThemeItemSize(false) fills
     * themeItemSize with portrait values before initThemes attaches the adapter that reads them.
     */
    init {
        binding.ivHeight.setOnTouchListener { view, event -> onIvHeightTouch(view, event) }
        initContentView()
        initDragView()
        initSummaries()
        changeThemeItemSize(false)
        initThemes()
    }

    val currSummaryId: Long
        get() = summariesAdapter.currSelectedId

    val firstSummaryId: Long
        get() = summariesAdapter.firstId

    /** 当前主题的id */
    val currThemeId: Long get() = themesAdapter.currSelectedId

    /**
     * Removing before adding keeps repeated shows from stacking duplicate layout listeners.
     * Reselecting the current theme then cascades into summaries and content.
     */
    fun onFloatViewShow() {
        LogHelper.myInfoLog(LOG_TAG, "onFloatViewShow")
        val viewTreeObserver = binding.urvFloatContent.viewTreeObserver
        viewTreeObserver.removeOnGlobalLayoutListener(urvContentGlobalLayout)
        viewTreeObserver.addOnGlobalLayoutListener(urvContentGlobalLayout)
        refreshRvThemesStatus()
    }

    fun onFloatViewRemoved() {
        LogHelper.myInfoLog(LOG_TAG, "onFloatViewRemoved")
    }

    private fun initContentView() {
        // The default height still passes through the min/max clamp in setSvContentHeight.
        setSvContentHeight(mFloatViewListener.defaultContentHeight.roundToInt())
    }

    private fun initDragView() {
        // The drag handle moves the whole window through the FloatView listener, which also serves
        // the current X/Y as the drag's starting point.
        UIHelper.initDragView(binding.ivDrag, object : OnDragViewListener {
            override fun onMove(x: Int, y: Int) {
                mFloatViewListener.setFVParamXY(x, y)
            }

            override fun getCurrX(): Int {
                return mFloatViewListener.currFVParamsX
            }

            override fun getCurrY(): Int {
                return mFloatViewListener.currFVParamsY
            }
        })
    }

    private fun initSummaries() {
        binding.rvFloatSummaries.adapter = summariesAdapter
        binding.rvFloatSummaries.layoutManager =
            CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        summariesSnapHelper.attachToRecyclerView(binding.rvFloatSummaries)
        // When the summary list settles on a snapped position, that summary becomes selected and
        // its text is shown.
        binding.rvFloatSummaries.addOnScrollListener(
            SnapOnScrollListener(
                summariesSnapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL
            ) { position ->
                setSummarySelected(summariesAdapter.getDataByPos(position))
            }
        )
    }

    private fun initThemes() {
        binding.rvThemes.adapter = themesAdapter
        binding.rvThemes.layoutManager =
            CenterLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        themesSnapHelper.attachToRecyclerView(binding.rvThemes)
        if (themeOnScroll == null) {
            val listener = SnapOnScrollListener(
                themesSnapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL
            ) { position ->
                LogHelper.myInfoLog(LOG_TAG, "themes OnScroll position=$position")
                // A snapped theme position runs the full theme cascade: summaries are reloaded and
                // a summary is chosen and shown.
                setThemeSelected(themesAdapter.getDataByPos(position))
            }
            binding.rvThemes.addOnScrollListener(listener)
            themeOnScroll = listener
        }
    }

    /**
     * 切换摘要为当前摘要列表的下一个摘要.
     */
    fun nextSummary() {
        // Wraps around: from the last data position it jumps to firstPositionOnData, otherwise it
        // moves to currPos + 1.
        if (summariesAdapter.itemCount == 0) {
            return
        }
        val currPos = summariesAdapter.currSelectedPos
        val toPos =
            if (summariesAdapter.isLastPositionOnData(currPos)) summariesAdapter.firstPositionOnData
            else currPos + 1
        updateCurrSummaryByPos(currPos, toPos)
    }

    /**
     * 切换摘要为当前摘要列表的上一个摘要.
     */
    fun previousSummary() {
        // Wraps the other way: from the first data position it jumps to lastPositionOnData,
        // otherwise it moves to currPos - 1.
        if (summariesAdapter.itemCount == 0) {
            return
        }
        val currPos = summariesAdapter.currSelectedPos
        val toPos =
            if (summariesAdapter.isFirstPositionOnData(currPos)) summariesAdapter.lastPositionOnData
            else currPos - 1
        updateCurrSummaryByPos(currPos, toPos)
    }

    /**
     * 根据主题的id来确认跳转的主题.
     */
    fun updateCurrThemeById(themeId: Long) {
        LogHelper.myInfoLog(
            LOG_TAG, "updateCurrThemeById themeId=$themeId"
        )
        // The id is mapped to an adapter position first, and the position path then does the
        // scroll and the selection.
        updateCurrThemeByPos(themesAdapter.getPositionById(themeId))
    }

    /**
     * 重新选中当前主题并刷新主题列表.
     */
    fun refreshRvThemesStatus() {
        LogHelper.myInfoLog(
            LOG_TAG, "refreshRvThemesStatus"
        )
        updateCurrThemeByPos(themesAdapter.currSelectedPos)
        // Rebinding every item after reselection lets the theme items take up current sizes and
        // offsets.
        themesAdapter.notifyDataSetChanged()
    }

    /**
     * 滚动并设置主题的selected回调.
     */
    fun updateCurrThemeByPos(position: Int) {
        LogHelper.myInfoLog(
            LOG_TAG, "updateCurrThemeByPos position=$position"
        )
        // The current selected position is passed only as context; the two-argument overload uses
        // it for logging alone.
        updateCurrThemeByPos(themesAdapter.currSelectedPos, position)
    }

    /**
     * 滚动到指定主题并将其设置为选中.
     */
    private fun updateCurrThemeByPos(currPosition: Int, toPosition: Int) {
        LogHelper.myInfoLog(
            LOG_TAG,
            "updateCurrThemeByPos currPosition=$currPosition, toPosition=$toPosition"
        )
        // The selection is applied right away, not when the smooth scroll finishes, so summaries
        // and content update at once.
        smoothScrollToTheme(toPosition)
        setThemeSelected(themesAdapter.getDataByPos(toPosition))
    }

    /**
     * 滚动并设置摘要的selected回调.
     */
    private fun updateCurrSummaryByPos(currPosition: Int, toPosition: Int) {
        LogHelper.myInfoLog(
            LOG_TAG,
            "updateCurrSummaryByPos currPosition=$currPosition, toPosition=$toPosition"
        )
        // Reuses the click handler purely to scroll the summary list, including its NO_POSITION
        // guard.
        onSummaryItemClick(toPosition)
        setSummarySelected(summariesAdapter.getDataByPos(toPosition))
    }

    private fun setSummarySelected(summary: Summary?) {
        // Any running content auto-scroll is cancelled before the text underneath it changes.
        floatView.cancelScrollContent()
        if (summary != null) {
            summariesAdapter.setSelectedId(summary.id)
            // A newly selected summary always starts at the top of the content.
            binding.svFloatContent.setScrollY(0)
            setContentText(summary)
        } else {
            // With no summary, placeholder text is shown, and neither the adapter selection nor
            // onSummarySelected is touched.
            binding.tvFloatContent.setText(R.string.no_summary_content)
        }
    }

    private fun setContentText(summary: Summary) {
        val text = summary.content
        // Only non-empty content longer than 2000 characters on API 28+ goes asynchronous, with
        // loading text meanwhile. Null, empty or shorter text is set directly.
        if (!TextUtils.isEmpty(text) && text!!.length > 2000 && Build.VERSION.SDK_INT >= 28) {
            binding.tvFloatContent.setText(R.string.loading_text)
            val listener = onSummarySelected
            if (listener != null) {
                setTextExecutor.asyncSetText(text) { listener.invoke(summary) }
            } else {
                setTextExecutor.asyncSetText(text)
            }
        } else {
            // finishLast runs before the direct set so that a pending asynchronous set cannot
            // overwrite this text later.
            setTextExecutor.finishLast() // 防止频率快, 异步还没执行完本次又设置了个text
            binding.tvFloatContent.setText(text)
            if (onSummarySelected != null) {
                onSummarySelected!!.invoke(summary)
            }
        }
    }

    private fun setThemeSelected(theme: Theme?) {
        LogHelper.myInfoLog(
            LOG_TAG,
            "setThemeSelected theme=$theme"
        )
        floatView.cancelScrollContent()
        val summaries: List<Summary>?
        if (theme != null) {
            themesAdapter.setSelectedId(theme.id)
            summaries = theme.summaries
        } else {
            summaries = null
        }
        // Read before setDataList replaces the data; it is only passed along for logging.
        val currPosition = summariesAdapter.currSelectedPos
        summariesAdapter.setDataList(summaries, true)
        // The default target is whatever selection the adapter holds after setDataList;
        // onThemeSelected, if set, overrides it.
        var toSummaryId = summariesAdapter.currSelectedId
        if (onThemeSelected != null) {
            toSummaryId = onThemeSelected!!.invoke(theme)
        }
        val toSummaryPos = summariesAdapter.getPositionById(toSummaryId)
        updateCurrSummaryByPos(currPosition, toSummaryPos)
    }

    /**
     * 设置主题数据.
     */
    fun setThemes(themes: List<Theme>) {
        LogHelper.myInfoLog(
            LOG_TAG, "setThemes themesSize=${themes.size}"
        )
        // After the new list is set, the adapter's own currSelectedPos decides which theme is
        // reselected and cascaded.
        val currPosition = themesAdapter.currSelectedPos
        themesAdapter.setDataList(themes, true)
        updateCurrThemeByPos(currPosition, themesAdapter.currSelectedPos)
    }

    /**
     * 判断是否需要手动设置选中.
     */
    private fun isSetSelectedManual(currPosition: Int, toPosition: Int): Boolean {
        return (currPosition == toPosition) || currPosition == NOT_NOTIFY_THEMES_ADAPTER
                || toPosition == NOT_NOTIFY_THEMES_ADAPTER || floatView.isFull()
    }

    /**
     * rawY is screen-relative, so the deltas stay consistent while the handle moves with the
     * resized content. Every event is consumed.
     */
    private fun onIvHeightTouch(view: View, event: MotionEvent): Boolean {
        val moveSecondY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.ivHeight.isSelected = true
                lastYInZoom = moveSecondY
                oriThemesPosInZoom = themesAdapter.currSelectedPos // 记录原来的位置
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetY = moveSecondY - lastYInZoom
                // 20 px dead zone. lastYInZoom is not updated here, so moves of 8, 8 and 8 px
                // apply nothing until the third, which yields an offset of 24.
                if (abs(offsetY) < 20) {
                    return true
                }
                // New height is the current height plus the offset, floored at minContentHeight,
                // then capped at the max in setSvContentHeight.
                changeContentHeight(
                    (binding.urvFloatContent.height + offsetY).coerceAtLeast(minContentHeight).roundToInt()
                )
                lastYInZoom = moveSecondY
            }
            MotionEvent.ACTION_UP -> {
                binding.ivHeight.isSelected = false
                // Reselects the theme recorded on ACTION_DOWN, so the theme list scrolls it back
                // into place under the new height.
                updateCurrThemeByPos(oriThemesPosInZoom)
                themesAdapter.notifyDataSetChanged() // 更新完高度之后
            }
        }
        return true
    }

    /**
     * Same effect as changeContentHeight; both clamp through setSvContentHeight.
     */
    fun changeContentHeightForCurr(nowHeight: Int) {
        changeContentHeight(nowHeight)
    }

    fun changeContentHeight(nowHeight: Int) {
        setSvContentHeight(nowHeight)
    }

    /**
     * 设置内容区域高度, 限制在最小和最大高度之间, 返回实际设置的高度.
     */
    private fun setSvContentHeight(svHeight: Int): Int {
        val urvFloatContent = binding.urvFloatContent
        val layoutParams = binding.urvFloatContent.layoutParams
        // The cap is applied before the floor, so the floor wins if the max is below the min. With
        // max 200 and min 60, a request of 500 gives 200 and a request of 10 gives 60.
        layoutParams.height = svHeight
            .coerceAtMost(mFloatViewListener.maxContentHeight.roundToInt())
            .coerceAtLeast(minContentHeight.roundToInt())
        urvFloatContent.layoutParams = layoutParams
        return binding.urvFloatContent.layoutParams.height
    }

    // *********** 计算offset and padding ***********
    /**
     * summary的offset width.
     */
    private val sOffsetWidth: Float
        get() = calculateSOffsetViewWidth().toFloat()

    /**
     * 摘要列表宽度的一半减去摘要item宽度的一半.
     */
    private fun calculateSOffsetViewWidth(): Int {
        // For example, a summary list width of 600 and an item width of 200 give 300 - 100 = 200.
        val itemViewWidth =
            UIHelper.getPxFromDimenXml(context, R.dimen.float_summary_item_width)
        return (mFloatViewListener.summariesWidth / 2f - itemViewWidth / 2f).roundToInt()
    }

    override fun OnGetSOffsetViewWidth(): Int {
        // The Int goes to Float and is rounded back, so the value is unchanged.
        return sOffsetWidth.roundToInt()
    }

    // ************ theme related **********
    /**
     * 滚动到指定主题.
     */
    override fun smoothScrollToTheme(position: Int) {
        LogHelper.myInfoLog(
            LOG_TAG, "onThemeItemClick position=$position"
        )
        // The adapter position is mapped to a data position before scrolling.
        val onDataPosition = themesAdapter.getPositionOnData(position)
        // 防止themesAdapter没有数据的时候scrollToTargetPosition, 不然smoothScrollToPosition会出现
        // java.lang.IllegalArgumentException: Invalid target position
        if (onDataPosition == RecyclerView.NO_POSITION) {
            return
        }
        binding.rvThemes.smoothScrollToPosition(onDataPosition)
    }

    override fun onGetTOffsetViewHeight(): Int {
        return calculateTOffsetViewHeight()
    }

    override fun getItemViewLpSize(): IntArray {
        return themeItemSize
    }

    override fun getThemeItemMaxLines(): Int {
        return themeItemMaxLines
    }

    /**
     * themes的offset height.
     */
    private fun calculateTOffsetViewHeight(): Int {
        // For example, a content height of 300 and an item height of 60 give 150 - 30 = 120.
        return (binding.urvFloatContent.height / 2f - themeItemSize[1] / 2f).roundToInt()
    }

    /**
     * 根据是否横屏设置主题列表以及主题Item的尺寸.
     */
    fun changeThemeItemSize(isLandscape: Boolean) {
        // 主题列表尺寸
        binding.rvThemes.layoutParams.let {
            // Landscape lets the theme list wrap its content width; portrait fixes it to the
            // float_themes_width dimen.
            it.width = if (isLandscape) RecyclerView.LayoutParams.WRAP_CONTENT else UIHelper.getPxFromDimenXml(
                context,
                R.dimen.float_themes_width
            ).roundToInt()
            binding.rvThemes.setLayoutParams(it)
        }
        val itemHeightSize: Float
        val itemWidthSize: Float
        if (isLandscape) {
            itemWidthSize = UIHelper.getPxFromDimenXml(context, R.dimen.float_theme_item_width_on_landscape)
            itemHeightSize =
                UIHelper.getPxFromDimenXml(context, R.dimen.float_theme_item_height_on_landscape)
        } else {
            // -1f marks portrait width, which the next check turns into WRAP_CONTENT. Landscape
            // uses the dimen width instead.
            itemWidthSize = -1f
            itemHeightSize = UIHelper.getPxFromDimenXml(context, R.dimen.float_theme_item_height)
        }
        if (itemWidthSize == -1f) {
            themeItemSize[0] = RecyclerView.LayoutParams.WRAP_CONTENT
        } else {
            themeItemSize[0] = itemWidthSize.roundToInt()
        }
        themeItemSize[1] = itemHeightSize.roundToInt()
        // Landscape items may wrap to any number of lines; portrait items show a single line.
        themeItemMaxLines = if (isLandscape) Int.MAX_VALUE else 1
    }
    // end ********** theme related **********

    fun resetFViewSize() {
        // The default height is clamped like any other request.
        changeContentHeight(mFloatViewListener.defaultContentHeight.roundToInt())
    }

    // *********** summary related **********
    override fun onSummaryItemClick(position: Int) {
        // Same guard as smoothScrollToTheme: a position with no data behind it maps to NO_POSITION
        // and is ignored.
        val onDataPosition = summariesAdapter.getPositionOnData(position)
        if (onDataPosition == RecyclerView.NO_POSITION) {
            return
        }
        binding.rvFloatSummaries.smoothScrollToPosition(onDataPosition)
    }
    // end ********* summary related ********
}
