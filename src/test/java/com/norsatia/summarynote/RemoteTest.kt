package com.norsatia.summarynote

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.input.InputManager
import android.location.LocationManager
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.entity.tables.Summary
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.service.FloatService
import com.norsatia.summarynote.ui.activity.ConnectBtActivity
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.custom.FloatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * Bind the Bluetooth remote from Profile (ConnectBtActivity: scan, select, bond, remember) and drive
 * the floating window with its keys. The remote is Robolectric's Bluetooth and input shadows; the test plays the
 * system's part: it reports the discovered device, the finished bonding and the input device that then appears.
 */
class RemoteTest : AppJobTest() {

    /**
     * The device name and the input device name must both equal this, so the remote can be
     * matched.
     */
    private val remoteName = "AB Shutter3"
    /**
     * Shared by the InputDevice and by every key event, which marks the keys as the remote's.
     */
    private val remoteInputId = 7
    /**
     * Set by remoteInRange, which every test calls before bindRemote.
     */
    private lateinit var remote: BluetoothDevice

    /** The phone's Bluetooth is on, the location service too; the remote is in range, not bonded yet. */
    private fun remoteInRange() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // Turns location on, as the scan expects.
        shadowOf(driver.app.getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        remote = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(remote).setName(remoteName)
        // Makes createBond succeed in the shadow, so the wait for BOND_BONDED can end.
        shadowOf(remote).setCreatedBond(true)
    }

    private fun clickProfileController(main: MainActivity2) {
        main.findViewById<View>(R.id.tv_profile).performClick()
        driver.run(300)
        main.findViewById<View>(R.id.oiDeviceBond).performClick()
        driver.run(300)
    }

