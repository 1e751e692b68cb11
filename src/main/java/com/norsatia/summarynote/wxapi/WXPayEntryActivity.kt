/*
 * Lets a signed-in user pick a VIP package, optionally enter an invitation code, and pay through
 * WeChat (in-app or via a mini program) or Alipay, then asks the server for the order status
 * before finishing with a result. onInitViews builds the lists and subscribes to
 * WxPayEntryViewModel LiveData, and each response handler either starts the next step or ends in
 * finishPay. Shared state ties the steps together: payingType picks which pay option shows the
 * spinner, outTradeNo is saved when an order is created and read when it is queried, and currUser
 * with userIsLoad gates every pay attempt. The user must have loaded before a click can create an
 * order.
 */
package com.norsatia.summarynote.wxapi

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.data.CreateWxOrderRespData
import com.norsatia.summarynote.databinding.ActivityWxPayBinding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.AliPaySendOrderResp
import com.norsatia.summarynote.entity.CustomerService
import com.norsatia.summarynote.entity.PayPackage
import com.norsatia.summarynote.entity.PayWay
import com.norsatia.summarynote.entity.UserMsg
import com.norsatia.summarynote.entity.WxPayOrder
import com.norsatia.summarynote.entity.aliPay.AliPayAppData
import com.norsatia.summarynote.entity.aliPay.AliPayAppResult
import com.norsatia.summarynote.entity.aliPay.AliPayResponse
import com.norsatia.summarynote.entity.tables.Discount
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.VipInterest
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.response.AliPayQueryResponse
import com.norsatia.summarynote.response.WxOrderQueryResponse
import com.norsatia.summarynote.response.WxSendOrderResponse
import com.norsatia.summarynote.ui.activity.ViewModelActivity2
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.adapter.IvTvGridAdapter
import com.norsatia.summarynote.ui.adapter.VipPackagesAdapter
import com.norsatia.summarynote.ui.helper.RecyclerTouchListener
import com.norsatia.summarynote.ui.helper.SpacesItemDecoration
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.WxPayEntryViewModel
import kotlin.math.roundToInt

