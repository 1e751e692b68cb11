/*
 * Drives an image-to-text screen by turning the configs repository's recognition settings (types,
 * tips, language lists, accepted MIME types, size limit) into LiveData for the currently chosen
 * type. User inputs (type label, language label, image URL, picked image info) and config values
 * are joined through MediatorLiveData sources wired in init, so each derived value recomputes
 * whenever any of its inputs changes. Login state, both validation errors, image validity and the
 * recognizing flag are folded into one status value. Callers should call setImageInfo after
 * picking an image so the format and size checks run, and should set recognizingUri around a
 * request. Recognition requests are launched in viewModelScope as closure objects that get the
 * token, image data and result callback.
 */
package com.norsatia.summarynote.view.activity.model

import android.app.Application
import android.net.Uri
import android.text.Spanned
import android.webkit.MimeTypeMap
import androidx.annotation.IntDef
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.norsatia.summarynote.R
import com.norsatia.summarynote.api.result.ImgToTextResult
import com.norsatia.summarynote.application.MyApplication
import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.helper.DebounceUtils
import com.norsatia.summarynote.repository.configs.ConfigsRepository
import com.norsatia.summarynote.view.model.UserViewModel
import kotlin.annotation.AnnotationRetention
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.Response

class ImgToTextViewModel(application: Application) : UserViewModel(application) {

