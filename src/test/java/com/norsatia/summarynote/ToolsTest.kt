/*
 * Drives the app's tools through their screens as a user would. Every test signs a user up, opens
 * Explore, and taps a tool in the rv_tools grid by its label text. It then fills the tool's input
 * fields and taps their check icon, and asserts the visible result, toast or error. The view
 * helpers all read driver.current, so they act on whichever activity is on top at that moment.
 * Between tools, backToMain must run first so that clickTool searches MainActivity2 again.
 */
package com.norsatia.summarynote

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.ui.activity.CompareActivity
import com.norsatia.summarynote.ui.activity.FalseOriginalActivity
import com.norsatia.summarynote.ui.activity.TextCensorActivity
import com.norsatia.summarynote.view.activity.ImgToTextActivity
import com.norsatia.summarynote.view.activity.ImgToTextResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The tools opened from Explore's grid, each on input made for it, with the stub computing the
 * answer (tesseract OCR, the synonym rewriter, the censor word list, bigram similarity); then their VIP, empty-text
 * and length checks.
 */
class ToolsTest : AppJobTest() {

    /**
     * Depth-first search that returns the first view of cls that is shown and passes ok, checking
     * root before its children in index order; null if none matches.
     */
    private fun <T : View> find(root: View, cls: Class<T>, ok: (T) -> Boolean = { true }): T? {
        // ok runs only after the isInstance test, so the predicate can safely use T's members.
        if (cls.isInstance(root) && root.isShown && ok(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, ok)?.let { return it }
        return null
    }

    /**
     * The reified cast is checked, so this fails at once if a different activity is on top.
     */
    private inline fun <reified A : Activity> top(): A = driver.current as A
    /**
     * Looks the id up in the current top activity, so after a tool switch it reads the new screen;
     * fails if no activity is current.
     */
    private fun <T : View> view(id: Int): T = driver.current!!.findViewById(id)
    /**
     * The id names the input container; its et_text child is the editable field.
     */
    private fun input(ifetId: Int): EditText = view<View>(ifetId).findViewById(R.id.et_text)
    /**
     * Taps the container's iv_check icon, the action every test uses to start a tool's work.
     */
    private fun check(ifetId: Int) = view<View>(ifetId).findViewById<View>(R.id.iv_check).performClick()
    /**
     * Null when no toast has been shown yet.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** From the start, signed up (VIP or not), Explore's tool grid item [label] opens [cls]. */
    private fun <A : Activity> openTool(labelRes: Int, cls: Class<A>, vip: Boolean, phone: String): A {
        val main = startToMain()
        // vipEndTime is -1 for the VIP case and 0 otherwise.
        signUp(phone, vipEndTime = if (vip) -1 else 0)
        // Switches the main screen to Explore, where clickTool looks for the tool grid.
        main.findViewById<View>(R.id.tv_explore).performClick()
        return clickTool(labelRes, cls)
    }

    private fun <A : Activity> clickTool(labelRes: Int, cls: Class<A>): A {
        val main = driver.current!!
        // Resolving the label from resources keeps the comparison in step with the displayed
        // string.
        val label = main.getString(labelRes)
        // Waits until the label is on screen before searching the grid; the assertion fails if it
        // never appears.
        assertTrue(driver.until { find(main.window.decorView, TextView::class.java) { it.text == label } != null })
        // The grid's child holding the label is tapped below; first() throws if the label appears
        // only outside the grid.
        val grid = find(main.window.decorView, RecyclerView::class.java) { it.id == R.id.rv_tools }!!
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { find(it, TextView::class.java) { tv -> tv.text == label } != null }.performClick()
        assertTrue(driver.until { cls.isInstance(driver.current) })
        // Gives the newly opened tool a further 1000 ms before its views are read.
        driver.run(1000)
        return cls.cast(driver.current)!!
    }

    private fun printedWordsPng(vararg lines: String): File {
        // Two lines give a 1400 by 440 image (160 + 140 × 2).
        val img = BufferedImage(1400, 160 + 140 * lines.size, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, img.width, img.height)
            color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.PLAIN, 80)
            // Baselines fall at y = 150 and 290 for two lines, 140 px apart, which leaves room for
            // the 80 px font.
            lines.forEachIndexed { i, s -> drawString(s, 60, 150 + 140 * i) }
            dispose()
        }
        // The PNG goes to a temp file that is deleted when the JVM exits.
        return File.createTempFile("words", ".png").apply { deleteOnExit(); ImageIO.write(img, "png", this) }
    }

    /** Picks [png] through the app's image chooser (answered as a gallery would) and taps recognise. */
    private fun pickImageAndRecognize(tool: ImgToTextActivity, png: File) {
        tool.findViewById<View>(R.id.btnChooseFile).performClick()
        // The chooser is launched for a result, so its intent and request code are read here.
        val pick = shadowOf(tool).nextStartedActivityForResult
        shadowOf(driver.app).nextStartedActivity
        // Checks that the app asked for content (ACTION_GET_CONTENT) rather than another action.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers through the activity result registry under the same request code, so the tool's
        // registered callback receives the served image URI.
        tool.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(serve(png, "image/png")))
        val btn = tool.findViewById<TextView>(R.id.btnRecognize)
        // The button counts as ready only once it is enabled and shows start_recognize.
        val ready = driver.until { btn.isEnabled && btn.text == tool.getString(R.string.start_recognize) }
        // On timeout the message shows the view model's URI and validity, to show which step
        // stalled.
        assertTrue("image ${tool.viewModel.imageUri.value} valid=${tool.viewModel.isImgValid.value}", ready)
        btn.performClick()
    }

    private fun backToMain() {
        driver.current!!.finish()
        // Finishing the tool is expected to reveal MainActivity2 underneath.
        assertTrue(driver.until { driver.current is com.norsatia.summarynote.ui.activity.MainActivity2 })
    }

    @Test
    fun imageWithPrintedWordsIsRecognised() {
        val png = printedWordsPng("HELLO WORLD", "QUICK NOTES")
        val tool = openTool(R.string.img_to_text_recognize, ImgToTextActivity::class.java, true, "13900000028")
        // With VIP, the handwriting-only checkbox and the tilImgField field stay hidden.
        assertTrue(!tool.findViewById<View>(R.id.mcbIsOnlyHandWriting).isShown && !tool.findViewById<View>(R.id.tilImgField).isShown)
        pickImageAndRecognize(tool, png)
        // Recognition gets up to 60 000 ms to open the result screen.
        val shown = driver.until(60_000) { driver.current is ImgToTextResultActivity }
        // On failure, lists the texts currently on screen.
        assertTrue(driver.texts().toString(), shown)
        val text = top<ImgToTextResultActivity>().findViewById<EditText>(R.id.etResult).text.toString()
        // Each recognised line ends in a newline, including the last.
        assertEquals("HELLO WORLD\nQUICK NOTES\n", text)
    }

    @Test
    fun paragraphIsRewrittenWithSimilarity() {
        val tool = openTool(R.string.false_original, FalseOriginalActivity::class.java, true, "13900000029")
        input(R.id.ifetOrigin).setText("The big dog is quick, the small cat is slow.")
        check(R.id.ifetOrigin)
        val newText = tool.findViewById<EditText>(R.id.etNew)
        assertTrue(driver.until { newText.text.isNotEmpty() })
        // The two clauses come back in swapped order, with big→large, quick→fast and small→little.
        assertEquals("The little cat is slow, the large dog is fast.", newText.text.toString())
        val similarity = tool.findViewById<TextView>(R.id.tvSimilarity)
        assertTrue(similarity.isShown)
        // The similarity text must end in a number with exactly two decimals and a percent sign,
        // e.g. "… 45.12%".
        assertTrue(similarity.text.toString(), similarity.text.matches(Regex(".*\\d+\\.\\d\\d%")))
    }

    @Test
    fun forbiddenWordsAreMarkedAndSelectable() {
        // Opened without VIP: the word checker is expected to work for a non-VIP user.
        val tool = openTool(R.string.interested_word_checker, TextCensorActivity::class.java, false, "13900000030")
        val input = input(R.id.ifetText)
        input.setText("Visit our Casino tonight for guaranteed profit.")
        check(R.id.ifetText)
        val result = tool.findViewById<TextView>(R.id.tvResult)
        assertTrue(driver.until { result.text.isNotEmpty() })
        // The verdict follows the text_censor_result label directly.
        assertTrue(result.text.toString(), result.text.toString().startsWith(tool.getString(R.string.text_censor_result) + "Non-compliant"))
        // Each hit is listed as category, full-width colon "：", then the matched words.
        assertTrue(result.text.toString(), "Gambling：Casino" in result.text && "Advertising law：guaranteed profit" in result.text)
        val red = ContextCompat.getColor(tool, R.color.error_text)
        // Pairs the text covered by each colour span in the input with that span's colour.
        val marked = input.text.getSpans(0, input.text.length, ForegroundColorSpan::class.java)
            .map { input.text.substring(input.text.getSpanStart(it), input.text.getSpanEnd(it)) to it.foregroundColor }
        assertTrue(marked.toString(), ("Casino" to red) in marked && ("guaranteed profit" to red) in marked)
        // The result must carry spans, so the cast fails on plain text.
        val spanned = result.text as Spanned
        // Tapping the clickable span over "Casino" in the result should select that word in the
        // input.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .first { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == "Casino" }.onClick(result)
        assertEquals("Casino", input.text.substring(input.selectionStart, input.selectionEnd))
    }

    @Test
    fun twoTextsAreComparedAndKept() {
        val tool = openTool(R.string.article_compare, CompareActivity::class.java, true, "13900000031")
        input(R.id.ifetUp).setText("abcd")
        input(R.id.ifetDown).setText("abce")
        check(R.id.ifetUp)
        val status = tool.findViewById<TextView>(R.id.tvStatus)
        // Worked example: "abcd" has bigrams ab, bc, cd and "abce" has ab, bc, ce, so 2 are shared
        // out of 6. That gives 2 × 2 / 6 × 100 ≈ 66.67.
        assertTrue(status.text.toString(), driver.until { status.text == tool.getString(R.string.similarity_, 2f * 2 / 6 * 100) })
        tool.finish()
        assertTrue(driver.until { driver.current !is CompareActivity })
        // Reopening yields a new activity instance, yet the assertions below expect both texts to
        // survive.
        assertTrue(clickTool(R.string.article_compare, CompareActivity::class.java) !== tool)
        assertEquals("abcd", input(R.id.ifetUp).text.toString())
        assertEquals("abce", input(R.id.ifetDown).text.toString())
    }

    @Test
    fun nonVipUserMeetsEachVipCheck() {
        // Same rewrite flow as paragraphIsRewrittenWithSimilarity, but without VIP.
        val rewrite = openTool(R.string.false_original, FalseOriginalActivity::class.java, false, "13900000032")
        input(R.id.ifetOrigin).setText("The big dog is quick.")
        check(R.id.ifetOrigin)
        val vipMsg = rewrite.getString(R.string.not_vip_can_t_use_false_original)
        // startsWith allows the message to carry extra text after it.
        assertTrue(driver.until { driver.texts().any { it.startsWith(vipMsg) } })
        // The rewrite field stays empty after the refusal.
        assertEquals("", rewrite.findViewById<EditText>(R.id.etNew).text.toString())
        backToMain()
        clickTool(R.string.article_compare, CompareActivity::class.java)
        input(R.id.ifetUp).setText("abcd")
        input(R.id.ifetDown).setText("abce")
        check(R.id.ifetUp)
        // The compare tool is expected to show the same VIP message string as the rewrite tool.
        assertTrue(driver.until { driver.texts().any { it.startsWith(vipMsg) } })
        // The status keeps its initial prompt, so no similarity was computed.
        assertEquals(rewrite.getString(R.string.input_text_click_check_icon_compare), view<TextView>(R.id.tvStatus).text.toString())
        backToMain()
        pickImageAndRecognize(clickTool(R.string.img_to_text_recognize, ImgToTextActivity::class.java), printedWordsPng("HELLO"))
        val imgMsg = rewrite.getString(R.string.use_img_to_text_need_vip)
        assertTrue(driver.until { driver.texts().any { it.startsWith(imgMsg) } })
        // After 2000 ms, the result screen still must not have opened.
        driver.run(2000)
        assertTrue(driver.current is ImgToTextActivity)
    }

    @Test
    fun emptyTextsShowEachToolsTip() {
        val main = startToMain()
        signUp("13900000033", vipEndTime = -1)
        main.findViewById<View>(R.id.tv_explore).performClick()
        // Each entry holds the label and activity class, the input field to check, and the
        // expected tip.
        for ((tool, field, tip) in listOf(
            Triple(R.string.false_original to FalseOriginalActivity::class.java, R.id.ifetOrigin, R.string.original_text_can_t_null),
            Triple(R.string.interested_word_checker to TextCensorActivity::class.java, R.id.ifetText, R.string.text_to_check_not_null),
            Triple(R.string.article_compare to CompareActivity::class.java, R.id.ifetUp, R.string.up_down_content_not_empty))) {
            clickTool(tool.first, tool.second)
            // The field is left empty, so the check should only show the tip.
            check(field)
            // Reads the latest toast, which each loop pass replaces.
            assertEquals(main.getString(tip), toast())
            backToMain()
        }
    }

    @Test
    fun tooLongTextsShowLengthErrorsFromServerCodes() {
        val censor = openTool(R.string.interested_word_checker, TextCensorActivity::class.java, true, "13900000034")
        // 5001 characters, one over the censor limit.
        input(R.id.ifetText).setText("a".repeat(5001))
        check(R.id.ifetText)
        driver.run(3000)
        // Both numbers are expected with thousands separators.
        val err = censor.getString(R.string.text_len_can_more_and_curr_is, "5,000", "5,001")
        assertEquals(err, view<TextView>(R.id.tvTextErr).text.toString())
        // No result is shown when the length error appears.
        assertEquals("", view<TextView>(R.id.tvResult).text.toString())
        backToMain()
        clickTool(R.string.false_original, FalseOriginalActivity::class.java)
        // 2001 characters, one over the rewrite limit of 2,000.
        input(R.id.ifetOrigin).setText("b".repeat(2001))
        check(R.id.ifetOrigin)
        driver.run(3000)
        assertEquals(censor.getString(R.string.text_len_can_more_and_curr_is, "2,000", "2,001"), view<TextView>(R.id.tvTextErr).text.toString())
        // The rewrite field stays empty on a length error.
        assertEquals("", view<EditText>(R.id.etNew).text.toString())
    }
}
