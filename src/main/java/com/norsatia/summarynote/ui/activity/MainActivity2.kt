/*
 * Hosts the app's main screen: four tab pages in a ViewPager2 with swiping turned off, so pages
 * change only when a tab's icon or label is tapped. The page-change callback then sets the
 * background and the selected state of each tab. View-model LiveData values are cached in fields;
 * the add/edit-theme flow checks those fields before it opens the editor. A first-launch agreement
 * dialog must be accepted before the one-time update check can run, and declined update prompts
 * are remembered per current/latest version pair in this activity's preferences. The activity also
 * passes a chosen theme to the floating service and starts a document-to-text picker.
 */
package com.norsatia.summarynote.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityMainBinding
import com.norsatia.summarynote.entity.TAndSLimit
import com.norsatia.summarynote.entity.VersionInfo
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.AppMarketHelper
import com.norsatia.summarynote.helper.ArrayUtils
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.service.FloatService
import com.norsatia.summarynote.ui.fragment.ExploreFragment
import com.norsatia.summarynote.ui.fragment.HomeFragment
import com.norsatia.summarynote.ui.fragment.HotSearchFragment2
import com.norsatia.summarynote.ui.fragment.ProfileFragment2
import com.norsatia.summarynote.utils.ActivityResultUtils
import com.norsatia.summarynote.utils.SystemUtils
import com.norsatia.summarynote.utils.ToTextUtils
import com.norsatia.summarynote.viewmodel.MainViewModel

class MainActivity2 : FloatServiceActivity2<MainViewModel>() {

    /**
     * Assigned in onGetContentView. Every later access uses !!, so it must be set before any of
     * them run.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Keeps the last theme given to showThemeToFloat, so onFloatServiceConnected can apply it if
     * the service was not yet bound.
     */
    private var currTheme: Theme? = null
    private var versionInfo: VersionInfo? = null

    /**
     * The update check needs both versionInfoLoaded and agreeAgreement, and these two can become
     * true in either order. checkNewVersion starts true and is cleared by the first check, so the
     * check runs at most once per activity instance.
     */
    private var versionInfoLoaded = false
    private var agreeAgreement = false
    private var checkNewVersion = true

    /**
     * Built during construction. Only a non-null Uri opens the explore-to-text screen; a null
     * result does nothing.
     */
    private val docPicker: ActivityResultLauncher<ActivityResultUtils.GetContentInput>
    private var tAndSLimit: TAndSLimit? = null
    /**
     * Starts at the "not limited" value until the first count arrives. themeCountLoad tells
     * whether this is still the default.
     */
    private var currThemeCount: Int = TAndSLimit.MAX_THEME_COUNT_NOT_LIMIT
    private var vipTips: String? = null
    private var themeCountLoad = false
    /**
     * Stays true until a user value is observed. userLoad separates "not loaded yet" from "loaded
     * as null".
     */
    private var userIsNull = true
    private var userLoad = false

    init {
        docPicker = with(ToTextUtils) { toTextDocPicker { result: Uri? ->
            if (result != null) {
                ToTextInExploreActivity.start(this@MainActivity2, result)
            }
        } }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        val mainPagerAdapter = MainPagerAdapter(this)
        binding!!.vp2.adapter = mainPagerAdapter
        binding!!.vp2.registerOnPageChangeCallback(MainOnPageChangeCallback())
        // Disables swiping, so only the tab click listeners below change pages.
        binding!!.vp2.setUserInputEnabled(false)
        binding!!.ivAdd.setOnClickListener(View.OnClickListener { view: View -> this.onAddBtnClick(view) })

        // These observers only cache values. The update check and toEditThemeActivity read the
        // cached fields later.
        myViewModel!!.currUser.observe(
            this
        ) { user: User? -> this.onLoadUserUpdate(user) }
        myViewModel!!.tAndSLimit.observe(
            this
        ) { tAndSLimit: TAndSLimit? -> this.onTAndSLimitUpdate(tAndSLimit) }
        myViewModel!!.currThemeCount.observe(
            this
        ) { themeCount: Int -> this.onThemeCountUpdate(themeCount) }
        myViewModel!!.vipTips.observe(
            this
        ) { vipTips: String? -> this.onVipTipsUpdate(vipTips) }
        myViewModel!!.versionInfo.observe(this) { versionInfo: VersionInfo? ->
            this.onVersionInfoUpdate(
                versionInfo
            )
        }

        // On first launch this waits for the user to accept. On later launches agreeAgreement runs
        // at once.
        this.showAgreementTips(Runnable { this.agreeAgreement() })

        binding!!.ivHome.setOnClickListener { this.toHome() }
        binding!!.tvHome.setOnClickListener { this.toHome() }

        binding!!.ivHot.setOnClickListener { this.toHot() }
        binding!!.tvHot.setOnClickListener { this.toHot() }

        binding!!.ivExplore.setOnClickListener { this.toExplore() }
        binding!!.tvExplore.setOnClickListener { this.toExplore() }

        binding!!.ivProfile.setOnClickListener { this.toProfile() }
        binding!!.tvProfile.setOnClickListener { this.toProfile() }
    }

