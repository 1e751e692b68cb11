/*
 * Robolectric tests of the data layer against the stub server. They check the default theme Room
 * seeds, an upgrade from a database rewound to version 11, the configs request filling Room and
 * the needVip map, and which callback ApiUtils.analyze picks. Each test starts from the fresh
 * process state the base class sets up, so singletons such as the database are opened anew.
 */
package com.norsatia.summarynote

import androidx.lifecycle.LiveData
import com.norsatia.summarynote.api.ApiUtils
import com.norsatia.summarynote.api.ToolsApiUtils
import com.norsatia.summarynote.api.param.PrintImgToTextParams
import com.norsatia.summarynote.helper.AppConstants
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The data layer under the jobs: Room's first open, the configs through Volley's BaseRequest, a Retrofit call through ApiUtils. */
class DataLayerTest : AppJobTest() {

    /**
     * observeForever with an empty observer keeps the LiveData active so its query runs.
     * driver.until then pumps the looper until the value passes ok. The observer is never removed.
     */
    private fun <T> LiveData<T>.await(ok: (T?) -> Boolean): T? {
        observeForever { }
        assertTrue(driver.until { ok(value) })
        return value
    }

    @Test
    fun databaseOpensWithDefaultTheme() {
        // Theme id 1 is the seeded default theme. The wait is for a non-empty summary list, not
        // merely a non-null value.
        val tAndS = SummaryRoomDb.getDb(driver.app).themeDao2().getTAndS(1).await { !it?.summaries.isNullOrEmpty() }!!
        assertEquals(driver.app.getString(R.string.ti_ci_bao_introduce), tAndS.theme.name)
        // Sorting by showOrder makes the comparison independent of the order the relation returns.
        assertEquals(listOf(R.string.features_introduce, R.string.use_tips).map { driver.app.getString(it) },
            tAndS.summaries.sortedBy { it.showOrder }.map { it.title })
    }

    /** An upgrade from schema 11 (before vip_interest and user.created_at) keeps the user's themes. */
    @Test
    fun upgradeFromVersion11KeepsTheThemes() {
        // Rewinds the freshly created database to a version-11 shape. It removes the table and
        // column that the upgrade adds, inserts one user theme, and sets user_version to 11 so the
        // next open runs the migrations.
        SummaryRoomDb.getDb(driver.app).openHelper.writableDatabase.apply {
            execSQL("DROP TABLE vip_interest")
            execSQL("ALTER TABLE user DROP COLUMN created_at")
            execSQL("INSERT INTO theme (id, user_id, name, show_order, numerator, denominator, update_time, create_time, status)" +
                " VALUES (100, 0, 'Kept', 0, 0, 1, 0, 0, 1)")
            version = 11
        }
        driver.run(500) // the first open's own writes end before the new process
        // Clears the singletons, including the open database, so getDb opens the file again and
        // sees version 11.
        freshProcess()
        val c = SummaryRoomDb.getDb(driver.app).openHelper.readableDatabase.query("SELECT name FROM theme WHERE name = 'Kept'")
        // Exactly one matching row shows that the inserted theme survived the upgrade.
        assertEquals(1, c.use { it.count })
    }

    @Test
    fun configsRequestIsSavedToSettingsAndRoom() {
        val repo = UserRepository2.getInstance(driver.app)
        val packages = SummaryRoomDb.getDb(driver.app).payPkgDao().vipPackages
        // The package table starts empty, so any packages seen later come from the configs
        // request.
        assertEquals(0, packages.await { it != null }!!.size)
        var ok = false
        repo.requestConfigs({ ok = it.isSuccess })
        assertTrue(driver.until { ok })
        assertTrue(packages.await { !it.isNullOrEmpty() }!!.any { it.name == "Monthly VIP" })
        // needVip maps feature keys to whether VIP is required; the stub's configs mark imgToText
        // as true.
        assertEquals(true, repo.configsRepo.needVip.await { it != null }!!["imgToText"])
    }

    @Test
    fun retrofitAnswersAreAnalyzed() {
        // A 40 by 20 blank PNG encoded with ImageIO on the JVM serves as the upload body.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        fun answer(token: String): String {
            val params = PrintImgToTextParams(token, imageBody = png.toRequestBody("image/png".toMediaType()), imageFileName = "a.png")
            var seen = ""
            // analyze calls one of four callbacks, and each writes a marker into seen. Because
            // seen is read right after analyze returns, the chosen callback has run by then.
            ApiUtils.analyze(ToolsApiUtils.printToText(params), driver.app, false, { seen = "success" },
                { msg, _ -> seen = msg }, { seen = "not vip" }, { seen = "token invalid" })
            return seen
        }
        assertEquals("token invalid", answer("no-such-token"))
        val user = signUp("13700000041")
        assertEquals("not vip", answer(user.accessToken!!))
        stub.setVip("13700000041", -1)
        assertEquals("success", answer(user.accessToken!!))
        // Nothing listens on port 1 of localhost. The error callback's message is therefore
        // expected to be the app's network-invalid string.
        AppConstants.serverUrl = "http://127.0.0.1:1/"
        assertEquals(driver.app.getString(R.string.network_invalid_please_check), answer(user.accessToken!!))
    }
}
