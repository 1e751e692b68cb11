/*
 * Runs one import at a time. It checks storage permissions through ReqPermissionHelper, launches
 * MyFilePicker for the chosen kind, and turns the activity result into a single Uri. importDoc,
 * importVideo and importAudio store the request code, kind and callback, and these fields mark the
 * helper as busy. The busy state lasts until onActivityResult, a denied or explained permission
 * outcome, or reset returns the fields to -1 and null. The host activity must forward both
 * onRequestPermissionsResult and onActivityResult here. Below API 23 the picker opens at once;
 * from API 23 up, the permission listener's onAllGranted opens it.
 */
package com.norsatia.summarynote.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.MyFilePicker;
import com.norsatia.summarynote.helper.ReqPermissionHelper;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.activity.BaseActivity2;

/**
 * 选择文件的帮助类，可选择文档、视频、音频
 */
public class ToChooseFileHelper {
    private static final String TAG_LOG = "ToChooseFileHelper";

    /**
     * Lets the caller react when the permission flow stops an import. Returning true from an
     * isCover method suppresses the default explanation dialog for that case.
     */
    public interface OnAbortByPermission {
        boolean isCoverShowExplain();

        boolean isCoverDenied();

        void onShowExplain(String[] explainPermissions);

        void onDenied(String[] deniedPermissions);
    }

    /**
     * Import kinds; importBtnType holds one of these while an import is pending, and -1 when idle.
     */
    private static final int IMPORT_BTN_TYPE_DOC = 1;
    private static final int IMPORT_BTN_TYPE_VIDEO = 2;
    private static final int IMPORT_BTN_TYPE_AUDIO = 3;

    private final BaseActivity2 activity;
    private final int reqCodePermission;
    /**
     * One permission helper per kind, each created on first use. Result routing picks the helper
     * by the stored kind.
     */
    private ReqPermissionHelper filePickReqPermHelper;
    private ReqPermissionHelper videoPickReqPermHelper;
    private ReqPermissionHelper audioPickReqPermHelper;
    private MyFilePicker myFilePicker;
    /**
     * -1 is the idle sentinel for both fields, and importFile's busy check compares against it.
     */
    private int importBtnType = -1;
    private int reqCodeChooseFile = -1;
    private OnAbortByPermission onAbortByPermission;

    /**
     * 构造函数
     * @param activity 界面
     * @param reqCodePermission 请求状态码
     */
    public ToChooseFileHelper(BaseActivity2 activity, int reqCodePermission) {
        this.activity = activity;
        this.reqCodePermission = reqCodePermission;
    }

