/*
 * Turns a successful recognition result into one text by joining its lines. An empty text only
 * shows a short snackbar. Any other text opens ImgToTextResultActivity with the image URI held by
 * the activity's view model. A missing result list is reported to the server with the original
 * Response and is then handled as an empty result.
 */
package com.norsatia.summarynote.view.activity

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.ApiUtils
import com.norsatia.summarynote.api.result.ImgToTextResult
import retrofit2.Response

internal class ImgToTextActivityHandleToTextResultOnSuccessClosure(
    private val response: Response<ImgToTextResult>,
    private val msgAnchorView: View,
    private val activity: ImgToTextActivity
) : (ImgToTextResult) -> Unit {
    override fun invoke(result: ImgToTextResult) {
        val builder = StringBuilder("")
        val resultList = result.data?.result
        if (resultList != null) {
            // Each line gets a trailing newline, so the lines "a" and "b" give "a\nb\n".
            for (line in resultList) {
                builder.append(line).append('\n')
            }
        } else ApiUtils.reportToServer(response, "data?.result为空")
        // The text is empty only when the list was null or had no entries, because even a list
        // holding one empty string adds a newline.
        if (builder.isEmpty()) {
            val snackbar = Snackbar.make(
                msgAnchorView,
                activity.getString(R.string.recognize_result_is_empty),
                Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = msgAnchorView
            snackbar.show()
        } else {
            val recognizingUri = activity.viewModel.recognizingUri
            // The view model must have a recognizing URI set by the time this runs; if it is null,
            // this callback throws instead of opening the result screen.
            if (recognizingUri != null) {
                ImgToTextResultActivity.start(activity, recognizingUri, builder.toString())
            } else throw Exception("recognizingUri不能为null")
        }
    }
}
