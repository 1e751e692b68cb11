/*
 * Shows the current user's themes in a searchable, pull-to-refresh list and lets the user edit,
 * delete or open each one, first offering to connect a bound controller where needed.
 * HomeViewModel drives the screen through observed LiveData. A user change sets the search filter
 * and triggers the first theme request, each new theme list is loaded into the adapter, and flags
 * for an invalid token or a failed delete lead to login or a refilter. The status overrides choose
 * their message by whether the adapter is empty, so initRvThemes must run before setToEmpty or any
 * observer.
 */
package com.norsatia.summarynote.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.hardware.input.InputManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.FragmentHomeBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.tables.Theme
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.InputDeviceHelper
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.activity.ConnectBtActivity
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.adapter.HomeThemesAdapter2
import com.norsatia.summarynote.ui.helper.SpacesItemDecoration
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.HomeViewModel
import kotlin.math.roundToInt

class HomeFragment : MainFragment2<HomeViewModel>() {

  companion object {

    /**
     * Preference key in the activity's private preferences. It defaults to true when missing, so
     * tips show until the user picks "not show again".
     */
    private const val SP_KEY_SHOW_ACTION_TIPS = "show_action_tips"

  }

  private lateinit var binding: FragmentHomeBinding
  /**
   * Assigned in initRvThemes during onViewCreated. The many !! uses rely on that having happened
   * first.
   */
  private var themesAdapter: HomeThemesAdapter2? = null
  private var currUser: User? = null
  private var deviceName: String? = null
  private var inputManager: InputManager? = null
  /**
   * Cleared when the connect dialog is shown, so each fragment instance offers it at most once.
   */
  private var showConnectBt = true
  /**
   * This flag and loadUser turn true on the first emission even if the value is null. A null
   * device name or user still counts as loaded.
   */
  private var loadDeviceName = false
  private var loadUser = false