class WXPayEntryActivity : ViewModelActivity2<WxPayEntryViewModel>() {
    private var payingType = PAYING_TYPE_WX
    private lateinit var binding: ActivityWxPayBinding
    private var vipPackagesAdapter: VipPackagesAdapter? = null
    private lateinit var interestsLayoutManager: GridLayoutManager
    private lateinit var interestsAdapter: IvTvGridAdapter
    private var currUser: User? = null
    private var userIsLoad = false
    private var customerService: CustomerService? = null
    private var outTradeNo: String? = null
    private var originEtBg: Drawable? = null
    private var originEtInputType = 0
    private var lastReqInvitedCode: String? = null
    /**
     * Receives the result from WXEntryActivity. RESULT_SHOW_MSG starts a server query for the
     * saved trade number. 101 is logged as a failure and shows the failure dialog. 102 is logged
     * as a cancel and only stops the spinner. Any other code is ignored.
     */
    private val payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        LogHelper.myInfoLog("$LOG_TAG payLauncher result.resultCode = " + result.resultCode)
        when (result.resultCode) {
            RESULT_SHOW_MSG -> {
                LogHelper.myInfoLog("$LOG_TAG payLauncher success")
                // Both guards hide the spinner themselves before returning, so an early return
                // leaves no loading state behind.
                if (noCurrUser()) return@registerForActivityResult
                if (noOutTradeNo()) return@registerForActivityResult
                (myViewModel as WxPayEntryViewModel).wxOrderQuery(
                    currUser!!.accessToken!!, outTradeNo!!
                )
            }
            101 -> {
                LogHelper.myInfoLog("$LOG_TAG payLauncher fail")
                hideLoading()
                callPayFail()
            }
            102 -> {
                LogHelper.myInfoLog("$LOG_TAG payLauncher cancel")
                hideLoading()
            }
        }
    }

    /**
     * The order matters. The edit-text defaults are captured before any user emission can lock the
     * field. The adapters are created before the observers that use them with !!. The data spinner
     * is shown so that pay clicks are refused until onUserUpdate hides it.
     */
    protected override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        TvTitleHelper.initActivityTvTitle(
            this, WidgetTvTitleBinding.bind(
                binding.root
            ).tvTitle, true, getString(R.string.up_vip)
        )
        // setEtInvitedCodeEditable(false) sets the background to null and the input type to
        // TYPE_NULL, so these originals are the only way to restore the field later.
        originEtBg = binding.etInvitedCode.background
        originEtInputType = binding.etInvitedCode.inputType
        setPayWayStatus(PayWay.DEFAULT_PAY_WAY)
        initRvPackages()
        initVipInterests()
        initEtInvitedCode()
        hideLoading()
        showDataLoading()
        // While this is false, noCurrUser answers a missing user with a "wait" toast instead of
        // sending the user to login.
        userIsLoad = false
        (myViewModel as WxPayEntryViewModel).currUser.observe(
            this,
            this::onUserUpdate
        )
        (myViewModel as WxPayEntryViewModel).vipPkgs.observe(
            this
        ) { current: List<PayPackage> ->
            updateVipPackages(
                current
            )
        }
        (myViewModel as WxPayEntryViewModel).wxSendOrderResp.observe(
            this, this::onWxSendOrderResponse
        )
        (myViewModel as WxPayEntryViewModel).wxOrderQueryResp.observe(
            this, this::onWxOrderQueryResponse
        )
        (myViewModel as WxPayEntryViewModel).customerService.observe(
            this
        ) { t: CustomerService? ->
            customerService = t
        }
        (myViewModel as WxPayEntryViewModel).nonZeroDiscounts.observe(
            this, this::onDiscountsUpdate
        )
        (myViewModel as WxPayEntryViewModel).invitedCodeTips.observe(
            this,
            this::onInvitedCodeTips
        )
        (myViewModel as WxPayEntryViewModel).payWay.observe(
            this, this::setPayWayStatus
        )
        (myViewModel as WxPayEntryViewModel).aliPayOrderInfo.observe(
            this, this::onAliPayOrderInfoUpdate
        )
        (myViewModel as WxPayEntryViewModel).aliPayAppResp.observe(
            this, this::onAliPayAppResp
        )
        (myViewModel as WxPayEntryViewModel).aliPayQueryResp.observe(
            this, this::onAliPayQueryResp
        )
        (myViewModel as WxPayEntryViewModel).vipInterests.observe(
            this
        ) { vipInterests: List<VipInterest> ->
            interestsAdapter.setVipInterests(
                this,
                vipInterests,
                null
            )
        }
        (myViewModel as WxPayEntryViewModel).interestsColCount.observe(
            this
        ) { colCount: Int ->
            interestsLayoutManager.spanCount =
                colCount
        }
        binding.tvPayBtn.setOnClickListener { view -> onPayBtnClick(view) }
        binding.tvReadAgreement.setOnClickListener { view -> onReadAgreementClick(view) }
    }

    private fun initVipInterests() {
        // Starts with three columns; the interestsColCount observer replaces spanCount once the
        // view model emits.
        interestsLayoutManager = GridLayoutManager(this, 3)
        binding.rvVipInterests.layoutManager = interestsLayoutManager
        interestsAdapter = IvTvGridAdapter(this, ArrayList(), null)
        binding.rvVipInterests.adapter = interestsAdapter
    }

    /**
     * The trade number is stored before Alipay is called, because onAliPayAppResp needs it to
     * query the order afterwards.
     */
    private fun onAliPayOrderInfoUpdate(orderInfo: AliPaySendOrderResp?) {
        if (orderInfo == null) {
            return
        }
        outTradeNo = orderInfo.outTradeNo
        (myViewModel as WxPayEntryViewModel).callAliPay(this, orderInfo.orderInfoStr)
    }

    /**
     * A null payWay falls back to the default. Each option is visible only when its flag is set,
     * and the check string picks which one starts checked. The listeners keep the two options
     * mutually exclusive and record the choice in payingType.
     */
    @VisibleForTesting
    fun setPayWayStatus(payWay: PayWay?) {
        val current = payWay ?: PayWay.DEFAULT_PAY_WAY
        binding.coiWxPay.visibility =
            if (current.wxPay) View.VISIBLE else View.GONE
        binding.coiWxPay.setCheck("wxPay" == current.check)
        binding.coiWxPay.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                binding.coiAliPay.setCheck(false)
                payingType = PAYING_TYPE_WX
            }
        }
        binding.coiAliPay.visibility =
            if (current.aliPay) View.VISIBLE else View.GONE
        binding.coiAliPay.setCheck("aliPay" == current.check)
        binding.coiAliPay.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                binding.coiWxPay.setCheck(false)
                payingType = PAYING_TYPE_ALI
            }
        }
    }

    private fun initEtInvitedCode() {
        binding.etInvitedCode.addTextChangedListener(
            object : InvitedCodeTextWatch() {
                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                    // Fires only on the change between empty and non-empty. For example, typing
                    // the first character gives before=0, count=1 and length 1, so the discount is
                    // shown. Typing a second character gives length 2, which is not equal to
                    // count=1, so nothing changes. Deleting the last character gives length 0, so
                    // the discount is hidden.
                    if (before < count && s.length == count) {
                        setShowDiscount(true)
                    } else if (before > count && s.isEmpty()) {
                        setShowDiscount(false)
                    }
                }
            })
    }

    @VisibleForTesting
    fun onInvitedCodeTips(invitedCodeTips: String?) {
        // A null or empty tip leaves the previous text in place. Otherwise the fixed notice and
        // the tip are joined with an HTML line break.
        if (TextUtils.isEmpty(invitedCodeTips)) return
        binding.tvInvitedCodeTips.text = StringHelper.fromHtml(
            String.format("%s<br/>%s", getString(R.string.can_t_modify_after_enter), invitedCodeTips)
        )
    }

    private fun onReadAgreementClick(view: View) {
        WebActivity.startForVipAgreement(this)
    }

    /**
     * The guards run in order: data still loading, a payment already in progress, then no user.
     * Only after all three pass is the keyboard hidden and the code read. trim removes every
     * character up to and including the space, so control characters are stripped as well.
     */
    private fun onPayBtnClick(view: View) {
        LogHelper.myInfoLog("WXPayEntryActivity onPayBtnClick")
        if (isDataLoading) {
            UIHelper.showToast(this, R.string.wait_for_load_data)
            return
        }
        if (isLoading()) {
            UIHelper.showToast(this, R.string.wait_for_paying)
            return
        }
        if (noCurrUser()) return
        UIHelper.editTextHideKeyboard(binding.etInvitedCode, this)
        val etCode = binding.etInvitedCode.text.toString()
        val invitedCode = etCode.trim { it <= ' ' }
        val pkgId = vipPackagesAdapter!!.currPkgId
        // A package id of -1 means the adapter has no current package, which is treated as a
        // server-side problem rather than a user error.
        if (pkgId == -1L) {
            UIHelper.showServerExceptionToast(this)
            return
        }
        when (payingType) {
            PAYING_TYPE_ALI -> getAliPayOrderInfo(pkgId, invitedCode)
            PAYING_TYPE_WX -> {
                // If the payWay LiveData has no value yet, the click does nothing at all.
                val payWay = (myViewModel as WxPayEntryViewModel?)?.payWay?.value
                    ?: return
                // wxToMp sends the payment through the mini-program flow, and linkToMp is passed
                // on as the flag that decides whether a mini-program link is generated.
                if (payWay.wxToMp) {
                    createWxOrderForMp(pkgId, invitedCode, payWay.linkToMp)
                } else {
                    sendWxOrder(pkgId, invitedCode)
                }
            }
        }
    }

    /**
     * Without a trade number there is nothing to query, so the attempt ends with the failure
     * dialog.
     */
    private fun noOutTradeNo(): Boolean {
        if (outTradeNo == null) {
            hideLoading()
            callPayFail()
            return true
        }
        return false
    }

    private fun noCurrUser(): Boolean {
        if (currUser == null) {
            // userIsLoad separates "loaded and signed out", which goes to login, from "not loaded
            // yet", which shows a wait toast.
            if (userIsLoad) UIHelper.toLoginForNotLogin(this, R.string.you_not_login) else UIHelper.showToast(
                this, R.string.wait_for_load_data
            )
            hideLoading()
            return true
        }
        return false
    }

    @VisibleForTesting
    fun onUserUpdate(user: User?) {
        currUser = user
        // The user counts as loaded even when null, so later clicks lead to login instead of an
        // endless wait toast.
        userIsLoad = true
        hideDataLoading()
        if (user == null) return
        setInvitedCode(user.invitedCode)
    }

    private fun setInvitedCode(invitedCode: String?) {
        // An empty code leaves the field editable with the discount hidden. An existing code fills
        // the field, locks it and shows the discounted prices. setText also fires the TextWatcher,
        // but the explicit setShowDiscount call sets the final state.
        val canEdit = TextUtils.isEmpty(invitedCode)
        val cantEdit = !canEdit
        if (cantEdit) binding.etInvitedCode.setText(invitedCode)
        setEtInvitedCodeEditable(canEdit)
        setShowDiscount(cantEdit)
    }

    private fun setEtInvitedCodeEditable(editable: Boolean) {
        if (editable) {
            binding.etInvitedCode.isEnabled = true
            binding.etInvitedCode.inputType = originEtInputType
            binding.etInvitedCode.background = originEtBg
            binding.tvInvitedCodeTips.visibility = View.VISIBLE
        } else {
            binding.etInvitedCode.isEnabled = false
            // TYPE_NULL together with a null background makes the locked code look like plain
            // text, and the tip about not being able to change it afterwards is hidden.
            binding.etInvitedCode.inputType = InputType.TYPE_NULL
            binding.etInvitedCode.background = null
            binding.tvInvitedCodeTips.visibility = View.GONE
        }
    }

    /**
     * Reselecting the current position makes the fee label pick up the prices that the adapter
     * recalculates when the discount is shown or hidden.
     */
    private fun setShowDiscount(showDiscount: Boolean) {
        vipPackagesAdapter!!.setShowDiscount(showDiscount, true)
        selectPackages(vipPackagesAdapter!!.currPosition)
    }

    override fun showDataLoading() {
        binding.pbDataLoading.setVisibility(View.VISIBLE)
    }

    fun hideDataLoading() {
        binding.pbDataLoading.setVisibility(View.GONE)
    }

    /**
     * Derived from the progress bar's visibility rather than from a separate flag, so
     * showDataLoading and hideDataLoading are the only switches.
     */
    val isDataLoading: Boolean
        get() = binding.pbDataLoading.getVisibility() == View.VISIBLE

    override fun onGetContentView(): View {
        binding = ActivityWxPayBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The spinner lives on whichever pay option matches payingType, and hideLoading and isLoading
     * check that same option.
     */
    override fun showLoading() {
        when (payingType) {
            PAYING_TYPE_ALI -> binding.coiAliPay.showLoading()
            PAYING_TYPE_WX -> binding.coiWxPay.showLoading()
        }
    }

    override fun hideLoading() {
        when (payingType) {
            PAYING_TYPE_ALI -> binding.coiAliPay.hideLoading()
            PAYING_TYPE_WX -> binding.coiWxPay.hideLoading()
        }
    }

    override fun isLoading(): Boolean {
        return when (payingType) {
            PAYING_TYPE_ALI -> binding.coiAliPay.isLoading()
            PAYING_TYPE_WX -> binding.coiWxPay.isLoading()
            else -> false
        }
    }

    private fun updateVipPackages(vipPackages: List<PayPackage>) {
        vipPackagesAdapter!!.setVipPackages(vipPackages)
        // Every new package list resets the selection to the first package and refreshes the fee.
        selectPackages(0)
    }

    private fun initRvPackages() {
        binding.rvVipPackages.layoutManager = GridLayoutManager(this, VIP_PACKAGES_COL_COUNT)
        val spacingInPixels = UIHelper.getPxFromDimenXml(
            this, R.dimen.small_interval
        ).roundToInt()
        binding.rvVipPackages.addItemDecoration(
            SpacesItemDecoration(
                spacingInPixels
            )
        )
        vipPackagesAdapter = VipPackagesAdapter(this)
        binding.rvVipPackages.adapter = vipPackagesAdapter
        vipPackagesAdapter!!.setVipPackages(ArrayList())
        binding.rvVipPackages.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                binding.rvVipPackages,
                object : RecyclerTouchListener.ClickListener {
                    override fun onClick(view: View, position: Int) {
                        selectPackages(position)
                    }

                    override fun onLongClick(view: View, position: Int) {}
                })
        )

        // Runs on every layout pass, because column widths are only known after layout. This keeps
        // the selector arrow under the current package even after the selection or the size
        // changes.
        binding.rvVipPackages.viewTreeObserver.addOnGlobalLayoutListener {
            vipPackagesAdapter?.let { adapter ->
                setVipPackageDesc(adapter.currPosition, adapter.currPkg)
            }
        }
    }

    private fun selectPackages(position: Int) {
        vipPackagesAdapter!!.setSelected(position, true)
        updateTvFee()
    }

    private fun updateTvFee() {
        // The adapter's fee is divided by 100 before it is shown.
        binding.tvFee.text = (vipPackagesAdapter!!.currFee / 100).toString()
    }

    private fun setVipPackageDesc(position: Int, selected: PayPackage?) {
        LogHelper.myInfoLog("WXPayEntryActivity", "selected=$selected")
        binding.ppdPkgDesc.setPayPkgInfo(selected)
        // The selector is centred under the chosen column. For example, with rvWidth 900 and
        // position 4: col = 1, the column centre is 900/6 * 3 = 450, and a selector 60 wide gets
        // translationX = leftPadding + 450 - 30 = leftPadding + 420.
        val col = position % VIP_PACKAGES_COL_COUNT
        val rvWidth = binding.rvVipPackages.width.toFloat()
        val leftPadding = UIHelper.getPxFromDimenXml(this, R.dimen.pay_activity_horizontal_margin)
        val selectorWidth = binding.vPayPkgSelector.width
        binding.vPayPkgSelector.animate().translationX(
            leftPadding + rvWidth / (2f * VIP_PACKAGES_COL_COUNT) * (col * 2 + 1)
                    - selectorWidth / 2f)
    }

    private fun onAliPayAppResp(response: AliPayResponse<AliPayAppResult, AliPayAppData>?) {
        if (response == null) return
        // Status 4000 shows a failure toast. 5000 and 6002 close the screen without setting a
        // result. 6004, 8000 and 9000 ask the server for the real order state. Any other status
        // does nothing.
        when (response.resultStatus) {
            4000 -> UIHelper.showToast(
                this,
                R.string.ali_pay_fail
            )
            5000, 6002 -> finish()
            6004, 8000, 9000 -> {
                if (noCurrUser()) return
                if (noOutTradeNo()) return
                (myViewModel as WxPayEntryViewModel).aliPayQuery(
                    currUser!!.accessToken,
                    outTradeNo
                )
            }
        }
    }

    private fun onWxOrderQueryResponse(response: WxOrderQueryResponse?) {
        if (response == null) return
        // On a successful query, only status 7 counts as paid. Any other status finishes with the
        // "result delayed" dialog so the user can check again later.
        if (response.isSuccess) {
            val status = response.data!!.wxPayOrder!!.status
            if (status != null && status == 7) {
                finishPay(paySuccessMsg())
            } else {
                finishPay(payResultDelayMsg())
            }
        }
        if (response.isTokenInvalid) {
            UIHelper.toLoginForTokenInvalid(
                this, getString(R.string.login_for_token_invalid),
                currUser!!.phone
            )
        }
        // Runs for every non-null response, including the token-invalid path and responses that
        // are neither successful nor token-invalid.
        hideLoading()
    }

    private fun onAliPayQueryResp(response: AliPayQueryResponse?) {
        if (response == null) return
        // Missing data or a missing order ends with the "contact customer service" dialog. A
        // failed query passes the server's own user message through finishPay.
        if (response.isSuccess) {
            if (response.data == null) {
                finishAndShowQueryException()
                return
            }
            val aliPayOrder = response.data!!.aliPayOrder ?: run {
                finishAndShowQueryException()
                return
            }
            if (aliPayOrder.statusSuccess()) {
                finishPay(paySuccessMsg())
            } else {
                finishPay(payResultDelayMsg())
            }
        } else {
            finishPay(response.userMsg)
        }
    }

    private fun finishAndShowQueryException() {
        finishPay(UserMsg.showDialog(getString(R.string.query_order_exception_call_cs)))
    }

    private fun paySuccessMsg(): UserMsg {
        return UserMsg.showToast(getString(R.string.pay_success))
    }

    private fun payResultDelayMsg(): UserMsg {
        return UserMsg.showDialog(getString(R.string.pay_result_delay_tip))
    }

    private fun finishPay(userMsg: UserMsg?) {
        // With a null message no result is set, so the caller gets Android's default result.
        // Otherwise the show way and the text travel back under the public extra keys.
        if (userMsg != null) {
            val intent = Intent()
            intent.putExtra(RESULT_EXTRA_INT_SHOW_WAY, userMsg.showWay)
            intent.putExtra(RESULT_EXTRA_STRING_MSG, userMsg.msg)
            setResult(RESULT_SHOW_MSG, intent)
        }
        finish()
    }

    private fun getAliPayOrderInfo(pkgId: Long, invitedCode: String) {
        // Records the submitted code in the same way as the WeChat paths do.
        lastReqInvitedCode = invitedCode
        (myViewModel as WxPayEntryViewModel).aliPaySendOrder(
            currUser!!.accessToken!!,
            pkgId, invitedCode
        )
    }

    private fun sendWxOrder(pkgId: Long, invitedCode: String?) {
        // The spinner is shown before the request, so a second tap is stopped by the isLoading
        // guard in onPayBtnClick.
        showLoading()
        lastReqInvitedCode = invitedCode
        (myViewModel as WxPayEntryViewModel).wxSendOrder(
            currUser!!.accessToken!!,
            pkgId, invitedCode
        )
    }

    private fun createWxOrderForMp(pkgId: Long, invitedCode: String, generateMpLink: Boolean) {
        lastReqInvitedCode = invitedCode
        (myViewModel as WxPayEntryViewModel).wxCreateOrderForMp(
            currUser!!.accessToken!!,
            pkgId, invitedCode, generateMpLink
        ) { payData: CreateWxOrderRespData ->
            handleInvitedCodeAfterOrderCreated()
            toPayVip(payData, true)
        }
    }

    private fun onWxSendOrderResponse(response: WxSendOrderResponse?) {
        if (response == null) return
        // A successful response with data locks the submitted code and wraps the order so it can
        // take the same launch path as the mini-program flow.
        if (response.isSuccess && response.data != null) {
            handleInvitedCodeAfterOrderCreated()
            val order = response.data as WxPayOrder
            toPayVip(CreateWxOrderRespData(order), false)
        } else {
            // For an invalid token the user is sent to login and the spinner is stopped. Other
            // errors show the response's toast only when it supplies one.
            if (response.isTokenInvalid) {
                UIHelper.toLoginForTokenInvalid(
                    this, getString(R.string.login_for_token_invalid),
                    currUser!!.phone
                )
                hideLoading()
                return
            }
            val toastMsg = response.getToastMsgForErr(this)
            if (toastMsg != null) {
                UIHelper.showToast(this, toastMsg)
            }
            hideLoading()
        }
    }

    private fun handleInvitedCodeAfterOrderCreated() {
        // 下单成功后在本地记下提交的邀请码，输入框随之变为不可编辑
        if (!TextUtils.isEmpty(lastReqInvitedCode)) {
            currUser!!.invitedCode = lastReqInvitedCode
            setInvitedCode(lastReqInvitedCode)
        }
    }

    override fun onToastEnd() {
        super.onToastEnd()
        // The spinner is stopped once a toast shown through the base class has finished.
        hideLoading()
    }

    private fun toPayVip(payData: CreateWxOrderRespData, toMp: Boolean) {
        // The trade number saved here is what payLauncher later uses for wxOrderQuery. The mode
        // passed to WXEntryActivity is 5 for the mini-program flow and 4 otherwise.
        val order = payData.order
        if (order != null) {
            outTradeNo = order.tradeNo
        } else {
            callPayFail()
        }
        payLauncher.launch(
            WXEntryActivity.getStartIntent(
                this,
                if (toMp) 5 else 4,
                payData
            )
        )
    }

    private fun callPayFail() {
        // Without customer-service data a generic tip is shown. Otherwise the failure text is
        // written into the shared CustomerService object's detail before its dialog opens.
        if (customerService == null) {
            // 异常情况
            UIHelper.showTipsDialog(this, R.string.call_wx_pay_fail_to_contact_cs_in_profile)
        } else {
            customerService!!.detail = getString(R.string.call_wx_pay_fail_to_contact_cs)
            UIHelper.showCustomerServiceDialog(this, customerService!!)
        }
    }

    private fun onDiscountsUpdate(t: List<Discount>) {
        // The fee label is refreshed because new discounts change the current package's price.
        vipPackagesAdapter!!.setDiscounts(t, true)
        updateTvFee()
    }

    override fun getUMPagerName(): String {
        // Returns a fixed page label.
        return "支付界面"
    }

    override fun getLogTagForServer(): String {
        return LOG_TAG
    }

    override fun enableLoadingObserve 
        (): Boolean {
        return true
    }

    override fun enableUserMsgObserve
        (): Boolean {
        return true
    }

    override fun getModelClass()
        : Class<WxPayEntryViewModel> {
        return WxPayEntryViewModel::class
            .java
    }

    /**
     * A no-op TextWatcher base, so that initEtInvitedCode only has to override onTextChanged.
     */
    private open class InvitedCodeTextWatch : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    companion object {
        private const val LOG_TAG = "WxPayEntryActivity"
        /**
         * Only these two values are ever given to payingType. They decide where showLoading,
         * hideLoading and isLoading act, and which order path a click takes.
         */
        private const val PAYING_TYPE_ALI = 1
        private const val PAYING_TYPE_WX = 2
        /**
         * Used in two ways: finishPay sets it as this activity's result, and payLauncher expects
         * it from WXEntryActivity as the signal to query the order.
         */
        const val RESULT_SHOW_MSG = 100
        const val RESULT_EXTRA_INT_SHOW_WAY = "result_show_way"
        const val RESULT_EXTRA_STRING_MSG = "result_msg"
        private const val VIP_PACKAGES_COL_COUNT = 3

        @JvmOverloads
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, WXPayEntryActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
