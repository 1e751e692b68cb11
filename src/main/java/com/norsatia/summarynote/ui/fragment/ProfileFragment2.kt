/*
 * Builds the profile tab: it inflates the layout, wires click handlers and observes many
 * ProfileViewModel LiveData streams. It stores each emitted value in a field so later clicks can
 * act on it. Some observers redraw views directly (user card, wallet panel, VIP tips, version row,
 * controller row). Others only store data plus a loaded flag, and click handlers check those flags
 * first, showing a wait-for-data toast until the matching stream has emitted. Login state comes
 * from currUser and its status, and it decides which menu rows are visible. Payment and account
 * deletion are launched through result launchers, whose results show a message or trigger a
 * logout.
 */
package com.norsatia.summarynote.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.input.InputManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.DialogInvitedCodeBinding
import com.norsatia.summarynote.databinding.FragmentProfile2Binding
import com.norsatia.summarynote.entity.CustomerService
import com.norsatia.summarynote.entity.IvTvGridItemInfo
import com.norsatia.summarynote.entity.UserMsg
import com.norsatia.summarynote.entity.VersionInfo
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.entity.tables.VipInterest
import com.norsatia.summarynote.helper.InputDeviceHelper
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.activity.BindActivity2
import com.norsatia.summarynote.ui.activity.ConnectBtActivity
import com.norsatia.summarynote.ui.activity.DelAccountActivity
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.ui.activity.ProfitInfoActivity
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.adapter.IvTvGridAdapter
import com.norsatia.summarynote.viewmodel.ProfileViewModel
import com.norsatia.summarynote.wxapi.WXEntryActivity
import com.norsatia.summarynote.wxapi.WXPayEntryActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.roundToInt

/**
 * All screen state lives in the fields below and is filled by observers registered in
 * onViewCreated; nothing is read back from savedInstanceState.
 */
class ProfileFragment2 : MainFragment2<ProfileViewModel>() {

    /**
     * Each loaded flag is set the first time its stream emits, even when the value is null, and is
     * never reset. The check methods read them to tell "not loaded yet" apart from "loaded but
     * empty".
     */
    private var userLoad = false
    private var vipTipLoad = false
    /**
     * Last user emitted by the view model; null means no user. isLogin, pull-to-refresh, onResume,
     * invite and invited-code submit all read it.
     */
    private var currUser: User? = null
    private var versionInfo: VersionInfo? = null
    /**
     * Kept apart from versionInfo because a loaded value can still be null.
     */
    private var versionInfoLoaded = false
    private var customerService: CustomerService? = null
    private var vipTips: String? = null
    /**
     * Name of the bound controller device, or null when none is bound; together with
     * remoteNameLoad it picks the branch in onControllerBindClick.
     */
    private var currDeviceName: String? = null
    private var remoteNameLoad = false
    private var delAccountTips: String? = null
    private lateinit var binding: FragmentProfile2Binding
    /**
     * Created once in onViewCreated and reused: onInvitedCodeClick clears the input and shows it,
     * and onSubmitInvitedCode hides it.
     */
    private var invitedCodeDialog: AlertDialog? = null
    private var codeDialogBinding: DialogInvitedCodeBinding? = null
    /**
     * Both launchers are assigned at the end of onViewCreated; onToPayVipClick and toDelAccount
     * use them with !!.
     */
    private var payLauncher: ActivityResultLauncher<Intent>? = null
    private var delAccLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Filled on first use by getInputManager, not at creation.
     */
    private var inputManager: InputManager? = null
    private var controllerUrl: String? = null
    /**
     * Span count starts at 3 in initVipInterests and is replaced whenever interestsColCount emits.
     */
    private lateinit var interestsLayoutManager: GridLayoutManager
    private lateinit var interestsAdapter: IvTvGridAdapter

    /**
     * Fetches the manager on first call and caches it for later calls; it needs an attached
     * context because it calls requireContext.
     */
    private fun getInputManager(): InputManager? {
        if (inputManager == null) {
            inputManager = InputDeviceHelper.getManager(requireContext())
        }
        return inputManager
    }