    override fun onDestroy() {
        unbindFloatService()
        LogHelper.myInfoLog("MainActivity2 onDestroy")
        super.onDestroy()
    }

    /**
     * Works as a pair with agreeAgreement: whichever of the two arrives second starts the check.
     * For example, if version info arrives first it is only stored, and accepting the agreement
     * later runs checkNewVersion.
     */
    private fun onVersionInfoUpdate(versionInfo: VersionInfo?) {
        this.versionInfoLoaded = true
        this.versionInfo = versionInfo
        if (this.agreeAgreement && this.checkNewVersion) {
            this.checkNewVersion()
        }
    }

    private fun agreeAgreement() {
        this.agreeAgreement = true
        if (this.versionInfoLoaded && this.checkNewVersion) {
            this.checkNewVersion()
        }
    }

    private fun checkNewVersion() {
        // Cleared before the null checks. A missing lastVersion therefore also uses up the single
        // check, and later LiveData emissions do not retry it.
        this.checkNewVersion = false
        if (this.versionInfo == null || this.versionInfo!!.lastVersion == null) {
            return
        }

        val currVersionName = this.currVersionName
        val lastVersionName = this.getLastVersionName(this.versionInfo!!.lastVersion!!)

        val hasNewVersion = hasNewVersion(currVersionName, this.versionInfo!!.lastVersion!!)
        val showNewVersionInMain = showNewVersionInMain(currVersionName, lastVersionName)

        LogHelper.myInfoLog("showNewVersion_MainActivity2", "hasNew=$hasNewVersion")
        LogHelper.myInfoLog("showNewVersion_MainActivity2", "showNew=$showNewVersionInMain")
        // The dialog shows only if the latest version is newer and this exact current/latest pair
        // has not been dismissed on the main screen.
        if (hasNewVersion && showNewVersionInMain) {
            this.showNewVersionDialog(this.versionInfo!!, currVersionName, lastVersionName)
        }
    }

    /**
     * "Update now" opens the download URL. "Ignore" stores the version pair, so this dialog stays
     * hidden until either version changes. The neutral button only dismisses and stores nothing,
     * so the next activity instance asks again.
     */
    private fun showNewVersionDialog(
        versionInfo: VersionInfo, currVersionName: String?, lastVersionName: String
    ) {
        MaterialAlertDialogBuilder(this)
            .setTitle(versionInfo.title)
            .setMessage(versionInfo.body)
            .setPositiveButton(R.string.update_now) { dialog: DialogInterface?, which: Int ->
                this.toAppMarket(
                    versionInfo.downloadUrl
                )
            }
            .setNegativeButton(R.string.ignore_update) { dialog: DialogInterface?, which: Int ->
                this.markToNotShowNewVersionInMain(
                    currVersionName!!,
                    lastVersionName
                )
            }
            .setNeutralButton(R.string.show_again_startup) { dialog: DialogInterface, which: Int -> dialog.dismiss() }

            .create()
            .show()
    }

    /**
     * If parsing the URL or starting the activity throws, this falls back to the app market when
     * one is present; otherwise it does nothing.
     */
    private fun toAppMarket(downloadUrl: String) {
        try {
            val uri = Uri.parse(downloadUrl)
            this.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ignored: Exception) {
            if (AppMarketHelper.hasAppMarket(this)) {
                AppMarketHelper.toAppMarket(this)
            }
        }
    }

