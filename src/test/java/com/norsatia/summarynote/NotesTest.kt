/*
 * Robolectric tests of the notes flows that drive the real activities through AppDriver. They
 * check three places: the texts on screen, Room's theme table read with raw SQL, and the stub
 * server's stored themes read over HTTP. Users are signed up through the app, and themes are put
 * on the stub directly with stubTheme, so server state is arranged without the UI. driver.run
 * pumps the looper for a given time, while driver.until pumps it until a condition holds and
 * reports whether it did.
 */
package com.norsatia.summarynote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.repository.RemoteDeviceRepository
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.ui.activity.EditThemeActivity2
import com.norsatia.summarynote.ui.activity.MainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Browse and search themes on Home, sync them, create or edit one, delete one. */
class NotesTest : AppJobTest() {


    /** Browse and search: a signed-in user's themes and their summary titles on Home, filtered by keyword. */
    @Test
    fun homeListsTheUsersThemesAndSearchFiltersThem() {
        // The themes are stored on the stub before the app starts, and the test expects Home to
        // show them without a manual refresh.
        val user = signUp("13900000301")
        stubTheme(user, "Speech at noon", "Greeting", "Thanks")
        stubTheme(user, "Weekly meeting", "Agenda")
        val main = startToMain()
        // The first argument prints the screen's texts if the wait fails.
        assertTrue(driver.texts().toString(), driver.until { "Weekly meeting" in driver.texts() })
        assertTrue(listOf("Speech at noon", "Greeting", "Thanks", "Agenda").all { it in driver.texts() })
        // Only one theme name contains meeting, so every other theme, the default included, must
        // drop out.
        main.findViewById<EditText>(R.id.et_search).setText("meeting")
        assertTrue(driver.until { "Speech at noon" !in driver.texts() })
        assertTrue("Weekly meeting" in driver.texts())
        assertFalse(main.getString(R.string.ti_ci_bao_introduce) in driver.texts())
    }

    /** The action-tips header hidden for good: gone from the list and the preference saved. */
    @Test
    fun actionTipsCanBeHiddenForGood() {
        val main = startToMain()
        // The tips header is a row inside rv_themes; waiting lets the list lay it out first.
        assertTrue(driver.until { rvThemes().findViewById<View>(R.id.iv_understood) != null })
        rvThemes().findViewById<View>(R.id.iv_understood).performClick()
        driver.run(300)
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertTrue(driver.until { rvThemes().findViewById<View>(R.id.iv_understood) == null })
        assertTrue(main.getString(R.string.ti_ci_bao_introduce) in driver.texts())
        // getPreferences reads MainActivity2's own preference file, not the app's default shared
        // preferences.
        assertFalse(main.getPreferences(Context.MODE_PRIVATE).getBoolean("show_action_tips", true))
    }

    /** Sync: pull-to-refresh replaces the non-local themes in Room with the server's; the default stays. */
    @Test
    fun pullToRefreshReplacesRemoteThemesKeepingTheDefault() {
        val main = startToMain()
        // Home is already up before sign-up, so the stub theme comes in through the refresh below.
        val user = signUp("13900000302")
        stubTheme(user, "Old one")
        refresh()
        assertTrue(driver.until { "Old one" in driver.texts() })
        // Each item of stubThemes holds a theme object and a summaries array; the only theme's id
        // is taken from theme.id.
        val oldId = stubThemes(user)[0].asJsonObject.getAsJsonObject("theme").get("id").asLong
        // Deleted on the stub directly, so the app's Room copy of Old one remains until the next
        // refresh replaces it.
        post("themes/delete", JsonObject().apply { addProperty("accessToken", user.accessToken); addProperty("themeId", oldId) })
        stubTheme(user, "New one", "Point")
        refresh()
        assertTrue(driver.until { "New one" in driver.texts() && "Old one" !in driver.texts() })
        // After the sync, Room holds only the new remote theme and the local default; sorting
        // makes the row order irrelevant.
        assertEquals(listOf("New one", main.getString(R.string.ti_ci_bao_introduce)).sorted(), roomNames().sorted())
    }

    /** Sync errors: logged out shows you_not_login; an invalid token asks to log in again. */
    @Test
    fun refreshNeedsLoginAndAValidToken() {
        val main = startToMain()
        // Logged out, refresh shows the you_not_login toast; the run lets it post.
        refresh()
        driver.run(300)
        assertEquals(main.getString(R.string.you_not_login), ShadowToast.getTextOfLatestToast())
        signUp("13900000303")
        driver.run(500)
        // A second login on the stub, made over HTTP outside the app, leaves the app holding a
        // token that the next refresh is expected to find invalid.
        post("login", JsonObject().apply { addProperty("phone", "13900000303"); addProperty("password", StringHelper.md5("secret123")) })
        refresh()
        assertTrue(driver.until { main.getString(R.string.login_for_token_invalid) in driver.texts() })
    }

