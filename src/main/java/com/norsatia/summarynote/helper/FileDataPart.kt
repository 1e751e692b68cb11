/*
 * Holds one file for a multipart upload; mimeType simply returns type.
 */
package com.norsatia.summarynote.helper

/**
 * 上传的文件数据片段：文件名、内容与 MIME 类型
 */
class FileDataPart(
    val fileName: String,
    val content: ByteArray,
    val type: String?,
) {
    val mimeType: String?
        get() = type
}
