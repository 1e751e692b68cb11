package com.norsatia.summarynote

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.Volley
import com.google.gson.JsonObject
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.AppConstants
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.WxSendOrderRequest
import com.norsatia.summarynote.ui.activity.BindActivity2
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.activity.ProfitInfoActivity
import com.norsatia.summarynote.ui.activity.ProfitsActivity
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.activity.WithdrawActivity
import com.norsatia.summarynote.viewmodel.WxPayEntryViewModel
import com.norsatia.summarynote.wxapi.WXEntryActivity
import com.norsatia.summarynote.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.util.concurrent.CopyOnWriteArrayList

/** Buying VIP, profits, withdrawing, web pages and crash reports. */
class PayTest : AppJobTest() {

    /**
     * Read each time; the cast throws if the current activity is not MainActivity2.
     */
    private val main get() = driver.current as MainActivity2

    private fun toProfile() {
        main.toProfile()
        driver.run(800)
    }

    private fun openPay(): WXPayEntryActivity {
        toProfile()
        click(R.id.oiPayForVip)
        assertTrue(driver.until { driver.current is WXPayEntryActivity })
        val pay = driver.current as WXPayEntryActivity
        // Waits for loading to end, then for all three packages to be laid out.
        assertTrue(driver.until { view<View>(R.id.pbDataLoading).visibility == View.GONE })
        assertTrue(driver.until { view<RecyclerView>(R.id.rvVipPackages).childCount == 3 })
        return pay
    }

    private fun userOf(phone: String): User? {
        var user: User? = null
        // Returns the last user read even when the wait times out, which may be null or another
        // user.
        driver.until { user = UserRepository2.getInstance(driver.app).currUser.value; user?.phone == phone }
        return user
    }

    /** Packages from Room, WeChat app pay: `/wx/send-order`, WeChat refuses, the failure dialog; still common. */
    @Test
    fun wxPayFailsOnThisHostAndUserStaysCommon() {
        startToMain()
        signUp("13900000001")
        openPay()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Monthly VIP", "Yearly VIP", "Permanent VIP")))
        // 12.0 is the monthly package's fee, selected first.
        assertEquals("12.0", view<TextView>(R.id.tvFee).text.toString())
        click(R.id.tvPayBtn)
        assertTrue(driver.texts().toString(), driver.until { str(R.string.call_wx_pay_fail_to_contact_cs) in driver.texts() })
        assertEquals(User.STATUS_COMMON, userOf("13900000001")!!.status)
    }

    private fun payVm(pay: WXPayEntryActivity) = pay.myViewModel as WxPayEntryViewModel

    /** Taps a package in the grid (the grid's RecyclerTouchListener takes the touch, not the item's click). */
    private fun tapPackage(position: Int) {
        val rv = view<RecyclerView>(R.id.rvVipPackages)
        // Child index is taken as the adapter position: all three items are laid out from the
        // first.
        val item = rv.getChildAt(position)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down and up at the item's centre with the same times, as a quick tap; metaState 0.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, item.left + item.width / 2f, item.top + item.height / 2f, 0))
        driver.run(300)
    }

    /**
     * Alipay: `/ali-pay/app` gives the order, the Alipay SDK (no Alipay app nor its servers here) answers
     * failure; the app's `/ali-pay/query` of the unpaid order closes the page with the delay tip; still common.
     */
    @Test
    fun aliPayFailsAndUnpaidQueryLeavesUserCommon() {
        startToMain()
        val user = signUp("13900000011")
        val pay = openPay()
        click(R.id.coiAliPay)
        click(R.id.tvPayBtn)
        // the Alipay SDK refuses a second pay in the same process as a repeat (5000): this is the only test that pays by Alipay
        assertTrue(driver.until { toast() == str(R.string.ali_pay_fail) })
        // no pay answer that leads to a query (6004/8000/9000) can come here: the test makes the query the code makes then
        val tradeNo = payVm(pay).aliPayOrderInfo.value!!.outTradeNo!!
        payVm(pay).aliPayQuery(user.accessToken, tradeNo)
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertTrue(driver.texts().toString(), shows(str(R.string.pay_result_delay_tip)))
        assertTrue(str(R.string.common_user) in driver.texts())
        assertEquals(User.STATUS_COMMON, userOf("13900000011")!!.status)
    }

