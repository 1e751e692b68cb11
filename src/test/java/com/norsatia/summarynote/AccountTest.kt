/*
 * Robolectric tests of the account flows against the stub server the base test class provides:
 * login, WeChat login, sign-up, password reset, logout, phone replacement, account deletion and
 * WeChat binding. Each test drives the real screens by clicking views and typing into IconEditText
 * fields. It then polls with driver.until until the screen, toast, field error, repository user id
 * or Room row shows the expected result. Codes the stub issued for SMS and WeChat are read back to
 * complete flows, and post calls the stub directly to act as another device or to check the stored
 * password.
 */
package com.norsatia.summarynote

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.ui.activity.BindActivity2
import com.norsatia.summarynote.ui.activity.DelAccountActivity
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.activity.ReplacePhoneActivity
import com.norsatia.summarynote.ui.activity.SignUpResetPwdActivity
import com.norsatia.summarynote.ui.custom.IconEditText
import com.norsatia.summarynote.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** The account, from the Profile tab through the account screens, against the stub server. */
class AccountTest : AppJobTest() {

    // ---- log in ----

    @Test
    fun logInWithPasswordFromProfile() {
        // A random number per test keeps accounts from clashing with those other tests created on
        // the same stub.
        val phone = newPhone()
        val id = signUp(phone, "secret123").id
        // Drops the local session so Profile offers login while the account stays on the stub.
        forgetUser()
        val main = startToMain()
        openLoginFromProfile(main)
        iet(R.id.ietPhone).text = phone
        iet(R.id.ietPwdVCode).text = "secret123"
        // Kept before the click because LoginActivity finishes on success and driver.current moves
        // on.
        val login = driver.current!!
        click(R.id.btnLogin)
        assertTrue(driver.until { driver.current is MainActivity2 })
        // The login screen must end with RESULT_OK, the result loginSuccess sets.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast())
        assertEquals(id, repo.userId.value)
        // Profile shows the phone masked by getSafePhoneShowStr, so the test compares with that
        // form.
        assertTrue(driver.until { StringHelper.getSafePhoneShowStr(main, phone) in driver.texts() })
    }

    @Test
    fun logInWithSmsCode() {
        val phone = newPhone()
        signUp(phone)
        forgetUser()
        // Advances the clock 61 s so any earlier code for the number is past its 60 s wait before
        // a new one is requested.
        waitSmsCooldown()
        val main = startToMain()
        openLoginFromProfile(main)
        // Switches the shared field to SMS code mode before sending.
        click(R.id.tvVCodeLogin)
        iet(R.id.ietPhone).text = phone
        val code = sendCode(R.id.ietPwdVCode, phone)
        assertEquals(str(R.string.v_code_sent), ShadowToast.getTextOfLatestToast())
        // Turns the countdown text format into a regex; for example a format "%ss" becomes
        // "(\d+)s" and matches "58s". The 50..60 range leaves room for the looper time sendCode
        // spends waiting.
        val countdown = Regex(str(R.string._second).replace("%s", "(\\d+)")).matchEntire(rightBtn(R.id.ietPwdVCode).text)
        assertTrue(rightBtn(R.id.ietPwdVCode).text.toString(), countdown!!.groupValues[1].toInt() in 50..60)
        iet(R.id.ietPwdVCode).text = code
        click(R.id.btnLogin)
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertTrue(driver.until { main.getString(R.string.common_user) in driver.texts() })
    }