    override fun getModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getUMPagerName(): String = "我的界面"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentProfile2Binding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context none of the setup below runs, so no dialog, listener or observer is
        // installed for this view.
        if (context == null) {
            LogHelper.errorLog(LOG_TAG, NullPointerException("getContent()不能为空"))
            return
        }

        // The dialog view is inflated once here, and its submit button routes to
        // onSubmitInvitedCode.
        codeDialogBinding = DialogInvitedCodeBinding.inflate(LayoutInflater.from(context))
        codeDialogBinding!!.btnSubmit.setOnClickListener { onSubmitInvitedCode(it) }
        invitedCodeDialog =
            MaterialAlertDialogBuilder(requireContext()).setView(codeDialogBinding!!.root).create()
        // The dialog width is set through the helper using the 0.95 fraction from the companion
        // object.
        UIHelper.setDialogWidthPercent(requireContext(), INVITED_CODE_DIALOG_WIDTH_PERCENT, invitedCodeDialog!!)

        // These run before the observers are attached: initVipInterests creates the adapter and
        // layout manager the interests observers write to, and initWalletPanel shows an empty
        // wallet until currWallet emits.
        initVipInterests()
        initVersions()
        initWalletPanel()

        // 根据状态栏高度计算tvUserName到status bar的高度
        val statusBarHeight = UIHelper.getStatusBarHeight(requireContext())
        // Top margin is this dimen minus the status bar height. For example, a 96 px dimen with a
        // 24 px status bar gives a 72 px margin; a taller status bar makes the margin negative.
        val redefineStatusBarHeight = UIHelper.getPxFromDimenXml(requireContext(), R.dimen.profile_user_name_top)
        val userNameParams = binding.tvUserName.layoutParams as ConstraintLayout.LayoutParams
        userNameParams.topMargin = (redefineStatusBarHeight - statusBarHeight).roundToInt()
        binding.tvUserName.layoutParams = userNameParams
        // VIP tips start collapsed; onShowVipTipsClick expands and collapses them.
        binding.tvVipTips.visibility = View.GONE