    /** Profile's controller item -> ConnectBtActivity: the remote is discovered, selected, bonded and connected. */
    private fun bindRemote(main: MainActivity2) {
        clickProfileController(main)
        // the app asks, one step after another, for what the bonded devices and the scan need
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), grantAskedPermissions())
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN), grantAskedPermissions())
        // Discovery must have started before the found device is reported.
        assertTrue(driver.until { driver.current is ConnectBtActivity && BluetoothAdapter.getDefaultAdapter().isDiscovering })
        driver.app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, remote))
        // Discovery finished is what brings up the device list dialog.
        driver.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        assertTrue(driver.until { driver.dialog() != null && remoteName in driver.texts() })
        val list = (driver.dialog() as AlertDialog).listView
        list.performItemClick(list.getChildAt(0), 0, 0)
        // "connect now": the app bonds the selected device
        assertTrue(driver.until { main.getString(R.string.connect_now) in driver.texts() })
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // BLUETOOTH_ADMIN is asked only after "connect now".
        assertEquals(listOf(Manifest.permission.BLUETOOTH_ADMIN), grantAskedPermissions())
        // the system bonds the device the app asked it to bond, and the remote shows up as an input device
        assertTrue(driver.until { remote.bondState == BluetoothDevice.BOND_BONDED })
        // The input device is added before the bond broadcast, so it is present when the broadcast
        // arrives.
        val input = InputDevice.Builder().setId(remoteInputId).setName(remoteName).setDescriptor("remote").build()
        Shadow.extract<ShadowInputManager>(driver.app.getSystemService(InputManager::class.java)).addInputDevice(input)
        driver.app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, remote)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, remote.bondState))
        val success = main.getString(R.string.device_connected_success)
        // Success means the toast and the return to MainActivity2 together.
        assertTrue("${driver.current} ${ShadowToast.getTextOfLatestToast()} ${driver.texts()}",
            driver.until { ShadowToast.getTextOfLatestToast() == success && driver.current is MainActivity2 })
    }

    /**
     * The app explains the permissions it lacks and asks the system for them: the user goes on and grants them, and the
     * system's answer comes back to the activity as the result of its request.
     */
    private fun grantAskedPermissions(): List<String> {
        val explain = driver.app.getString(R.string.for_bt_controller_need)
        assertTrue(driver.texts().toString(), driver.until { driver.texts().any { it.startsWith(explain) } })
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val ask = "android.content.pm.action.REQUEST_PERMISSIONS"
        assertTrue(driver.until { driver.outside.any { it.action == ask } })
        // Removed so the next call waits for a fresh request, not this one.
        val request = driver.outside.first { it.action == ask }.also { driver.outside.remove(it) }
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Granted in the shadow too, so later permission checks pass.
        shadowOf(driver.app).grantPermissions(*names)
        shadowOf(driver.current!!).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
        driver.run(300)
        return names.toList()
    }

    @Test
    fun vipBindsRemoteFromProfile() {
        remoteInRange()
        val main = startToMain()
        // -1 gives never-ending VIP, which the remote needs.
        signUp("13800000081", vipEndTime = -1)
        bindRemote(main)
        val sp = driver.app.getSharedPreferences("com.norsatia.summarynote_remote_device", Context.MODE_PRIVATE)
        assertEquals(remoteName, sp.getString("com.norsatia.summarynote_curr_device_name", null))
        assertTrue(driver.until {
            var ok = false
            // Room refuses queries on the main thread by default; join() also makes the write to
            // ok visible here.
            thread { ok = SummaryRoomDb.getDb(driver.app).remoteDeviceDao().getDeviceByName(remoteName)
                ?.let { it.btAddress == remote.address && it.inId == remoteInputId } == true }.join()
            ok
        })
        // Profile shows the bound remote as connected
        assertTrue(driver.until { driver.texts().any { it.startsWith(remoteName) } })
    }

    @Test
    fun controllerNeedsLoginThenVip() {
        remoteInRange()
        val main = startToMain()
        // Not signed in yet, so the login tip is expected.
        clickProfileController(main)
        assertTrue(driver.texts().toString(), main.getString(R.string.login_for_bt_controller) in driver.texts())
        driver.dialog()!!.dismiss()

        // Signed in without VIP, so the VIP tip follows.
        signUp("13800000082")
        driver.run(500)
        main.findViewById<View>(R.id.oiDeviceBond).performClick()
        driver.run(300)
        val vipTip = main.getString(R.string.use_bt_ctrl_after_vip)
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith(vipTip) })
        // Neither tip leaves the main screen.
        assertTrue(driver.current is MainActivity2)
    }

    @Test
    fun remoteKeysDriveTheFloatWindow() {
        remoteInRange()
        val main = startToMain()
        signUp("13800000083", vipEndTime = -1)
        bindRemote(main)

        // a summary long enough to scroll for a while leads the default theme
        thread {
            SummaryRoomDb.getDb(driver.app).summaryDao().insert(listOf(Summary().apply {
                // 18 characters times 60 is 1080, well over the 500 that marks the long summary
                // below.
                id = 3L; themeId = 1L; title = "Speech"; content = "Long speech line.\n".repeat(60)
                showOrder = 0.5; numerator = 1; denominator = 2
                // Times are in seconds.
                createTime = System.currentTimeMillis() / 1000; updateTime = createTime
            }))
        }.join()

        // Home: tap the default theme; the overlay is allowed and the app binds its FloatService
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(FloatService::class.java).create().get()
        // Any bind to FloatService gets this service's binder, so the test holds the same instance
        // the app drives.
        shadowOf(driver.app).setComponentNameAndServiceForBindService(
            ComponentName(driver.app, FloatService::class.java), service.onBind(null))
        main.findViewById<View>(R.id.tv_home).performClick()
        driver.run(300)
        val themeName = main.getString(R.string.ti_ci_bao_introduce)
        val rv = main.findViewById<RecyclerView>(R.id.rv_themes)
        assertTrue(driver.until { (0 until rv.childCount).any { themeName in texts(rv.getChildAt(it)) } })
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { themeName in texts(it) }.performClick()
        assertTrue(driver.until { service.isShowingView() })
        // Private field, read by reflection; a rename breaks here.
        val floatView = FloatService::class.java.getDeclaredField("floatView")
            .apply { isAccessible = true }.get(service) as FloatView
        val play = floatView.findViewById<View>(R.id.ivPlay)
        val content = floatView.findViewById<TextView>(R.id.tvFloatContent)
        val speed = floatView.findViewById<SeekBar>(R.id.sbSpeed)
        assertTrue(driver.until { content.text.isNotBlank() })

        // the window's controller button takes the remote (VIP, bound, connected)
        floatView.findViewById<View>(R.id.ivController).performClick()
        assertTrue(floatView.findViewById<View>(R.id.ivController).isSelected)

        // double tap: next summary, up to the long one
        repeat(3) {
            // At most three double taps; stops as soon as the long summary is shown.
            if (content.text.length > 500) return@repeat
            val shown = content.text.toString()
            doubleTap(floatView)
            assertTrue(driver.until { content.text.toString() != shown })
        }
        assertTrue(content.text.length > 500)

        // long press: the speed rises while held, and is kept on key up
        val before = speed.progress
        key(floatView, KeyEvent.ACTION_DOWN)
        // Held 800 before the repeats, so it counts as a long press.
        driver.run(800)
        // Repeat counts 1 to 5, 50 apart, as a held key sends them.
        repeat(5) { key(floatView, KeyEvent.ACTION_DOWN, it + 1); driver.run(50) }
        key(floatView, KeyEvent.ACTION_UP)
        driver.run(300)
        assertTrue("${speed.progress} vs $before", speed.progress > before)
        val saved = driver.app.getSharedPreferences("com.norsatia.summarynote.sp_name.float_service", Context.MODE_PRIVATE)
            .getString("com.norsatia.summarynote.sp_key.float_view_status", null)
        // The speed is saved as JSON in the float service's preferences.
        assertTrue(saved, saved!!.contains("\"speedProgress\":${speed.progress}"))

        // tap: play, tap again: pause
        ShadowChoreographer.setPaused(true) // animation frames follow the clock
        tap(floatView)
        val scroll = floatView.findViewById<View>(R.id.svFloatContent)
        assertTrue("text ${content.height}px, its scroll view ${scroll.height}px",
            driver.until { play.isSelected })
        tap(floatView)
        assertTrue(driver.until { !play.isSelected })

        // keys of another device are not the remote's
        assertFalse(floatView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
    }

    private fun doubleTap(view: View) {
        // Both pairs go out without running the clock between them, so they count as one double
        // tap.
        key(view, KeyEvent.ACTION_DOWN)
        key(view, KeyEvent.ACTION_UP)
        key(view, KeyEvent.ACTION_DOWN)
        key(view, KeyEvent.ACTION_UP)
        driver.run(300)
    }

    private fun tap(view: View) {
        key(view, KeyEvent.ACTION_DOWN)
        key(view, KeyEvent.ACTION_UP)
        // Runs 700, longer than doubleTap's 300, before the next step.
        driver.run(700)
    }

    private fun key(view: View, action: Int, repeat: Int = 0) {
        // Down and event time both come from the looper's clock, which the driver advances.
        val now = SystemClock.uptimeMillis()
        view.dispatchKeyEvent(KeyEvent(now, now, action, KeyEvent.KEYCODE_VOLUME_UP, repeat, 0, remoteInputId, 0))
    }

    /**
     * Buttons are TextViews too, so their labels are collected.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