    /** Create: "+", name, a new summary with title and content, save: on the stub, in Room and on Home. */
    @Test
    fun createThemeSavesItToServerRoomAndHome() {
        val main = startToMain()
        val user = signUp("13900000304")
        driver.run(1000)
        main.findViewById<View>(R.id.iv_add).performClick()
        val edit = editOpened()
        edit.findViewById<EditText>(R.id.etName).setText("Launch talk")
        // The last row of the summary list is the add row. Clicking it adds a summary and selects
        // it, so the title and content fields then edit that summary.
        summaryItems(edit).last().performClick()
        driver.run(300)
        edit.findViewById<EditText>(R.id.etTitle).setText("Opening")
        edit.findViewById<EditText>(R.id.etContent).setText("Good morning, everyone.")
        edit.findViewById<View>(R.id.tvSaveBtn).performClick()
        // Room is polled until the save lands, then the stub's stored theme and first summary
        // content are read.
        assertTrue(driver.until { "Launch talk" in roomNames() })
        val saved = stubThemes(user)[0].asJsonObject
        assertEquals("Launch talk", saved.getAsJsonObject("theme").get("name").asString)
        assertEquals("Good morning, everyone.", saved.getAsJsonArray("summaries")[0].asJsonObject.get("content").asString)
        // Finishing the editor returns to Home, which must show both the new theme name and its
        // summary title.
        edit.finish()
        assertTrue(driver.until { driver.current is MainActivity2 && "Launch talk" in driver.texts() && "Opening" in driver.texts() })
    }

