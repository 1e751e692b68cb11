/*
 * Launches a single-selection file picker for documents, audio or video and reads the chosen Uris
 * back out of the result Intent. goForDoc and goForAudio open the picker's file view, and their
 * results are read with handleNotVideosData under "SELECTED_DOCS". goForVideo opens the media
 * view, and its result is read with handleVideoData under "SELECTED_PHOTOS", so each launcher must
 * be paired with its matching handler. The extension arrays are built once, when the class loads,
 * from FileHelper and MediaToTextRequest, and getSupportFileExtensionsStr reuses them.
 */
package com.norsatia.summarynote.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.request.MediaToTextRequest;

import droidninja.filepicker.FilePickerBuilder;

import java.util.List;

/**
 * 文件选择器
 */
public class MyFilePicker {
    private static final String LOG_TAG = "MyFilePicker";

    /**
     * Limits every picker to one item, which is why the ForOneChoose methods only need the first
     * element.
     */
    public static final int DEFAULT_MAX_CHOOSE_COUNT = 1;
    /**
     * Appended to the external storage root and added as an extra scan directory for the document
     * and audio pickers; the video picker does not scan it.
     */
    public static final String WX_FILE_PATH = "/Android/data/com.tencent.mm/MicroMsg/Download";

    /**文档选择器PDF、DOC、TXT 选项的Title*/
    private static final String[] DOC_PICKER_TITLES = new String[] {"PDF", "DOC", "TXT"};
    /**音频选择器选项的Title*/
    private static final String[] AUDIO_PICKER_TITLES = new String[] {"音频"};

    /**
     * Each array lists the extensions one picker tab filters by; the DOC tab holds two entries,
     * docx and doc, under a single title.
     */
    public static final String[] PDF_EXTENSIONS = new String[] {FileHelper.getExtensionByFileType(FileType.PDF)};
    public static final String[] DOC_EXTENSIONS = new String[] {FileHelper.getExtensionByFileType(FileType.DOCX),
            FileHelper.getExtensionByFileType(FileType.DOC)};
    public static final String[] TXT_EXTENSIONS = new String[] {FileHelper.getExtensionByFileType(FileType.TXT)};
    /**
     * Derived from MediaToTextRequest's supported type lists, so changing those lists changes both
     * the audio tab filter and getSupportFileExtensionsStr.
     */
    public static final String[] AUDIO_EXTENSIONS = FileHelper.getExtensions(MediaToTextRequest.SUPPORT_AUDIO_FILE_TYPE);
    public static final String[] VIDEO_EXTENSIONS = FileHelper.getExtensions(MediaToTextRequest.SUPPORT_VIDEO_FILE_TYPE);

    public MyFilePicker() {
    }

    /**
     * Turns off the library's built-in document tab and adds three custom tabs whose titles come
     * from DOC_PICKER_TITLES by index 0, 1 and 2. Each index must stay aligned with its extension
     * array. The TXT tab gets no icon. The result arrives in the activity's onActivityResult under
     * requestCode.
     */
    public void goForDoc(Activity activity, String activityTitle, int requestCode) {
        String wxFileFullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + WX_FILE_PATH;
        FilePickerBuilder.Companion.getInstance()
                .setMaxCount(DEFAULT_MAX_CHOOSE_COUNT)
                .setActivityTitle(activityTitle)
                .enableDocSupport(false)
                .addFileSupport(DOC_PICKER_TITLES[0], PDF_EXTENSIONS, R.drawable.icon_file_pdf)
                .addFileSupport(DOC_PICKER_TITLES[1], DOC_EXTENSIONS, R.drawable.icon_file_doc)
                .addFileSupport(DOC_PICKER_TITLES[2], TXT_EXTENSIONS)
                .addScanDir(wxFileFullPath, true)
                .pickFile(activity, requestCode);
    }

    /**
     * Same setup as goForDoc, but with one audio tab. The result also comes back under the
     * document key.
     */
    public void goForAudio(Activity activity, String activityTitle, int requestCode) {
        String wxFileFullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + WX_FILE_PATH;
        FilePickerBuilder.Companion.getInstance()
                .setMaxCount(DEFAULT_MAX_CHOOSE_COUNT)
                .setActivityTitle(activityTitle)
                .enableDocSupport(false)
                .addFileSupport(AUDIO_PICKER_TITLES[0], AUDIO_EXTENSIONS, R.mipmap.wav_icon)
                .addScanDir(wxFileFullPath, true)
                .pickFile(activity, requestCode);
    }

    /**
     * Uses the photo/video picker with images off and video and camera on. Its result is stored
     * under a different key from the file picker's.
     */
    public void goForVideo(Activity activity, String activityTitle, int requestCode) {
        FilePickerBuilder.Companion.getInstance()
                .setMaxCount(DEFAULT_MAX_CHOOSE_COUNT)
                .setActivityTitle(activityTitle)
                .enableCameraSupport(true)
                .enableVideoPicker(true)
                .enableImagePicker(false)
                .pickPhoto(activity, requestCode);
    }

    /**
     * 处理文件选择后的返回数据
     * @param data 返回的数据
     * @return 处理后的返回数据
     */
    public Uri[] handleNotVideosData(Intent data) {
        // Key the library uses for items chosen through pickFile. data must be non-null;
        // ToChooseFileHelper checks this before calling.
        List<Uri> uriArrayList = data.getParcelableArrayListExtra("SELECTED_DOCS");
        // A missing extra yields an empty array instead of null, so callers only need to test the
        // length.
        if (uriArrayList == null) {
            return new Uri[0];
        }
        return uriArrayList.toArray(new Uri[0]);
    }

    /**
     * 处理视频选择后的返回数据
     * @param data 返回的数据
     * @return 处理后的返回数据
     */
    public Uri[] handleVideoData(Intent data) {
        // Key the library uses for items chosen through pickPhoto.
        List<Uri> uriArrayList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
        if (uriArrayList == null) {
            return new Uri[0];
        }
        return uriArrayList.toArray(new Uri[0]);
    }

    /**
     * Returns the first chosen Uri, or null when the list is missing or empty.
     */
    public Uri handleNotVideoDataForOneChoose(Intent data) {
        Uri[] docPaths = handleNotVideosData(data);
        return docPaths.length > 0 ? docPaths[0] : null;
    }

    public Uri handleVideoDataForOneChoose(Intent data) {
        Uri[] docPaths = handleVideoData(data);
        return docPaths.length > 0 ? docPaths[0] : null;
    }

    /**
     * Joins the groups with commas in the order audio, video, doc, pdf, txt. For example, if
     * DOC_EXTENSIONS were {"docx","doc"}, that part would read "docx,doc". An empty group leaves
     * two adjacent commas.
     */
    public static String getSupportFileExtensionsStr() {
        return (TextUtils.join(",", AUDIO_EXTENSIONS) + ","
                + TextUtils.join(",", VIDEO_EXTENSIONS) + ","
                + TextUtils.join(",", DOC_EXTENSIONS) + ","
                + TextUtils.join(",", PDF_EXTENSIONS) + ","
                + TextUtils.join(",", TXT_EXTENSIONS));
    }
}
