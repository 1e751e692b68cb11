/*
 * Edits one theme's name and its grid of summaries, each with a title and content, and sends the
 * result as a single update request. onInitViews restores any saved edit state, reads the theme
 * id, builds the summary grid, enters a loading state and subscribes to the view model's LiveData.
 * Inputs stay disabled until the theme, user and limit callbacks have all fired; only then are the
 * text watchers attached. From then on each keystroke runs a check that writes into the in-memory
 * theme or summary and recomputes the change and error flags. Those flags drive the title icon,
 * the save button, the back behaviour and whether saveTheme sends anything.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityTheme2Binding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.EditingSummary
import com.norsatia.summarynote.entity.EditingTheme
import com.norsatia.summarynote.entity.TAndSLimit
import com.norsatia.summarynote.entity.UpdateTReqParam
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.exception.AppException
import com.norsatia.summarynote.helper.ArrayUtils
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.adapter.EditSummariesAdapter
import com.norsatia.summarynote.ui.helper.SpacesItemDecoration
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.ui.helper.floatcomponent.SetLongTextExecutor
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder
import com.norsatia.summarynote.viewmodel.EditThemeViewModel
import java.util.ArrayList

/**
 * 编辑主题界面
 */
class EditThemeActivity2: ImportFileActivity<EditThemeViewModel>() {

