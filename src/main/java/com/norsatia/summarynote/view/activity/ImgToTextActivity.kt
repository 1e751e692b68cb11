/*
 * Lets a signed-in user pick an image, preview it and send it for text recognition in printed or
 * handwritten mode. Every view-model LiveData is mirrored into a plain field in onCreate, and the
 * click and recognize paths read those fields. Picking an image writes its URI string into the
 * view model, and the view model's imageUri updates drive onUriUpdate, which loads the preview and
 * records the MIME type and size. Recognition sends either a streamed content body or the URL
 * string, then routes the response through ApiUtils.analyze. The status LiveData sets the button's
 * text, click action and enabled state, and sets how back behaves while a request runs.
 */
package com.norsatia.summarynote.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import com.google.android.material.snackbar.Snackbar
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.ApiUtils
import com.norsatia.summarynote.api.body.ContentUriRequestBody
import com.norsatia.summarynote.api.result.ImgToTextResult
import com.norsatia.summarynote.databinding.ActivityImgToTextBinding
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.utils.ActivityResultUtils
import com.norsatia.summarynote.utils.LiveDataUtils
import com.norsatia.summarynote.view.activity.base.UserActivity
import com.norsatia.summarynote.view.activity.model.ImgToTextViewModel
import com.norsatia.summarynote.view.fragment.dialog.ConfirmDialogFragment
import com.norsatia.summarynote.view.fragment.dialog.OnlyImageDialogFragment
import com.norsatia.summarynote.view.fragment.dialog.ReLoginDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Response

class ImgToTextActivity : UserActivity<ImgToTextViewModel>() {

    override fun getLogTagForServer(): String {
        return "ImgToTextActivity"
    }

    public override val viewModel: ImgToTextViewModel by viewModels()

    private lateinit var binding: ActivityImgToTextBinding

    private val pickPhoto =
        registerForActivityResult(ActivityResultUtils.GetContent(), ::onImageSelected)

    /**
     * Stays null until the view model publishes it. While it is null, choosing a file shows the
     * re-login prompt instead of the picker.
     */
    private var allMimeTypes: Array<String>? = null

    private var imageUri: Uri? = null

    /**
     * Fallback payload used when imageUri is not a content URI.
     */
    private var imageUrl = ""

    private var langType: String? = null

    private var toTextType: String? = null

    /**
     * Set only by onStatusUpdate. It decides whether back and the top bar ask for confirmation
     * before finishing.
     */
    private var isRecognizing = false