    /** A paid order (the stub marks it, as WeChat's notice would); the app's `/wx/query-order` makes the user VIP. */
    @Test
    fun paidOrderQueryMakesUserVip() {
        startToMain()
        val user = signUp("13900000012")
        val pay = openPay()
        click(R.id.tvPayBtn)
        assertTrue(driver.until { str(R.string.call_wx_pay_fail_to_contact_cs) in driver.texts() })
        val tradeNo = payVm(pay).wxSendOrderResp.value!!.data!!.tradeNo!!
        assertTrue(stub.markOrderPaid(tradeNo))
        // WeChat's own answer (which starts the query) cannot come here: the test makes the query the code makes then
        payVm(pay).wxOrderQuery(user.accessToken!!, tradeNo)
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertEquals(str(R.string.pay_success), toast())
        assertTrue(driver.texts().toString(), shows(str(R.string.vip_user)))
    }

    /** The yearly package's 10% discount (configs.discounts) shows while an invite code is entered, not for monthly. */
    @Test
    fun discountShowsWithInvitedCode() {
        startToMain()
        val friend = signUp("13900000013")
        nextUser("13900000014")
        openPay()
        tapPackage(1)
        // The yearly fee before any code.
        assertEquals("98.0", view<TextView>(R.id.tvFee).text.toString())
        view<EditText>(R.id.etInvitedCode).setText(friend.inviteCode)
        driver.run(300)
        // 98.0 × 0.9 = 88.2: the 10% discount while the invite code is entered.
        assertEquals("88.2", view<TextView>(R.id.tvFee).text.toString())
        tapPackage(0)
        // The monthly package gets no discount even with the code entered.
        assertEquals("12.0", view<TextView>(R.id.tvFee).text.toString())
        tapPackage(1)
        view<EditText>(R.id.etInvitedCode).setText("")
        driver.run(300)
        // Clearing the code brings back the full yearly fee.
        assertEquals("98.0", view<TextView>(R.id.tvFee).text.toString())
    }

    /** With configs.payWay.wxToMp the WeChat button pays in the mini-program (`wx/create`); WeChat is absent here. */
    @Test
    fun miniProgramPayWaitsForAbsentWeChat() {
        // The stub's private configs are changed by reflection before startToMain, so the app
        // loads them with wxToMp set.
        val configs = stub.javaClass.getDeclaredField("configs").apply { isAccessible = true }.get(stub) as JsonObject
        configs.getAsJsonObject("payWay").addProperty("wxToMp", true)
        startToMain()
        signUp("13900000015")
        openPay()
        click(R.id.tvPayBtn)
        assertTrue(driver.until { driver.current is WXEntryActivity })
        val entry = driver.current!!
        assertEquals(WXEntryActivity.TYPE_WX_MP_PAY, entry.intent.getIntExtra(WXEntryActivity.EXTRA_NAME_TYPE, -1))
        // The pay data is JSON whose tradeNo starts with "WX".
        assertTrue(entry.intent.getStringExtra(WXEntryActivity.EXTRA_NAME_PAY_DATA)!!.contains("\"tradeNo\":\"WX"))
        // the mini-program request goes nowhere (toMpForPay's refusal is not read): the page waits until the user leaves
        driver.run(2000)
        assertTrue(driver.current === entry && view<View>(R.id.wx_entry_pb_loading).visibility == View.VISIBLE)
        entry.onBackPressed()
        assertTrue(driver.until { driver.current is WXPayEntryActivity })
        assertEquals(User.STATUS_COMMON, userOf("13900000015")!!.status)
    }