    /** The summary list: "add" keeps its row last; deleting the selected first summary shows the one now first. */
    @Test
    fun addedSummaryKeepsTheAddRowAndDeletingTheFirstShowsTheNext() {
        val main = startToMain()
        signUp("13900000312")
        driver.run(1000)
        main.findViewById<View>(R.id.iv_add).performClick()
        val edit = editOpened()
        val title = edit.findViewById<EditText>(R.id.etTitle)
        // Each pass adds a summary through the add row and titles it while it is selected.
        listOf("One", "Two").forEach {
            summaryItems(edit).last().performClick()
            driver.run(300)
            title.setText(it)
        }
        driver.run(300)
        // After two additions the add row is still last.
        assertEquals(listOf("One", "Two", edit.getString(R.string.add_summary)),
            summaryItems(edit).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        // Selects the first summary, then taps its delete icon; the editor must then show Two, the
        // summary now first.
        summaryItems(edit)[0].performClick()
        driver.run(300)
        summaryItems(edit)[0].findViewById<View>(R.id.ivDelete).performClick()
        driver.run(300)
        assertEquals("Two", title.text.toString())
    }

    /** Edit past a limit: a non-VIP user's content longer than maxContentLen is not saved; the limit dialog shows. */
    @Test
    fun nonVipContentPastTheLimitShowsTheLimitDialog() {
        val user = signUp("13900000305")
        stubTheme(user, "Long talk", "Body")
        startToMain()
        assertTrue(driver.until { themeRow("Long talk") != null })
        themeRow("Long talk")!!.findViewById<View>(R.id.mbtnEdit).performClick()
        val edit = editOpened()
        // That is 1001 characters, one past the 1000 that the later dialog is expected to mention.
        edit.findViewById<EditText>(R.id.etContent).setText("x".repeat(1001))
        driver.run(300)
        // The error label appears while typing, before any save.
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.tvContentError).visibility)
        edit.findViewById<View>(R.id.tvSaveBtn).performClick()
        driver.run(300)
        assertTrue(edit.getString(R.string.input_content_error_can_t_save) in driver.texts())
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Pressing the can't-save dialog's positive button leads to a second dialog whose text
        // mentions 1000.
        assertTrue(driver.until { driver.texts().any { "1000" in it } && driver.dialog() != null })
        // The stub still holds the empty content from stubTheme, so the long text was never saved.
        assertEquals("", stubThemes(user)[0].asJsonObject.getAsJsonArray("summaries")[0].asJsonObject.get("content").asString)
    }

    /** The theme-count limit: with maxThemeCount themes (the local default counted), "+" shows the limit dialog. */
    @Test
    fun addPastTheThemeLimitShowsTheLimitDialog() {
        // Four stub themes plus the local default make five, the count passed to
        // max_theme_limit_tips below.
        val user = signUp("13900000310")
        (1..4).forEach { stubTheme(user, "Theme $it") }
        val main = startToMain()
        assertTrue(driver.until { themeRow("Theme 4") != null })
        driver.run(500)
        main.findViewById<View>(R.id.iv_add).performClick()
        driver.run(500)
        // The tip is formatted with 5, the count of themes already shown, and the editor must not
        // open.
        assertTrue(driver.texts().toString(), driver.texts().any { main.getString(R.string.max_theme_limit_tips, 5) in it })
        assertTrue(driver.current is MainActivity2)
    }

    /** A VIP's configs lift the theme-count limit: past the common limit, "+" opens the editor and the theme is saved. */
    @Test
    fun vipAddsThemePastTheCommonLimit() {
        // A vipEndTime of -1 makes the user a permanent VIP on the stub before the app loads its
        // configs.
        val user = signUp("13900000311", vipEndTime = -1)
        (1..4).forEach { stubTheme(user, "Theme $it") }
        val main = startToMain()
        assertTrue(driver.until { themeRow("Theme 4") != null })
        driver.run(500)
        main.findViewById<View>(R.id.iv_add).performClick()
        val edit = editOpened()
        edit.findViewById<EditText>(R.id.etName).setText("Theme 5")
        edit.findViewById<View>(R.id.tvSaveBtn).performClick()
        assertTrue(driver.until { "Theme 5" in roomNames() })
        // The stub now holds the four set-up themes plus the new one.
        assertEquals(5, stubThemes(user).size())
    }

    /** Delete: confirm; the theme leaves the server and Room, and the local default leaves Room only. */
    @Test
    fun deleteThemeRemovesItFromServerAndRoom() {
        val main = startToMain()
        val user = signUp("13900000306")
        stubTheme(user, "Drop me")
        refresh()
        assertTrue(driver.until { themeRow("Drop me") != null })
        // Confirms the delete through the row's button and the confirm dialog.
        delete("Drop me")
        assertTrue(driver.until { "Drop me" !in roomNames() })
        // The stub holds no themes for this user afterwards.
        assertEquals(0, stubThemes(user).size())
        val defaultName = main.getString(R.string.ti_ci_bao_introduce)
        // The local default theme can be deleted as well; it is checked in Room and on screen
        // only.
        delete(defaultName)
        assertTrue(driver.until { defaultName !in roomNames() })
        assertTrue(driver.until { defaultName !in driver.texts() })
    }

    /** A failed server delete brings the row back. */
    @Test
    fun failedDeleteBringsTheRowBack() {
        startToMain()
        val user = signUp("13900000307")
        stubTheme(user, "Stays")
        refresh()
        assertTrue(driver.until { themeRow("Stays") != null })
        val id = stubThemes(user)[0].asJsonObject.getAsJsonObject("theme").get("id").asLong
        // The theme is removed on the stub first, so the app's own delete of it fails on the
        // server.
        post("themes/delete", JsonObject().apply { addProperty("accessToken", user.accessToken); addProperty("themeId", id) })
        delete("Stays")
        driver.run(300)
        // Both the screen and Room must show the row again after the failed delete.
        assertTrue(driver.until { "Stays" in driver.texts() && "Stays" in roomNames() })
    }

    /** Rotation keeps the editing state: name, the new summary with its title and content, the selection. */
    @Test
    fun rotationKeepsTheEditingState() {
        val main = startToMain()
        signUp("13900000308")
        driver.run(1000)
        main.findViewById<View>(R.id.iv_add).performClick()
        var edit = editOpened()
        edit.findViewById<EditText>(R.id.etName).setText("Turning")
        summaryItems(edit).last().performClick()
        driver.run(300)
        edit.findViewById<EditText>(R.id.etTitle).setText("Part one")
        edit.findViewById<EditText>(R.id.etContent).setText("Words to keep.")
        driver.recreate() // what a rotation does to an activity that does not handle it itself
        // recreate gives a new activity instance, so the editor is looked up again.
        edit = editOpened()
        assertEquals("Turning", edit.findViewById<EditText>(R.id.etName).text.toString())
        assertEquals("Part one", edit.findViewById<EditText>(R.id.etTitle).text.toString())
        assertEquals("Words to keep.", edit.findViewById<EditText>(R.id.etContent).text.toString())
        // The added summary's row in the list must carry the restored title.
        assertTrue("Part one" in summaryItems(edit).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
    }

    /** Import a document (VIP): the picked text file's text fills the selected summary's content. */
    @Test
    fun importDocFillsTheSummaryContent() {
        val user = signUp("13900000309", vipEndTime = -1)
        stubTheme(user, "Imported", "Body")
        startToMain()
        assertTrue(driver.until { themeRow("Imported") != null })
        themeRow("Imported")!!.findViewById<View>(R.id.mbtnEdit).performClick()
        val edit = editOpened()
        val doc = File(driver.app.cacheDir, "speech.txt").apply { writeText("Text from the document.") }
        // The file in the cache dir is served through the test provider as a content Uri, as a
        // picker would return.
        val uri = serve(doc, "text/plain")
        edit.findViewById<View>(R.id.fabImportDoc).performClick()
        val pick = shadowOf(driver.app).nextStartedActivity // the system's document picker, absent here
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Hands the picker's answer to the editor as if the user had chosen the file.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(driver.until { edit.findViewById<EditText>(R.id.etContent).text.toString() == "Text from the document." })
        // Saving sends the imported content to the stub, which the wait below reads back.
        edit.findViewById<View>(R.id.tvSaveBtn).performClick()
        assertTrue(driver.until {
            stubThemes(user)[0].asJsonObject.getAsJsonArray("summaries")[0].asJsonObject.get("content").asString == "Text from the document."
        })
    }

    /** Tapping a theme while logged out with a remote's name saved goes on to play it (the offer to connect is for VIPs). */
    @Test
    fun tapThemeLoggedOutWithSavedRemote() {
        val main = startToMain()
        // A remote's name is saved while no user is signed in.
        RemoteDeviceRepository.getInstance(driver.app).setCurrDeviceName("AB Shutter3")
        val name = main.getString(R.string.ti_ci_bao_introduce)
        assertTrue(driver.until { themeRow(name) != null })
        driver.run(500)
        themeRow(name)!!.performClick()
        // it goes on to play: the floating window first asks for the overlay permission (the system's screen, absent)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(driver.app).nextStartedActivity?.action)
        // The connect-device prompt is not on screen.
        assertFalse(main.getString(R.string.connect_device) in driver.texts())
    }

    /**
     * The list is looked up in the current activity on each call, so it follows recreated
     * activities.
     */
    private fun rvThemes(): RecyclerView = driver.current!!.findViewById(R.id.rv_themes)

    /**
     * Only attached rows are searched, so a theme off screen gives null. Rows without tvTitle,
     * such as the tips header, are skipped by the safe calls.
     */
    private fun themeRow(name: String): View? = (0 until rvThemes().childCount).map { rvThemes().getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == name }

    /**
     * Opens the row's delete confirmation and presses its positive button. The caller waits for
     * the outcome.
     */
    private fun delete(name: String) {
        themeRow(name)!!.findViewById<View>(R.id.mbtnDelete).performClick()
        driver.run(300)
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Pulls Home's list down: the refresh layout's own listener. */
    private fun refresh() {
        val srl = driver.current!!.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)
        // mListener is private in SwipeRefreshLayout, so reflection reaches it.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Sets the spinner state a pull would set, since the listener is called directly instead
        // of through a gesture.
        srl.isRefreshing = true
        (f.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun editOpened(): EditThemeActivity2 {
        // The editor counts as ready once its name field is enabled; the extra run lets its lists
        // bind.
        assertTrue(driver.until { (driver.current as? EditThemeActivity2)?.findViewById<View>(R.id.etName)?.isEnabled == true })
        driver.run(300)
        return driver.current as EditThemeActivity2
    }

    private fun summaryItems(edit: EditThemeActivity2): List<View> {
        // Returns the attached rows of the summary list in order; the last is the add row.
        val rv = edit.findViewById<RecyclerView>(R.id.rvSummaries)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun roomNames(): List<String> {
        // Reads names straight from Room's theme table with raw SQL, bypassing DAOs and LiveData,
        // so no observer is needed.
        val c = SummaryRoomDb.getDb(driver.app).openHelper.readableDatabase.query("SELECT name FROM theme")
        // The sequence ends at the first null, when moveToNext returns false; use closes the
        // cursor.
        return c.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
    }

    private fun post(path: String, body: JsonObject): JsonObject {
        // Calls the stub directly, outside the app's request code. inputStream throws on an HTTP
        // error status, so a failed call ends the test.
        val c = URL(stub.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** A theme with summaries (titles, empty content) saved on the stub for [user]. */
    private fun stubTheme(user: User, name: String, vararg titles: String) {
        // Each title becomes a summary object with only a title.
        val summaries = JsonArray().apply { titles.forEach { t -> add(JsonObject().apply { addProperty("title", t) }) } }
        val res = post("themes/update", JsonObject().apply {
            // The id -1 with themes/update is how these tests add a new theme on the stub.
            addProperty("accessToken", user.accessToken); addProperty("id", -1); addProperty("name", name)
            add("summaries", summaries)
        })
        // The first entry of codes must be 0; the whole reply is printed on failure.
        assertEquals(res.toString(), 0, res.getAsJsonArray("codes")[0].asInt)
    }

    /**
     * Returns the data array of the themes reply, one object per theme with theme and summaries.
     */
    private fun stubThemes(user: User): JsonArray =
        post("themes", JsonObject().apply { addProperty("accessToken", user.accessToken) }).getAsJsonArray("data")
}