    /**
     * The mark defaults to true, so a fresh install shows the dialog. Declining finishes the
     * activity. Accepting saves false and then runs the callback, so later launches skip straight
     * to it.
     */
    private fun showAgreementTips(runnable: Runnable) {
        val preferences = this.getPreferences(MODE_PRIVATE)
        if (preferences.getBoolean(
                SP_KEY_FIRST_OPEN_MARK,
                true
            )
        ) {
            UIHelper.showAgreementTips(
                this,
                { dialog ->
                    dialog.dismiss()
                    this.finish()
                },
                { dialog: DialogInterface, which: Int ->
                    val editor = preferences.edit()
                    editor.putBoolean(SP_KEY_FIRST_OPEN_MARK, false)
                    editor.apply()
                    dialog.dismiss()
                    runnable.run()
                })
        } else {
            runnable.run()
        }
    }

    private fun onVipTipsUpdate(vipTips: String?) {
        this.vipTips = vipTips
    }

    private fun onThemeCountUpdate(themeCount: Int) {
        this.themeCountLoad = true
        this.currThemeCount = themeCount
    }

    private fun onTAndSLimitUpdate(tAndSLimit: TAndSLimit?) {
        LogHelper.myInfoLog("observe_limit_update", "limit=$tAndSLimit")
        this.tAndSLimit = tAndSLimit
    }

    private fun onLoadUserUpdate(user: User?) {
        this.userIsNull = user == null
        this.userLoad = true
    }

    /**
     * Starts the picker through the launcher built in init; the result goes to that launcher's
     * callback.
     */
    fun docToText() {
        with(ToTextUtils) { this@MainActivity2.docPicker.pickDoc() }
    }

    override fun onGetContentView(): View {
        binding = ActivityMainBinding.inflate(this.layoutInflater)
        return binding!!.root
    }

    /**
     * Home and profile use the red background; hot and explore use the watermark background. Each
     * tab's icon and label get the same selected state, so exactly one tab is highlighted for any
     * position from 0 to 3.
     */
    private fun onToPagerFragment(position: Int) {
        val isHomeSelected = (position == POSITION_HOME_PAGER)
        val isProfileSelected = (position == POSITION_PROFILE_PAGER)
        val bgDrawableResId = if (isHomeSelected || isProfileSelected) {
            redBgDrawableRes
        } else {
            watermarkDrawableBgRes
        }
        this.setBgDrawableResource(bgDrawableResId)

        binding!!.ivHome.isSelected = isHomeSelected
        binding!!.tvHome.isSelected = isHomeSelected

        binding!!.ivHot.isSelected = (position == POSITION_HOT_PAGER)
        binding!!.tvHot.isSelected = (position == POSITION_HOT_PAGER)

        binding!!.ivExplore.isSelected = (position == POSITION_EXPLORE_PAGER)
        binding!!.tvExplore.isSelected = (position == POSITION_EXPLORE_PAGER)

        binding!!.ivProfile.isSelected = isProfileSelected
        binding!!.tvProfile.isSelected = isProfileSelected
    }

    fun toHome() {
        // smoothScroll is false, so the pager jumps straight to the page without animating through
        // the pages in between.
        binding!!.vp2.setCurrentItem(POSITION_HOME_PAGER, false)
    }

    fun toHot() {
        binding!!.vp2.setCurrentItem(POSITION_HOT_PAGER, false)
    }

    fun toExplore() {
        binding!!.vp2.setCurrentItem(POSITION_EXPLORE_PAGER, false)
    }

    fun toProfile() {
        binding!!.vp2.setCurrentItem(POSITION_PROFILE_PAGER, false)
    }

    /**
     * The theme is stored first so that a service binding later still receives it. If a service is
     * already bound, it is updated directly. A missing overlay-permission activity is logged and
     * shown as a tips dialog instead of crashing.
     */
    fun showThemeToFloat(theme: Theme?) {
        this.currTheme = theme
        try {
            this.showFloatViewAutoPermission()
        } catch (e: FloatServiceActivity2.OverlayActivityNotFountException) {
            LogHelper.errorLog(LOG_TAG, e)
            UIHelper.showTipsDialog(this, R.string.not_fond_overlay_activity)
        }
        val floatService: FloatService? = this.floatService
        if (floatService != null) {
            floatService.currTheme = theme
        }
    }