    /** The form's own checks, then the server's field errors shown on their fields. */
    @Test
    fun loginShowsFieldErrors() {
        val phone = newPhone()
        signUp(phone, "secret123")
        forgetUser()
        val main = startToMain()
        openLoginFromProfile(main)
        // With every field empty only the phone check fires, since the phone is checked first.
        click(R.id.btnLogin)
        assertEquals(str(R.string.phone_can_t_empty), error(R.id.ietPhone))
        // Five digits fail the phone format check, which has a different message from the empty
        // one.
        iet(R.id.ietPhone).text = "12345"
        click(R.id.btnLogin)
        assertEquals(str(R.string.phone_number_error), error(R.id.ietPhone))
        iet(R.id.ietPhone).text = phone
        click(R.id.btnLogin)
        assertEquals(str(R.string.password_can_t_empty), error(R.id.ietPwdVCode))
        // A wrong password passes the local checks and is refused by the stub, whose text shows on
        // the field.
        iet(R.id.ietPwdVCode).text = "wrong-password"
        click(R.id.btnLogin)
        assertTrue(driver.until { error(R.id.ietPwdVCode) == "wrong password" })
        // A fresh number that was never signed up, with a valid password.
        iet(R.id.ietPhone).text = newPhone()
        iet(R.id.ietPwdVCode).text = "secret123"
        click(R.id.btnLogin)
        assertTrue(driver.until { error(R.id.ietPhone) == "this phone number is not signed up" })
        click(R.id.tvVCodeLogin)
        iet(R.id.ietPhone).text = phone
        // A code the test never obtained from the stub, so the stub refuses it.
        iet(R.id.ietPwdVCode).text = "000000"
        click(R.id.btnLogin)
        assertTrue(driver.until { error(R.id.ietPwdVCode) == "wrong or expired SMS code" })
        assertTrue(driver.current is LoginActivity)
        // After every refusal the screen stays open and the repository still holds -1, no user.
        assertEquals(-1L, repo.userId.value)
    }

    /** Another device logs in, so the app's token is void: Profile shows the dialog, which leads to logging in again. */
    @Test
    fun tokenInvalidLeadsToLoginAgain() {
        val main = startToMain()
        val phone = newPhone()
        signUp(phone, "secret123")
        // Logging the same account in from outside the app makes the app's token void on the stub;
        // the password is hashed as the app does.
        post("login", "phone" to phone, "password" to StringHelper.md5("secret123"))
        main.findViewById<View>(R.id.tv_profile).performClick()
        // Opening Profile makes a request that meets the void token; the user is cleared and the
        // dialog shows.
        assertTrue(driver.until { main.getString(R.string.login_for_token_invalid) in driver.texts() })
        assertEquals(-1L, repo.userId.value)
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(driver.until { driver.current is LoginActivity })
        click(R.id.btnShowLogin)
        iet(R.id.ietPhone).text = phone
        iet(R.id.ietPwdVCode).text = "secret123"
        click(R.id.btnLogin)
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertTrue(driver.until { main.getString(R.string.common_user) in driver.texts() })
    }