        // Observers are tied to viewLifecycleOwner, so they stop with this view. User emissions go
        // through updateUser, which sets userLoad and redraws the user card.
        myViewModel!!.currUser.observe(viewLifecycleOwner) { updateUser(it) }
        myViewModel!!.vipTips.observe(viewLifecycleOwner) {
            LogHelper.myInfoLog("observe", "vipTips更新=$it")
            vipTips = it
            // The tips are marked loaded even when the text is null, so checkVipTipsLoad passes
            // from then on.
            vipTipLoad = true
            binding.tvVipTips.text = StringHelper.fromHtml(it)
        }
        myViewModel!!.vipTipsTitle.observe(viewLifecycleOwner) {
            LogHelper.myInfoLog("observe", "vipTipsTitle更新=$it")
            binding.tvVipTipsTitle.text = it
        }
        // Null emissions are skipped. Any non-null value ends the loading state, and only true
        // sends the user to login.
        myViewModel!!.tokenInvalid.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            hideLoading()
            if (it) {
                UIHelper.toLoginForTokenInvalid(requireContext())
            }
        }
        // The loading stream drives the pull-to-refresh spinner, so a request started by refresh
        // also turns it off.
        myViewModel!!.isLoading.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            this.binding.srlRefresh.isRefreshing = it
        }
        myViewModel!!.versionInfo.observe(viewLifecycleOwner) { onVersionInfoUpdate(it) }
        // These streams only store values for later clicks; they redraw no view.
        myViewModel!!.customerService.observe(viewLifecycleOwner) { customerService = it }
        myViewModel!!.invitedCodeTips.observe(viewLifecycleOwner) { onInvitedCodeTipsUpdate(it) }
        myViewModel!!.currWallet.observe(viewLifecycleOwner) { setWalletInfo(it) }
        myViewModel!!.currDeviceName.observe(viewLifecycleOwner) { onDeviceNameUpdate(it) }
        myViewModel!!.controllerUrl.observe(viewLifecycleOwner) { onCtrlerUrlUpdate(it) }
        myViewModel!!.delAccountTips.observe(viewLifecycleOwner) { delAccountTips = it }
        myViewModel!!.interestsColCount.observe(viewLifecycleOwner) { onInterestsColCountUpdate(it) }
        // Each emission replaces the adapter's items and passes a new remote action handler that
        // holds this fragment.
        myViewModel!!.vipInterests.observe(viewLifecycleOwner) { vipInterests: List<VipInterest> ->
            interestsAdapter.setVipInterests(
                requireContext(),
                vipInterests,
                ProfileFragment2RemoteActionHandler(this)
            )
        }

        // Name, login arrow, user type and avatar share one handler, which opens login only when
        // not logged in.
        val clickLogin = { v: View -> onLoginClick(v) }
        this.binding.tvUserName.setOnClickListener(clickLogin)
        this.binding.ivToLogin.setOnClickListener(clickLogin)
        this.binding.tvUserType.setOnClickListener(clickLogin)
        this.binding.ivAvatar.setOnClickListener(clickLogin)
        // 显示VIP提示
        this.binding.clInviteTop.setOnClickListener { onShowVipTipsClick(it) }
        // 邀请
        this.binding.tvInviteBtn.setOnClickListener { onInviteClick(it) }
        // 充值
        this.binding.oiPayForVip.setOnClickListener { onToPayVipClick() }
        // 用户协议
        this.binding.oiUserAgreement.setOnClickListener {
            WebActivity.startForUseAgreement(requireActivity())
        }
        // 隐私协议
        this.binding.oiPrivacyAgreement.setOnClickListener {
            WebActivity.startForPrivacyAgreement(requireActivity())
        }
        // 联系客服
        this.binding.oiCustomerService.setOnClickListener { onCustomerServiceClick(it) }
        // 账号绑定
        this.binding.oiAccountBind.setOnClickListener { BindActivity2.start(requireContext()) }
        // 登出
        this.binding.oiLogout.setOnClickListener { showLogoutDialog() }
        // 注销账号
        this.binding.oiDelAccount.setOnClickListener { toDelAccount() }
        // 版本信息
        this.binding.oiVersion.setOnClickListener { toVersionInfoUrl() }
        // 设备绑定
        this.binding.oiDeviceBond.setOnClickListener { onControllerBindClick() }
        // 刷新
        this.binding.srlRefresh.setColorSchemeResources(R.color.color_primary)
        // Without a user, refresh goes to login and stops the spinner at once, because no request
        // is made that would turn it off. With a user, it requests the user with true, where
        // onResume passes false.
        this.binding.srlRefresh.setOnRefreshListener {
            if (currUser == null) {
                UIHelper.toLoginForNotLogin(requireContext())
                this.binding.srlRefresh.isRefreshing = false
                return@setOnRefreshListener
            }
            myViewModel!!.requestUser(currUser!!.accessToken!!, true)
        }
        startObserveLoadStatus(null)
        // The launchers are registered after the click listeners, and their results go to
        // payActivityResult and delAccountActivityResult.
        payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            payActivityResult(it)
        }
        // 删除账号
        delAccLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            delAccountActivityResult(it)
        }
    }

    /**
     * Quietly re-requests the user when a user with an access token is cached. Before updateUser
     * first runs, currUser is null and nothing is requested.
     */
    override fun onResume() {
        super.onResume()
        if (currUser == null) {
            return
        }
        if (currUser!!.accessToken == null) {
            return
        }
        myViewModel!!.requestUser(currUser!!.accessToken!!, false)
    }

    /**
     * Changes the grid's column count; the grid uses 3 columns until this emits.
     */
    private fun onInterestsColCountUpdate(colCount: Int) {
        this.interestsLayoutManager.spanCount = colCount
    }

    private fun onCtrlerUrlUpdate(url: String?) {
        this.controllerUrl = url
    }

    private fun initVipInterests() {
        interestsLayoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvVipInterests.layoutManager = interestsLayoutManager
        interestsAdapter = IvTvGridAdapter(requireContext(), ArrayList<IvTvGridItemInfo>(), null)
        binding.rvVipInterests.adapter = interestsAdapter
    }

    /**
     * A null name clears the row's right text. Otherwise the device's live connection state is
     * checked. For example, a connected device named Pad shows "Pad(" plus the connected string
     * plus ")" in the primary color, and a disconnected one uses the hint color.
     */
    private fun onDeviceNameUpdate(deviceName: String?) {
        this.currDeviceName = deviceName
        this.remoteNameLoad = true
        if (deviceName == null) {
            binding.oiDeviceBond.setRightText(null)
        } else {
            val hasConnected = InputDeviceHelper.hasConnected(getInputManager()!!, deviceName)
            @ColorRes val color = if (hasConnected) R.color.color_primary else R.color.color_primary_hint
            binding.oiDeviceBond.setRightTextColor(ContextCompat.getColor(requireContext(), color))
            @StringRes val strHasConnect = if (hasConnected) R.string.connected else R.string.not_connect
            val statusDesc = getString(strHasConnect)
            binding.oiDeviceBond.setRightText("${deviceName}(${statusDesc})")
        }
    }

    /**
     * The three check methods share one pattern: they return false and show a wait-for-data toast
     * until their flag is set.
     */
    private fun checkUserLoad(): Boolean {
        if (!userLoad) {
            UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
            return false
        }
        return true
    }

    private fun checkVipTipsLoad(): Boolean {
        if (!vipTipLoad) {
            UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
            return false
        }
        return true
    }

    private fun checkRemoteNameLoad(): Boolean {
        if (!remoteNameLoad) {
            UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
            return false
        }
        return true
    }

    /**
     * Checks run in a fixed order so each one uses data known to be loaded: user loaded, logged
     * in, tips loaded (the VIP prompt shows them), VIP, device name loaded, then device bound.
     * Only a logged-in VIP with a bound device reaches the action menu.
     */
    private fun onControllerBindClick() {
        if (!checkUserLoad()) return
        // 未登录
        if (!isLogin()) {
            showLoginForController()
            return
        }
        if (!checkVipTipsLoad()) return
        // 非VIP
        if (!currUser!!.isVip) {
            showBecomeVipForBt()
            return
        }
        if (!checkRemoteNameLoad()) return
        // 未绑定设备
        if (currDeviceName == null) {
            ConnectBtActivity.startForSelect(requireContext())
            return
        }
        // Connection state is read again at click time instead of reusing the row's text.
        val hasConnected = InputDeviceHelper.hasConnected(getInputManager()!!, currDeviceName)
        // Slot 0 is filled below from the connection state, and slots 1 and 2 are fixed. Indexes
        // must match callbackArr, because the dialog runs callbacks[which].
        val actionArr = arrayOf(
            "",
            getString(R.string.bind_to_new_device),
            getString(R.string.cancel_bind_curr_device)
        )
        val callbackArr: Array<Runnable?> = arrayOfNulls(actionArr.size)
        callbackArr[1] =
            Runnable { ConnectBtActivity.startForSelect(requireContext()) }
        callbackArr[2] =
            Runnable { myViewModel!!.cancelBindController() }
        // If connected, slot 0 opens Bluetooth settings; if not, slot 0 starts connecting to the
        // stored device name.
        if (hasConnected) {
            actionArr[0] = getString(R.string.disable_connect)
            callbackArr[0] = Runnable { UIHelper.toBtSettingsActivity(requireContext()) }
        } else {
            actionArr[0] = getString(R.string.connect_to_curr_device)
            callbackArr[0] =
                Runnable {
                    ConnectBtActivity.startForConnect(
                        requireContext(),
                        currDeviceName
                    )
                }
        }
        showControllerBindDialog(actionArr, callbackArr)
    }

    /**
     * The dialog builder comes from mainActivity with the tips text, and the neutral button opens
     * the controller tutorial. If mainActivity or its builder is null, nothing is shown.
     */
    private fun showBecomeVipForBt() {
        val msg = StringHelper.getControllerLimitAndBecomeVipTips(requireContext(), vipTips)
        mainActivity?.getVipLimitDialogBuilder(msg)?.setNeutralButton(R.string.tutorial_introduce) { _: DialogInterface?, _: Int -> toBtControllerUrl() }
            ?.create()?.apply { show() }
    }

    private fun showLoginForController() {
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.login_account_)
            .setMessage(R.string.login_for_bt_controller)
            .setPositiveButton(R.string.login_now) { _: DialogInterface?, _: Int ->
                LoginActivity.start(requireContext())
            }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
                dialog.dismiss()
            }.setNeutralButton(R.string.tutorial_introduce) { dialog: DialogInterface, _ ->
                toBtControllerUrl()
                dialog.dismiss()
            }.create().show()
    }

    /**
     * controllerUrl is passed as is, so it is null until its stream emits a value.
     */
    private fun toBtControllerUrl() {
        WebActivity.start(requireContext(), controllerUrl)
    }

    /**
     * Every index of actions needs a non-null callback; onControllerBindClick fills all three.
     */
    private fun showControllerBindDialog(actions: Array<String>, callbacks: Array<Runnable?>) {
        MaterialAlertDialogBuilder(requireContext()).setItems(actions) { _, which: Int ->
            callbacks[which]!!.run()
        }.create().show()
    }

    /**
     * An empty wallet is shown first. The panel, the withdraw button and the profit row all open
     * the same profit screen.
     */
    private fun initWalletPanel() {
        setWalletInfo(null)
        binding.tvWithdrawBtn.setOnClickListener { ProfitInfoActivity.start(requireContext()) }
        binding.wpWalletPanel.setOnClickListener { ProfitInfoActivity.start(requireContext()) }
        binding.oiDistProfit.setOnClickListener { ProfitInfoActivity.start(requireContext()) }
    }

    /**
     * Null or empty tips leave the dialog text unchanged. Otherwise the fixed cannot-modify notice
     * and the tips are joined with an HTML line break before conversion.
     */
    private fun onInvitedCodeTipsUpdate(invitedCodeTips: String?) {
        if (!invitedCodeTips.isNullOrEmpty()) {
            codeDialogBinding!!.tvTips.text = StringHelper.fromHtml(
                getString(R.string.can_t_modify_after_enter) + "<br/>" + invitedCodeTips
            )
        }
    }

    /**
     * Needs a cached user. Input is trimmed of every character up to U+0020, and empty input shows
     * a toast while the dialog stays open. On submit the dialog is hidden rather than dismissed,
     * so onInvitedCodeClick can show it again.
     */
    private fun onSubmitInvitedCode(view: View) {
        if (currUser == null) {
            UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
            return
        }
        val inputCode = codeDialogBinding!!.etInvitedCode.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(inputCode)) {
            UIHelper.showToast(requireContext(), R.string.invited_code_can_t_empty)
            return
        }
        myViewModel!!.requestEnterInvitedCode(currUser!!.accessToken!!, inputCode)
        invitedCodeDialog!!.hide()
    }

    private fun setWalletInfo(wallet: UserWallet?) {
        binding.wpWalletPanel.setWalletInfo(wallet)
    }

    /**
     * Needs both the loaded flag and a non-null value, so a loaded null versionInfo still shows
     * the wait toast. Opening the intro page also clears the new-version mark for this pair of
     * current and latest versions.
     */
    private fun toVersionInfoUrl() {
        if (!versionInfoLoaded || versionInfo == null) {
            UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
            return
        }
        val currVersion = this.mainActivity?.currVersionName
        if (currVersion == null) {
            UIHelper.showAppExceptionToast(requireContext(), "获取到的app版本号为null")
            return
        }
        markNotShowRedPoint(currVersion, versionInfo!!.getLastVersion())
        WebActivity.start(requireContext(), (versionInfo!!.introduceUrl))
    }

    /**
     * Before versionInfo arrives, only the current version is shown. Nothing happens if
     * mainActivity or its version name is null.
     */
    private fun initVersions() {
        mainActivity?.let { mainActivity ->
            mainActivity.currVersionName?.also { currVer ->
                setCurrVersion(currVer, null)
            }
        }
    }

    /**
     * Confirming logs out through the view model and then starts the login screen; cancel only
     * closes the dialog.
     */
    private fun showLogoutDialog() {
        if (activity == null) return
        MaterialAlertDialogBuilder(requireActivity()).setMessage(R.string.tips_of_logout)
            .setPositiveButton(R.string.sure_exit) { _: DialogInterface?, _: Int ->
                myViewModel!!.logout()
                // 退出后直接去登录界面
                startActivity(Intent(activity, LoginActivity::class.java))
            }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .create().show()
    }

    /**
     * The payment screen's result is handled by payActivityResult.
     */
    private fun onToPayVipClick() = payLauncher!!.launch(Intent(context, WXPayEntryActivity::class.java))

    /**
     * Until the tips stream has given non-empty text, the delete screen is not opened and a
     * refresh-or-restart toast is shown. The tips are passed into the launch intent.
     */
    private fun toDelAccount() {
        if (delAccountTips.isNullOrEmpty()) {
            UIHelper.showToast(requireContext(), R.string.no_user_info_refresh_or_restart_app)
            return
        }
        this.delAccLauncher!!.launch(DelAccountActivity.getIntentForStart(requireContext(), delAccountTips!!))
    }

    /**
     * A null user counts as logged out, as do inactive and deleted statuses; every other status
     * counts as logged in.
     */
    private fun isLogin(): Boolean =
        this.currUser?.let { user ->
            user.status != User.STATUS_INACTIVE && user.status != User.STATUS_DELETE
        } ?: false

    /**
     * Stores the user, marks it loaded, then redraws the card. The logged-in branch shows the
     * account rows and invite codes, and the else branch hides them and shows the login prompt.
     */
    private fun updateUser(user: User?) {
        LogHelper.myInfoLog("observe", "我的>>用户信息更新, user=$user")
        currUser = user
        userLoad = true
        val loggedIn = isLogin()
        if (loggedIn) {
            // isLogin read the same value just stored, so this check only narrows the type.
            if (user != null) {
                val phoneShowStr = StringHelper.getSafePhoneShowStr(
                    requireContext(), user.phone
                )
                // avatarUser holds the string resource for the name line, or -1 for a logged-in
                // status not listed below, which blanks the name.
                val avatarUser: Int
                when (user.status) {
                    User.STATUS_COMMON -> {
                        @StringRes val userDesc = R.string.common_user
                        avatarUser = userDesc
                        binding.tvUserType.text = phoneShowStr
                        binding.oiPayForVip.setText(R.string.pay_for_vip)
                    }

                    User.STATUS_VIP -> {
                        @StringRes val userDesc = R.string.vip_user
                        // Date takes milliseconds, so vipEndTime is read as seconds and multiplied
                        // by 1000. For example, 1,700,000,000 becomes 1,700,000,000,000 ms, which
                        // is then formatted in the medium date style of the default locale.
                        val vipEndTimeStr = SimpleDateFormat.getDateInstance(
                            DateFormat.MEDIUM
                        ).format(
                            Date(
                                user.vipEndTime * 1000
                            )
                        )
                        avatarUser = userDesc
                        binding.tvUserType.text = getString(
                            R.string.phone_vip_end_time, phoneShowStr, vipEndTimeStr
                        )
                        binding.oiPayForVip.setText(R.string.renew_vip)
                    }

                    // Permanent VIP shows only the masked phone, with no end date, but the pay row
                    // still reads renew, as for timed VIP.
                    User.STATUS_ALWAYS_VIP -> {
                        @StringRes val userDesc = R.string.vip_user_always_
                        avatarUser = userDesc
                        binding.tvUserType.text = phoneShowStr
                        binding.oiPayForVip.setText(R.string.renew_vip)
                    }

                    else -> avatarUser = -1
                }
                if (avatarUser == -1) {
                    binding.tvUserName.text = ""
                } else {
                    binding.tvUserName.text = getString(avatarUser)
                }
                binding.ivToLogin.visibility = View.GONE
                binding.ivAvatar.setBackgroundResource(R.mipmap.app_logo)

                binding.oiPayForVip.visibility =
                    View.VISIBLE
                binding.oiAccountBind.visibility = View.VISIBLE
                binding.oiLogout.visibility = View.VISIBLE
                binding.oiDelAccount.visibility = View.VISIBLE

                // 邀请码
                binding.tvInviteCode.visibility = View.VISIBLE
                // The user's own invite code is always shown here; the invited code entered from
                // someone else is handled below.
                binding.tvInviteCode.text = getString(R.string.your_invite_code_, user.inviteCode)
                binding.tvInviteCode.isSelected = true
                binding.tvCopyBtn.visibility = View.VISIBLE
                binding.tvCopyBtn.setOnClickListener { view: View -> onCopyCodeClick(view) }
                val invitedCode = user.invitedCode
                binding.oiInvitedCode.visibility = View.VISIBLE
                // With no invited code, the row opens the entry dialog. Once one is set, the row
                // shows it and a click only toasts that it can't be changed.
                if (TextUtils.isEmpty(invitedCode)) {
                    binding.oiInvitedCode.setText(R.string.enter_invited_code)
                    binding.oiInvitedCode.setOnClickListener { onInvitedCodeClick(it) }
                    binding.oiInvitedCode.setRightText("")
                } else {
                    binding.oiInvitedCode.setText(R.string.your_invited_code)
                    binding.oiInvitedCode.setOnClickListener {
                        UIHelper.showToast(requireContext(), R.string.can_t_modify_after_enter)
                    }
                    binding.oiInvitedCode.setRightText(user.invitedCode)
                }
            }
        } else {
            // This branch covers a null user as well as inactive or deleted ones.
            binding.tvUserName.setText(R.string.login_or_sign_up)
            binding.tvUserType.setText(R.string.click_to_login_and_enjoy_more)
            binding.tvInviteCode.visibility = View.GONE
            binding.tvCopyBtn.visibility = View.GONE

            binding.ivToLogin.visibility = View.VISIBLE
            binding.ivAvatar.setBackgroundResource(R.mipmap.avatar_new)
            binding.oiPayForVip.visibility = View.GONE
            binding.oiAccountBind.visibility = View.GONE
            binding.oiLogout.visibility = View.GONE
            binding.oiDelAccount.visibility = View.GONE
            binding.oiInvitedCode.visibility = View.GONE
        }
    }

    /**
     * The copy button and its listener exist only in the logged-in branch of updateUser, where
     * currUser was set.
     */
    private fun onCopyCodeClick(view: View) {
        UIHelper.copyInviteCode(requireContext(), currUser!!.inviteCode)
    }

    /**
     * Clears the previous input so each opening starts empty, since the same dialog is reused.
     */
    private fun onInvitedCodeClick(view: View) {
        codeDialogBinding!!.etInvitedCode.setText("")
        invitedCodeDialog!!.show()
    }

    private fun onLoginClick(v: View) {
        if (!isLogin()) startActivity(Intent(activity, LoginActivity::class.java))
    }

    /**
     * Only checks for a null user, not isLogin, before starting the share.
     */
    private fun onInviteClick(v: View) {
        if (activity == null) return
        if (currUser == null) UIHelper.toLoginForNotLogin(requireActivity())
        else WXEntryActivity.startShare(requireActivity())
    }

    /**
     * The title's selected state records whether the tips are open. Each click flips it, then
     * slides the tips down into view or slides them up and hides them.
     */
    private fun onShowVipTipsClick(v: View) {
        val isSelected = !binding.tvVipTipsTitle.isSelected
        binding.tvVipTipsTitle.isSelected = isSelected
        if (isSelected) {
            @SuppressLint("ResourceType") val animation =
                AnimationUtils.loadAnimation(context, R.anim.anim_slide_down)
            binding.tvVipTips.startAnimation(animation)
            binding.tvVipTips.visibility = View.VISIBLE
        } else {
            @SuppressLint("ResourceType") val animation =
                AnimationUtils.loadAnimation(context, R.anim.anim_slide_up)
            binding.tvVipTips.startAnimation(animation)
            binding.tvVipTips.visibility = View.GONE
        }
    }

    /**
     * Marks version info loaded even for null. The latest version is passed on only when
     * mainActivity reports it newer than the current one; otherwise null is passed, so only the
     * current version shows.
     */
    private fun onVersionInfoUpdate(versionInfoVal: VersionInfo?) {
        versionInfoLoaded = true
        versionInfo = versionInfoVal
        LogHelper.myInfoLog("version", "versionInfo=$versionInfoVal")
        this.mainActivity?.let { mainActivity ->
            mainActivity.currVersionName?.let { currVer ->
                setCurrVersion(currVer, versionInfoVal?.getLastVersion()?.let { lastVerVals ->
                    if (mainActivity.hasNewVersion(currVer, lastVerVals)) {
                        return@let lastVerVals
                    }
                    return@let null
                })
            }
        }
    }

    /**
     * With lastVersions, the row shows the current and latest versions and may show the new mark
     * if mainActivity allows it. Without them, it shows only the current version. This method
     * never hides the mark; markNotShowRedPoint does.
     */
    private fun setCurrVersion(currVersion: String, lastVersions: IntArray?) {
        LogHelper.myInfoLog("showNewVersion_profile", "curr=$currVersion")
        val versionText = lastVersions?.let {
            val lastVersion = mainActivity!!.getLastVersionName(it)
            LogHelper.myInfoLog("showNewVersion_profile", "last=$lastVersion")
            getString(R.string.curr_version_and_last, currVersion, lastVersion).also { _ ->
                if (showNewVersion(currVersion, lastVersion)) {
                    binding.oiVersion.showNewMark()
                }
            }
        } ?: getString(R.string.curr_version, currVersion)
        binding.oiVersion.setRightText(versionText)
    }

    /**
     * Without mainActivity the new mark is not shown.
     */
    private fun showNewVersion(currVersionName: String, lastVersionName: String): Boolean =
        this.mainActivity?.showNewVersionInProfile(currVersionName, lastVersionName) ?: false

    /**
     * Records the version pair in mainActivity so the mark stays hidden for it, then hides the
     * mark now.
     */
    private fun markNotShowRedPoint(currVersionName: String, lastVersions: IntArray) {
        this.mainActivity?.markToNotShowNewVersionInProfile(currVersionName, lastVersions)
        binding.oiVersion.hideNewMark()
    }

    /**
     * Waits until the customerService stream has emitted a non-null value.
     */
    private fun onCustomerServiceClick(v: View) {
        if (customerService == null) {
            UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
            return
        }
        UIHelper.showCustomerServiceDialog(requireContext(), customerService!!)
    }

    /**
     * Only RESULT_OK from the delete screen logs out; any other result leaves the account signed
     * in.
     */
    private fun delAccountActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            myViewModel!!.logout()
        }
    }

    /**
     * Only result code 100 with data is handled. The extras give a show-way int (0 when missing)
     * and a message, which UserMsg displays.
     */
    private fun payActivityResult(result: ActivityResult) {
        if (result.resultCode != 100) {
            return
        }
        val resultData = result.data ?: return
        val showWay = resultData.getIntExtra("result_show_way", 0)
        val msg = resultData.getStringExtra("result_msg")
        UserMsg(showWay, msg).show(requireContext())
    }

    companion object {
        private const val LOG_TAG = "ProfileFragment2"
        /**
         * Width fraction used for the invited-code dialog.
         */
        private const val INVITED_CODE_DIALOG_WIDTH_PERCENT = 0.95f
    }
}
