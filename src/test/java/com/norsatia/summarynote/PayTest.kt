package com.norsatia.summarynote

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.Volley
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
import com.norsatia.summarynote.wxapi.WXEntryActivity
import com.norsatia.summarynote.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 20-22 and 24: buying VIP, profits, withdrawing and web pages. */
class PayTest : AppJobTest() {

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
        assertTrue(driver.until { view<View>(R.id.pbDataLoading).visibility == View.GONE })
        assertTrue(driver.until { view<RecyclerView>(R.id.rvVipPackages).childCount == 3 })
        return pay
    }

    private fun userOf(phone: String): User? {
        var user: User? = null
        driver.until { user = UserRepository2.getInstance(driver.app).currUser.value; user?.phone == phone }
        return user
    }

    /** Job 20: packages from Room, WeChat app pay: `/wx/send-order`, WeChat refuses, the failure dialog; still common. */
    @Test
    fun wxPayFailsOnThisHostAndUserStaysCommon() {
        startToMain()
        signUp("13900000001")
        openPay()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Monthly VIP", "Yearly VIP", "Permanent VIP")))
        assertEquals("12.0", view<TextView>(R.id.tvFee).text.toString())
        click(R.id.tvPayBtn)
        assertTrue(driver.texts().toString(), driver.until { str(R.string.call_wx_pay_fail_to_contact_cs) in driver.texts() })
        assertEquals(User.STATUS_COMMON, userOf("13900000001")!!.status)
    }

    /** Jobs 21 and 22: profits from a friend's paid order: overview, list, then a withdrawal to WeChat and to Alipay. */
    @Test
    fun profitsListAndWithdraw() {
        startToMain()
        val inviter = signUp("13900000004")
        val payer = nextUser("13900000005")
        val repo = UserRepository2.getInstance(driver.app)
        var entered = false
        repo.requestEnterInvitedCode(payer.accessToken!!, inviter.inviteCode!!, { entered = it.isSuccess }, { throw it })
        assertTrue(driver.until { entered })
        var tradeNo: String? = null
        Volley.newRequestQueue(driver.app).add(WxSendOrderRequest(payer.accessToken!!, 1, null, { tradeNo = it.data?.tradeNo }, { throw it }))
        assertTrue(driver.until { tradeNo != null })
        assertTrue(stub.markOrderPaid(tradeNo!!))
        var back = false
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
        assertTrue(driver.texts().any { it.endsWith("¥2.40") })
        driver.current!!.finish()
        assertTrue(driver.until { driver.current is ProfitInfoActivity })

        click(R.id.tvWithdrawNow)
        assertTrue(driver.until { driver.current is WithdrawActivity })
        assertTrue(shows(str(R.string.curr_can_withdraw_amount, "2.40")))
        val amount = view<EditText>(R.id.etAmount)
        amount.setText("5")
        driver.run(300)
        assertTrue(str(R.string.enter_amount_more_then_can) in driver.texts())
        assertFalse(view<View>(R.id.btnWithdraw).performClick())
        amount.setText("1")
        driver.run(300)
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
        assertTrue(driver.texts().toString(), shows(str(R.string._fee, 1.4)))
        assertTrue(str(R.string._fee, 1.0) in driver.texts())
    }

    /** Job 21: the profits list's empty, token-invalid (logged in on another device) and failed states. */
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
        conn.outputStream.write("phone=${user.phone}&password=${StringHelper.md5("secret123")}".toByteArray())
        assertEquals(200, conn.responseCode)
        conn.inputStream.readBytes()
        refresh()
        assertTrue(driver.until { msg.text == str(R.string.token_invalid_can_t_load_profits) })
        stub.stop()
        refresh()
        assertTrue(driver.until(40_000) { msg.text == str(R.string.load_profits_fail) })
    }

    /** Job 24: agreements open in WebActivity; the version row with no configs.versionInfo.introduceUrl shows the failure. */
    @Test
    fun webPagesOpenAndNullUrlFails() {
        startToMain()
        toProfile()
        click(R.id.oiUserAgreement)
        assertTrue(driver.until { driver.current is WebActivity })
        val web = view<WebView>(R.id.wvBrowser)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("/site/use"))
        driver.current!!.finish()
        assertTrue(driver.until { driver.current is MainActivity2 })
        click(R.id.oiDeviceBond) // not logged in: the dialog's tutorial button opens configs.btControllerUrl (null here)
        (driver.dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        assertTrue(driver.until { driver.current is WebActivity })
        assertEquals(str(R.string.web_pager_open_fail), toast())
    }
}