    /**
     * Gives the new service the view model's themes and triggers a filter, then applies any theme
     * chosen before the connection.
     */
    override fun onFloatServiceConnected(floatService: FloatService) {
        floatService.setThemes(myViewModel!!.themes)
        myViewModel!!.triggerFilter()
        val currTheme = this.currTheme
        if (currTheme != null) {
            floatService.currTheme = currTheme
        }
    }

    private fun onAddBtnClick(view: View) {
        // -1 means "create a new theme"; toEditThemeActivity treats this id specially.
        this.toEditThemeActivity(-1)
    }

    /**
     * All four cached values must be loaded, or only a "wait" toast is shown. The theme-count
     * limit is checked for every id, including edits of an existing theme. Login is required only
     * for a new theme (id -1) when no user is loaded.
     */
    fun toEditThemeActivity(themeId: Long) {
        if (!this.userLoad || this.tAndSLimit == null || !this.themeCountLoad || this.vipTips == null) {
            LogHelper.myInfoLog(
                "onClick_add_theme",
                "userLoad=" + this.userLoad + " limit=" + this.tAndSLimit
            )
            UIHelper.showToast(this, R.string.wait_for_load_data)
            return
        }
        if (!this.tAndSLimit!!.isCanAddTheme(this.currThemeCount)) {
            this.showMaxThemeLimitDialog(this.vipTips!!, this.tAndSLimit!!.maxThemeCount)
        } else if (themeId == -1L && this.userIsNull) {
            UIHelper.toLoginForNotLogin(this, R.string.add_theme_only_after_login)
        } else {
            EditThemeActivity2.start(this, themeId)
        }
    }

    private fun showMaxThemeLimitDialog(vipTips: String, maxCountTheme: Int) {
        getVipLimitDialogBuilder(
            StringHelper.getThemeLimitAndBecomeVipTips(this, vipTips, maxCountTheme)
        )
            .create()
            .show()
    }

    /**
     * Null when SystemUtils returns no package info. hasNewVersion then reports no update.
     */
    val currVersionName: String?
        get() {
            val packInfo = SystemUtils.getPackInfo(this)
            return if (packInfo == null) null else packInfo.versionName
        }

    /**
     * Joins the numbers with dots, e.g. [1, 2, 10] becomes "1.2.10".
     */
    fun getLastVersionName(lastVersions: IntArray): String {
        return TextUtils.join(".", ArrayUtils.intArrToStrArr(*lastVersions))
    }

    /**
     * Compares segment by segment, treating a missing segment as 0, and the first difference
     * decides. Example: "1.2" against [1, 2, 1] checks three segments; the third is 0 vs 1, so it
     * returns true. "1.3" against [1, 2, 9] returns false at the second segment. Equal versions
     * return false. Each current segment must parse as an Int.
     */
    fun hasNewVersion(currVersionName: String?, lastVersions: IntArray): Boolean {
        val currVersions: Array<String>? = getCurrVersions(currVersionName)
        if (currVersions == null) {
            return false
        }
        val len = lastVersions.size.coerceAtLeast(currVersions.size)
        for (i in 0..<len) {
            val currVersion = if (i < currVersions.size) currVersions[i].toInt() else 0
            val lastVersion = if (i < lastVersions.size) lastVersions[i] else 0
            if (lastVersion != currVersion) {
                return lastVersion > currVersion
            }
        }
        return false
    }