    companion object {
        /*-  - --------------------------------- - -----------------------------*\
        |                        静态变量的初始化                                  |
        \*-  - --------------------------------- - -----------------------------*/
        const val STATUS_NEED_TO_LOGIN = 1
        /**
         * updateStatus chooses this when either error text is non-empty or isImgValid is not true;
         * it ranks below login and recognizing.
         */
        const val STATUS_HAS_ERROR = 2
        const val STATUS_IS_READY = 3
        /**
         * Once set, this persists through later updateStatus calls that pass no flag, and is
         * cleared only by setting recognizingUri to null.
         */
        const val STATUS_RECOGNIZING = 4
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                        非公开可变变量的初始化                             |
    \*-  - --------------------------------- - -----------------------------*/
    private val _currToTextType = MediatorLiveData<String>()
    /**
     * Holds the current type's tip parsed from HTML, or an empty string when the tip map or the
     * entry is missing.
     */
    private val _currToTextTypeTips = MediatorLiveData<CharSequence>()
    private val _currLangTypesInfo = MediatorLiveData<Configs.ImgToTextLangTypesInfo>()
    private val _currLangType = MediatorLiveData<String>()
    private val _currMimeTypes = MediatorLiveData<Array<String>>()
    private val _showToTextTypeTips = MediatorLiveData<Boolean>()
    private val _toTextTypeErr = MediatorLiveData<String>()
    private val _imageErr = MediatorLiveData<String>()
    /**
     * Fed only by the debounced parse of imageUrl in init, so it can lag behind edits to the URL
     * text.
     */
    private val _imageUri = MediatorLiveData<Uri?>()
    @Status
    private val _status = MediatorLiveData<Int>()

    /*-  - --------------------------------- - -----------------------------*\
    |                        非公开不可变变量的初始化                            |
    \*-  - --------------------------------- - -----------------------------*/
    private val configsRepo: ConfigsRepository = userRepo.configsRepo
    /**
     * Legacy mode turns block elements such as paragraphs into blank-line separated text in the
     * resulting Spanned.
     */
    private val parseHtml: (String) -> Spanned = { text: String ->
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                        公共不可变变量的初始化                             |
    \*-  - --------------------------------- - -----------------------------*/
    val needVip: LiveData<Boolean> =
        configsRepo.needVip.map { needVip -> needVip?.get("imgToText") == true }

    // 是否显示URL选择
    val showUrl = configsRepo.imgToTextIsUseUrl

    // 最大能够接收的图片大小
    val imgMaxSizeKIB = configsRepo.imgToTextMaxSizeKIB

    // 识别的图片链接
    var imageUrl = MutableLiveData("")

    // 识别的图片的Uri
    val imageUri: LiveData<Uri?> = _imageUri

    // 图片是否有效
    val isImgValid = MutableLiveData(true)

    // 识别的类别(手写、印刷)
    val toTextTypesMap = configsRepo.imgToTextTypes
    /**
     * The keys of the type map are the labels shown to the user and its values are the type codes;
     * a null map gives an empty array so observers never get null.
     */
    val toTextTypeLabels = toTextTypesMap
        .map { types ->
            types?.keys?.toTypedArray() ?: Array(0) { "" }
        }

    // 当前识别的类别的标签
    val currToTextTypeLabel = MutableLiveData("")

    // 识别的类别提示们
    private val toTextTypeTipsMap = configsRepo.imgToTextTypeTips

    // 当前转换的类别
    @Status
    val currToTextType: LiveData<String>
        get() = _currToTextType

    // 当前转换的类别提示
    val currToTextTypeTips: LiveData<CharSequence>
        get() = _currToTextTypeTips

    // 识别类别的错误信息
    val toTextTypeErr: LiveData<String> = _toTextTypeErr

    // 印刷体语言类别
    private val langTypesInfoMap = configsRepo.imgToTextLangTypes
    private val currLangTypesInfo: LiveData<Configs.ImgToTextLangTypesInfo> = _currLangTypesInfo
    /**
     * Same label-to-code layout as the type map, but taken from the language info of the current
     * type; a type with no language info gives an empty array.
     */
    val currLangTypeLabels = currLangTypesInfo
        .map { types ->
            types?.types?.keys?.toTypedArray() ?: Array(0) { "" }
        }
    /**
     * A null info or null tips gives an empty string, which showLangTypesTips turns into false.
     */
    val langTypeTips: LiveData<CharSequence> = currLangTypesInfo.map { info ->
        (info?.tips?.let { parseHtml(it) } ?: "")
    }
    val showLangTypesTips = langTypeTips.map { tips -> !tips.isNullOrEmpty() }
    /**
     * The language chooser is shown only when the current type's info has at least one language
     * entry.
     */
    val showLangChooser = currLangTypesInfo.map { info -> !info?.types.isNullOrEmpty() }
    /**
     * The user-selected language label; currLang in init looks it up in the current type's
     * language map.
     */
    var currLangTypeLabel = MutableLiveData("")

    // 当前的语言类别
    val currLangType: LiveData<String>
        get() = _currLangType
    val currMimeTypes: LiveData<Array<String>>
        get() = _currMimeTypes
    /**
     * True only when the resolved type code equals the literal "handWriting"; a null code gives
     * false.
     */
    val showOnlyHand = currToTextType.map { toTextType ->
        toTextType == "handWriting"
    }
    var onlyHandWriting = false

    // 识别图片
    var recognizingUri: Uri? = null
        set(value) {
            // The field is stored before the status update, so a status observer reading
            // recognizingUri sees the new value; any non-null Uri marks recognition as running and
            // null ends it.
            field = value
            setRecognizing(value != null)
        }

    /**
     * These three are written only by setImageInfo and read by the two error checks.
     */
    var imageMimeType: String? = null
        private set
    var imageExtension: String? = null
        private set
    var imageSizeByte: Long? = null
        private set

    // 支持的图片格式
    val mimeTypesMap = configsRepo.imgToTextMimeTypes
    /**
     * Flattens every type's MIME list into one array; duplicates are kept, e.g. {print:[png],
     * handWriting:[png, jpeg]} gives png, png, jpeg. A null map gives null.
     */
    val allMimeTypes = mimeTypesMap.map { mineTypes ->
        mineTypes?.let {
            val types = ArrayList<String>()
            for (entry in it) {
                types.addAll(entry.value)
            }
            types
        }?.toTypedArray()
    }
    var imageErr: LiveData<String> = _imageErr
    val showImageErr = imageErr.map { err ->
        !err.isNullOrEmpty()
    }
    @Status
    val status: LiveData<Int> = _status

    /*-  - --------------------------------- - -----------------------------*\
    |                        公共变量的初始化                                 |
    \*-  - --------------------------------- - -----------------------------*/
    val isRecognizing: Boolean
        get() = status.value == STATUS_RECOGNIZING

    /*-  - --------------------------------- - -----------------------------*\
    |                              上下文初始化                              |
    \*-  - --------------------------------- - -----------------------------*/
    init {
        // An empty or null URL clears the Uri; any other text is parsed as is, with no check that
        // it is a valid link.
        val setUriDebounce = DebounceUtils.debounce(viewModelScope) { s: String? ->
            val uri = if (s.isNullOrEmpty()) {
                null
            } else {
                Uri.parse(s)
            }
            _imageUri.value = uri
        }
        _imageUri.addSource(imageUrl) { imgUrl ->
            setUriDebounce(imgUrl)
        }

        // The type code is recomputed from both the map and the selected label, so whichever
        // arrives last still yields the right code; an unknown label gives null.
        _currToTextType.addSource(toTextTypesMap) { toTextTypes ->
            _currToTextType.value = toTextTypes?.get(currToTextTypeLabel.value)
        }
        _currToTextType.addSource(currToTextTypeLabel) { label ->
            _currToTextType.value = toTextTypesMap.value?.get(label)
        }

        // 识别类别的提示
        val currTypeTips = {
            _currToTextTypeTips.value =
                toTextTypeTipsMap.value?.get(currToTextType.value)?.let { parseHtml(it) } ?: ""
        }
        // Both sources call the same lambda because the tip depends on the tip map and on the
        // resolved type code.
        _currToTextTypeTips.addSource(toTextTypeTipsMap) {
            currTypeTips.invoke()
        }
        _currToTextTypeTips.addSource(currToTextType) {
            currTypeTips.invoke()
        }

        // 当前类别支持的图片格式
        _currMimeTypes.addSource(mimeTypesMap) { mimeTypesMap ->
            _currMimeTypes.value = mimeTypesMap
                ?.get(currToTextType.value)
                ?.toTypedArray()
        }
        // A type code missing from the MIME map makes the accepted list null, which
        // updateToTextTypeErr treats as "accept anything".
        _currMimeTypes.addSource(_currToTextType) { toTextType ->
            _currMimeTypes.value = mimeTypesMap
                .value
                ?.get(toTextType)
                ?.toTypedArray()
        }

        // 当前支持的语言种类
        _currLangTypesInfo.addSource(langTypesInfoMap) { langTypesInfoMap ->
            _currLangTypesInfo.value = langTypesInfoMap?.get(currToTextType.value)
        }
        // Language info follows the type code; switching to a type without an entry sets null,
        // which empties the label array and hides the chooser.
        _currLangTypesInfo.addSource(_currToTextType) { toTextType ->
            _currLangTypesInfo.value = langTypesInfoMap.value?.get(toTextType)
        }
        // 当前的语言类别
        val currLang = {
            _currLangType.value = currLangTypesInfo
                .value
                ?.types
                ?.let { types ->
                    types[currLangTypeLabel.value]
                }
                ?: ""
            Unit
        }
        // Falls back to an empty string when the type has no languages or the chosen label is not
        // among them, so observers never see null.
        _currLangType.addSource(_currLangTypesInfo) {
            currLang.invoke()
        }
        _currLangType.addSource(currLangTypeLabel) {
            currLang.invoke()
        }

        // 显示识别类别的提示
        val showTypeTips = {
            _showToTextTypeTips.value =
                _toTextTypeErr.value.isNullOrEmpty() && !_currToTextTypeTips.value.isNullOrEmpty()
        }
        // Type tips show only while there is a tip and no type error, so an error message replaces
        // the tip.
        _showToTextTypeTips.addSource(_currToTextTypeTips) { showTypeTips.invoke() }
        _showToTextTypeTips.addSource(_toTextTypeErr) { showTypeTips.invoke() }

        // 识别类别的错误
        _toTextTypeErr.addSource(_currMimeTypes) { updateToTextTypeErr() }
        // The type error reacts to the accepted-type list, to the full MIME map used to suggest
        // other types, and to the type map used to name them; label changes reach it only through
        // _currMimeTypes.
        _toTextTypeErr.addSource(mimeTypesMap) { updateToTextTypeErr() }
        _toTextTypeErr.addSource(toTextTypesMap) { updateToTextTypeErr() }

        // 图片的错误
        _imageErr.addSource(imgMaxSizeKIB) { updateImageErr() }

        // 当前的状态
        _status.addSource(currUser) {
            // Each source calls updateStatus with no flag, so a running recognition stays reported
            // as recognizing whatever else changes.
            updateStatus()
        }
        _status.addSource(_imageErr) {
            updateStatus()
        }
        _status.addSource(_toTextTypeErr) {
            updateStatus()
        }
        _status.addSource(isImgValid) {
            updateStatus()
        }
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                            非公共变量修改方法                             |
    \*-  - --------------------------------- - -----------------------------*/
    /**
     * 设置当前是否正在识别
     */
    private fun setRecognizing(value: Boolean) {
        // Passing an explicit flag overrides the previous recognizing state, which is the only way
        // to leave STATUS_RECOGNIZING.
        updateStatus(value)
    }

    /**
     * Calling it with no arguments clears the image info; a null or unknown MIME type gives a null
     * extension, which makes the type check report no error.
     */
    fun setImageInfo(mimeType: String? = null, sizeByte: Long? = null) {
        imageMimeType = mimeType
        imageExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        imageSizeByte = sizeByte
        updateToTextTypeErr()
        updateImageErr()
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                            公共非变量方法                               |
    \*-  - --------------------------------- - -----------------------------*/
    fun recognizePrint(
        accessToken: String,
        imgBody: RequestBody,
        suffix: String,
        langType: String? = null,
        onResult: (Response<ImgToTextResult>.() -> Unit)? = null
    ) {
        // Runs the print-recognition closure on the IO dispatcher with the uploaded body and
        // suffix, and ties its lifetime to this view model.
        viewModelScope.launch(
            Dispatchers.IO,
            block = ImgToTextViewModelRecognizePrintClosure(accessToken, langType, imgBody, this, suffix, onResult)
        )
    }

    fun recognizePrint(
        accessToken: String,
        imageUrl: String,
        langType: String? = null,
        onResult: (Response<ImgToTextResult>.() -> Unit)? = null
    ) {
        // This overload uses the default dispatcher of viewModelScope rather than IO.
        viewModelScope.launch(
            block = ImgToTextViewModelRecognizePrintFromUrl(accessToken, imageUrl, langType, onResult)
        )
    }

    fun recognizeHand(
        accessToken: String,
        imgBody: RequestBody,
        suffix: String,
        onlyHandWriting: Boolean,
        onResult: (Response<ImgToTextResult>.() -> Unit)? = null
    ) {
        // The hand-writing closure gets the onlyHandWriting argument, not the field of the same
        // name.
        viewModelScope.launch(
            Dispatchers.IO,
            block = ImgToTextViewModelRecognizeHandClosure(
                accessToken,
                onlyHandWriting,
                imgBody,
                this,
                suffix,
                onResult
            )
        )
    }

    fun recognizeHand(
        accessToken: String,
        imageUrl: String,
        onlyHandWriting: Boolean,
        onResult: (Response<ImgToTextResult>.() -> Unit)? = null
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ImgToTextViewModelRecognizeHandFromUrl(
                accessToken,
                imageUrl,
                onlyHandWriting,
                onResult
            )
        )
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                            非公共变量方法                               |
    \*-  - --------------------------------- - -----------------------------*/
    private fun updateToTextTypeErr() {
        val mineTypes = currMimeTypes.value
        // Checks run in order, so a missing image or an unknown accepted list means no error
        // before the format is compared.
        val errStr = when {
            // 没有选中图片、或者图片类型为空
            imageMimeType == null || imageExtension == null -> ""
            // 由于无法判断是否支持该格式，因此无所谓
            mineTypes == null -> ""
            // 当前识别类型不支持当前格式
            !mineTypes.contains(imageMimeType) -> buildString {
                // With no MIME map the builder returns early and the error is an empty string, so
                // the mismatch is not reported.
                val mimeTypesMap = mimeTypesMap.value ?: return@buildString
                append(getApplication<MyApplication>().getString(
                    R.string.recognize_not_support_format,
                    currToTextTypeLabel.value, imageExtension
                ))
                val lastKey = mimeTypesMap.keys.lastOrNull()
                for (entry in mimeTypesMap) {
                    val text = entry.key
                    val types = entry.value
                    // Each other type whose list contains the image's MIME type has its label
                    // appended after the message, found by matching the type code among the type
                    // map's values.
                    if (types.contains(imageMimeType)) {
                        val toTextType = toTextTypesMap.value
                            ?.filter { it.value == text }
                            ?.keys
                            ?.firstOrNull()
                            ?: ""
                        append(toTextType)
                    }
                }
            }
            // 一切良好，返回空
            else -> ""
        }
        _toTextTypeErr.value = errStr
    }

    /**
     * The size check works in KiB; an image with no known size reports no error.
     */
    private fun updateImageErr() {
        // 最大大小为-1时不限制图片大小
        val errStr = if (imgMaxSizeKIB.value!! == -1) {
            ""
        } else {
            imageSizeByte?.let { imageByte ->
                val kibToMStr = { kib: Float -> "%.2fM".format(kib / 1024f) }
                // Example: a limit of 2048 KiB and an image of 3,145,728 bytes gives 3072 KiB,
                // which is above the limit, so the message shows "2.00M" and "3.00M".
                val maxSize = kibToMStr(imgMaxSizeKIB.value!!.toFloat())
                val curSize = imageByte / 1024f
                if (curSize > imgMaxSizeKIB.value!!) {
                    getApplication<MyApplication>().getString(
                        R.string.img_to_text_max_size_tips,
                        maxSize,
                        kibToMStr(curSize)
                    )
                } else {
                    ""
                }
            } ?: ""
        }
        _imageErr.value = errStr
    }

    /**
     * 更新当前状态
     */
    private fun updateStatus(isRecognizing: Boolean? = null) {
        // Precedence is login, then recognizing, then image error, then type error, then image
        // validity, so a logged-out user always sees STATUS_NEED_TO_LOGIN even while a request
        // runs.
        _status.value = when {
            // 如果没有登入，则不能识别
            currUser.value == null -> STATUS_NEED_TO_LOGIN
            // 只要正在识别，则状态为正在识别
            isRecognizing ?: (status.value == STATUS_RECOGNIZING) -> STATUS_RECOGNIZING
            // 如果有错误信息，则状态为错误
            !_imageErr.value.isNullOrEmpty() -> STATUS_HAS_ERROR
            // 如果有错误信息，则状态为错误
            !_toTextTypeErr.value.isNullOrEmpty() -> STATUS_HAS_ERROR
            // 图片有问题
            isImgValid.value != true -> STATUS_HAS_ERROR
            // 否则，正常设置状态
            else -> STATUS_IS_READY
        }
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                            公共非变量方法                               |
    \*-  - --------------------------------- - -----------------------------*/
    /**
     * 设置当前的用户ID为无效ID，以登出
     */
    fun logout() {
        // The null second argument is passed with the id, so clearing the session depends on how
        // the repository treats it.
        userRepo.setUserId(-1L, null)
    }

    fun genFileName(suffix: String): String {
        // Prefixes the current time in milliseconds and adds a dot only when missing, e.g. "png"
        // and ".png" both give "<millis>.png".
        return System.currentTimeMillis().toString() + (if (suffix.startsWith(".")) "" else ".") + suffix
    }

    /*-  - --------------------------------- - -----------------------------*\
    |                              注解种类以及方法                           |
    \*-  - --------------------------------- - -----------------------------*/
    /**
     * 状态
     */
    @IntDef(STATUS_HAS_ERROR, STATUS_IS_READY, STATUS_NEED_TO_LOGIN, STATUS_RECOGNIZING)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status
}