    /** An uncaught exception goes to `other/app-log` with the AppLogParams the code fills, then the app exits. */
    @Test
    fun crashIsSentToServerThenAppExits() {
        // Kept so it can be put back after the test's own exit handling.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // checkExit runs on the crashing thread while the test thread polls the list.
        val exits = CopyOnWriteArrayList<Int>()
        val main = startToMain()
        // exitProcess would end the test JVM: on JDK 17 a SecurityManager records the exit and refuses it, and the
        // process's crash handler goes with it (else the refused exit would be reported again)
        System.setSecurityManager(object : SecurityManager() {
            // Everything but exit is allowed, so only the exit is refused.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) {
                Thread.setDefaultUncaughtExceptionHandler(before)
                exits += status
                throw SecurityException("exit $status")
            }
        })
        try {
            // The worker's uncaught exception goes to the process's default handler, the one under
            // test.
            Thread({ throw IllegalStateException("boom") }, "worker").start()
            assertTrue(driver.until { exits.isNotEmpty() })
        } finally {
            // Restored in finally so later tests are not run under this SecurityManager.
            System.setSecurityManager(null)
        }
        // Exactly one exit, with status 1.
        assertEquals(listOf(1), exits)
        val log = stub.lastAppLog()!!
        assertEquals("MainActivity", log["logTag"].asString)
        assertEquals("1.0.0-1", log["appVersion"].asString)
        assertTrue(log["prefixMsg"].asString.startsWith("线程：Thread[worker,"))
        assertEquals("boom", log["exceptionMsg"].asString)
        assertTrue(log["exceptionTrace"].asString.startsWith("java.lang.IllegalStateException: boom"))
        assertTrue(main.isFinishing)
    }

    /** Profits from a friend's paid order: overview, list, then a withdrawal to WeChat and to Alipay. */
    @Test
    fun profitsListAndWithdraw() {
        startToMain()
        val inviter = signUp("13900000004")
        val payer = nextUser("13900000005")
        val repo = UserRepository2.getInstance(driver.app)
        var entered = false
        // The invite code is entered for the payer through the repository, so the inviter earns
        // from the payer's order.
        repo.requestEnterInvitedCode(payer.accessToken!!, inviter.inviteCode!!, { entered = it.isSuccess }, { throw it })
        assertTrue(driver.until { entered })
        var tradeNo: String? = null
        Volley.newRequestQueue(driver.app).add(WxSendOrderRequest(payer.accessToken!!, 1, null, { tradeNo = it.data?.tradeNo }, { throw it }))
        assertTrue(driver.until { tradeNo != null })
        assertTrue(stub.markOrderPaid(tradeNo!!))
        var back = false
        // Logs the inviter back in, so the app then shows the inviter's profits.
        repo.login("/login", inviter.phone, StringHelper.md5("secret123"), { back = it.isSuccess }, { throw it })
        assertTrue(driver.until { back })
        stub.setVip(inviter.phone!!, -1)
        toProfile()
        click(R.id.wpWalletPanel)
        assertTrue(driver.until { driver.current is ProfitInfoActivity })
        // 20% of the 12-yuan monthly package, in the wallet (cents) and in the list; percents shown to a VIP
        assertTrue(driver.texts().toString(), shows(str(R.string._fee, 2.4)))
        assertTrue(driver.texts().containsAll(listOf("20%", "Invite friends: you earn a share of what they pay.", str(R.string._fee, 0.0))))
        click(R.id.tvProfitDetail)
        assertTrue(driver.until { driver.current is ProfitsActivity })
        assertTrue(driver.texts().toString(), shows(payer.phone!!))
        // The same 2.4 in the list, formatted as ¥2.40.
        assertTrue(driver.texts().any { it.endsWith("¥2.40") })
        driver.current!!.finish()
        assertTrue(driver.until { driver.current is ProfitInfoActivity })

        click(R.id.tvWithdrawNow)
        assertTrue(driver.until { driver.current is WithdrawActivity })
        assertTrue(shows(str(R.string.curr_can_withdraw_amount, "2.40")))
        val amount = view<EditText>(R.id.etAmount)
        // 5 is more than the 2.40 available: the error shows and the button does not handle the
        // tap.
        amount.setText("5")
        driver.run(300)
        assertTrue(str(R.string.enter_amount_more_then_can) in driver.texts())
        assertFalse(view<View>(R.id.btnWithdraw).performClick())
        amount.setText("1")
        driver.run(300)
        // WeChat is the way used unless Alipay is chosen, as below.
        click(R.id.btnWithdraw) // to WeChat, which this user has not bound
        assertTrue(driver.until { driver.current is BindActivity2 })
        assertEquals(str(R.string.withdraw_only_bind_wx), toast())
        driver.current!!.finish()
        assertTrue(driver.until { driver.current is WithdrawActivity })
        click(R.id.coiToOtherAli)
        view<EditText>(R.id.etLoginId).setText("friend@example.com")
        view<EditText>(R.id.etRealName).setText("Friend")
        amount.setText("1")
        driver.run(300)
        click(R.id.btnWithdraw)
        assertTrue(driver.until { driver.current is ProfitInfoActivity })
        assertEquals(str(R.string.withdraw_success), toast())
        // 2.40 − 1 = 1.40 left in the wallet; 1.0 withdrawn.
        assertTrue(driver.texts().toString(), shows(str(R.string._fee, 1.4)))
        assertTrue(str(R.string._fee, 1.0) in driver.texts())
    }

    /** The profits list's empty, token-invalid (logged in on another device) and failed states. */
    @Test
    fun profitsListEmptyTokenInvalidAndFailStates() {
        startToMain()
        val user = signUp("13900000006")
        toProfile()
        click(R.id.oiDistProfit)
        assertTrue(driver.until { driver.current is ProfitInfoActivity })
        click(R.id.tvProfitDetail)
        assertTrue(driver.until { driver.current is ProfitsActivity })
        val profits = driver.current!!
        val msg = view<TextView>(R.id.tv_list_msg, profits)
        assertTrue(driver.until { msg.text == str(R.string.you_profits_is_empty) })
        fun refresh() {
            val srl = view<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srlRefresh, profits)
            val f = srl.javaClass.getDeclaredField("mListener").apply { isAccessible = true }
            (f.get(srl) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        // the same account logs in elsewhere: the server hands out a new token and this one is no longer valid
        val conn = java.net.URL(stub.url() + "login").openConnection() as java.net.HttpURLConnection
        conn.doOutput = true
        // Form-encoded login straight to the stub, outside the app.
        conn.outputStream.write("phone=${user.phone}&password=${StringHelper.md5("secret123")}".toByteArray())
        assertEquals(200, conn.responseCode)
        // The body is read so the request completes before the refresh.
        conn.inputStream.readBytes()
        refresh()
        assertTrue(driver.until { msg.text == str(R.string.token_invalid_can_t_load_profits) })
        // With the stub stopped the next load can only fail; the long wait covers the time until
        // the request gives up.
        stub.stop()
        refresh()
        assertTrue(driver.until(40_000) { msg.text == str(R.string.load_profits_fail) })
    }

    /** Agreements open in WebActivity; the controller tutorial with no configs.btControllerUrl shows the failure. */
    @Test
    fun webPagesOpenAndNullUrlFails() {
        startToMain()
        toProfile()
        click(R.id.oiUserAgreement)
        assertTrue(driver.until { driver.current is WebActivity })
        val web = view<WebView>(R.id.wvBrowser)
        // The first argument prints the loaded url when the check fails.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("/site/use"))
        driver.current!!.finish()
        assertTrue(driver.until { driver.current is MainActivity2 })
        click(R.id.oiDeviceBond) // not logged in: the dialog's tutorial button opens configs.btControllerUrl (null here)
        (driver.dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        assertTrue(driver.until { driver.current is WebActivity })
        // The null url is reported by a toast while WebActivity is open.
        assertEquals(str(R.string.web_pager_open_fail), toast())
    }
}
