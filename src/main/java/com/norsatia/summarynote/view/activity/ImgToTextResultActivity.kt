/*
 * Shows the outcome of image-to-text recognition. The source image is loaded with Coil, the
 * recognized text sits in an editable text box, and a button copies that text. start() packs the
 * text and the image URI into Intent extras. onCreate reads both back and throws if either is
 * missing, so the screen has to be opened through start() or with the same extras.
 */
package com.norsatia.summarynote.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.snackbar.Snackbar
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityImgToTextResultBinding
import com.norsatia.summarynote.utils.SystemUtils
import com.norsatia.summarynote.view.activity.base.BaseActivity

class ImgToTextResultActivity: BaseActivity() {
    companion object {
        private const val EXTRA_RESULT = "result"
        private const val EXTRA_IMG_URI = "imgUri"
        fun start(context: Context, uri: Uri, result: String) {
             val intent = Intent(context, ImgToTextResultActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            // The Uri goes into the extras as its string form, and onCreate parses it back with
            // Uri.parse.
            intent.putExtra(EXTRA_IMG_URI, uri.toString())
            context.startActivity(intent)
        }
    }
    override fun getLogTagForServer(): String = "ImgToTextResultActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImgToTextResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val imgUri = Uri.parse(
            intent.getStringExtra(EXTRA_IMG_URI)
                ?: throw Exception("Intent数据imgUri不能为null")
        )
        binding.tivImage.also {
            // The request is enqueued rather than executed, so the image loads asynchronously into
            // the view after onCreate returns.
            Coil.imageLoader(it.context).enqueue(
                ImageRequest.Builder(it.context)
                    .data(imgUri)
                    .target(it)
                    .build()
            )
        }

        binding.etResult.setText(
            intent.getStringExtra(EXTRA_RESULT)
                ?: throw Exception("Intent数据result不能为null")
        )

        binding.btnCopy.setOnClickListener {
            // The button reads the current contents of the text box rather than the original
            // extra, so any edits the user made are copied. Null or blank text only shows the
            // content-empty message.
            val msgId = binding.etResult.text?.let {
                if (it.isNotBlank()) {
                    SystemUtils.copyToClipboard(
                        it,
                        this@ImgToTextResultActivity,
                        getString(R.string.to_text_result_app)
                    )
                    R.string.copy_success
                } else R.string.content_is_empty
            } ?: R.string.content_is_empty
            Snackbar.make(binding.btnCopy, msgId, Snackbar.LENGTH_SHORT).show()
        }
    }
}
