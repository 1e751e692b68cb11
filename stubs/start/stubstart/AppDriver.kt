package stubstart

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Stands in for the device: runs the app under Robolectric as its user would, from the manifest's launcher
 * activity, starting each activity that the app starts and finishing each one it finishes, while the main
 * looper turns and real threads (Volley, OkHttp, the stub server in stubs/server) do their work.
 */
class AppDriver(private val log: Boolean = false) {

    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** Activities paused below a new one; as on a device, they stop after it shows, once the main looper has turned. */
    private val stopping = ArrayList<ActivityController<out Activity>>()

    /** The activity on top. */
    val current: Activity? get() = stack.lastOrNull()?.get()

    /** Intents the app sent to other apps or the system (pickers, settings, share), newest last. */
    val outside = ArrayList<Intent>()

    /** Starts the launcher activity that the manifest names. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        stack.lastOrNull()?.let { stopping += it.pause() }
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack += controller
        if (log) print()
        return controller.get()
    }

    /** Turns the main looper for [ms] of clock time, following the activities that are started and finished. */
    fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do step() while (System.currentTimeMillis() < end)
    }

    /** Turns the main looper until [done] holds or [ms] of clock time pass; returns whether it holds. */
    fun until(ms: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            step()
            if (done()) return true
        }
        return done()
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
        stopping.forEach { it.stop() }
        stopping.clear()
        val top = stack.lastOrNull()
        if (top != null && top.get().isFinishing) {
            stack.removeAt(stack.size - 1)
            val result = shadowOf(top.get())
            top.pause().stop().destroy()
            stack.lastOrNull()?.let { below ->
                // only an activity started for a result has one to hand back
                runCatching { shadowOf(below.get()).receiveResult(top.intent, result.resultCode, result.resultIntent) }
                below.restart().resume()
            }
            if (log && current != null) print()
        }
        shadowOf(app).nextStartedActivity?.let {
            if (it.resolveActivity(app.packageManager)?.packageName == app.packageName) start(it) else outside += it
        }
    }

    /** Closes every screen, top first, as when the app's task goes away. */
    fun closeAll() {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
    }

    /** Recreates the activity on top, as a rotation does. */
    fun recreate() {
        stack.last().recreate()
    }

    /** The texts that show on the top activity, and on a dialog over it. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        current?.window?.decorView?.let { collect(it, out) }
        dialog()?.window?.decorView?.let { collect(it, out) }
        return out
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Prints the activity on top and what it shows. */
    fun print() {
        println("== ${current?.javaClass?.simpleName}")
        texts().forEach { println("   $it") }
    }
}
