/*
 * Robolectric tests of the Hot tab and the Explore screen, comparing shown titles with the stub's
 * preloaded data. They walk the current window's view tree to find tabs, lists and rows, then
 * check that tapping a row opens WebActivity with that item's link in an extra. One test rewrites
 * the platform table in Room to see the tabs follow it. Another calls the refresh layout's private
 * listener to reload from the stub.
 */
package com.norsatia.summarynote

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.norsatia.summarynote.entity.tables.HotPlatform
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The Hot tab's platforms and lists, and Explore's articles, preloaded at the start from the stub
 * (stubs/server/stubserver/data/hot.json).
 */
class HotArticlesTest : AppJobTest() {

    /**
     * This is a depth-first search, children in index order, returning the first view of type cls
     * that is shown and passes ok. isShown is false under any hidden ancestor, so pages of
     * unselected tabs never match.
     */
    private fun <T : View> find(root: View, cls: Class<T>, ok: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && root.isShown && ok(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, ok)?.let { return it }
        return null
    }

    /**
     * This is the current activity's root view, so lookups follow whichever activity is in front.
     */
    private fun decor() = driver.current!!.window.decorView

    /** The shown list's rows' titles, top to bottom. */
    private fun rowTitles(id: Int): List<String> {
        // A missing list yields an empty list rather than throwing, so driver.until can keep
        // polling while the screen loads.
        val rv = find(decor(), RecyclerView::class.java) { it.id == id } ?: return emptyList()
        // Only attached children are read, so this is the rows laid out on screen, not the whole
        // adapter.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.hot_item_tv_title).text.toString() }
    }

    private fun openHot() {
        startToMain().findViewById<View>(R.id.tv_hot).performClick()
        // The first platform's rows appear without a request from the test, because the data was
        // preloaded at start.
        assertTrue(driver.until { rowTitles(R.id.rv_hots).isNotEmpty() })
    }

    @Test
    fun hotTabShowsPlatformsAndListsAndOpensItem() {
        openHot()
        val tabs = find(decor(), TabLayout::class.java)!!
        // The tab order follows the stub's platform order.
        assertEquals(listOf("Weibo", "Zhihu", "Baidu"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("How to write a good speech", "Teleprompter tips for beginners", "Short video scripts that work"),
            rowTitles(R.id.rv_hots))
        // Index 2 is the third tab, Baidu; selecting it swaps the shown page's rows.
        tabs.getTabAt(2)!!.select()
        assertTrue(driver.until { rowTitles(R.id.rv_hots) == listOf("Live streaming opening lines", "Summaries of the week") })
        find(decor(), RecyclerView::class.java) { it.id == R.id.rv_hots }!!.getChildAt(0).performClick()
        assertTrue(driver.until { driver.current is WebActivity })
        // The tapped row's link reaches WebActivity through this intent extra.
        assertEquals("https://example.org/hot/6", driver.current!!.intent.getStringExtra("com.norsatia.summarynote.web_url"))
    }

    /** A changed platform list (here Baidu alone, as the server may answer) replaces the tabs and their pages. */
    @Test
    fun changedPlatformListReplacesThePages() {
        openHot()
        // The Room write runs on the app's write executor, off the main thread. The tabs are
        // expected to follow through the observed table.
        SummaryRoomDb.dbWriteExecutor.execute {
            SummaryRoomDb.getDb(driver.app).hotSearchDao().deleteAndInsert(listOf(HotPlatform().apply { id = 3; name = "Baidu" }))
        }
        assertTrue(driver.until { find(decor(), TabLayout::class.java)!!.tabCount == 1 })
        // These are the same rows Baidu showed in the first test, so the single remaining page is
        // Baidu's.
        assertTrue(driver.until { rowTitles(R.id.rv_hots) == listOf("Live streaming opening lines", "Summaries of the week") })
    }

    @Test
    fun pullToRefreshReloadsPlatformList() {
        openHot()
        // Only the stub changes here; after the run, the shown list still holds three rows until a
        // refresh.
        stub.addHotSearch(1, "A new trending topic", "https://example.org/hot/8")
        driver.run(500)
        assertEquals(3, rowTitles(R.id.rv_hots).size)
        val srl = find(decor(), SwipeRefreshLayout::class.java) { it.id == R.id.srlRefresh }!!
        // mListener is private in SwipeRefreshLayout. Calling onRefresh directly runs what a pull
        // gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // itemCount counts every adapter item, including rows not laid out.
        assertTrue(driver.until { srl.findViewById<RecyclerView>(R.id.rv_hots).adapter!!.itemCount == 4 })
        // The added topic must come first after the reload, ahead of the previous first row.
        assertEquals(listOf("A new trending topic", "How to write a good speech"), rowTitles(R.id.rv_hots).take(2))
    }

    @Test
    fun exploreShowsArticlesAndOpensThem() {
        startToMain().findViewById<View>(R.id.tv_explore).performClick()
        assertTrue(driver.until { "Turning speech into text" in driver.texts() })
        assertTrue(driver.texts().containsAll(listOf("Using the teleprompter", "1520", "830")))
        val rv = find(decor(), RecyclerView::class.java) { it.id == R.id.rv_article }!!
        assertEquals(3, rv.adapter!!.itemCount)
        // The row is chosen by its title text rather than its position, so the adapter's order
        // does not matter.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> find(r, TextView::class.java) { it.text == "Turning speech into text" } != null }
        row.performClick()
        assertTrue(driver.until { driver.current is WebActivity })
        assertEquals("https://example.org/articles/2", driver.current!!.intent.getStringExtra("com.norsatia.summarynote.web_url"))
    }
}