    /**
     * A null name is logged as an error, and null is returned so the caller reports no new
     * version.
     */
    private fun getCurrVersions(currVersionName: String?): Array<String>? {
        if (currVersionName == null) {
            LogHelper.errorLog(
                LOG_TAG,
                NullPointerException("获取当前版本失败")
            )
            return null
        }
        // Trailing empty segments (e.g. from a trailing dot) are dropped
        return currVersionName.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    /**
     * Builds the stored key value, e.g. "1.2" and "1.3" give "1.2-1.3".
     */
    private fun getVersionSpVal(currVersion: String?, lastVersion: String?): String {
        return currVersion + DELIMITER_CURR_VERSION_AND_LAST_VERSION + lastVersion
    }

    /**
     * True unless this exact pair was stored by markToNotShowNewVersionInMain. A change in either
     * the installed or the latest version makes a new string, so the prompt can show again.
     */
    fun showNewVersionInMain(currVersionName: String?, lastVersionName: String): Boolean {
        return showVersionTip(
            this.getVersionSpVal(currVersionName!!, lastVersionName),
            SP_KEY_SHOW_NEW_VERSION_IN_MAIN
        )
    }


    /**
     * Uses a separate preference key from the main screen, so dismissing in one place does not
     * hide the prompt in the other.
     */
    fun showNewVersionInProfile(currVersionName: String, lastVersionName: String): Boolean {
        return showVersionTip(
            this.getVersionSpVal(currVersionName, lastVersionName),
            SP_KEY_SHOW_NEW_VERSION_IN_PROFILE
        )
    }

    fun markToNotShowNewVersionInMain(currVersionName: String, lastVersionName: String) {
        markNotShowVersionTip(
            this.getVersionSpVal(currVersionName, lastVersionName),
            SP_KEY_SHOW_NEW_VERSION_IN_MAIN
        )
    }

    /**
     * Takes the raw version array and joins it first, so the stored string matches what
     * showNewVersionInProfile compares.
     */
    fun markToNotShowNewVersionInProfile(currVersionName: String, lastVersions: IntArray) {
        markNotShowVersionTip(
            this.getVersionSpVal(currVersionName, getLastVersionName(lastVersions)),
            SP_KEY_SHOW_NEW_VERSION_IN_PROFILE
        )
    }

    private fun showVersionTip(version: String?, spKey: String?): Boolean {
        val spVal = this.getPreferences(MODE_PRIVATE).getString(spKey, null)
        // True when nothing is stored for the key or the stored pair differs.
        return spVal == null || spVal != version
    }

    /**
     * Only the most recently dismissed pair is kept per key; apply overwrites it and writes in the
     * background.
     */
    private fun markNotShowVersionTip(versionSpVal: String?, spKey: String?) {
        val preferences = this.getPreferences(MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(spKey, versionSpVal)
        editor.apply()
    }

    override fun getLogTagForServer(): String {
        return "MainActivity"
    }

    override fun enableUserMsgObserve(): Boolean {
        return true
    }

    override fun getUMPagerName(): String? {
        return null
    }

    override fun onUmResume() {
    }

    override fun onUmPause() {
    }

    override fun getModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    /**
     * An inner class so it can call onToPagerFragment on the enclosing activity.
     */
    private inner class MainOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@MainActivity2.onToPagerFragment(position)
        }
    }

    private class MainPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Each position maps to a new fragment instance. getItemCount limits positions to 0
         * through 3, so the throwing branch is reached only by an out-of-range position.
         */
        override fun createFragment(position: Int): Fragment {
            when (position) {
                POSITION_HOME_PAGER -> return HomeFragment()
                POSITION_HOT_PAGER -> return HotSearchFragment2()
                POSITION_EXPLORE_PAGER -> return ExploreFragment()
                POSITION_PROFILE_PAGER -> return ProfileFragment2()
                else -> throw IndexOutOfBoundsException("position out of bounds")
            }
        }

        override fun getItemCount(): Int {
            return COUNT_FRAGMENT
        }
    }

    companion object {
        /**
         * These positions must match createFragment, onToPagerFragment and COUNT_FRAGMENT.
         */
        private const val POSITION_HOME_PAGER = 0
        private const val POSITION_HOT_PAGER = 1
        private const val POSITION_EXPLORE_PAGER = 2
        private const val POSITION_PROFILE_PAGER = 3

        private const val COUNT_FRAGMENT = 4
        private const val VP2_PAGE_LIMIT = 3

        private const val LOG_TAG = "MainActivity2"

        /**
         * Keys in this activity's own preferences file (getPreferences), each holding one
         * "current-latest" pair.
         */
        private const val SP_KEY_SHOW_NEW_VERSION_IN_PROFILE =
            "com.norsatia.summary.profileFragment2.show_new_version"
        private const val SP_KEY_SHOW_NEW_VERSION_IN_MAIN =
            "com.norsatia.summary.mainActivity2.show_new_version"
        private const val DELIMITER_CURR_VERSION_AND_LAST_VERSION = "-"

        /**
         * Absent means first launch; showAgreementTips writes false after the user accepts.
         */
        private const val SP_KEY_FIRST_OPEN_MARK = "firstOpenMark"

        private const val REQUEST_CODE_STORAGE_PERMISSION: Int = 1
        private const val REQUEST_CODE_CHOOSE_VIDEO_FILE: Int = 2
    }
}