    /**
     * Whether recognition is gated behind VIP. toVipIfNeed reads it before each request.
     */
    private var needVip = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_img_to_text
        )
        // The binding needs a lifecycle owner so layout expressions bound to view-model LiveData
        // refresh.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        viewModel.allMimeTypes.observe(this, Observer {
            allMimeTypes = it
        })
        viewModel.imageUri.observe(this, this::onUriUpdate)
        viewModel.imageUrl.observe(this, Observer {
            imageUrl = it
        })
        viewModel.currLangType.observe(this, Observer { langCodeResult ->
            langType = langCodeResult
        })
        viewModel.status.observe(this, this::onStatusUpdate)
        // Sets the current label to the first entry of the labels list, or to an empty string when
        // that entry is null.
        with(LiveDataUtils) { viewModel.toTextTypeLabels.observeOnce(this@ImgToTextActivity, Observer {
            viewModel.currToTextTypeLabel.value = it[0] ?: ""
        }) }
        with(LiveDataUtils) { viewModel.currLangTypeLabels.observeOnce(this@ImgToTextActivity, Observer {
            viewModel.currLangTypeLabel.value = it[0] ?: ""
        }) }
        viewModel.currToTextType.observe(this, Observer {
            toTextType = it
        })
        viewModel.needVip.observe(this, Observer {
            needVip = it
        })
        binding.btnChooseFile.setOnClickListener { view ->
            allMimeTypes?.apply {
                LogHelper.myInfoLog("pickPhoto allMime=${this.contentToString()}")
                pickPhoto.launch(
                    ActivityResultUtils.GetContentInput("image/*", this)
                )
            } ?: run {
                Snackbar.make(view, R.string.data_exception_relogin_or_cs, Snackbar.LENGTH_INDEFINITE).apply {
                    anchorView = view
                    setAction(R.string.login_again_) {
                        viewModel.logout()
                        startActivity(Intent(this@ImgToTextActivity, LoginActivity::class.java))
                    }
                }.show()
            }
        }
        binding.ivImage.setOnClickListener {
            // Tapping the preview opens it full screen, but only when a URI is present.
            imageUri?.apply { openFullScreenImage(this) }
        }
    }

    private fun onClickRecognize() {
        // With no current user the method falls through to toLogin(). With a user, it may stop at
        // the VIP dialog, or it starts an upload and returns.
        currUser?.also { userEntity ->
            if (toVipIfNeed()) {
                return
            }
            // Requires the signed-in user to carry a non-null access token, because a null token
            // throws here.
            val accessToken = userEntity.accessToken!!
            // Records which URI is in flight. updateRecognizingImg clears it once the response has
            // been handled.
            viewModel.recognizingUri = imageUri
            val updateRecognizingImg: () -> Unit = {
                viewModel.recognizingUri = null
            }
            // Reading the content resolver and uploading run off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val uri = imageUri
                // content://
                when (uri?.scheme) {
                    "content" -> {
                        val type = contentResolver.getType(uri)
                        val mediaType = type?.toMediaTypeOrNull()
                        ContentUriRequestBody(contentResolver, uri, mediaType)
                    }
                    else -> null
                }?.also { requestBody ->
                    recognizeImg(accessToken, requestBody, binding.btnRecognize, updateRecognizingImg)
                } ?: run {
                    recognizeImg(accessToken, imageUrl, binding.btnRecognize, updateRecognizingImg)
                }
            }
            return
        }
        toLogin()
    }

    /**
     * Returns true, after showing the VIP dialog, only when needVip is set and the user is missing
     * or not VIP. Otherwise it returns false and recognition proceeds.
     */
    private fun toVipIfNeed(): Boolean {
        if (!needVip) {
            return false
        }
        currUser?.also { userEntity ->
            if (userEntity.isVip) {
                return false
            }
        }
        showToVipDialog()
        return true
    }

    private fun showToVipDialog() {
        showToVipDialog(R.string.use_img_to_text_need_vip)
    }

    private fun recognizeImg(
        accessToken: String,
        imgBody: RequestBody,
        msgAnchorView: View,
        onComplete: (() -> Unit)? = null
    ) {
        // The extension comes from setImageInfo's result. For example, when no image info was
        // resolved, "png" is sent.
        val ext = viewModel.imageExtension ?: "png"
        recognizeImg(
            msgAnchorView,
            {
                viewModel.recognizePrint(
                    accessToken,
                    imgBody,
                    ext,
                    langType,
                    ImgToTextActivityPrintUploadResponseForwarder(it)
                )
            },
            {
                viewModel.recognizeHand(
                    accessToken,
                    imgBody,
                    ext,
                    viewModel.onlyHandWriting,
                    ImgToTextActivityHandUploadResponseForwarder(it)
                )
            },
            onComplete
        )
    }

    private fun recognizeImg(
        accessToken: String,
        imageUrl: String,
        msgAnchorView: View,
        onComplete: (() -> Unit)? = null
    ) {
        recognizeImg(
            msgAnchorView,
            {
                viewModel.recognizePrint(
                    accessToken,
                    imageUrl,
                    langType,
                    ImgToTextActivityPrintUrlResponseForwarder(it)
                )
            },
            {
                viewModel.recognizeHand(
                    accessToken,
                    imageUrl,
                    viewModel.onlyHandWriting,
                    ImgToTextActivityHandUrlResponseForwarder(it)
                )
            },
            onComplete
        )
    }

    /**
     * Each mode lambda receives the shared onResponse and starts the matching view-model call.
     * toTextType must be "printWriting" or "handWriting"; null or any other value throws
     * IllegalStateException.
     */
    private fun recognizeImg(
        msgAnchorView: View,
        onPrintWriting: (((Response<ImgToTextResult>) -> Unit) -> Unit),
        onHandWriting: (((Response<ImgToTextResult>) -> Unit) -> Unit),
        onComplete: (() -> Unit)? = null
    ) {
        // The result is handled first and onComplete runs after it, so recognizingUri is cleared
        // after every response, whatever its outcome.
        val onResponse: (Response<ImgToTextResult>) -> Unit = { response ->
            handleToTextResult(response, msgAnchorView)
            onComplete?.invoke()
        }
        when (toTextType) {
            "printWriting" -> {
                onPrintWriting.invoke(onResponse)
            }
            "handWriting" -> {
                onHandWriting.invoke(onResponse)
            }
            null -> {
                throw IllegalStateException("toTextType不能为空")
            }
            else -> {
                throw IllegalStateException("toTextType的值异常，可用值有：handWriting、printWriting，当前值为：${toTextType}")
            }
        }
    }

    private fun handleToTextResult(
        response: Response<ImgToTextResult>,
        msgAnchorView: View
    ) {
        // Builds one handler per outcome and lets ApiUtils.analyze pick among success, error
        // message, no VIP and invalid token. A no-VIP result shows the same dialog as the
        // pre-check, and an invalid token opens the re-login dialog.
        val onShowErrMsg = ImgToTextActivityHandleToTextResultOnShowErrMsgClosure(msgAnchorView, this)
        val onNoVip: (ImgToTextResult) -> Unit = { _ ->
            showToVipDialog()
        }
        val onSuccess = ImgToTextActivityHandleToTextResultOnSuccessClosure(response, msgAnchorView, this)
        val onTokenInvalid: (ImgToTextResult) -> Unit = { _ ->
            ReLoginDialogFragment().show(supportFragmentManager, "re_login_dialog")
        }
        ApiUtils.analyze(
            response,
            this,
            false,
            onSuccess,
            onShowErrMsg,
            onNoVip,
            onTokenInvalid
        )
    }

    /**
     * Called for every imageUri change, including null. It stores the URI, has Coil load it into
     * the preview, and then refreshes the stored image info.
     */
    internal fun onUriUpdate(uri: Uri?) {
        imageUri = uri
        with(binding.ivImage) {
            val request = ImageRequest.Builder(context).also { builder ->
                builder.data(uri).target(this)
                builder.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                    }

                    override fun onCancel(request: ImageRequest) {
                    }

                    // A failed load hides the preview, restores the hint text and marks the image
                    // invalid in the view model.
                    override fun onError(request: ImageRequest, throwable: Throwable) {
                        binding.tvImageTips.setText(R.string.image_to_recognize)
                        binding.ivImage.visibility = View.INVISIBLE
                        viewModel.isImgValid.value = false
                    }

                    // A successful load clears the hint, shows the preview and marks the image
                    // valid.
                    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                        binding.tvImageTips.text = ""
                        binding.ivImage.visibility = View.VISIBLE
                        viewModel.isImgValid.value = true
                    }
                })
            }.build()
            Coil.imageLoader(context).enqueue(request)
        }
        resolveImageInfo(uri)
    }

    /**
     * Only content URIs yield a MIME type and a byte length. The length comes from the file
     * descriptor's statSize, and use closes the descriptor afterwards. Other schemes clear the
     * info.
     */
    private fun resolveImageInfo(uri: Uri?) {
        try {
            when (uri?.scheme) {
                "content" -> {
                    viewModel.setImageInfo(
                        // get mime type
                        contentResolver.getType(uri),
                        // get length
                        contentResolver.openFileDescriptor(uri, "r")?.use {
                            it.statSize
                        }
                    )
                }
                else -> {
                    viewModel.setImageInfo(null)
                }
            }
        } catch (t: Throwable) {
            viewModel.setImageInfo(null)
            lifecycleScope.launch(
                Dispatchers.IO,
                block = ImgToTextActivityReportImageInfoError(t, this@ImgToTextActivity)
            )
        }
    }

    private fun onImageSelected(uri: Uri?) {
        LogHelper.myInfoLog("use choose uri=$uri")
        // A cancelled pick returns null and leaves the current image unchanged.
        uri?.also { viewModel.imageUrl.value = it.toString() }
    }

    private fun openFullScreenImage(uri: Uri) {
        val fragment = OnlyImageDialogFragment(uri)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The dialog is added over the whole content view and pushed on the back stack, so back
        // removes it before the activity handles back.
        transaction.add(android.R.id.content, fragment).addToBackStack(null)
        transaction.commit()
    }

    internal fun onStatusUpdate(status: Int) {
        // status 4: recognizing; 1: login required; the button is enabled only for 1 and 3
        isRecognizing = status == 4
        binding.btnRecognize.also { btn ->
            when (status) {
                // In the login-required state the button sends the user to log in. Every other
                // status wires it to start recognition.
                1 -> {
                    btn.setText(R.string.need_to_login)
                    btn.setOnClickListener { toLogin(null) }
                }
                else -> {
                    btn.setText(
                        if (isRecognizing) {
                            R.string.recognizing
                        } else {
                            R.string.start_recognize
                        }
                    )
                    btn.setOnClickListener {
                        onClickRecognize()
                    }
                }
            }
            // For example, status 4 shows the "recognizing" text with the button disabled, while
            // status 3 shows "start recognize" and leaves it enabled.
            btn.isEnabled = when (status) {
                1, 3 -> true
                else -> false
            }
        }
        // While a request runs, the top bar's back asks for confirmation, the same as the system
        // back in onBackPressed.
        val onClickBackListener: (View) -> Unit
        if (isRecognizing) {
            onClickBackListener = { _ ->
                showFinishConfirmDialog()
            }
        } else {
            onClickBackListener = { _ ->
                finish()
            }
        }
        binding.topBar.onClickBackListener = onClickBackListener
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaving mid-recognition needs a confirmation. Otherwise the default back behaviour
        // applies.
        if (isRecognizing) {
            showFinishConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showFinishConfirmDialog() {
        // The dialog finishes the activity only when confirmed. Dismissing it keeps the current
        // screen and the request in progress.
        ConfirmDialogFragment(
            getString(R.string.recognizing_sure_exit),
            getString(R.string.sure_exit),
        ) { _, _ ->
            finish()
        }.show(supportFragmentManager, "exit_dialog")
    }
}
