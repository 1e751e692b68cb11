/*
 * Wraps one media file as the multipart file part for speech-to-text uploads and records whether
 * the file is audio or video. The constructor checks the file type against the video list, then
 * the audio list, and throws a VolleyError for any other type, so callers should check with
 * isSupport first. getByteData puts the part under the "file" key, or returns an empty map when
 * the part is null. getMediaType reports the category the constructor found.
 */
package com.norsatia.summarynote.request.helper;

import com.android.volley.VolleyError;
import com.norsatia.summarynote.helper.FileDataPart;
import com.norsatia.summarynote.helper.FileType;
import com.norsatia.summarynote.helper.LogHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 专门用于语音转文字功能的辅助访问对象
 */
public class ToTextHelper extends MultipartHelper {
    /**
     * These two values are what getMediaType returns, set once by the constructor.
     */
    public static final int MEDIA_TYPE_VOICE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * 支持的音频的文件类型
     */
    public static final FileType[] SUPPORT_AUDIO_FILE_TYPE =
            new FileType[]{
                    FileType.PCM,
                    FileType.WAV,
                    FileType.AMR,
                    FileType.M4A,
                    FileType.MP3
            };

    /**
     * 支持的视频的类型
     */
    public static final FileType[] SUPPORT_VIDEO_FILE_TYPE =
            new FileType[]{
                    FileType.MP4,
                    FileType.AVI,
                    FileType.FLV,
                    FileType.MKV,
                    FileType.RMVB,
                    FileType.MPG,
                    FileType.MOV
            };

    private static final String PARAM_VOICE = "file";


    /**
     * 要语音，要转成文字的文件数据片段对象
     */
    private final FileDataPart dataPart;

    /**
     * 媒体文件的类型
     */
    private final int mediaType;

    public ToTextHelper(MultipartHelper.OnGetParams callback,
                        FileDataPart dataPart,
                        FileType fileType)
            throws VolleyError {
        super(callback);
        this.dataPart = dataPart;
        // No type appears in both arrays, so checking video first does not change the result. For
        // example, MP4 gives MEDIA_TYPE_VIDEO (2) and MP3 gives MEDIA_TYPE_VOICE (1); a null
        // fileType matches neither list and throws.
        if (Arrays.asList(SUPPORT_VIDEO_FILE_TYPE).contains(fileType)) {
            mediaType = MEDIA_TYPE_VIDEO;
        }else if (Arrays.asList(SUPPORT_AUDIO_FILE_TYPE).contains(fileType)) {
            mediaType = MEDIA_TYPE_VOICE;
        }else {
            throw new VolleyError("fileType类型错误, 需要调用isSupport()检查是否支持");
        }
    }

    public int getMediaType() {
        return mediaType;
    }

    public FileDataPart getDataPart() {
        return dataPart;
    }

    /**
     * 构造文件数据参数
     */
    @Override
    protected Map<String, FileDataPart> getByteData() {
        Map<String, FileDataPart> map = new HashMap<>();

        // The constructor does not check dataPart, so a null part simply leaves the map empty and
        // no file field is added.
        if (dataPart != null) {
            LogHelper.myInfoLog(
                    "fileName="
                            + dataPart.getFileName()
                            + " mimeType="
                            + dataPart.getMimeType());
            map.put(PARAM_VOICE, dataPart);
        }

        return map;
    }

    /**
     * Uses the same two lists and the same test as the constructor, so a true result means the
     * constructor will not throw for that type.
     */
    public static boolean isSupport(FileType fileType) {
        return Arrays.asList(SUPPORT_VIDEO_FILE_TYPE).contains(fileType)
                || Arrays.asList(SUPPORT_AUDIO_FILE_TYPE).contains(fileType);
    }

}
