/*
 * Lists the document, audio and video formats FileHelper maps extensions to.
 */
package com.norsatia.summarynote.helper;

public enum FileType {
    // 文档
    TXT, DOC, DOCX, PDF, PPT, PPTX, XLS, XLSX,
    // 音频
    PCM, WAV, AMR, M4A, MP3,
    // 视频
    MP4, AVI, FLV, MKV, RMVB, MPG, MOV,
}