    @Test
    fun tokenInvalidDialogFillsPhoneIn() {
        val main = startToMain()
        // Shows the token-invalid dialog directly, with a phone to pass on.
        UIHelper.toLoginForTokenInvalid(main, phone = "13912345678")
        // Lets the dialog appear before its button is clicked.
        driver.run(200)
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(driver.until { driver.current is LoginActivity })
        // The phone reaches LoginActivity, which fills it in and opens the panel without
        // btnShowLogin.
        assertEquals("13912345678", iet(R.id.ietPhone).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.clLoginPanel).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnShowLogin).visibility)
    }

    // ---- log in with WeChat ----

    @Test
    fun weChatLoginOfANewAccountSignsUpThenLogsIn() {
        val main = startToMain()
        openLoginFromProfile(main)
        click(R.id.btnWxLogin)
        // Registers a WeChat code for an open id not yet linked to an account, so the app goes on
        // to sign-up.
        weChatAnswers(stub.issueWxCode("open-id-new"))
        val phone = fillSignUp(null)
        val id = repo.userId.value!!
        // The account's WeChat nickname is stored in its Room user row.
        assertEquals("WeChat user", roomUser(id)!!.wxNickname)
        // the known WeChat account logs in
        forgetUser()
        openLoginFromProfile(main)
        click(R.id.btnWxLogin)
        // The same open id now belongs to the account, so WeChat login finishes with RESULT_OK
        // instead of going to sign-up.
        weChatAnswers(stub.issueWxCode("open-id-new"))
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertEquals(str(R.string.wx_login_success), ShadowToast.getTextOfLatestToast())
        assertEquals(id, repo.userId.value)
        assertTrue(driver.until { StringHelper.getSafePhoneShowStr(main, phone) in driver.texts() })
    }

    @Test
    fun weChatCodeNotIssuedIsRefused() {
        val main = startToMain()
        openLoginFromProfile(main)
        click(R.id.btnWxLogin)
        // A code the stub never issued gives the server-fault toast, and no user is set.
        weChatAnswers("wxcode_forged")
        assertTrue(driver.until { driver.current is LoginActivity })
        assertEquals(str(R.string.sorry_server_exception), ShadowToast.getTextOfLatestToast())
        assertEquals(-1L, repo.userId.value)
    }

    // ---- sign up and reset password ----

    @Test
    fun signUpFromLoginLogsIn() {
        // An existing account whose invite code the new user enters.
        val inviter = signUp(newPhone())
        forgetUser()
        waitSmsCooldown()
        val main = startToMain()
        openLoginFromProfile(main)
        // Kept so its result can be checked after sign-up finishes it.
        val login = driver.current!!
        click(R.id.btnToSignUp)
        val phone = fillSignUp(inviter.inviteCode)
        // Sign-up returning RESULT_OK makes LoginActivity finish with RESULT_OK too.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(driver.until { StringHelper.getSafePhoneShowStr(main, phone) in driver.texts() })
        assertTrue(inviter.inviteCode!! in driver.texts()) // Profile's "your invited code" row
        assertEquals(phone, roomUser(repo.userId.value!!)!!.phone)
        // the stub holds the md5 of the password: the same password logs in
        assertTrue(post("login", "phone" to phone, "password" to StringHelper.md5("pass1234")).contains("\"codes\":[0]"))
    }

    @Test
    fun signUpFormChecks() {
        val main = startToMain()
        openLoginFromProfile(main)
        click(R.id.btnToSignUp)
        assertTrue(driver.until { driver.current is SignUpResetPwdActivity })
        // Asking for a code with no phone stops at the phone check.
        rightBtn(R.id.ietVCode).performClick()
        assertEquals(str(R.string.phone_can_t_empty), error(R.id.ietPhone))
        // Submitting before ticking the agreement is stopped with a toast before any field is
        // checked.
        click(R.id.btnSubmit)
        assertEquals(str(R.string.check_user_privacy_agreement), ShadowToast.getTextOfLatestToast())
        view<CheckBox>(R.id.mcbAgreement).isChecked = true
        val phone = newPhone()
        iet(R.id.ietPhone).text = phone
        // Three characters fall under the six-character minimum.
        iet(R.id.ietPassword).text = "abc"
        click(R.id.btnSubmit)
        assertEquals(str(R.string.password_min_6), error(R.id.ietPassword))
        iet(R.id.ietPassword).text = "pass1234"
        // The repeat differs by one character.
        iet(R.id.ietRepeat).text = "pass12345"
        click(R.id.btnSubmit)
        assertEquals(str(R.string.pwd_diff_two_input), error(R.id.ietRepeat))
        iet(R.id.ietRepeat).text = "pass1234"
        click(R.id.btnSubmit)
        assertEquals(str(R.string.v_code_can_t_empty), error(R.id.ietVCode))
        iet(R.id.ietVCode).text = "000000"
        // With both an unknown invite code and an unissued SMS code, the invite code's error is
        // the one shown.
        iet(R.id.ietInvitedCode).text = "NO-SUCH-CODE"
        click(R.id.btnSubmit)
        assertTrue(driver.until { error(R.id.ietInvitedCode) == "invalid invite code" })
        // The invite code is optional, so once it is emptied the next error is the SMS code's.
        iet(R.id.ietInvitedCode).text = ""
        click(R.id.btnSubmit)
        assertTrue(driver.until { error(R.id.ietVCode) == "wrong or expired SMS code" })
        assertTrue(driver.current is SignUpResetPwdActivity)
        assertEquals(-1L, repo.userId.value)
    }

    @Test
    fun resetPasswordThenLogInWithIt() {
        val phone = newPhone()
        val id = signUp(phone, "oldpass1").id
        forgetUser()
        waitSmsCooldown()
        val main = startToMain()
        openLoginFromProfile(main)
        // The forget button opens the same sign-up screen in reset mode.
        click(R.id.btnForget)
        assertTrue(driver.until { driver.current is SignUpResetPwdActivity })
        iet(R.id.ietPhone).text = phone
        val code = sendCode(R.id.ietVCode, phone)
        iet(R.id.ietPassword).text = "newpass1"
        iet(R.id.ietRepeat).text = "newpass1"
        iet(R.id.ietVCode).text = code
        click(R.id.btnSubmit)
        // A reset returns to the login screen with a toast, and the repository holds the account's
        // id again.
        assertTrue(driver.until { driver.current is LoginActivity })
        assertEquals(str(R.string.reset_password_success), ShadowToast.getTextOfLatestToast())
        assertEquals(id, repo.userId.value)
        // The old password no longer logs in on the stub.
        assertTrue(post("login", "phone" to phone, "password" to StringHelper.md5("oldpass1")).contains("wrong password"))
        iet(R.id.ietPhone).text = phone
        iet(R.id.ietPwdVCode).text = "newpass1"
        click(R.id.btnLogin)
        assertTrue(driver.until { driver.current is MainActivity2 })
    }

    // ---- log out ----

    @Test
    fun logOutFromProfile() {
        val main = startToMain()
        val phone = newPhone()
        signUp(phone)
        toProfile(main)
        assertTrue(driver.until { StringHelper.getSafePhoneShowStr(main, phone) in driver.texts() })
        // Logout asks for confirmation in a dialog first.
        click(R.id.oiLogout)
        assertTrue(driver.until { main.getString(R.string.tips_of_logout) in driver.texts() })
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(driver.until { driver.current is LoginActivity })
        assertEquals(-1L, repo.userId.value)
        // Backing out of the login screen returns to Main, which now offers login.
        driver.current!!.onBackPressed()
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertTrue(driver.until { main.getString(R.string.login_or_sign_up) in driver.texts() })
    }

    // ---- replace the phone ----

    @Test
    fun replacePhoneFromBindScreen() {
        val main = startToMain()
        val phone = newPhone()
        val id = signUp(phone, "secret123").id
        waitSmsCooldown()
        toProfile(main)
        // Waits for the bind row to become visible; the wait's result is not asserted.
        driver.until { view<View>(R.id.oiAccountBind).visibility == View.VISIBLE }
        click(R.id.oiAccountBind)
        // The bind screen lists two rows: the phone at position 0 and WeChat at position 1, as the
        // clicks below use them.
        assertTrue(driver.until { driver.current is BindActivity2 && accountRows().childCount == 2 })
        accountRows().getChildAt(0).performClick()
        assertTrue(driver.until { driver.current is ReplacePhoneActivity })
        val newPhone = newPhone()
        iet(R.id.ietPhone).text = newPhone
        val code = sendCode(R.id.ietVCode, newPhone)
        iet(R.id.ietVCode).text = code
        iet(R.id.ietPassword).text = "secret123"
        click(R.id.btnSubmit)
        assertTrue(driver.until { driver.current is BindActivity2 })
        assertEquals(str(R.string.replace_phone_success), ShadowToast.getTextOfLatestToast())
        val shown = StringHelper.getSafePhoneShowStr(main, newPhone)
        assertTrue(driver.texts().toString(), driver.until { shown in driver.texts() })
        // The Room row of the same user id now holds the new phone.
        assertEquals(newPhone, roomUser(id)!!.phone)
    }

    @Test
    fun replacePhoneFormErrors() {
        val main = startToMain()
        val phone = newPhone()
        signUp(phone, "secret123")
        waitSmsCooldown()
        toProfile(main)
        driver.until { view<View>(R.id.oiAccountBind).visibility == View.VISIBLE }
        click(R.id.oiAccountBind)
        assertTrue(driver.until { driver.current is BindActivity2 && accountRows().childCount == 2 })
        accountRows().getChildAt(0).performClick()
        assertTrue(driver.until { driver.current is ReplacePhoneActivity })
        driver.run(300)
        iet(R.id.ietPhone).text = phone
        click(R.id.btnSubmit)
        // Typing the current phone is refused locally, before any code is needed.
        assertEquals(str(R.string.this_is_current_phone), error(R.id.ietPhone))
        val newPhone = newPhone()
        iet(R.id.ietPhone).text = newPhone
        val code = sendCode(R.id.ietVCode, newPhone)
        iet(R.id.ietVCode).text = code
        iet(R.id.ietPassword).text = "not-my-password"
        click(R.id.btnSubmit)
        // The stub refuses the wrong password even with a valid code.
        assertTrue(driver.until { error(R.id.ietPassword) == "wrong password" })
        assertTrue(driver.current is ReplacePhoneActivity)
    }

    // ---- delete the account ----

    @Test
    fun deleteAccountFromProfile() {
        val main = startToMain()
        val phone = newPhone()
        val id = signUp(phone).id
        waitSmsCooldown()
        toProfile(main)
        driver.until { view<View>(R.id.oiDelAccount).visibility == View.VISIBLE }
        click(R.id.oiDelAccount)
        assertTrue(driver.until { driver.current is DelAccountActivity })
        // The delete screen fills in the account's phone itself.
        assertTrue(driver.until { phone == iet(R.id.ietPhone).text.toString() })
        rightBtn(R.id.ietVCode).performClick()
        // Asking for a code before ticking the warning box is refused with a toast.
        assertEquals(str(R.string.read_and_check_warning), ShadowToast.getTextOfLatestToast())
        view<CheckBox>(R.id.cbReadWarning).isChecked = true
        val code = sendCode(R.id.ietVCode, phone)
        // A wrong code goes first, and the valid one is kept for the second try.
        iet(R.id.ietVCode).text = "000000"
        click(R.id.btnSubmit)
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(driver.until { error(R.id.ietVCode) == "wrong or expired SMS code" })
        iet(R.id.ietVCode).text = code
        click(R.id.btnSubmit)
        val confirm = driver.dialog() as AlertDialog
        assertTrue(driver.texts().toString(), "Deleting the account removes its themes, summaries and tasks for ever." in driver.texts())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(driver.until { driver.current is MainActivity2 })
        assertEquals(str(R.string.del_account_success), ShadowToast.getTextOfLatestToast())
        assertEquals(-1L, repo.userId.value)
        // The Room row of the deleted user is gone.
        assertNull(roomUser(id))
        assertTrue(driver.until { main.getString(R.string.login_or_sign_up) in driver.texts() })
        // The stub no longer knows the phone.
        assertTrue(post("login", "phone" to phone, "password" to StringHelper.md5("secret123")).contains("not signed up"))
    }

    // ---- bind and unbind WeChat ----

    @Test
    fun bindThenUnbindWeChatFromBindScreen() {
        val main = startToMain()
        val user = signUp(newPhone())
        toProfile(main)
        driver.until { view<View>(R.id.oiAccountBind).visibility == View.VISIBLE }
        click(R.id.oiAccountBind)
        assertTrue(driver.until { driver.current is BindActivity2 && accountRows().childCount == 2 })
        accountRows().getChildAt(1).performClick()
        // Binding goes through the same kind of WeChat answer used for login.
        weChatAnswers(stub.issueWxCode("open-id-1"))
        assertTrue(driver.until { driver.current is BindActivity2 && "WeChat user" in driver.texts() })
        assertEquals(str(R.string.bind_wx_success), ShadowToast.getTextOfLatestToast())
        assertEquals("WeChat user", roomUser(user.id)!!.wxNickname)
        accountRows().getChildAt(1).performClick()
        // Clicking the bound row offers unbinding with a warning.
        assertTrue(main.getString(R.string.unbind_wx_will_can_t_login_with_wx) in driver.texts())
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(driver.until { main.getString(R.string.not_bind) in driver.texts() })
        assertEquals(str(R.string.unbind_success), ShadowToast.getTextOfLatestToast())
        // Unbinding clears the nickname in Room.
        assertNull(roomUser(user.id)!!.wxNickname)
    }

    // ---- helpers ----

    private val repo get() = UserRepository2.getInstance(driver.app)

    /** The app forgets the user, as Profile's log-out does, and waits until its current user is none. */
    private fun forgetUser() {
        // -1 is the no-user id used throughout these tests.
        repo.setUserId(-1, null)
        // An empty observer keeps currUser active, so its value updates while the test polls it.
        val observer = Observer<User?> {}
        repo.currUser.observeForever(observer)
        assertTrue(driver.until { repo.currUser.value == null })
        repo.currUser.removeObserver(observer)
    }

    /**
     * Math.random() is in [0, 1), so the suffix runs from 10000000 to 99999998 and always has
     * eight digits. For example, a random value of 0 gives "13910000000".
     */
    private fun newPhone() = "139" + (10_000_000 + (Math.random() * 89_999_999).toLong())

    private fun str(id: Int) = driver.app.getString(id)

    private fun <T : View> view(id: Int): T = driver.current!!.findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Lets 100 ms of pending work run, so the click's effects land before the next step.
        driver.run(100)
    }

    private fun iet(id: Int): IconEditText = view(id)

    private fun rightBtn(id: Int): TextView = iet(id).findViewById(R.id.widget_icon_edittext_tv_right)

    /**
     * Null while the error view is hidden, so a cleared error compares as null.
     */
    private fun error(id: Int): String? =
        iet(id).findViewById<TextView>(R.id.widget_icon_edittext_tv_error)
            .takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** Taps the field's "get code" button and reads the code the stub sent to [phone]. */
    private fun sendCode(ietId: Int, phone: String): String {
        // The last code before the tap; waiting for a different one skips a code left from an
        // earlier request.
        val before = stub.lastSmsCode(phone)
        rightBtn(ietId).performClick()
        assertTrue(driver.until { stub.lastSmsCode(phone) != null && stub.lastSmsCode(phone) != before })
        // Gives the screen time to show the toast and countdown after the code arrives.
        driver.run(200)
        return stub.lastSmsCode(phone)
    }

    /** The user waits out the 60 s before another code can be sent. */
    private fun waitSmsCooldown() {
        // idleFor advances the main looper's clock and runs everything due in that time, including
        // the countdown's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
    }

    private fun toProfile(main: MainActivity2) {
        main.findViewById<View>(R.id.tv_profile).performClick()
        driver.run(300)
    }

    private fun openLoginFromProfile(main: MainActivity2) {
        toProfile(main)
        // The texts on screen go into the failure message.
        assertTrue(driver.texts().toString(), driver.until { main.getString(R.string.login_or_sign_up) in driver.texts() })
        click(R.id.tvUserName)
        assertTrue(driver.until { driver.current is LoginActivity })
        // The login panel stays hidden behind btnShowLogin until this click.
        click(R.id.btnShowLogin)
    }

    /** On the sign-up screen: a new phone with its SMS code, password "pass1234", [invitedCode]; signed up, Main shows. */
    private fun fillSignUp(invitedCode: String?): String {
        assertTrue(driver.until { driver.current is SignUpResetPwdActivity })
        val phone = newPhone()
        iet(R.id.ietPhone).text = phone
        val code = sendCode(R.id.ietVCode, phone)
        iet(R.id.ietPassword).text = "pass1234"
        iet(R.id.ietRepeat).text = "pass1234"
        iet(R.id.ietVCode).text = code
        // The invite field is left empty when no code is given.
        invitedCode?.let { iet(R.id.ietInvitedCode).text = it }
        view<CheckBox>(R.id.mcbAgreement).isChecked = true
        click(R.id.btnSubmit)
        assertTrue(driver.until { driver.current is MainActivity2 })
        return phone
    }

    private fun accountRows(): RecyclerView = view(R.id.rvAccounts)

    /**
     * WeChat is not installed here, so the app's call to it fails; then WeChat's answer comes as WXEntryActivity.onResp
     * receives it: the authorisation [code] of a WeChat account.
     */
    private fun weChatAnswers(code: String) {
        assertTrue(driver.until { driver.current is WXEntryActivity })
        // The failed-call toast shows the app tried to start WeChat. onResp is then called
        // directly with a successful authorisation carrying the code.
        assertTrue(driver.until { ShadowToast.getTextOfLatestToast() == str(R.string.call_wx_fail) })
        (driver.current as WXEntryActivity).onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code })
    }

    private fun roomUser(id: Long): User? {
        var user: User? = null
        var loaded = false
        // Room's LiveData loads on a background thread, so the test observes it and waits.
        val live = SummaryRoomDb.getDb(driver.app).userDao2().getUserById(id)
        // loaded separates a query that found no user from one that has not answered yet.
        val observer = Observer<User?> { user = it; loaded = true }
        live.observeForever(observer)
        // The wait's result is ignored, so after 5 s without an answer the method returns null.
        driver.until(5_000) { loaded }
        live.removeObserver(observer)
        return user
    }

    /** A call to the stub from outside the app (another device), form-encoded like the app's own requests. */
    private fun post(action: String, vararg params: Pair<String, String>): String {
        // The action is appended to the stub's URL, so that URL must end with "/".
        val conn = URL(stub.url() + action).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { out ->
            out.write(params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // HttpURLConnection.getInputStream throws for status 400 and above, so those replies are
        // read from the error stream.
        return (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().readText()
    }
}