  // Created lazily because it needs an attached context.
  private fun getInputManager(): InputManager? {
    if (inputManager == null) {
      inputManager = InputDeviceHelper.getManager(requireContext())
    }
    return inputManager
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // Gives no view if the fragment has no context.
    context ?: return null
    binding = FragmentHomeBinding.inflate(inflater, container, false)
    val tvTitle = WidgetTvTitleBinding.bind(binding.root).tvTitle
    TvTitleHelper.initFragmentTvTitle(context, tvTitle, getString(R.string.home))
    val topPadding = UIHelper.getPxFromDimenXml(requireContext(), R.dimen.title_top_padding)
    // Only the bottom padding is replaced, with the title_top_padding dimension. The other sides
    // stay as they are.
    tvTitle.setPadding(
      tvTitle.paddingLeft, tvTitle.paddingTop, tvTitle.paddingRight, topPadding.roundToInt()
    )
    tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_pure_white))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initRvThemes()
    initRefresh()
    initSearchBox()
    setListEmptyFail(binding.lefListEmptyFail)
    // Runs while the adapter is still empty, so the empty-list message shows until the first theme
    // list arrives.
    setToEmpty()
    // Observers are registered last because their callbacks use the adapter and the status views
    // set up above.
    myViewModel!!.themes.observe(viewLifecycleOwner) { onThemesUpdate(it) }
    myViewModel!!.currUser.observe(viewLifecycleOwner) { onUserUpdate(it) }
    myViewModel!!.tokenInvalid.observe(viewLifecycleOwner) { onTokenInvalid(it) }
    myViewModel!!.delThemeFail.observe(viewLifecycleOwner) { onDelThemeFail(it) }
    myViewModel!!.deviceName.observe(viewLifecycleOwner) { onDeviceNameUpdate(it) }
  }

  private fun onDeviceNameUpdate(deviceName: String?) {
    this.deviceName = deviceName
    loadDeviceName = true
  }

  private fun initSearchBox() {
    binding.etSearch.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      // Every keystroke refilters with the whole current text, not just the changed part.
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onSearch(s.toString())
      }
    })
  }

  private fun onSearch(keyWork: String) {
    // Falls back to -1L when no user has been loaded yet.
    val userId = currUser?.id ?: -1L
    myViewModel!!.setFilter(userId, keyWork)
  }

  override fun onReloadBtnClick(view: View) {
    super.onReloadBtnClick(view)
    onToRequestThemes()
  }

  private fun onDelThemeFail(delFail: Boolean?) {
    // Any non-null value, true or false, re-applies the current filter.
    delFail ?: return
    myViewModel!!.triggerFilter()
  }

  private fun onTokenInvalid(tokenInvalid: Boolean?) {
    tokenInvalid ?: return
    if (tokenInvalid) UIHelper.toLoginForTokenInvalid(requireContext())
  }

  override fun isLoading() = binding.srlRefresh.isRefreshing

  private fun onUserUpdate(user: User?) {
    val preUser = currUser
    currUser = user
    loadUser = true
    if (user != null) {
      // Themes are requested only on the change from no user to a user, and only when no refresh
      // is running. Later updates for the same user just refilter. `accessToken!!` throws if the
      // token is null.
      if (preUser == null && !isLoading()) myViewModel!!.requestThemes(user.accessToken!!)
      myViewModel!!.setFilter(user.id, binding.etSearch.text.toString())
    } else {
      myViewModel!!.setFilterNull()
    }
  }

  override fun setToLoading() {
    // An empty list shows the loading text. A non-empty list keeps its rows and passes -1 in place
    // of the text.
    if (themesAdapter!!.itemCount == 0) {
      setLoadStatus(R.string.loading_theme, false, -1, true)
    } else {
      setLoadStatus(-1, false, -1, true)
    }
  }

  override fun setToEmpty() {
    if (themesAdapter!!.itemCount == 0) {
      setLoadStatus(R.string.themes_is_empty, false, R.string.click_bottom_btn_to_add_theme, false)
    } else {
      setToNotEmpty()
    }
  }

  override fun setToFail() {
    if (themesAdapter!!.itemCount == 0) {
      setLoadStatus(R.string.fail_for_themes_load_, true, -1, false)
    } else {
      setToNotEmpty()
    }
  }

  override fun setToTimeOut() {
    if (themesAdapter!!.itemCount == 0) {
      setLoadStatus(R.string.time_out_for_load_themes_, true, -1, false)
    } else {
      setToNotEmpty()
    }
  }

  /**
   * Unlike the other states, this message is shown no matter how many items are listed.
   */
  override fun setToTokenInvalid() {
    setLoadStatus(R.string.token_invalid_can_t_load_theme, false, -1, false)
  }

  override fun srlRefresh() = binding.srlRefresh

  private fun initRefresh() {
    binding.srlRefresh.setColorSchemeResources(R.color.color_primary)
    binding.srlRefresh.setOnRefreshListener { onToRequestThemes() }
  }

  private fun onToRequestThemes() {
    if (currUser != null) {
      myViewModel!!.requestThemes(currUser!!.accessToken!!)
    } else {
      UIHelper.showToast(requireContext(), R.string.you_not_login)
      // No request is made here, so nothing else would stop the spinner the swipe started.
      binding.srlRefresh.isRefreshing = false
    }
  }

  private fun onThemesUpdate(themes: List<Theme>) {
    LogHelper.myInfoLog("主题列表信息更新")
    themesAdapter!!.setDataList(themes.toMutableList(), true)
    // The status is reset using whether the new list left the adapter empty.
    resetCurrLoadStatus(themesAdapter!!.itemCount == 0)
  }

  private fun onDelBtnClick(position: Int) {
    if (activity == null) return
    UIHelper.showDeleteDialog(
      requireActivity(), R.string.sure_del_this_theme, R.string.can_t_recover_after_del_theme
    ) { _, _ -> delTheme(position) }
  }

  private fun delTheme(position: Int) {
    // The item leaves the adapter before any delete call. A null result means nothing was removed,
    // so the method stops. Status 1 themes are deleted only locally. Any other status needs a
    // logged-in user and goes through requestDelTheme with the access token.
    val theme = themesAdapter!!.removeThemeByPos(position) ?: return
    if (theme.status == 1) {
      myViewModel!!.delLocalTheme(theme.id)
    } else if (currUser == null) {
      UIHelper.toLoginForNotLogin(requireContext(), R.string.can_t_del_because_you_outline)
    } else {
      myViewModel!!.requestDelTheme(currUser!!.accessToken!!, theme)
    }
  }

  /**
   * Reads the activity-scoped preferences, so the setting is shared by whatever else uses that
   * activity's file.
   */
  private fun isShowActionTips() =
    requireActivity().getPreferences(Context.MODE_PRIVATE).getBoolean(SP_KEY_SHOW_ACTION_TIPS, true)

  private fun setShowActionTips(isShow: Boolean) {
    requireActivity().getPreferences(Context.MODE_PRIVATE)
      .edit().putBoolean(SP_KEY_SHOW_ACTION_TIPS, isShow).apply()
  }

  private fun initRvThemes() {
    themesAdapter =
      HomeThemesAdapter2(requireContext(), isShowActionTips()) { position, btnType, ->
        when (btnType) {
          HomeThemesAdapter2.BtnType.EDIT -> onClickEditBtn(position)
          HomeThemesAdapter2.BtnType.DELETE -> onDelBtnClick(position)
          HomeThemesAdapter2.BtnType.REMOVE_TIP -> onClickClickTipBtn()
          HomeThemesAdapter2.BtnType.ITEM -> onClickTheme(position)
        }
      }
    binding.rvThemes.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.rvThemes.adapter = themesAdapter
    val space = UIHelper.getPxFromDimenXml(
      requireContext(), R.dimen.medium_content_margin
    ).roundToInt()
    val bottom = UIHelper.getPxFromDimenXml(
      requireContext(), R.dimen.super_large_content_margin
    ).roundToInt()
    // Passes the medium margin, plus a Rect whose top and bottom both hold the super-large margin.
    val decoration = SpacesItemDecoration(space, Rect(0, bottom, 0, bottom))
    binding.rvThemes.addItemDecoration(decoration)
  }

  private fun onClickEditBtn(position: Int) {
    val theme = themesAdapter!!.getData(position)
    LogHelper.myInfoLog("home_click_editBtn", "theme=$theme")
    // `theme!!` throws if the adapter has no data at this position.
    mainActivity!!.toEditThemeActivity(theme!!.id)
  }

  private fun onClickClickTipBtn() {
    MaterialAlertDialogBuilder(requireActivity())
      .setMessage(R.string.disable_tips_dialog_msg)
      .setPositiveButton(R.string.show_next_startup) { _, _ ->
        themesAdapter!!.setShowTips(false, true)
      }
      .setNeutralButton(R.string.not_show_again) { _, _ ->
        themesAdapter!!.setShowTips(false, true)
        // Persisting false makes later adapters start with tips hidden.
        setShowActionTips(false)
      }
      .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
      .create().show()
  }

  /**
   * Both guards show a toast and refuse the tap until the matching observer has fired at least
   * once.
   */
  private fun checkDeviceNameLoad(): Boolean {
    if (!loadDeviceName) {
      UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
      return false
    }
    return true
  }

  private fun checkUserLoad(): Boolean {
    if (!loadUser) {
      UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
      return false
    }
    return true
  }

  // VIP users with a bound but disconnected controller are offered to connect it once.
  private fun onClickTheme(position: Int) {
    if (!checkDeviceNameLoad()) return
    if (!checkUserLoad()) return
    // The dialog needs a known device name, a VIP user, the dialog not yet shown this instance,
    // and the device not connected. For example, a VIP with a disconnected controller gets the
    // dialog on the first tap. A second tap goes straight to showThemeToFloat.
    if (
      deviceName != null && currUser?.isVip == true && showConnectBt &&
      !InputDeviceHelper.hasConnected(getInputManager()!!, deviceName!!)
    ) {
      showConnectBt = false
      showConnectControllerDialog(position)
    } else {
      showThemeToFloat(position)
    }
  }

  /**
   * Because the dialog can't be cancelled, the user must pick a button. "Connect now" opens
   * ConnectBtActivity and does not show the theme. The other two buttons show it, and "cancel
   * bind" also asks the view model to cancel the binding first.
   */
  private fun showConnectControllerDialog(position: Int) {
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.connect_device)
      .setMessage(getString(R.string.you_bind_controller_if_connect, deviceName))
      .setPositiveButton(R.string.connect_now) { _, _ ->
        ConnectBtActivity.startForConnect(requireContext(), deviceName)
      }
      .setNegativeButton(R.string.do_not_connect) { _, _ ->
        showThemeToFloat(position)
      }
      .setNeutralButton(R.string.cancel_bind) { _, _ ->
        myViewModel!!.cancelBindController()
        showThemeToFloat(position)
      }
      .setCancelable(false)
      .create()
      .show()
  }

  private fun showThemeToFloat(position: Int) {
    val theme = themesAdapter!!.getData(position)
    LogHelper.myInfoLog("home_click_theme", "theme=$theme")
    // `mainActivity!!` throws if the fragment is not hosted by a MainActivity2.
    mainActivity!!.showThemeToFloat(theme)
  }

  override fun getUMPagerName() = "首页界面"

  override fun getModelClass() = HomeViewModel::class.java

}
