/*
 * Maps file names and extensions to the FileType enum and back, and classifies types as audio or
 * video by membership in two constant arrays. It also wraps several Android file tasks: reading a
 * stream into bytes, reading a media duration or display name from a Uri, creating temp files in
 * the cache and formatting byte counts. All methods are static, and the two arrays are the only
 * shared state.
 */
package com.norsatia.summarynote.helper;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Objects;

/**
 * 文件助手
 *
 */
public class FileHelper {
    private static final String LOG_TAG = "FileHelper";
    /**
     * isAudio() accepts exactly the types listed here, so a new audio format needs an entry here
     * as well as cases in both extension switches.
     */
    public static final FileType[] AUDIO_FILE_TYPE =
            new FileType[]{FileType.PCM, FileType.WAV, FileType.AMR, FileType.M4A, FileType.MP3};
    public static final FileType[] VIDEO_FILE_TYPE =
            new FileType[]{FileType.MP4, FileType.AVI, FileType.FLV, FileType.MKV, FileType.RMVB, FileType.MPG,
                    FileType.MOV};

    public static FileType getFileType(File file) {
        return getFileType(file.getAbsolutePath());
    }

    public static FileType getFileType(String filePath) {
        // With no dot, lastIndexOf returns -1 and the whole path becomes the extension, which
        // matches no case, so "/sdcard/readme" yields null while "clip.MP4" yields MP4.
        return getFileTypeByExtension(filePath.substring(filePath.lastIndexOf(".") + 1));
    }

    public static FileType getFileTypeByExtension(String extension) {
        if (extension == null)
            return null;
        // Matching ignores case; any unknown extension, including an empty one, returns null.
        switch (extension.toLowerCase()) {
            case "txt":
                return FileType.TXT;
            case "doc":
                return FileType.DOC;
            case "docx":
                return FileType.DOCX;
            case "pdf":
                return FileType.PDF;
            case "ppt":
                return FileType.PPT;
            case "pptx":
                return FileType.PPTX;
            case "xls":
                return FileType.XLS;
            case "xlsx":
                return FileType.XLSX;
            case "pcm":
                return FileType.PCM;
            case "wav":
                return FileType.WAV;
            case "amr":
                return FileType.AMR;
            case "m4a":
                return FileType.M4A;
            case "mp3":
                return FileType.MP3;
            case "mp4":
                return FileType.MP4;
            case "avi":
                return FileType.AVI;
            case "flv":
                return FileType.FLV;
            case "mkv":
                return FileType.MKV;
            case "rmvb":
                return FileType.RMVB;
            case "mpg":
                return FileType.MPG;
            case "mov":
                return FileType.MOV;
        }
        return null;
    }

    /**
     * Inverse of getFileTypeByExtension: gives the lowercase extension without a dot, or null for
     * a null type.
     */
    public static String getExtensionByFileType(FileType fileType) {
        if (fileType == null)
            return null;
        switch (fileType) {
            case TXT:
                return "txt";
            case DOC:
                return "doc";
            case DOCX:
                return "docx";
            case PDF:
                return "pdf";
            case PPT:
                return "ppt";
            case PPTX:
                return "pptx";
            case XLS:
                return "xls";
            case XLSX:
                return "xlsx";
            case PCM:
                return "pcm";
            case WAV:
                return "wav";
            case AMR:
                return "amr";
            case M4A:
                return "m4a";
            case MP3:
                return "mp3";
            case MP4:
                return "mp4";
            case AVI:
                return "avi";
            case FLV:
                return "flv";
            case MKV:
                return "mkv";
            case RMVB:
                return "rmvb";
            case MPG:
                return "mpg";
            case MOV:
                return "mov";
        }
        return null;
    }

    public static String getExtension(String path) {
        int lastDotIndex = path.lastIndexOf(".");
        // Unlike getFileType(String), a path without a dot yields an empty string here. Only the
        // last dot counts, so "a.tar.gz" gives "gz".
        if (lastDotIndex == -1)
            return "";
        return path.substring(lastDotIndex + 1);
    }

    /**
     * 获取后缀名
     * @param source 源文件类型枚举
     * @return 后缀名
     */
    public static String[] getExtensions(FileType[] source) {
        if (source == null)
            return null;
        String[] extensions = new String[source.length];
        for (int i = 0; i < source.length; i++) {
            // Entries keep their positions; a null element in the source becomes a null extension.
            extensions[i] = getExtensionByFileType(source[i]);
        }
        return extensions;
    }

    /**
     * Copies the stream to its end in 1024-byte chunks. The stream is left open for the caller to
     * close, and any IOException from read() propagates.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * 获取媒体文件时长，单位毫秒
     * @param uri 文件uri
     * @return 时长，单位毫秒，异常时，返回-1
     */
    public static int getMediaDuration(@NonNull Context context, @NonNull Uri uri) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context, uri);
            // 获得音频文件时长，单位毫秒
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mediaMetadataRetriever.release();
            } else {
                mediaMetadataRetriever.release();
            }
            // A source without duration metadata yields -1, the same value as a failure.
            if (duration == null)
                return -1;
            // A non-numeric value throws NumberFormatException, a subclass of
            // IllegalArgumentException, so it is caught below and also returns -1.
            return Integer.parseInt(duration);
        } catch (IllegalArgumentException | IOException | SecurityException e) {
            LogHelper.errorLog(LOG_TAG, "uri=" + uri.toString(), e);
            return -1;
        }
    }

    @Nullable
    public static String getFileName(@NonNull Context context, @NonNull Uri uri) {
        try {
            String result = null;
            // Only content Uris are queried for the provider's display name; a null cursor, an
            // empty result or an absent column leaves result null.
            if (Objects.equals(uri.getScheme(), "content")) {
                try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (columnIndex != -1)
                            result = cursor.getString(columnIndex);
                    }
                }
            }
            // Fallback for other schemes or a failed lookup is the last path segment, e.g.
            // "/storage/docs/a.pdf" gives "a.pdf"; a Uri without a path gives null.
            if (result == null) {
                result = uri.getPath();
                if (result == null)
                    return null;
                int cut = result.lastIndexOf('/');
                if (cut != -1)
                    result = result.substring(cut + 1);
            }
            return result;
        } catch (SecurityException e) {
            LogHelper.errorLog(LOG_TAG + " getFileName", e);
            return null;
        }
    }

    /**
     * File.createTempFile needs a prefix of at least three characters, appends the extension
     * exactly as given (so include the dot) and uses ".tmp" when it is null.
     */
    public static File createTmpFile(@NonNull Context context, @NonNull String fileName, @Nullable String extension) throws IOException {
        File cacheDir = context.getCacheDir();
        return File.createTempFile(fileName, extension, cacheDir);
    }

    /**
     * 判断是否支持的视频文件
     */
    public static boolean isVideo(FileType fileType) {
        // A null type is never contained, so it returns false.
        return Arrays.asList(VIDEO_FILE_TYPE).contains(fileType);
    }

    /**
     * 判断是否为支持的音频文件类型
     */
    public static boolean isAudio(FileType fileType) {
        return Arrays.asList(AUDIO_FILE_TYPE).contains(fileType);
    }

    /**
     * 格式化文件大小
     * @param size 文件大小，单位字节
     * @return 带大小单位的字符串
     */
    @kotlin.Deprecated(message = "使用FileUtils中的Long.fileSize代替")
    public static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB", "PB", "EB" };
        // Counts whole 1024 steps in size to pick the unit. Example: 1536 gives a log ratio near
        // 1.06, so 1, and 1536 / 1024 formats as "1.5 KB"; 1023 stays at 0 and prints "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
