/*
 * Robolectric tests drive the app through its screens for two flows: audio files that become
 * transcription tasks in the task list, and documents whose text is extracted onto the screen or
 * into a text input. Every file reaches the app the same way: `pick` clicks a control, catches the
 * system picker it opened and answers it with a URI from `serve`. The tests then poll with
 * `driver.until` until the screen, the task row or the Room row shows the expected state. The
 * task-list helpers read only the first row and adapter position 0, because each test has a single
 * task in the list at a time.
 */
package com.norsatia.summarynote

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.ui.adapter.ToTextTasksAdapter
import com.norsatia.summarynote.databinding.ItemToTextTaskBinding
import com.norsatia.summarynote.entity.tables.ToTextTask
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.utils.ToTextUtils
import com.norsatia.summarynote.ui.activity.CompareActivity
import com.norsatia.summarynote.ui.activity.OutSideFileActivity
import com.norsatia.summarynote.ui.activity.TextCensorActivity
import com.norsatia.summarynote.ui.activity.ToTextArticleActivity
import com.norsatia.summarynote.ui.activity.ToTextInExploreActivity
import com.norsatia.summarynote.ui.activity.ToTextTasksActivity
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CompletableFuture

/** Audio to text through the stub's recogniser, and text from documents on the device. */
class ToTextTest : AppJobTest() {

    /**
     * A single temp directory shared by all tests; files keep fixed names, so a later write to the
     * same name replaces the earlier content.
     */
    private val dir: File = Files.createTempDirectory("totext").toFile().apply { deleteOnExit() }

    /** Answers the system picker that the click just opened with [uri]. */
    private fun pick(activity: Activity, uri: Uri?, click: () -> Unit) {
        // The click must come first, since it is what queues the picker launch on the activity's
        // shadow.
        click()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Discards the next launch queued on the application's shadow, so it is not left there for
        // later reads.
        shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // A null URI still returns RESULT_OK, but with no data intent at all.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, uri?.let { Intent().setData(it) })
    }

    /**
     * Pre-order walk: the root comes before its children, so `first` in `clickText` finds the
     * outermost matching view.
     */
    private fun views(root: View, out: MutableList<View> = ArrayList()): List<View> {
        out += root
        if (root is ViewGroup) for (i in 0 until root.childCount) views(root.getChildAt(i), out)
        return out
    }

