package com.norsatia.summarynote

import com.norsatia.summarynote.application.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's resources step and the app's Application, as Robolectric loads them from the manifest. */
@RunWith(RobolectricTestRunner::class)
class AppBuildTest {

    @Test
    fun applicationStartsWithPackedResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MyApplication::class.java, app.javaClass)
        assertEquals("com.norsatia.summarynote", app.packageName)
        assertEquals("提词本", app.getString(R.string.app_name))
        assertNotNull(MyApplication.imageLoader)
    }
}
