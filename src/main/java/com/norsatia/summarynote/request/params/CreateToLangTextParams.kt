package com.norsatia.summarynote.request.params

import android.text.TextUtils
import com.norsatia.summarynote.helper.FileDataPart
import com.norsatia.summarynote.helper.FileType

class CreateToLangTextParams(
    var accessToken: String,
    var dataPart: FileDataPart,
    var fileType: FileType,
    var langType: String? = null,
    taskName: String? = null
) {
    // Falls back to the file name when no task name is given
    var taskName: String = if (TextUtils.isEmpty(taskName)) {
        dataPart.fileName
    } else taskName!!
}
