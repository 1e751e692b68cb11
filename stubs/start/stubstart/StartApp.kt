package stubstart

import com.norsatia.summarynote.helper.AppConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The README's start command: runs the app under Robolectric from the manifest's launcher activity against
 * the stub server (stubs/server) on this machine, and prints each screen it shows.
 * `-Dstart.seconds=N` sets how long it runs (default 10).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val stub = StubServer(0)
        stub.start()
        try {
            AppConstants.serverUrl = stub.url()
            val driver = AppDriver(log = true)
            driver.launch()
            driver.run(1000L * (System.getProperty("start.seconds") ?: "10").toLong())
            driver.print()
        } finally {
            stub.stop()
        }
    }
}
