/*
 * Drives the Profile tab end to end under Robolectric. Each test starts the app to the main
 * screen, usually signs a user up against the stub, opens the Profile fragment and asserts on
 * shown texts, dialogs, clipboard contents, toasts and started intents. The top-level extensions
 * wrap the shared driver: view looks a view up in the current activity, click performs a click and
 * then runs the looper so its effects settle, and shows waits until some shown text contains a
 * string. Stub state such as a VIP end time is changed between steps and only reaches the screen
 * after a refresh or a resume, so it must be set before that step.
 */
package com.norsatia.summarynote

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.request.WxSendOrderRequest
import com.norsatia.summarynote.ui.activity.FalseOriginalActivity
import com.norsatia.summarynote.ui.activity.BindActivity2
import com.norsatia.summarynote.ui.activity.EditThemeActivity2
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.activity.ProfitInfoActivity
import com.norsatia.summarynote.ui.activity.ProfitsActivity
import com.norsatia.summarynote.ui.activity.TextCensorActivity
import com.norsatia.summarynote.ui.activity.ToTextTasksActivity
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.activity.WithdrawActivity
import com.norsatia.summarynote.ui.fragment.ProfileFragment2
import com.norsatia.summarynote.view.activity.ImgToTextActivity
import com.norsatia.summarynote.wxapi.WXEntryActivity
import com.norsatia.summarynote.wxapi.WXPayEntryActivity
import com.android.volley.toolbox.Volley
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/** SMS codes may be sent once a minute (SendSmsCdHelper): lets that minute pass before the next user signs up. */
fun AppJobTest.nextUser(phone: String): User {
    // Idling the main looper for 61 seconds runs any work delayed by up to a minute, so the
    // sign-up that follows is not refused; the extra second keeps the check off the exact
    // boundary.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
    return signUp(phone)
}

// the screens' views and texts, for this file's and PayTest's steps
fun <T : View> AppJobTest.view(id: Int, activity: Activity = driver.current!!): T = activity.findViewById(id)

fun AppJobTest.click(id: Int) {
    // performClick returns false when no click listener ran, so a wrong or non-clickable id fails
    // here; the 300 ms run then lets posted work and started screens settle.
    assertTrue(view<View>(id).performClick())
    driver.run(300)
}

/**
 * Null when no toast has been shown since the last ShadowToast.reset.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()

/**
 * Formats through the application context, so expected texts use the same resources and locale as
 * the screens.
 */
fun AppJobTest.str(id: Int, vararg args: Any): String = driver.app.getString(id, *args)

/**
 * Returns driver.until's answer, true once any shown text contains text as a substring, so callers
 * wrap it in assertTrue.
 */
fun AppJobTest.shows(text: String) = driver.until { driver.texts().any { text in it } }

/** Profile, each from the launcher through the app's own screens. */
class ProfileTest : AppJobTest() {

    /**
     * The cast throws unless the main activity is the current screen.
     */
    private val main get() = driver.current as MainActivity2

    /**
     * The 800 ms run lets the fragment attach; first throws if no ProfileFragment2 is among the
     * manager's fragments.
     */
    private fun toProfile(): ProfileFragment2 {
        main.toProfile()
        driver.run(800)
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment2>().first()
    }

