/*
 * Lists the user's speech-to-text tasks in a paged list and starts new extractions from a picked
 * audio or video file. A FAB shows the loading bar and opens a picker. A returned Uri goes to
 * selectLangAndExtract, which either extracts at once with the default language or opens a
 * SelectorDialogFragment whose confirmation is handled by the ToTextTasksActivityOn* callbacks.
 * The view model's LiveData supplies the tip text, the language map and the paging data. The
 * language choice waits until both the map and its tips have arrived, parking a pending Uri in the
 * temp fields until then. Adapter load states drive the swipe-refresh spinner and the error bar,
 * and a preference remembers whether the language dialog may be skipped.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityToTextTasksBinding
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.ToTextType
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.repository.source.ToTextTaskMediator
import com.norsatia.summarynote.ui.adapter.ToTextTasksAdapter
import com.norsatia.summarynote.ui.fragment.dialog.SelectorDialogFragment
import com.norsatia.summarynote.ui.helper.SpacesItemDecoration
import com.norsatia.summarynote.ui.viewholder.ToTextTasksViewModel
import com.norsatia.summarynote.utils.ToTextUtils
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 音视频提取语音文本任务列表界面。
 */
class ToTextTasksActivity : ToTextActivity<ToTextTasksViewModel>() {

    companion object {
        private const val LOG_TAG = "ToTextTasksActivity"
        /**
         * Passed to userNotLogin and matched in onActivityResult, where it clears the refresh
         * spinner and loading bar left over from the action that needed a login.
         */
        private const val REQUEST_CODE_TO_LOGIN = 3
        private const val SP_KEY_IS_SHOW_LANG_TYPES = "is_show_lang_types"
        fun start(context: Context) {
            val intent = Intent(context, ToTextTasksActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy so the adapter is built on first use; its task buttons call back into this activity
     * through ToTextTasksActivityOnTaskBtnClick.
     */
    internal val tasksAdapter: ToTextTasksAdapter by lazy {
        ToTextTasksAdapter(this, ToTextTasksActivityOnTaskBtnClick(this))
    }
    private lateinit var binding: ActivityToTextTasksBinding
    private var langTypeTips: String? = null
    /**
     * Keys are the labels listed in the selector dialog; values are what defaultLangType is
     * compared with and what is passed as the extraction language.
     */
    private var langTypes: Map<String, String>? = null
    /**
     * Backed by the view model so it outlives this activity instance; the !! throws if read or
     * written before myViewModel exists.
     */
    internal var defaultLangType: String?
        get() = myViewModel!!.defaultLangType
        set(value) {
            myViewModel!!.defaultLangType = value
        }

    /**
     * A null Uri means nothing was picked, so only the loading bar is cleared; otherwise language
     * selection starts for the audio type.
     */
    private val audioPicker = with(ToTextUtils) { toTextMediaPicker { uri ->
        if (uri != null) {
            selectLangAndExtract(uri, ToTextType.AUDIO)
        } else {
            onExtractCancel()
        }
    } }
    private val videoPicker = with(ToTextUtils) { toTextMediaPicker { uri ->
        if (uri != null) {
            selectLangAndExtract(uri, ToTextType.VIDEO)
        } else {
            onExtractCancel()
        }
    } }
    /**
     * Stays false until onUserUpdate has run once; it is passed to userNotLogin together with
     * currUser.
     */
    private var userLoad = false

    // 是否显示语种选择，只指需要手动选择语种时
    private var isShowLangTypes = true

    /**
     * Writes through to preferences on every call, so preferences must be assigned before the
     * first call.
     */
    internal fun setShowLangTypes(isShowLangTypes: Boolean) {
        this.isShowLangTypes = isShowLangTypes
        preferences.edit().putBoolean(SP_KEY_IS_SHOW_LANG_TYPES, isShowLangTypes).apply()
        LogHelper.myInfoLog("preferences: isShowLangTypes=${this.isShowLangTypes}")
    }

    private lateinit var preferences: SharedPreferences

    override fun getModelClass() = ToTextTasksViewModel::class.java

    override fun enableLoadingObserve() = true

    override fun enableUserMsgObserve() = true

    override fun getUMPagerName() = "音视频提取语音文本任务列表界面"

    override fun getLogTagForServer() = LOG_TAG

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // preferences is set first because setShowLangTypes writes to it; the stored flag defaults
        // to true, so the dialog is shown until the user opts out.
        preferences = getPreferences(MODE_PRIVATE)
        setShowLangTypes(preferences.getBoolean(SP_KEY_IS_SHOW_LANG_TYPES, isShowLangTypes))
        hideLoading()
        initErrBar()
        initTaskList()
        initSrlRefresh()
        initPagingTasks()
        showToTextTips(null)

        myViewModel?.apply {
            toTextTips.observe(this@ToTextTasksActivity, ToTextTasksActivityObserverAdapter { tips: String? ->
                showToTextTips(tips)
            })
            langTypes.observe(this@ToTextTasksActivity, ToTextTasksActivityObserverAdapter { langTypes: Map<String, String>? ->
                LogHelper.myInfoLog("语种列表更新：langTypes=${langTypes?.entries?.joinToString()}")
                // Marks the map as delivered even when it is null; selectLangAndExtract waits on
                // this flag and langTypeTipsIsLoad.
                langTypesIsLoad = true
                this@ToTextTasksActivity.langTypes = langTypes
                // Only fills an unset default, using the first value in the map's iteration order;
                // e.g. {A→a, B→b} with no default gives "a".
                if (defaultLangType == null && !langTypes.isNullOrEmpty()) {
                    defaultLangType = langTypes.values.first()
                }
                // With no map the right button has empty text, and its click handler below then
                // does nothing.
                binding.topAppBar.rightBtnText = (if (this@ToTextTasksActivity.langTypes == null) "" else {
                    getString(R.string.default_language_type)
                })
                // Whichever of the two observers fires second replays the selection that was
                // deferred while data was missing, and clears the pending flag first so it runs
                // once.
                if (showSelectorOnLoad && langTypeTipsIsLoad) {
                    showSelectorOnLoad = false
                    selectLangAndExtract(tempUriForShowSelector!!, tempFileTypeForShowSelector!!)
                }
            })
            langTypeTips.observe(this@ToTextTasksActivity, ToTextTasksActivityObserverAdapter { langTypeTips: String? ->
                langTypeTipsIsLoad = true
                this@ToTextTasksActivity.langTypeTips = langTypeTips
                if (showSelectorOnLoad && langTypesIsLoad) {
                    showSelectorOnLoad = false
                    selectLangAndExtract(tempUriForShowSelector!!, tempFileTypeForShowSelector!!)
                }
            })

        }
        // Opens the selector to change the default language; the checkbox starts checked when the
        // dialog is currently being skipped.
        binding.topAppBar.onClickRightListener = {
            val langTypes = this.langTypes
            if (langTypes != null) {
                val notShowOnTransform = getString(R.string.not_show_on_transform)
                showLangTypes(
                    "defaultLangType",
                    LangTypesSelectorListener(
                        this,
                        getString(R.string.change_default_lang_type),
                        ToTextTasksActivityOnDefaultLangChosen(
                            this,
                            langTypes,
                            notShowOnTransform
                        )
                    ),
                    mapOf<CharSequence, Boolean>(
                        notShowOnTransform to !isShowLangTypes
                    )
                )
            }
        }
        binding.efabVideo.setOnClickListener { onClickEfabVideo() }
        binding.efabAudio.setOnClickListener { onClickEfabAudio() }
    }

    private fun initSrlRefresh() {
        binding.srlRefresh.apply {
            setColorSchemeResources(R.color.color_primary)
            setOnRefreshListener {
                onRefresh()
            }
        }
    }

    /**
     * A null tip hides the view; otherwise the text is rendered as HTML.
     */
    private fun showToTextTips(toTextTips: String?) {
        if (toTextTips == null) {
            binding.tvToTextTip.visibility = View.GONE
        } else {
            binding.tvToTextTip.visibility = View.VISIBLE
            binding.tvToTextTip.text = StringHelper.fromHtml(toTextTips)
        }
    }

    /**
     * 刷新列表。
     */
    private fun onRefresh() {
        // Refresh is refused while loading or when not logged in; the spinner SwipeRefreshLayout
        // already started must then be stopped by hand.
        if (checkIsLoading() || userNotLogin(
                currUser,
                userLoad,
                requestCode = toLoginRequestCode()
            )
        ) {
            binding.srlRefresh.isRefreshing = false
            return
        }
        binding.ebErrBar.hide()
        // The error bar is hidden before the adapter reloads, so a stale message does not stay
        // next to new data.
        tasksAdapter.refresh()
    }

    override fun toLoginRequestCode() = REQUEST_CODE_TO_LOGIN

    /**
     * 打开系统文件选择界面，选取要提取的音频文件。
     */
    private fun onClickEfabAudio() {
        // The loading bar shown here stays up until the picker result arrives; a cancel, an
        // extraction error or a cancelled language dialog hides it.
        if (checkIsLoading()) {
            return
        }

        showLoading()
        with(ToTextUtils) { audioPicker.pickAudio() }
    }

    /**
     * 打开系统文件选择界面，选取要提取的视频文件。
     */
    private fun onClickEfabVideo() {
        if (checkIsLoading()) {
            return
        }
        showLoading()
        with(ToTextUtils) { videoPicker.pickVideo() }
    }

    /**
     * 历史数据加载完成和改变时需要调用此方法做相应的处理。
     */
    private fun onLoadStateUpdate(combinedLoadStates: CombinedLoadStates) {
        // Only the refresh state is handled; append and prepend states do not touch the spinner or
        // the error bar.
        val refreshState = combinedLoadStates.refresh
        LogHelper.myInfoLog(
            LOG_TAG,
            "refreshState=$refreshState"
        )
        // A ResponseNotSuccess carrying a userMsg shows that message's text; any other error, or a
        // null userMsg, falls back to the generic server error string.
        if (refreshState is LoadState.Error) {
            refreshState.error.let { throwable ->
                if (throwable is ToTextTaskMediator.ResponseNotSuccess) {
                    throwable.userMsg
                } else null
            }
                ?.let { showRefreshErr(it.msg) }
                ?: showRefreshErr(getString(R.string.sorry_server_exception))
            // The spinner stops on Error and NotLoading; during Loading it is left as it is.
            binding.srlRefresh.isRefreshing = false
        } else if (refreshState is LoadState.NotLoading) {
            binding.srlRefresh.isRefreshing = false
        }
    }

    /**
     * 由[ToTextActivity]在提取成功时调用。
     */
    override fun onExtractSuccess(textExtracted: String) {
        // An empty result shows a toast instead of opening the article screen.
        if (TextUtils.isEmpty(textExtracted)) {
            UIHelper.showToast(this, R.string.content_is_empty_after_trans)
            return
        }
        ToTextArticleActivity.start(this, textExtracted)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_TO_LOGIN -> {
                binding.srlRefresh.isRefreshing = false
                hideLoading()
            }
        }
    }

    /**
     * 显示语言选择，在此界面选择转文字语种。
     */
    private fun selectLangAndExtract(uri: Uri, uriType: ToTextType) {
        // When either the map or the tips are still missing, the request is parked and replayed by
        // the LiveData observers once both have arrived.
        if (!langTypesIsLoad || !langTypeTipsIsLoad) {
            tempUriForShowSelector = uri
            tempFileTypeForShowSelector = uriType
            showSelectorOnLoad = true
            return
        }
        val langTypes = this.langTypes
        // A null or empty map skips the dialog and extracts with a null language.
        if (langTypes.isNullOrEmpty()) {
            // 未提供语种列表时使用默认语种
            extractTextFromUri(uri, null, uriType)
            return
        }
        val langTypes1 = this.langTypes
        if (langTypes1 != null) {
            // The dialog is skipped only if the default is one of the current values and the user
            // turned the dialog off; a default that vanished from a new map still shows it.
            if (langTypes1.values.contains(defaultLangType) && !isShowLangTypes) {
                // 存在默认语种并且允许跳过语种选择时直接执行语音文本转化
                extractTextFromUri(uri, defaultLangType, uriType)
            } else {
                val setDefaultRadio = getString(R.string.set_to_default_language_type)
                val neverShow = getString(R.string.never_show_again)
                // "Set as default" always starts unchecked, while "never show again" mirrors the
                // current skip setting.
                showLangTypes(
                    "langTypesForExtract",
                    LangTypesSelectorListener(
                        this,
                        getString(R.string.select_audio_lang),
                        ToTextTasksActivityOnLangChosenForExtract(
                            setDefaultRadio,
                            this,
                            langTypes1,
                            neverShow,
                            uri,
                            uriType
                        )
                    ),
                    mapOf(setDefaultRadio to false, neverShow to !isShowLangTypes),
                    getString(R.string.show_no_more_for_lang_tips)
                )
            }
        }
    }

    /**
     * Requires langTypes to be non-null and throws IllegalStateException otherwise; the item whose
     * value equals defaultLangType is preselected.
     */
    private fun showLangTypes(
        fragmentTag: String,
        listener: SelectorDialogFragment.Listener,
        checkboxes: Map<CharSequence, Boolean>? = null,
        checkboxTips: String = ""
    ) {
        val langTypes = this.langTypes
        check(langTypes != null) { "确保langTypes不为null再调用此方法" }
        SelectorDialogFragment(
            itemMaps = langTypes.keys.toTypedArray<CharSequence>(),
            listener = listener,
            topTips = this.langTypeTips ?: "",
            itemKeySelected = langTypes.entries.firstOrNull { (_, value) -> value == defaultLangType }?.key,
            checkboxes = checkboxes,
            checkboxTips = checkboxTips,
        ).let { dialog ->
            dialog.isCancelable = false
            // Not cancelable, so back or an outside tap cannot dismiss it; the listener's cancel
            // path is what clears the loading bar.
            dialog.show(supportFragmentManager, fragmentTag)
        }
    }

    override fun onExtractCancel() {
        hideLoading()
    }

    /**
     * 由[ToTextActivity]调用。
     */
    override fun onExtractError(errCode: Int, error: CharSequence?) {
        // The tips dialog appears only when a message is given, but the loading bar is cleared in
        // both cases.
        error?.let { UIHelper.showTipsDialog(this, it) }
        hideLoading()
    }

    /**
     * Pending request saved by selectLangAndExtract; the two Uri and type fields are set together
     * with the flag, which the observers rely on when they replay it.
     */
    private var showSelectorOnLoad = false
    private var tempUriForShowSelector: Uri? = null
    private var tempFileTypeForShowSelector: ToTextType? = null
    /**
     * Once set to true by the observers, these flags are never reset in this class.
     */
    private var langTypesIsLoad = false
    private var langTypeTipsIsLoad = false

    override fun getPbLoading(): View = binding.lpiLoading

    private fun initErrBar() {
        // Retry hides the bar, shows the refresh spinner and asks the adapter to retry the failed
        // load; onLoadStateUpdate later stops the spinner.
        binding.ebErrBar.setErrBtnOnClick {
            binding.ebErrBar.hide()
            with(binding.srlRefresh) {
                isRefreshing = true
                tasksAdapter.retry()
            }
        }
    }

    /**
     * 初始化语音文本转化任务列表。
     */
    private fun initTaskList() {
        binding.rvTask.apply {
            adapter = tasksAdapter
            initTaskLayout()
        }
        tasksAdapter.addLoadStateListener { combinedLoadStates ->
            onLoadStateUpdate(combinedLoadStates)
        }
        // Items inserted at index 0 are new tasks, so the list scrolls to the top; this also
        // happens when a refresh inserts its first page.
        tasksAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) { // 新任务插入在列表头部
                    binding.rvTask.smoothScrollToPosition(0)
                }
            }
        })
    }

    override fun onGetContentView(): View {
        binding = ActivityToTextTasksBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 点击任务的删除按钮时被调用。
     */
    internal fun onDelBtnClick(toTextTask: ToTextTask) {
        // Deletion needs a logged-in user; the confirmed delete passes the user's access token,
        // and the !! throws if it is missing.
        if (checkIsLoading() || userNotLogin(currUser, userLoad)) {
            return
        }
        UIHelper.showDeleteDialog(
            this,
            R.string.sure_to_del_this_task,
            R.string.can_t_recover_after_del_task
        ) { _, _ ->
            myViewModel!!.delToTextTask(currUser!!.accessToken!!, toTextTask.id)
        }
    }

    /**
     * 显示刷新错误。
     */
    private fun showRefreshErr(errMsg: CharSequence?) {
        // A null message leaves the error bar as it is.
        errMsg?.let { binding.ebErrBar.show(it) }
    }

    /**
     * 初始化语音文本转化任务列表layout。
     */
    private fun initTaskLayout() {
        binding.rvTask.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val smallContentMargin = UIHelper.getPxFromDimenXml(this, R.dimen.small_content_margin)
        // Uses the same dimen as smallContentMargin, so the item spacing and the vertical margins
        // are equal.
        val verticalMargin = UIHelper.getPxFromDimenXml(this, R.dimen.small_content_margin)
        binding.rvTask.addItemDecoration(
            SpacesItemDecoration(
                smallContentMargin.roundToInt(),
                Rect(
                    0,
                    verticalMargin.roundToInt(), 0,
                    verticalMargin.roundToInt()
                )
            )
        )
    }

    /**
     * 点击任务的操作按钮时被调用。
     */
    internal fun onItemActionBtnClick(toTextTask: ToTextTask) {
        // The button's work runs as a coroutine tied to this activity's lifecycle, with
        // ToTextTasksActivityOnItemActionBtnClickClosure as its body.
        lifecycleScope.launch(block = ToTextTasksActivityOnItemActionBtnClickClosure(toTextTask, this))
    }

    /**
     * 任务状态为成功时会被调用。
     */
    internal fun toTextTaskDetail(toTextTask: ToTextTask) {
        // Throws IllegalStateException for a task that is not successful; a task without cached
        // content has it fetched in a coroutine, otherwise the article screen opens at once.
        check(toTextTask.isSuccess) { "当任务状态为成功时才能调用此方法" }
        if (TextUtils.isEmpty(toTextTask.content)) {
            lifecycleScope.launch {
                obtainTaskContent(toTextTask)
            }
        } else {
            ToTextArticleActivity.start(this, toTextTask.content)
        }
    }

    override fun onUserUpdate(user: User?) {
        super.onUserUpdate(user)
        // Marks that user data has been delivered at least once, even if the user is null.
        userLoad = true
    }

    private fun initPagingTasks() {
        LogHelper.myInfoLog(LOG_TAG, "initPagingTasks")
        // Each new PagingData replaces the adapter's data, with submission bound to this
        // activity's lifecycle.
        myViewModel!!.pagingTasks.observe(this, ToTextTasksActivityObserverAdapter { toTextTaskPagingData: PagingData<ToTextTask> ->
            tasksAdapter.submitData(lifecycle, toTextTaskPagingData)
        })
    }

    /**
     * Adapts a confirm lambda to SelectorDialogFragment.Listener: a non-empty title is set on the
     * dialog, a cancel clears the activity's loading bar, and a confirm runs the superclass
     * handling before passing the chosen item and checkbox states to _onConfirm.
     */
    private class LangTypesSelectorListener(
        val activity: ToTextTasksActivity,
        val title: String? = null,
        val _onConfirm: (
            dialog: DialogInterface,
            item: CharSequence,
            boxesIsChecked: Map<CharSequence, Boolean>
        ) -> Unit
    ) : SelectorDialogFragment.Listener() {
        override fun onBuildDialog(
            builder: MaterialAlertDialogBuilder,
            onCancel: (dialog: DialogInterface, which: Int) -> Unit,
            onConfirm: (dialog: DialogInterface, which: Int) -> Unit
        ) {
            super.onBuildDialog(builder, onCancel, onConfirm)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            activity.hideLoading()
        }

        override fun onConfirm(
            dialog: DialogInterface,
            item: CharSequence,
            boxesIsChecked: Map<CharSequence, Boolean>
        ) {
            super.onConfirm(dialog, item, boxesIsChecked)
            _onConfirm.invoke(dialog, item, boxesIsChecked)
        }
    }
}
