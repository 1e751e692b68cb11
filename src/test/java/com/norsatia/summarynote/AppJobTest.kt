package com.norsatia.summarynote

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.norsatia.summarynote.helper.AppConstants
import com.norsatia.summarynote.ui.activity.MainActivity2
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubstart.AppDriver

/** Base of the job tests: the stub server on a free port, the app pointed at it, started as its user starts it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppJobTest {

    lateinit var stub: StubServer
    lateinit var driver: AppDriver

    @Before
    fun startStub() {
        stub = StubServer(0)
        stub.start()
        AppConstants.serverUrl = stub.url()
        driver = AppDriver()
    }

    @After
    fun stopStub() {
        stub.stop()
    }

    /** From the launcher through the splash to MainActivity2, with the first-run agreement accepted. */
    fun startToMain(): MainActivity2 {
        driver.launch()
        assertTrue(driver.until { driver.current is MainActivity2 && driver.dialog() != null })
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.run(500)
        return driver.current as MainActivity2
    }
}