    private fun pullToRefresh() {
        val srl = view<SwipeRefreshLayout>(R.id.srl_refresh)
        // Reads the private mListener field by reflection and calls onRefresh directly, so the
        // refresh path runs without a pull gesture.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * primaryClip is null until something is copied, so the !! turns a missing copy into a
     * failure.
     */
    private fun clipboard(): String =
        (driver.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** The status label, masked phone, invite code with copy, wallet and version row; VIP after a refresh. */
    @Test
    fun profileShowsUserAndRefreshesToVip() {
        startToMain()
        val user = signUp("13800000001")
        toProfile()
        // The label appears only once the user has loaded, so this waits; the printed texts help
        // when it never shows.
        assertTrue(driver.texts().toString(), shows(str(R.string.common_user)))
        val texts = driver.texts()
        // Of 13800000001 only the first three and last four digits stay visible.
        assertTrue(texts.toString(), "138****0001" in texts)
        assertTrue(str(R.string.your_invite_code_, user.inviteCode!!) in texts)
        assertTrue(str(R.string.pay_for_vip) in texts)
        assertTrue(str(R.string.curr_version, "1.0.0") in texts)
        // A new user's amounts are zero, so exactly two shown texts equal the fee string formatted
        // with 0.0.
        assertEquals(2, texts.count { it == str(R.string._fee, 0.0) })
        assertTrue(texts.containsAll(listOf(str(R.string.my_dist_profit), str(R.string.invite_friends), str(R.string.withdraw))))
        assertTrue(view<View>(R.id.clInviteTop).height > 0) // wraps its tips title, so it can be tapped
        click(R.id.tvCopyBtn)
        assertEquals(user.inviteCode, clipboard())

        // Epoch seconds ten days ahead: 10 × 86400 = 864000 seconds added to now.
        val end = System.currentTimeMillis() / 1000 + 10 * 86400
        stub.setVip("13800000001", end)
        pullToRefresh()
        assertTrue(driver.texts().toString(), shows(str(R.string.vip_user)))
        // end is in seconds, so it is multiplied by 1000 for Date; the default locale's medium
        // date format has to match the screen's text.
        val endStr = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(end * 1000))
        assertTrue(str(R.string.phone_vip_end_time, "138****0001", endStr) in driver.texts())
        assertTrue(str(R.string.renew_vip) in driver.texts())

        // An end time of -1 leads to the always-VIP label checked below; it is set before leaving
        // Profile so the reload on return picks it up.
        stub.setVip("13800000001", -1)
        click(R.id.oiUserAgreement) // leaves Profile; coming back resumes it, which reloads the user
        assertTrue(driver.until { driver.current is WebActivity })
        // Finishing the web screen brings MainActivity2 back to the front, which is what triggers
        // the reload.
        driver.current!!.finish()
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertTrue(driver.texts().toString(), shows(str(R.string.vip_user_always_)))
    }

    /**
     * Each item of the VIP-interest grid (configs.vipInterests) goes through MainFragment2.doRemoteAction
     * and starts the screen its action names (the started intent is taken before the driver opens it: those
     * screens are other jobs' own tests).
     */
    @Test
    fun vipInterestGridStartsEachScreen() {
        startToMain()
        signUp("13800000002")
        toProfile()
        val expected = listOf(
            EditThemeActivity2::class.java, ToTextTasksActivity::class.java, ImgToTextActivity::class.java,
            FalseOriginalActivity::class.java, TextCensorActivity::class.java, WXPayEntryActivity::class.java
        )
        val grid = view<RecyclerView>(R.id.rvVipInterests)
        // The grid fills from configs after the fragment shows, so its child count is awaited
        // before any click.
        assertTrue(driver.until { grid.childCount == expected.size })
        for ((i, cls) in expected.withIndex()) {
            assertTrue(grid.getChildAt(i).performClick())
            // nextStartedActivity pops the oldest unread started intent, so each click is checked
            // against its own intent; a missing one gives null and fails the assertion.
            assertEquals("item $i", cls.name, shadowOf(driver.app).nextStartedActivity?.component?.className)
        }
    }

    /** The invited-code dialog; an unknown code (11) and the user's own code (41) are refused, a friend's kept. */
    @Test
    fun invitedCodeDialogRefusesBadCodesAndKeepsFriendsCode() {
        startToMain()
        val friend = signUp("13800000003")
        // nextUser waits out the SMS interval after the friend's sign-up; this second user is the
        // one whose Profile is then shown, so their own code counts as their own.
        val user = nextUser("13800000004")
        toProfile()
        assertTrue(shows(str(R.string.enter_invited_code)))
        // Each call reopens the dialog, enters the code, submits and waits for a toast other than
        // the loading one, which is the answer; the extra 500 ms lets the dialog and Profile
        // update.
        fun submit(code: String): String? {
            click(R.id.oiInvitedCode)
            val dialog = driver.dialog()!!
            dialog.findViewById<EditText>(R.id.etInvitedCode).setText(code)
            dialog.findViewById<View>(R.id.btnSubmit).performClick()
            driver.until { toast() != null && toast() != str(R.string.wait_for_load_data) }
            driver.run(500)
            // Clearing the toast keeps the next call's wait from seeing this answer.
            return toast().also { ShadowToast.reset() }
        }
        assertEquals(str(R.string.your_invited_code_invalid), submit("ZZZZZZ"))
        assertEquals(str(R.string.can_t_enter_your_invite_code), submit(user.inviteCode!!))
        assertEquals(str(R.string.enter_invited_success), submit(friend.inviteCode!!))
        // Once a friend's code is accepted, the entry row switches to the your-invited-code label
        // and shows that code.
        assertTrue(driver.texts().toString(), shows(str(R.string.your_invited_code)))
        assertTrue(friend.inviteCode in driver.texts())
    }

    /** Invite friends offers the three WeChat targets; WeChat is absent here, so the share fails. */
    @Test
    fun inviteFriendsOffersThreeTargetsAndShareFails() {
        startToMain()
        signUp("13800000005")
        toProfile()
        click(R.id.tvInviteBtn)
        assertTrue(driver.until { driver.current is WXEntryActivity })
        val targets = listOf(str(R.string.talk_session), str(R.string.timeline), str(R.string.collections))
        assertTrue(driver.texts().toString(), driver.until { driver.texts().containsAll(targets) })
        // The share dialog's list holds one row per target; the first row is clicked.
        val items = driver.dialog()!!.findViewById<RecyclerView>(R.id.rvItems)
        assertEquals(3, items.childCount)
        items.getChildAt(0).performClick()
        assertTrue("${toast()} ${driver.texts()}", driver.until { toast() == str(R.string.share_fail) })
    }

    /** The customer service dialog shows configs.customerService and copies its name. */
    @Test
    fun customerServiceDialogCopiesName() {
        startToMain()
        // No user is signed up, so the customer service item also works without a login.
        toProfile()
        click(R.id.oiCustomerService)
        val dialog = driver.dialog()!!
        assertTrue(driver.texts().toString(), "WeChat: SummaryNoteService" in driver.texts())
        assertTrue(driver.texts().any { it.startsWith("Add our WeChat customer service") })
        // Copying takes only the name, without the label shown before it.
        dialog.findViewById<View>(R.id.tvCSDialogCopy).performClick()
        driver.run(300)
        assertEquals("SummaryNoteService", clipboard())
    }
}
