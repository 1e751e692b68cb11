package com.norsatia.summarynote

import org.junit.Assert.assertTrue
import org.junit.Test

/** The start, from the launcher to the Home tab with the default theme that the database creation inserts. */
class StartTest : AppJobTest() {

    @Test
    fun startOpensHomeWithDefaultTheme() {
        val main = startToMain()
        val themeName = main.getString(R.string.ti_ci_bao_introduce)
        // The theme row appears asynchronously, so poll; on failure the message lists every text
        // on screen.
        assertTrue(driver.texts().toString(), driver.until { themeName in driver.texts() })
        assertTrue(main.getString(R.string.features_introduce) in driver.texts())
    }
}
