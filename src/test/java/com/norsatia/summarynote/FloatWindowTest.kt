/*
 * Drives the floating window that FloatService adds through the window manager, starting from a
 * theme tapped on Home. openWindow reaches MainActivity2, optionally signs up a VIP user, inserts
 * a 40-line summary, grants the overlay permission and hands FloatService's binder to the app's
 * bindService. The helpers then search the views that ShadowWindowManagerImpl records. The tests
 * cover scroll speed, pausing, all-loop, minimize and restore, closing, and the time limit on
 * playback for a user who is not logged in.
 */
package com.norsatia.summarynote

import android.content.ComponentName
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.os.SystemClock
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.service.FloatService
import com.norsatia.summarynote.ui.custom.FloatView
import com.norsatia.summarynote.ui.viewholder.ThemeInHomeViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** A theme tapped on Home plays in the floating window that FloatService shows over other apps. */
class FloatWindowTest : AppJobTest() {

    private val wm get() = driver.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Every view the app added through the window manager: the floating window and its minimized
     * icon.
     */
    private fun windowViews(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(wm).views

    private fun floatIcon(): View? = windowViews().firstNotNullOfOrNull { it.findViewById<View>(R.id.ivFloatIcon) }

    private fun floatView(): FloatView? = windowViews().filterIsInstance<FloatView>().firstOrNull()

    /** Grants the overlay permission as the system setting would, lets the app bind FloatService, taps the first theme. */
    private fun openWindow(vip: Boolean): FloatView {
        val main = startToMain()
        if (vip) signUp("13800000001", vipEndTime = -1)
        assertTrue(driver.until { main.getString(R.string.ti_ci_bao_introduce) in driver.texts() })
        addLongSummary()
        ShadowSettings.setCanDrawOverlays(true)
        // Builds the service, then routes the app's own bindService for FloatService to this
        // instance's binder, so the window the app requests comes from this service.
        val service = Robolectric.buildService(FloatService::class.java).create().startCommand(0, 1).get()
        shadowOf(driver.app).setComponentNameAndServiceForBindService(
            ComponentName(driver.app, FloatService::class.java), service.onBind(null))
        assertTrue(driver.until { themeItem(main.window.decorView) != null })
        themeItem(main.window.decorView)!!.performClick()
        // Waits until the content view shows text, which means the tapped theme has loaded into
        // the window.
        assertTrue(driver.until { floatView()?.let { it.text(R.id.tvFloatContent).isNotEmpty() } == true })
        return floatView()!!
    }

    /** A summary of 40 lines added to the default theme through the app's Room DAO (writing it is another job). */
    private fun addLongSummary() {
        val now = System.currentTimeMillis() / 1000
        val summary = Summary().apply {
            id = 3L; themeId = 1L; title = "Long"; showOrder = 0.5; denominator = 1; numerator = 1
            // Forty short lines make the text far taller than the content view, so playback has a
            // long way to scroll.
            content = (1..40).joinToString("\n") { "line $it" }; createTime = now; updateTime = now
        }
        // The insert runs on Room's write executor because Room refuses writes on the main thread
        // by default.
        SummaryRoomDb.dbWriteExecutor.execute { SummaryRoomDb.getDb(driver.app).summaryDao().insert(listOf(summary)) }
        assertTrue(driver.until { "Long" in driver.texts() })
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly.
     */
    private fun textView(v: View, text: String): View? =
        if (v is TextView) v.takeIf { it.text.toString() == text }
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { textView(v.getChildAt(it), text) } else null

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /** The list's item that shows [text], scrolled to as its user would. */
    private fun childWith(rv: RecyclerView, text: String): View {
        // A RecyclerView has children only for items laid out on screen, so each position is
        // scrolled to in turn and given 100 ms to bind before its children are searched.
        for (p in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(p)
            driver.run(100)
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { text in texts(it) }?.let { return it }
        }
        throw AssertionError("no $text in the list")
    }

    /**
     * Returns the first child, in depth-first order, of any RecyclerView whose holder is a
     * ThemeInHomeViewHolder.
     */
    private fun themeItem(root: View): View? {
        if (root is RecyclerView) for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (root.getChildViewHolder(child) is ThemeInHomeViewHolder) return child
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) themeItem(root.getChildAt(i))?.let { return it }
        return null
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * performClick returns true only when a click listener is attached, so a missing handler fails
     * here.
     */
    private fun View.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    @Test
    fun themePlaysInFloatingWindow() {
        val fv = openWindow(true)
        assertEquals(driver.app.getString(R.string.features_introduce_content), fv.text(R.id.tvFloatContent))
        val rvS = fv.findViewById<RecyclerView>(R.id.rvFloatSummaries)
        assertTrue(childWith(rvS, "Long").performClick())
        driver.run(300)
        assertTrue(fv.text(R.id.tvFloatContent).startsWith("line 1\nline 2"))
        val sv = fv.findViewById<View>(R.id.svFloatContent)
        // Setting progress runs the seek listener, and the label shows progress plus one, so 30
        // shows as 31.
        fv.findViewById<SeekBar>(R.id.sbSpeed).progress = 30
        assertEquals(driver.app.getString(R.string.speed_, 31), fv.text(R.id.tvSpeed))
        ShadowChoreographer.setPaused(true) // animation frames follow the clock
        fv.click(R.id.ivPlay)
        val t0 = SystemClock.uptimeMillis()
        driver.run(1000)
        // speed 30 scrolls 5 + 30 / 3 = 15 sp a second (1 px per sp here)
        assertEquals(15.0, sv.scrollY * 1000.0 / (SystemClock.uptimeMillis() - t0), 2.0)
        // Tapping the content pauses playback, which clears ivPlay's selected state.
        fv.click(R.id.tvFloatContent)
        assertFalse(fv.findViewById<View>(R.id.ivPlay).isSelected)
        val paused = sv.scrollY
        driver.run(500)
        assertEquals(paused, sv.scrollY)

        // all-loop: at the end of the text the next summary plays
        fv.click(R.id.ivSetting)
        fv.click(R.id.tvAllLoop)
        // Progress 99 scrolls at 5 + 99 / 3 = 38 sp a second, so the forty lines end quickly;
        // ivPlay becomes selected again once the next summary starts.
        fv.findViewById<SeekBar>(R.id.sbSpeed).progress = 99
        fv.click(R.id.ivPlay)
        assertTrue(driver.until(30_000) { !fv.text(R.id.tvFloatContent).startsWith("line 1") })
        assertTrue(driver.until { fv.findViewById<View>(R.id.ivPlay).isSelected })
        fv.click(R.id.ivPlay)

        // Minimizing removes the FloatView and leaves only the icon; tapping the icon adds the
        // same FloatView instance back, and closing removes both.
        fv.click(R.id.ivMinimize)
        driver.run(300)
        assertNull(floatView())
        assertTrue(floatIcon()!!.performClick())
        driver.run(300)
        assertSame(fv, floatView())
        fv.click(R.id.ivClose)
        driver.run(300)
        assertNull(floatView())
        assertNull(floatIcon())
    }

    @Test
    fun playOfUserNotLoggedInStopsAtConfiguredLimit() {
        val fv = openWindow(false)
        childWith(fv.findViewById(R.id.rvFloatSummaries), "Long").performClick()
        driver.run(300)
        val sv = fv.findViewById<View>(R.id.svFloatContent)
        ShadowChoreographer.setPaused(true)
        fv.click(R.id.ivPlay)
        // the 40 lines take minutes at 5 sp/s: the play is cut at maxFloatPlayDurationS (60 s in the configs)
        assertTrue(driver.until(60_000) { !fv.findViewById<View>(R.id.ivPlay).isSelected })
        assertEquals(300.0, sv.scrollY.toDouble(), 10.0)
        // 259200 / 3600 / 24 gives 3, the number shown in the tip.
        val tip = driver.app.getString(R.string.login_for_float_auto_play, 259200 / 3600 / 24)
        // the tips shown before it go away with their "not show again" as the user taps it
        val notAgain = driver.app.getString(R.string.not_show_again)
        // On each poll, clicks "not show again" in any non-FloatView window, but only while the
        // tip is still absent; polling stops once a window shows the tip.
        assertTrue(driver.until {
            windowViews().filter { it !is FloatView }.firstNotNullOfOrNull { textView(it, notAgain) }
                ?.takeIf { windowViews().none { v -> tip in texts(v) } }?.performClick()
            windowViews().any { tip in texts(it) }
        })
    }
}