    /**
     * 根据输入框类型检查输入内容
     */
    inner class TAndSTextWatch(private val type: Int): TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                   count: Int) {
            when(type) {
                // before > count means characters were removed, so the too-short name error only
                // appears while deleting. Typing "a" into an empty field gives before=0, count=1,
                // so no min error. Deleting it gives before=1, count=0, which shows the error.
                TYPE_EDIT_TEXT_NAME -> checkName(s, before > count)
                TYPE_EDIT_TEXT_TITLE -> checkTitle(s)
                TYPE_EDIT_TEXT_CONTENT -> checkContent(s)
                else -> throw IllegalStateException("Unexpected value: $type")
            }
        }

        override fun afterTextChanged(s: Editable) {}

    }

    private lateinit var binding: ActivityTheme2Binding
    private lateinit var titleBinding: WidgetTvTitleBinding
    private var currThemeId: Long = -1L // 当前主题Id

    /**
     * 从保存的状态中恢复的主题，在[loadSaveState]中设置
     */
    private var savedTheme: EditingTheme? = null

    /**
     * Holds the adapter position restored from the saved state. The sentinel -3 differs from the
     * -1 and -2 that onSaveInstanceState can store, so a stored -1 or -2 is still passed to
     * select.
     */
    private var savePosition = INVALID_SAVED_POSITION // 当前部分在summaryAdapter的位置
    /**
     * Ids of stored summaries the user removed; they are sent with the update. The list is
     * initialised either from the saved state or as an empty list in onInitViews, before anything
     * reads it.
     */
    private lateinit var summaryIdsToDel: MutableList<Long> // 需删除部分Id
    private var currTheme: EditingTheme? = null // 当前主题

    /** 是有内容修改 */
    private var isChange: Boolean = false
    /** 内容是否有错误 */
    private var hasError: Boolean = false
    /** 是否在当前界面完成保存保存后退出 */
    private var finishAfterSave: Boolean = false

    /** 限制加载是否完成 */
    private var limitIsLoad: Boolean = false
    /** 用户信息是否加载完成 */
    private var userIsLoad: Boolean = false
    /** 主题是否加载完成 */
    private var themeIsLoad: Boolean = false
    private var limit: TAndSLimit? = null // 汇总、主题限制
    private var vipTips: String? = null // VIP相关提示语

    private var summariesAdapter: EditSummariesAdapter? = null

    private var vipTipsIsLoad = false

    /** 用于异步设置过大的文本 */
    private lateinit var setTextExecutor: SetLongTextExecutor

    /**
     * Order matters here: saved state is read before the intent, so a restored theme id overrides
     * the intent's id. summaryIdsToDel must exist before any checkStatus call.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        setTextExecutor = SetLongTextExecutor((binding.etContent))
        loadSaveState(savedInstanceState)
        loadIntentData()
        if(!this::summaryIdsToDel.isInitialized)
            summaryIdsToDel = mutableListOf()
        binding.tvNameError.visibility = View.GONE
        binding.tvTitleError.visibility = View.GONE
        binding.tvContentError.visibility = View.GONE
        initSummaries()
        // Keeps the inputs disabled until onThemeUpdate, onUserUpdate and onLimitUpdate have all
        // run. Whichever of the three runs last re-enables the inputs.
        setLoadingDataStatus(true)
        myViewModel!!.setEditingId(currThemeId)
        // 事件
        myViewModel!!.editingTheme.observe(this) {
            onThemeUpdate(it)
        }
        limitIsLoad = false
        myViewModel!!.tAndSLimit.observe(this) {
            onLimitUpdate(it)
        }
        vipTipsIsLoad = false
        myViewModel!!.vipTips.observe(this) {
            onVipTipsUpdate(it)
        }
        myViewModel!!.saveSuccess.observe(this) {
            onSaveSuccess(it)
        }
        myViewModel!!.tokenInvalid.observe(this) {
            onTokenInvalid(it)
        }
        // The three limit dialogs below dereference limit!!, so they rely on the limit having been
        // delivered before these flags turn true.
        myViewModel!!.maxContent.observe(this) {
            if(it)
                showMaxContentLimitDialog(vipTips, limit!!.maxContentLen)
        }
        myViewModel!!.maxSummary.observe(this) {
            if(it)
                showMaxSummaryLimitDialog(vipTips, limit!!.maxSummaryCount)
        }
        myViewModel!!.maxTheme.observe(this) {
            if(it)
                showMaxThemeLimitDialog(vipTips, limit!!.maxThemeCount)
        }
        titleBinding.tvTitle.setOnClickListener { v -> onBackBtnClick(v) }
        binding.tvSaveBtn.setOnClickListener { v -> onSaveBtnClick(v) }
        binding.fabImportDoc.setOnClickListener { importDoc() }
        binding.fabImportVideo.setOnClickListener { importVideo() }
    }

    /**
     * With unsaved changes this asks first; choosing save sets finishAfterSave so onSaveSuccess
     * closes the screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if(isChange)
            showSaveDialog()
        else
            finish()
    }

    /**
     * 要保存修改内容对话框
     */
    private fun showSaveDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.do_save_modify)
            .setMessage(R.string.has_input_not_save)
            .setNeutralButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss() }
            .setNegativeButton(R.string.not_save) { _, _ ->
                finish() }
            .setPositiveButton(R.string.save) { _, _ ->
                finishAfterSave = true
                saveTheme() }
            .create()
            .show()
    }

    /**
     * 检查错误，判断是否保存之类
     */
    fun saveTheme() {
        if(userInfoLoading()) return
        if(currUser == null) {
            UIHelper.toLoginForNotLogin(this, R.string.save_theme_after_login)
            return
        }
        checkCurrName()
        if(hasError) {
            UIHelper.showTipsDialog(this, getString(R.string.input_content_error_can_t_save)) {
                // The theme itself being error-free means the error lies in a summary, so the
                // adapter is moved to the bad item. The content-limit dialog is shown again if the
                // content error is visible.
                if(!currTheme!!.hasError()) {
                    summariesAdapter!!.toErrorItem()
                    if(binding.tvContentError.visibility == View.VISIBLE)
                        showMaxContentLimitDialog(vipTips, limit!!.maxContentLen)
                }
            }
            return
        }
        // The second argument is true only when the theme's status equals 1.
        myViewModel!!.reqUpdateTheme(getReqUpdateParams(), currTheme!!.status == 1)
    }

    /**
     * 获取修改或添加请求参数
     */
    fun getReqUpdateParams(): UpdateTReqParam {
        val param = UpdateTReqParam()
        // 登录信息
        param.accessToken = currUser!!.accessToken
        param.id = currThemeId
        param.name = currTheme!!.name
        param.summaries = ArrayList(currTheme!!.editingSummaries)
        param.summaryIdsToDel = summaryIdsToDel
        return param
    }

    /**
     * Called from setLoadingDataStatus(false), so watchers are attached only after loading ends.
     * Any setText done before then runs no check.
     */
    private fun addEtTextChangeListener() {
        binding.etName.addTextChangedListener(TAndSTextWatch(TYPE_EDIT_TEXT_NAME))
        binding.etTitle.addTextChangedListener(TAndSTextWatch(TYPE_EDIT_TEXT_TITLE))
        binding.etContent.addTextChangedListener(TAndSTextWatch(TYPE_EDIT_TEXT_CONTENT))
    }

    /**
     * 有数据加载完毕，一般是首次加载页面
     * @param theme 加载的数据
     */
    private fun onThemeUpdate(theme: Theme) {
        currTheme = savedTheme ?: EditingTheme().also {
            it.copy(theme)
            it.copySummaries(theme.summaries ?: emptyList())
        }
        if(currTheme!!.editingSummaries == null)
            currTheme!!.editingSummaries = mutableListOf()
        currThemeId = currTheme!!.id
        binding.etName.setText(currTheme!!.name)
        summariesAdapter!!.setDataList(currTheme!!.editingSummaries, true)
        // Reselects the summary that was open before the state was saved.
        if(savePosition != INVALID_SAVED_POSITION)
            summariesAdapter!!.select(savePosition)
        themeIsLoad = true
        // Ends the loading state only if the user and limit callbacks have already run. Otherwise
        // whichever of them runs last does it.
        if(userIsLoad && limitIsLoad) {
            setLoadingDataStatus(false)
        }
        // Refreshes the title icon and save button state for the newly loaded data.
        checkStatus()
    }


    /**
     * 初始化汇总列表
     */
    private fun initSummaries() {
        binding.rvSummaries.layoutManager = GridLayoutManager(this, COUNT_COLUMN_SUMMARY)

        summariesAdapter = EditSummariesAdapter(this, { position ->
            onSummaryDelClick(position)
        }, object : SimpleViewHolder.OnSimpleItemClickListener {
            override fun onItemClick(position: Int) {
                onSummaryClick(position)
            }
        }, { _, currPosition ->
            onSummarySelectChange(currPosition)
        })
        binding.rvSummaries.adapter = summariesAdapter

        binding.rvSummaries.addItemDecoration(SpacesItemDecoration(this,
            R.dimen.large_interval))
    }

    /**
     * 选中汇总部分变化监听
     * @param currPosition 当前选中部分位置
     */
    private fun onSummarySelectChange(currPosition: Int) {
        if(currPosition == -1) {
            binding.tvTitleError.visibility = View.GONE
            binding.etTitle.visibility = View.GONE
            binding.tvContentError.visibility = View.GONE
            binding.etContent.visibility = View.GONE
            return
        }
        val data = summariesAdapter!!.getData(currPosition) ?: Summary()
        binding.etTitle.visibility = View.VISIBLE
        binding.etTitle.setText(data.title)
        binding.etContent.visibility = View.VISIBLE
        setContentText(data.content)
    }

    /**
     * Content longer than 2000 characters on Android P or later is set through the executor. The
     * field is disabled and shows a loading text until the callback re-enables it. Shorter text,
     * or older devices, are set directly after finishLast is called on the executor.
     */
    private fun setContentText(text: CharSequence?) {
        if(text != null && text.length > 2000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.etContent.isEnabled = false
            binding.etContent.setText(R.string.loading_text)
            @Suppress("KotlinConstantConditions")
            setTextExecutor.asyncSetText(text) {
                binding.etContent.isEnabled = true
            }
        }else {
            setTextExecutor.finishLast()
            binding.etContent.setText(text)
        }
    }

    /**
     * 汇总条目点击监听
     * @param position 被点击项在汇总列表中的位置
     */
    private fun onSummaryClick(position: Int) {
        if(userInfoLoading()) return
        if(!checkIsLoading()) {
            if(summariesAdapter!!.isAddSummary(position))
                onAddSummary()
            else
                summariesAdapter!!.select(position)
        }
    }

    private fun onAddSummary() {
        if(currUser == null) {
            UIHelper.toLoginForNotLogin(this)
            return
        }
        // Only non-VIP users are checked against the summary count limit; VIP users can always
        // add.
        if(!currUser!!.isVip) {
            val count = summariesAdapter!!.getDataCount()
            val isCanAdd = limit!!.isCanAddSummary(count)
            if(!isCanAdd) {
                showMaxSummaryLimitDialog(vipTips, limit!!.maxSummaryCount)
                return
            }
        }
        summariesAdapter!!.addSummary()
    }

    /**
     * Returns true, after showing a toast, while any of user, limit or VIP tips is still missing.
     * Note that VIP tips are not part of the condition that ends the loading state.
     */
    private fun userInfoLoading(): Boolean {
        val isLoad = userIsLoad && limitIsLoad && vipTipsIsLoad
        if(!isLoad)
            UIHelper.showToast(this, R.string.wait_for_load_data)
        return !isLoad
    }

    /**
     * 当创建的主题超过限制提示
     * @param vipTips VIP的信息
     */
    private fun showMaxThemeLimitDialog(vipTips: String?, maxThemeCount: Int) {
        getVipLimitDialogBuilder(StringHelper.getThemeLimitAndBecomeVipTips(this, vipTips,
            maxThemeCount))
            .setNeutralButton(StringHelper.fromHtml(this, R.string.not_save_exit)) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .create()
            .show()
    }

    /**
     * 当添加的汇总内容超过限制提示
     * @param vipTips VIP的信息
     */
    private fun showMaxContentLimitDialog(vipTips: String?, maxContentLen: Int) {
        // The message includes the current content length next to the allowed maximum.
        getVipLimitDialogBuilder(StringHelper.getContentLimitAndBecomeVipTips(this, vipTips,
            maxContentLen, binding.etContent.text.length)).create().show()
    }

    /**
     * 当添加的汇总超过限制提示
     * @param vipTips VIP的信息
     */
    private fun showMaxSummaryLimitDialog(vipTips: String?, maxSummaryCount: Int) {
        getVipLimitDialogBuilder(StringHelper.getSummaryLimitAndBecomeVipTips(this, vipTips,
            maxSummaryCount)).create().show()
    }

    /**
     * 删除汇总条目
     * @param position 删除项的位置
     */
    private fun onSummaryDelClick(position: Int) {
        val data = summariesAdapter!!.getData(position)
        if(data == null) {
            LogHelper.errorLog(LOG_TAG, AppException(
                "未找到对应位置的摘要，position=$position"))
            UIHelper.showToast(this, R.string.sorry_save_and_back_again)
            return
        }
        // A summary whose id is -1 is only removed from the list; any other id is queued so the
        // server deletes it on save.
        val id = data.id
        if(id != -1L)
            summaryIdsToDel.add(id)
        summariesAdapter!!.removeSummary(position)
        // Recomputes the flags, since a queued deletion alone counts as a change.
        checkStatus()
    }

    override fun getPbLoading(): View {
        return binding.pbLoading
    }

    /**
     * The title widget is bound to the same root view. The save button's top padding is set to the
     * rounded title padding so the two line up.
     */
    override fun onGetContentView(): View {
        binding = ActivityTheme2Binding.inflate(layoutInflater)
        titleBinding = WidgetTvTitleBinding.bind(binding.root)
        TvTitleHelper.initActivityTvTitle(this, titleBinding.tvTitle, true,
            getString(R.string.edit_theme))
        val titlePaddingTop = Math.round(UIHelper.getTitlePaddingTop(this))
        binding.tvSaveBtn.setPadding(binding.tvSaveBtn.paddingLeft, titlePaddingTop,
            binding.tvSaveBtn.paddingRight, binding.tvSaveBtn.paddingBottom)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // -2 is stored when the adapter does not exist yet.
        val position = summariesAdapter?.currPosition ?: -2
        outState.putInt(STATE_KEY_CURR_POSITION, position)
        // The whole edited theme, summaries included, is saved as Gson JSON. loadSaveState parses
        // it back into savedTheme.
        val currTheme = Gson().toJson(this.currTheme)
        outState.putString(STATE_KEY_CURR_THEME, currTheme)
        val idsToDel = ArrayUtils.LongListToArr(summaryIdsToDel)
        outState.putLongArray(STATE_KEY_SUMMARY_IDS_TO_DEL, idsToDel)
        LogHelper.myInfoLog("存储配置改变状态")
        LogHelper.myInfoLog("savePosition=$position")
        LogHelper.myInfoLog("currTheme=$currTheme")
        LogHelper.myInfoLog("idsToDel=${idsToDel.contentToString()}")
    }

    private fun loadSaveState(savedInstanceState: Bundle?) {
        if(null == savedInstanceState)
            return
        savedTheme = Gson().fromJson(
            savedInstanceState.getString(STATE_KEY_CURR_THEME),
            EditingTheme::class.java)
        savePosition = savedInstanceState.getInt(STATE_KEY_CURR_POSITION)
        val idsToDel = savedInstanceState.getLongArray(STATE_KEY_SUMMARY_IDS_TO_DEL)
        if(idsToDel != null)
            // The id list is restored only when the array is present. Otherwise onInitViews
            // creates an empty list.
            summaryIdsToDel = ArrayUtils.LongArrToList(*idsToDel)
        LogHelper.myInfoLog("配置改变状态获取")
        LogHelper.myInfoLog("idsToDelArray=${idsToDel.contentToString()}")
    }

    /**
     * The intent extra defaults to -1 when missing, as with the start overload that passes no id.
     * A restored theme's id overrides it.
     */
    private fun loadIntentData() {
        val intent = intent
        if(intent != null)
            currThemeId = intent.getLongExtra(EXTRA_KEY_THEME_ID, -1L)
        if(savedTheme != null)
            currThemeId = savedTheme!!.id
    }

    /**
     * 更新当前选中部分内容，内容监听，每输入一个字都需要更新
     */
    private fun updateContentData(content: String, contentHasError: Boolean) {
        val currData = summariesAdapter!!.getCurrData() ?: return
        currData.content = content
        updateSummaryStatus(contentHasError, currData)
        checkStatus()
    }

    /**
     * 需更新标题内容，标题监听，输入一个字需变化
     */
    private fun updateTitleData(title: String, titleHasError: Boolean) {
        val currData = summariesAdapter!!.getCurrData() ?: return
        currData.title = title
        updateSummaryStatus(titleHasError, currData)
        // Refreshes the selected cell so the grid shows the new title.
        summariesAdapter!!.notifyCurrPosition()
        checkStatus()
    }

    /**
     * 更新数据状态
     * @param summaryHasError 该汇总部分是否有错误
     * @param currData 当前汇总部分
     */
    private fun updateSummaryStatus(summaryHasError: Boolean,
                                    currData: EditingSummary) {
        // Status 2 marks a summary with an error, 1 one without; checkStatus reads status 2 as an
        // error.
        currData.status = if(summaryHasError)
            2 else 1
    }

    /**
     * 主题信息变化
     */
    private fun updateNameData(themeName: String, nameHasError: Boolean) {
        currTheme ?: return
        currTheme!!.name = themeName
        // The name result is stored in editStatus as 1 when there is an error and 2 when there is
        // none.
        if(nameHasError)
            currTheme!!.editStatus = 1
        else
            currTheme!!.editStatus = 2
        checkStatus()
    }

    /**
     * 检查一遍状态
     */
    private fun checkStatus() {
        // Combines theme-level and summary-level flags. For example, one changed summary plus one
        // queued deletion gives isChange true. hasError stays false unless the theme has an error
        // or some summary has status 2.
        val themeHasError = currTheme!!.hasError()
        val themeIsChange = currTheme!!.isChange
        val needDel = summaryIdsToDel.size > 0
        var summariesIsChange = false
        var summariesHasError = false
        for(ts in currTheme!!.editingSummaries) {
            if(ts.isChange)
                summariesIsChange = true
            if(ts.status == 2)
                summariesHasError = true
            // Stops scanning once both flags are set, since further summaries cannot change the
            // result.
            if(summariesIsChange && summariesHasError)
                break
        }
        isChange = themeIsChange || summariesIsChange || needDel
        hasError = themeHasError || summariesHasError
        // A changed screen shows a different title icon and a selected save button; an unchanged
        // one shows the plain back icon.
        titleBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
            if(isChange) R.drawable.ic_do_black_round
            else R.drawable.layer_list_back_black_round, 0, 0, 0
        )
        binding.tvSaveBtn.isSelected = isChange
    }

    /**
     * Makes sure a summary exists before placing the extracted text. Empty content is filled
     * directly, while existing content is only replaced after the cover dialog.
     */
    override fun onExtractSuccess(textExtracted: String) {
        if(summariesAdapter!!.getDataCount() == 0)
            summariesAdapter!!.addSummary()
        if(TextUtils.isEmpty(textExtracted))
            UIHelper.showToast(this, R.string.content_is_empty_after_trans)
        else {
            if(binding.etContent.text.toString().isEmpty()) {
                setContentText(textExtracted)
            }else {
                UIHelper.showCoverContentDialog(this, binding.etContent, textExtracted)
            }
        }
        hideLoading()
    }

    override fun onExtractCancel() {
        hideLoading()
    }

    override fun onExtractError(errCode: Int, error: CharSequence?) {
        UIHelper.showTipsDialog(this, error)
        hideLoading()
    }

    override fun onFileNotSupportError(msg: String) {
        UIHelper.showTipsDialog(this, msg)
        hideLoading()
    }

    override fun getUMPagerName(): String {
        return "编辑主题界面"
    }

    override fun onLoginCancel() {
        super.onLoginCancel()
        hideLoading()
    }

    /**
     * Same completion rule as onThemeUpdate, seen from the user side.
     */
    override fun onUserUpdate(user: User?) {
        super.onUserUpdate(user)
        userIsLoad = true
        if(themeIsLoad && limitIsLoad) {
            setLoadingDataStatus(false)
        }
    }

    private fun onLimitUpdate(limit: TAndSLimit) {
        this.limit = limit
        limitIsLoad = true
        if(themeIsLoad && userIsLoad) {
            setLoadingDataStatus(false)
        }
    }

    private fun onVipTipsUpdate(vipTipsVal: String?) {
        vipTips = vipTipsVal
        vipTipsIsLoad = true
    }

    /**
     * Leaving the loading state is also the point where text watchers are attached.
     */
    private fun setLoadingDataStatus(loading: Boolean) {
        binding.etName.isEnabled = !loading
        binding.etTitle.isEnabled = !loading
        binding.etContent.isEnabled = !loading
        if(loading)
            showLoading()
        else {
            hideLoading()
            addEtTextChangeListener()
        }
    }

    override fun getModelClass(): Class<EditThemeViewModel> {
        return EditThemeViewModel::class.java
    }

    private fun onTokenInvalid(invalid: Boolean?) {
        invalid ?: return
        if(invalid)
            UIHelper.toLoginForTokenInvalid(this)
    }

    /**
     * When the save was triggered from the save dialog the screen closes. Otherwise the queued
     * deletions are cleared and the flags are recomputed.
     */
    private fun onSaveSuccess(save: Boolean?) {
        save ?: return
        if(save) {
            if(finishAfterSave)
                finish()
            else {
                UIHelper.showToast(this, R.string.save_success)
                summaryIdsToDel.clear()
                checkStatus()
            }
        }
    }

    override fun enableLoadingObserve(): Boolean {
        return true
    }

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    override fun toLoginRequestCode(): Int {
        return REQUEST_CODE_TO_LOGIN
    }

    /**
     * With changes, the title's back action saves in place without setting finishAfterSave, so the
     * screen stays open after a successful save.
     */
    private fun onBackBtnClick(v: View) {
        if(!isChange)
            finish()
        else
            saveTheme()
    }

    private fun onSaveBtnClick(v: View) {
        if(isChange)
            saveTheme()
        else
            UIHelper.showToast(this, R.string.content_no_change)
    }

    /**
     * 检查当前名字是否正常
     */
    private fun checkCurrName() {
        val name = binding.etName.text
        checkName(name, true)
    }

    /**
     * 检查名字长度是否符合限制
     * @param name 主题名字段
     */
    private fun checkName(name: CharSequence, isShowMin: Boolean) {
        limit ?: return
        val hasError: Boolean
        if(name.length > limit!!.maxThemeNameLen) {
            binding.tvNameError.text = getString(R.string.name_can_t_more,
                limit!!.maxThemeNameLen)
            binding.tvNameError.visibility = View.VISIBLE
            hasError = true
        }else {
            if(name.length < limit!!.minThemeNameLen && isShowMin) {
                if(limit!!.minThemeNameLen == 1)
                    binding.tvNameError.setText(R.string.theme_name_can_t_empty)
                else
                    binding.tvNameError.text = getString(R.string.theme_name_min, limit!!.minThemeNameLen)
                binding.tvNameError.visibility = View.VISIBLE
                hasError = true
            }else {
                binding.tvNameError.visibility = View.GONE
                hasError = false
            }
        }
        updateNameData(name.toString(), hasError)
    }

    /**
     * 检查标题是否超过最大长度
     * @param title 标题段
     */
    private fun checkTitle(title: CharSequence) {
        limit ?: return
        var hasError = false
        // A title is only checked against its maximum; there is no minimum.
        if(title.length > limit!!.maxTitleLen) {
            binding.tvTitleError.text = getString(R.string.title_can_t_more,
                limit!!.maxTitleLen)
            binding.tvTitleError.visibility = View.VISIBLE
            hasError = true
        }else
            binding.tvTitleError.visibility = View.GONE
        updateTitleData(title.toString(), hasError)
    }

    /**
     * 检查内容是否超过最大长度
     * @param content 内容段
     */
    private fun checkContent(content: CharSequence) {
        limit ?: return
        val hasError: Boolean
        // No error is shown when the limit's isMaxContent returns true for the length, or when the
        // user is a VIP.
        if(limit!!.isMaxContent(content.length) || currUser?.isVip == true) {
            binding.tvContentError.visibility = View.GONE
            hasError = false
        } else {
            val tip = getString(R.string.summary_content_limit_for_common_user_curr_len,
                limit!!.maxContentLen, content.length)
            binding.tvContentError.text = tip
            binding.tvContentError.visibility = View.VISIBLE
            hasError = true
        }
        updateContentData(content.toString(), hasError)
    }

    companion object {
        private const val LOG_TAG = "EditThemeActivity2"
        /** 不合法的保存位置 */
        private const val INVALID_SAVED_POSITION = -3

        /** 当前主题Id */
        private const val EXTRA_KEY_THEME_ID = "com.norsatia.summarynote_themeId"
        private const val STATE_KEY_CURR_THEME = "currTheme"
        private const val STATE_KEY_CURR_POSITION = "currPosition"
        private const val STATE_KEY_SUMMARY_IDS_TO_DEL = "summaryIdsToDel"
        /** 请求登录Code */
        private const val REQUEST_CODE_TO_LOGIN = 4
        /** 摘要列数 */
        private const val COUNT_COLUMN_SUMMARY = 3

        /** 编辑文本类型——摘要内容 */
        private const val TYPE_EDIT_TEXT_CONTENT = 3
        /** 编辑文本类型——摘要标题 */
        private const val TYPE_EDIT_TEXT_TITLE = 2
        /** 编辑文本类型——主题名字 */
        private const val TYPE_EDIT_TEXT_NAME = 1

        /**
         * Opens the editor for the given theme id.
         */
        @JvmStatic
        fun start(context: Context, themeId: Long) {
            val intent = Intent(context, EditThemeActivity2::class.java)
            intent.putExtra(EXTRA_KEY_THEME_ID, themeId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, EditThemeActivity2::class.java)
            context.startActivity(intent)
        }

    }

}