    /** Clicks the shown view with [text], or the clickable view that holds it. */
    private fun clickText(text: String, run: Boolean = true) {
        // `first` throws if no shown TextView has exactly this text; `isShown` skips views whose
        // ancestors are hidden.
        var v: View? = views(driver.current!!.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        // Tiles often put the listener on a parent layout, so the walk climbs until it finds a
        // view with a listener; if none has one, `v` ends null and the next line throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        // Callers pass `run = false` inside `pick`, so the picker is answered before the driver
        // advances.
        if (run) driver.run(300)
    }

    private fun dialogButton(which: Int) = (driver.dialog() as AlertDialog).getButton(which).performClick()

    private fun toExploreTool(tool: Int, run: Boolean = true) {
        driver.current!!.findViewById<View>(R.id.tv_explore).performClick()
        // On failure the message lists every text on screen, which shows what Explore actually
        // rendered.
        assertTrue(driver.texts().toString(), driver.until { driver.app.getString(tool) in driver.texts() })
        clickText(driver.app.getString(tool), run)
    }

    /**
     * Each file holds the sentence "Words from a <key>", so a test can build the expected text
     * from the map key alone.
     */
    private fun makeDocs(): Map<String, File> {
        val pdf = File(dir, "a.pdf")
        PDDocument().use { doc ->
            val page = PDPage().also { doc.addPage(it) }
            PDPageContentStream(doc, page).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f)
                it.newLineAtOffset(50f, 700f); it.showText("Words from a PDF"); it.endText()
            }
            doc.save(pdf)
        }
        val docx = File(dir, "b.docx")
        XWPFDocument().use { d -> d.createParagraph().createRun().setText("Words from a DOCX"); docx.outputStream().use { d.write(it) } }
        val txt = File(dir, "c.txt").apply { writeText("Words from a TXT") }
        // The DOC is copied from a classpath resource; a missing resource fails here through `!!`.
        val doc = File(dir, "d.doc").apply { writeBytes(ToTextTest::class.java.classLoader!!.getResourceAsStream("totext/words.doc")!!.readBytes()) }
        // `mapOf` keeps insertion order, so loops over this map visit PDF, TXT, DOC, DOCX in that
        // order.
        return mapOf("PDF" to pdf, "TXT" to txt, "DOC" to doc, "DOCX" to docx)
    }

    private val mimes = mapOf("pdf" to "application/pdf", "txt" to "text/plain", "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "wav" to "audio/x-wav")

    /**
     * The MIME type comes from the file extension; an extension not in `mimes` throws through
     * `!!`.
     */
    private fun serve(file: File) = serve(file, mimes[file.extension]!!)

    private fun tasksList(tasks: Activity) = tasks.findViewById<RecyclerView>(R.id.rvTask)
    /**
     * Null while the list has no rows yet, which lets the `until` polls wait on it.
     */
    private fun item(tasks: Activity): ItemToTextTaskBinding? = tasksList(tasks).getChildAt(0)?.let { ItemToTextTaskBinding.bind(it) }
    private fun task(tasks: Activity): ToTextTask? = (tasksList(tasks).adapter as ToTextTasksAdapter).getToTextTask(0)

    /** The task as Room holds it (read off the main thread, as Room asks). */
    private fun stored(id: Long): ToTextTask? =
        CompletableFuture.supplyAsync { SummaryRoomDb.getDb(driver.app).toTextTaskDao().findById(id) }.get()

    /** Signs a permanent VIP up and waits until the app's current user shows it (Room refreshes its LiveData after the write). */
    private fun signUpVip(phone: String) {
        signUp(phone, vipEndTime = -1)
        assertTrue(driver.until { UserRepository2.getInstance(driver.app).currUser.value?.isVip == true })
    }

    /** Picks [file] with the audio button of the task list and confirms the language dialog (English). */
    private fun uploadAudio(tasks: ToTextTasksActivity, file: File) {
        pick(tasks, serve(file)) { tasks.findViewById<View>(R.id.efabAudio).performClick() }
        // The language dialog is recognised by its radio group of languages, not by its title.
        assertTrue(driver.until { driver.dialog()?.findViewById<View>(R.id.rgLangTypes) != null })
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // A row named after the file shows that the upload created a task.
        assertTrue(driver.until { item(tasks)?.tvName?.text == file.name })
    }

    /** Clicks the task's action button (refresh / try again) until its status shows [status]. */
    private fun refreshUntil(tasks: ToTextTasksActivity, status: Int): Boolean {
        val label = driver.app.getString(status)
        return driver.until(120_000) {
            // A click happens only when the status is still wrong and no request is in flight; the
            // 1.5 s run lets that request settle before the next poll, so clicks do not pile up.
            if (item(tasks)!!.tvStatus.text != label && !tasks.isLoading()) { item(tasks)!!.btnAction.performClick(); driver.run(1500) }
            // The return value tells whether the label appeared within 120 s; the caller asserts
            // it.
            item(tasks)!!.tvStatus.text == label
        }
    }

    /** A VIP user picks a spoken WAV, chooses English, and the stub's transcript opens from the task list. */
    @Test
    fun audioBecomesTaskWhoseTranscriptOpens() {
        startToMain()
        signUpVip("13800000261")
        val wav = File(dir, "speech.wav")
        // Needs `espeak-ng` on the PATH; exit code 0 means the WAV was written.
        assertEquals(0, ProcessBuilder("espeak-ng", "-w", wav.path, "hello world this is a short test of speech").start().waitFor())
        toExploreTool(R.string.audio_video_to_text)
        var tasks = driver.current as ToTextTasksActivity
        // a rotation while the language dialog shows closes it; the next pick asks again
        pick(tasks, serve(wav)) { tasks.findViewById<View>(R.id.efabAudio).performClick() }
        assertTrue(driver.until { driver.dialog()?.findViewById<View>(R.id.rgLangTypes) != null })
        // Recreating the activity drops the language dialog along with the old instance.
        driver.recreate()
        assertTrue(driver.until { driver.current !== tasks && driver.dialog() == null })
        // The old activity is gone, so the reference must move to the new instance before more
        // views are read.
        tasks = driver.current as ToTextTasksActivity
        uploadAudio(tasks, wav)
        assertTrue(refreshUntil(tasks, R.string.success))
        // The id is read while the list is still showing, before the click leaves this screen.
        val id = task(tasks)!!.id
        item(tasks)!!.btnAction.performClick()
        assertTrue(driver.until { driver.current is ToTextArticleActivity })
        // The transcript is taken from Room, so the on-screen check compares against what was
        // stored rather than a fixed string.
        val content = stored(id)!!.content!!
        assertTrue(content.isNotBlank())
        assertTrue(driver.texts().toString(), driver.until { content in driver.texts() })
    }

    /** The task list: a task the stub fails is tried again, then deleted from the stub, Room and the list. */
    @Test
    fun failedTaskIsRetriedAndDeleted() {
        startToMain()
        signUpVip("13800000262")
        // 4000 patterned bytes with a .wav name, expected to drive the stub to the fail status.
        val bad = File(dir, "noise.wav").apply { writeBytes(ByteArray(4000) { (it * 7).toByte() }) }
        toExploreTool(R.string.audio_video_to_text)
        val tasks = driver.current as ToTextTasksActivity
        uploadAudio(tasks, bad)
        assertTrue(refreshUntil(tasks, R.string.fail))
        assertEquals(driver.app.getString(R.string.try_again), item(tasks)!!.btnAction.text)
        item(tasks)!!.btnAction.performClick()
        // After a retry the status leaves FAIL first; waiting for that keeps `refreshUntil` from
        // matching the old fail state.
        assertTrue(driver.until { task(tasks)?.status != ToTextTask.STATUS_FAIL })
        assertTrue(refreshUntil(tasks, R.string.fail))
        val id = task(tasks)!!.id
        item(tasks)!!.btnDelete.performClick()
        assertTrue(driver.until { driver.dialog() != null })
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Both the list and Room must lose the task; `stored` returning null shows the row was
        // deleted.
        assertTrue(driver.until { tasksList(tasks).adapter!!.itemCount == 0 })
        assertEquals(null, stored(id))
    }

    /** Explore's extract-text tile turns a PDF, a DOCX, a DOC and a TXT into their text on screen. */
    @Test
    fun documentsBecomeTextOnScreen() {
        startToMain()
        signUpVip("13800000271")
        val main = driver.current!!
        for ((kind, file) in makeDocs()) {
            // The tile is clicked in the main activity, so the picker result comes back to `main`.
            pick(main, serve(file)) { toExploreTool(R.string.extract_text, run = false) }
            // The comparison trims, so whitespace around the extracted text does not matter.
            val ok = driver.until(20_000) { driver.current is ToTextInExploreActivity && driver.texts().any { it.trim() == "Words from a $kind" } }
            assertTrue("$kind ${driver.current} ${driver.texts()}", ok)
            // Going back to `main` before the next kind keeps each pick starting from the same
            // screen.
            driver.current!!.finish()
            assertTrue(driver.until { driver.current === main })
        }
    }

    /** Documents' other ways in: a DOCX opened from another app, and the doc button of a text input (fill, then cover). */
    @Test
    fun documentFromOtherAppAndIntoTextInput() {
        startToMain()
        signUpVip("13800000272")
        val main = driver.current!!
        val docs = makeDocs()
        // An explicit class with ACTION_VIEW acts like another app handing the document over.
        driver.start(Intent(Intent.ACTION_VIEW, serve(docs.getValue("DOCX"))).setClass(driver.app, OutSideFileActivity::class.java))
        assertTrue(driver.until { driver.current!!.findViewById<TextView>(R.id.tvContent)?.text?.trim() == "Words from a DOCX" })
        driver.current!!.findViewById<View>(R.id.tvCopy).performClick()
        assertTrue(driver.until { driver.current === main })
        toExploreTool(R.string.interested_word_checker)
        val censor = driver.current as TextCensorActivity
        val input = censor.findViewById<EditText>(R.id.et_text)
        // The input starts empty, so the TXT fills it directly with no dialog.
        pick(censor, serve(docs.getValue("TXT"))) { censor.findViewById<View>(R.id.iv_import_doc).performClick() }
        assertTrue(driver.until { input.text.toString() == "Words from a TXT" })
        // The input now holds text, so a second import asks before replacing it; the positive
        // button covers the old text with the PDF's.
        pick(censor, serve(docs.getValue("PDF"))) { censor.findViewById<View>(R.id.iv_import_doc).performClick() }
        assertTrue(driver.until { driver.texts().contains(driver.app.getString(R.string.over_the_content)) })
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(input.text.toString(), driver.until { input.text.toString().trim() == "Words from a PDF" })
    }

    /** Document errors: an empty document, a type the extractor lacks, and a broken PDF that is reported to other/app-log. */
    @Test
    fun documentErrorsShowTheirTips() {
        startToMain()
        signUpVip("13800000273")
        val main = driver.current!!
        // Each error shows a dialog with its tip; the positive button closes it and leaves the
        // screen, back to `main`.
        fun tryDoc(file: File, mime: String, tip: String) {
            pick(main, serve(file, mime)) { toExploreTool(R.string.extract_text, run = false) }
            assertTrue(tip, driver.until { driver.current is ToTextInExploreActivity && driver.texts().any { tip in it } })
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            assertTrue(driver.until { driver.current === main })
        }
        tryDoc(File(dir, "empty.txt").apply { writeText("") }, "text/plain", driver.app.getString(R.string.empty_content_from_doc))
        // The expected tip for an unsupported type comes from the same helper, called with a null
        // receiver.
        tryDoc(File(dir, "pic.png").apply { writeBytes(ByteArray(10)) }, "image/png", with(ToTextUtils) { null.notSupportTips(driver.app) })
        val out = System.out
        val seen = java.io.ByteArrayOutputStream()
        // Every byte written to stdout is both echoed and captured; `synchronized` guards `seen`
        // because output may come from other threads.
        System.setOut(java.io.PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { out.write(b); synchronized(seen) { seen.write(b) } }
        }, true))
        try {
            tryDoc(File(dir, "broken.pdf").apply { writeText("not a pdf") }, "application/pdf", driver.app.getString(R.string.extracting_text_fails_check_doc))
            // Success here needs the "doc_to_text" marker to show up in the captured output.
            assertTrue(driver.until { "doc_to_text" in synchronized(seen) { seen.toString() } })
        } finally {
            // Restored in `finally`, so a failed assertion does not leave stdout redirected for
            // later tests.
            System.setOut(out)
        }
        // an empty document imported into a tool's text input leaves the tool free to compare
        toExploreTool(R.string.article_compare)
        val compare = driver.current as CompareActivity
        val (up, down) = listOf(R.id.ifetUp, R.id.ifetDown).map { compare.findViewById<View>(it) }
        // This reuses the empty `empty.txt` written earlier in the test.
        pick(compare, serve(File(dir, "empty.txt"))) { up.findViewById<View>(R.id.iv_import_doc).performClick() }
        val emptyTip = compare.getString(R.string.content_is_empty_after_trans)
        assertTrue(driver.until { ShadowToast.getTextOfLatestToast()?.toString() == emptyTip })
        up.findViewById<EditText>(R.id.et_text).setText("abcd")
        down.findViewById<EditText>(R.id.et_text).setText("abce")
        up.findViewById<View>(R.id.iv_check).performClick()
        val status = compare.findViewById<TextView>(R.id.tvStatus)
        // Expected value: 2 × 2 / 6 × 100 ≈ 66.67, formatted through `similarity_`.
        assertTrue(status.text.toString(), driver.until { status.text == compare.getString(R.string.similarity_, 2f * 2 / 6 * 100) })
    }

    /** Importing a file is a VIP job: an ordinary user gets the import limit dialog for audio and for documents, and no task. */
    @Test
    fun ordinaryUserGetsImportLimitDialog() {
        startToMain()
        // No `vipEndTime` is passed, so this user is not a VIP.
        signUp("13800000274")
        val main = driver.current!!
        val limit = driver.app.getString(R.string.non_vip_can_t_use_doc_audio)
        pick(main, serve(File(dir, "c.txt").apply { writeText("Words") })) { toExploreTool(R.string.extract_text, run = false) }
        assertTrue(driver.until { driver.current is ToTextInExploreActivity && driver.texts().any { limit in it } })
        // The limit dialog appears and the document's text never reaches the screen.
        assertTrue("Words" !in driver.texts())
        driver.dialog()!!.dismiss()
        assertTrue(driver.until { driver.current === main })
        toExploreTool(R.string.audio_video_to_text)
        val tasks = driver.current as ToTextTasksActivity
        // Only 100 zero bytes; the limit is hit after the language is confirmed, so the content
        // never matters.
        val wav = File(dir, "a.wav").apply { writeBytes(ByteArray(100)) }
        pick(tasks, serve(wav)) { tasks.findViewById<View>(R.id.efabAudio).performClick() }
        assertTrue(driver.until { driver.dialog()?.findViewById<View>(R.id.rgLangTypes) != null })
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(driver.until { driver.texts().any { limit in it } })
        // An extra second lets any late work finish, so an empty list here is a real absence of a
        // task.
        driver.run(1000)
        assertEquals(0, tasksList(tasks).adapter!!.itemCount)
    }
}