    /**
     * 检查权限
     * @param importBtnType 权限类型
     * @return 是否无需申请权限即可直接导入
     */
    private boolean checkPermissions(int importBtnType) {
        // Runtime permissions exist from API 23. The method returns false there because the import
        // continues later in StoragePermissionListener, not here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRunPermission(importBtnType, reqCodePermission);
            return false;
        }
        return true;
    }

    /**
     * 检查存储读写权限
     * @param importBtnType 权限类型
     * @param reqCodePermission 状态码
     */
    private void checkAndRunPermission(int importBtnType, int reqCodePermission) {
        // Both read and write storage are requested for every kind.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A kind outside the three constants does nothing, so no picker opens.
        switch (importBtnType) {
            case IMPORT_BTN_TYPE_DOC:
                if (filePickReqPermHelper == null) {
                    filePickReqPermHelper = new ReqPermissionHelper(activity, new StoragePermissionListener());
                }
                filePickReqPermHelper.checkAndRun(permissions, reqCodePermission);
                break;
            case IMPORT_BTN_TYPE_VIDEO:
                if (videoPickReqPermHelper == null) {
                    videoPickReqPermHelper = new ReqPermissionHelper(activity, new StoragePermissionListener());
                }
                videoPickReqPermHelper.checkAndRun(permissions, reqCodePermission);
                break;
            case IMPORT_BTN_TYPE_AUDIO:
                if (audioPickReqPermHelper == null) {
                    audioPickReqPermHelper = new ReqPermissionHelper(activity, new StoragePermissionListener());
                }
                audioPickReqPermHelper.checkAndRun(permissions, reqCodePermission);
                break;
        }
    }

    /**
     * 导入doc按钮的响应
     * @param reqCodeChooseFile 状态码
     * @param onAbortByPermission 权限的回调
     */
    public void importDoc(int reqCodeChooseFile, OnAbortByPermission onAbortByPermission) {
        importFile(reqCodeChooseFile, onAbortByPermission, IMPORT_BTN_TYPE_DOC);
    }

    /**
     * 导入视频
     * @param reqCodeChooseFile 状态码
     * @param onAbortByPermission 权限的回调
     */
    public void importVideo(int reqCodeChooseFile, OnAbortByPermission onAbortByPermission) {
        importFile(reqCodeChooseFile, onAbortByPermission, IMPORT_BTN_TYPE_VIDEO);
    }

    /**
     * 导入音频
     * @param reqCodeChooseFile 状态码
     * @param onAbortByPermission 权限的回调
     */
    public void importAudio(int reqCodeChooseFile, OnAbortByPermission onAbortByPermission) {
        importFile(reqCodeChooseFile, onAbortByPermission, IMPORT_BTN_TYPE_AUDIO);
    }

    /**
     * 导入文件
     * @param reqCodeChooseFile 状态码
     * @param onAbortByPermission 权限的回调
     * @param importBtnType 文件类型
     */
    private void importFile(int reqCodeChooseFile, OnAbortByPermission onAbortByPermission, int importBtnType) {
        // Busy guard: a call made before the previous import finishes only logs and is ignored.
        // For example, importDoc followed by importVideo before any result leaves the video
        // request dropped.
        if (this.reqCodeChooseFile != -1 || this.importBtnType != -1) {
            printStatusException();
            return;
        }
        // Stored before the permission check because the listener reads these fields later, when
        // the check completes.
        this.reqCodeChooseFile = reqCodeChooseFile;
        this.importBtnType = importBtnType;
        this.onAbortByPermission = onAbortByPermission;

        if (checkPermissions(importBtnType)) {
            toImport(importBtnType, reqCodeChooseFile);
        }
    }

    /**
     * 输出异常
     */
    private void printStatusException() {
        // Logs the state error instead of throwing, so the caller is not interrupted.
        LogHelper.errorLog(TAG_LOG, new IllegalStateException("上一次调用importDoc()或importVideo()还没结束，需要调用onRequestPermissionsResult()、onActivityResult()，或reset()"));
    }

    /**
     * 要选择文件
     * @param reqCodeChooseFile 状态码
     */
    private void toImportDoc(int reqCodeChooseFile) {
        // Created lazily and shared by all three kinds; handleDataForOnChoose relies on it having
        // been created when a picker was launched.
        if (myFilePicker == null) {
            myFilePicker = new MyFilePicker();
        }
        myFilePicker.goForDoc(activity, activity.getString(R.string.import_doc), reqCodeChooseFile);
    }

    /**
     * 要选择音频
     * @param reqCodeChooseFile 状态码
     */
    private void toImportAudio(int reqCodeChooseFile) {
        if (myFilePicker == null) {
            myFilePicker = new MyFilePicker();
        }
        myFilePicker.goForAudio(activity, activity.getString(R.string.import_audio), reqCodeChooseFile);
    }

    /**
     * 要选择视频
     * @param reqCodeChooseFile 状态码
     */
    private void toImportVideo(int reqCodeChooseFile) {
        if (myFilePicker == null) {
            myFilePicker = new MyFilePicker();
        }
        myFilePicker.goForVideo(activity, activity.getString(R.string.import_video), reqCodeChooseFile);
    }

    /**
     * onRequestPermissionsResult时要回调这个方法
     * @param requestCode 状态码
     * @param permissions 权限
     * @param grantResults 结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes, so reqCodePermission must differ from the activity's other
        // codes. Routing uses the stored kind; after a reset, -1 matches no case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == reqCodePermission) {
            handleReqResult(importBtnType, permissions, grantResults);
        }
    }

    /**
     * 处理请求的结果
     * @param importBtnType 权限类型
     * @param permissions 权限
     * @param grantResults 结果
     */
    private void handleReqResult(int importBtnType, String[] permissions, int[] grantResults) {
        switch (importBtnType) {
            case IMPORT_BTN_TYPE_DOC:
                // This helper was created when the permission check for the same kind started.
                filePickReqPermHelper.handleReqResult(permissions, grantResults);
                break;
            case IMPORT_BTN_TYPE_VIDEO:
                videoPickReqPermHelper.handleReqResult(permissions, grantResults);
                break;
            case IMPORT_BTN_TYPE_AUDIO:
                audioPickReqPermHelper.handleReqResult(permissions, grantResults);
                break;
        }
    }

    /**
     * onActivityResult时要回调这个方法
     * 无论结果如何，都会清除缓存的数据
     *
     * @param requestCode 状态码
     * @param resultCode 结果码
     * @param data 数据
     * @return 返回文件Uri
     */
    public Uri onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        // A Uri is produced only for the matching request code with RESULT_OK and non-null data; a
        // cancel returns null.
        if (requestCode == reqCodeChooseFile && resultCode == Activity.RESULT_OK && data != null) {
            uri = handleDataForOnChoose(importBtnType, data);
        }
        // Runs on every path, including a mismatched request code, so any forwarded result ends
        // the pending import.
        reset();
        return uri;
    }

    /**
     * 处理选择后的数据
     * @param importBtnType 类型
     * @param data 返回的数据
     * @return 文件Uri
     */
    private Uri handleDataForOnChoose(int importBtnType, Intent data) {
        // Document and audio share one case because both were launched with pickFile and return
        // under the same key.
        switch (importBtnType) {
            case IMPORT_BTN_TYPE_DOC:
            case IMPORT_BTN_TYPE_AUDIO:
                return myFilePicker.handleNotVideoDataForOneChoose(data);
            case IMPORT_BTN_TYPE_VIDEO:
                return myFilePicker.handleVideoDataForOneChoose(data);
            default:
                return null;
        }
    }

    /**
     * 清除已经缓存的数据
     */
    public void reset() {
        // Restores the idle sentinels so the next import is accepted. The lazily created picker
        // and permission helpers are kept for reuse.
        importBtnType = -1;
        reqCodeChooseFile = -1;
        onAbortByPermission = null;
    }

    /**
     * 要选择文件
     * @param importBtnType 类型
     * @param reqCodeChooseFile 状态码
     */
    private void toImport(int importBtnType, int reqCodeChooseFile) {
        switch (importBtnType) {
            case IMPORT_BTN_TYPE_DOC:
                toImportDoc(reqCodeChooseFile);
                break;
            case IMPORT_BTN_TYPE_VIDEO:
                toImportVideo(reqCodeChooseFile);
                break;
            case IMPORT_BTN_TYPE_AUDIO:
                toImportAudio(reqCodeChooseFile);
                break;
        }
    }

    /**
     * 存储权限请求结果的回调
     */
    private class StoragePermissionListener implements ReqPermissionHelper.OnPermissionListener {

        /**
         * Launches with the stored kind and code. The state stays set until onActivityResult
         * clears it.
         */
        @Override
        public void onAllGranted() {
            toImport(importBtnType, reqCodeChooseFile);
        }

        @Override
        public void showExplain(String[] explainPermissions) {
            // The default dialog is shown unless the callback covers it, and the callback is
            // notified either way. Both steps read importBtnType, so they must run before reset.
            if (onAbortByPermission == null || !onAbortByPermission.isCoverShowExplain()) {
                showExplain(importBtnType);
            }
            if (onAbortByPermission != null) {
                onAbortByPermission.onShowExplain(explainPermissions);
            }
            reset();
        }

        @Override
        public void onDenied(String[] deniedPermissions) {
            // Same order as showExplain: dialog, then callback, then reset, which ends the import
            // so a new one can start.
            if (onAbortByPermission == null || !onAbortByPermission.isCoverDenied()) {
                showDeniedExplain(importBtnType);
            }
            if (onAbortByPermission != null) {
                onAbortByPermission.onDenied(deniedPermissions);
            }
            reset();
        }

        /**
         * Picks the rationale text for the stored kind; an unknown kind shows nothing.
         */
        private void showExplain(int importBtnType) {
            switch (importBtnType) {
                case IMPORT_BTN_TYPE_DOC:
                    UIHelper.showPermissionExplain(activity, R.string.import_doc_read_storage);
                    break;
                case IMPORT_BTN_TYPE_VIDEO:
                    UIHelper.showPermissionExplain(activity, R.string.import_video_need_storage);
                    break;
                case IMPORT_BTN_TYPE_AUDIO:
                    UIHelper.showPermissionExplain(activity, R.string.import_audio_need_storage);
                    break;
            }
        }

        /**
         * Picks the text that says the import cannot proceed without storage access for that kind.
         */
        private void showDeniedExplain(int importBtnType) {
            switch (importBtnType) {
                case IMPORT_BTN_TYPE_DOC:
                    UIHelper.showPermissionExplain(activity, R.string.can_t_import_doc_without_storage);
                    break;
                case IMPORT_BTN_TYPE_VIDEO:
                    UIHelper.showPermissionExplain(activity, R.string.can_t_import_video_without_storage);
                    break;
                case IMPORT_BTN_TYPE_AUDIO:
                    UIHelper.showPermissionExplain(activity, R.string.can_t_import_audio_without_storage);
                    break;
            }
        }
    }
}
