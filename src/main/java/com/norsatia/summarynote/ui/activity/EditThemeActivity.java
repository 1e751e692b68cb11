/*
 * Edits one theme, meaning its name and a grid of summaries with a title and content each, and
 * saves it through the theme view model. Loaded data flows through onDataChange into fresh
 * EditingTheme/EditingSummary objects and then into the EditTexts, with the watchers detached
 * while doing so. TAndSTextWatch validates each keystroke, writes the text back into those objects
 * and recomputes isChange, which drives the title-bar save button and the back-press dialog.
 * Import buttons pass a login, loading and storage-permission check, open a picker, and send the
 * result through onActivityResult and the ExtractTextActivity callbacks into fillSummaryContent.
 */
package com.norsatia.summarynote.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.AccessTheme;
import com.norsatia.summarynote.entity.EditingSummary;
import com.norsatia.summarynote.entity.EditingTheme;
import com.norsatia.summarynote.entity.Summary;
import com.norsatia.summarynote.entity.ThemeAndSummaries;
import com.norsatia.summarynote.entity.User;
import com.norsatia.summarynote.helper.EditTextUtils;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.MyFilePicker;
import com.norsatia.summarynote.helper.ReqPermissionHelper;
import com.norsatia.summarynote.helper.StringHelper;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.response.UpdateThemeResponse;
import com.norsatia.summarynote.ui.adapter.SummariesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the SummariesAdapter listener, for item clicks, delete clicks and selection changes, and
 * implements the extraction hooks of ExtractTextActivity.
 */
public class EditThemeActivity extends ExtractTextActivity implements SummariesAdapter.OnSummariesAdapterListener {

    private static final String LOG_TAG = "EditThemeActivity";

    /**
     * When the extra is missing the id defaults to -1, and onCreate then shows an empty new theme.
     */
    public static final String EXTRA_THEME_ID = "com.norsatia.summarynote.theme_id";

    /**
     * The picker request codes differ so handleDocFileForOneChoosePick can tell a document result
     * from a video result; code 3 is handed to the base class via toLoginRequestCode.
     */
    private static final int REQUEST_CODE_TO_LOGIN = 3;
    private static final int REQUEST_CODE_FILE_CHOOSE = 1;
    private static final int REQUEST_CODE_VIDEO_CHOOSE = 4;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 2;
    /**
     * Each helper is created lazily, one per import type; onRequestPermissionsResult picks one by
     * the pending importBtnType.
     */
    private ReqPermissionHelper filePickReqPermHelper;
    private ReqPermissionHelper videoPickReqPermHelper;

    private static final int IMPORT_BTN_TYPE_FILE = 1;
    private static final int IMPORT_BTN_TYPE_VIDEO = 2;
    /**
     * -1 means no import is pending. It is set just before a permission check and reset to -1 by
     * every StoragePermissionListener callback.
     */
    private int importBtnType = -1;

    /**
     * The name must be 1 to 5 characters and a summary title at most 4. The 300-character content
     * limit for non-VIP users is written inline in the watcher and in showContentLimitError.
     */
    private static final int THEME_NAME_MIN_LENGTH = 1;
    private static final int THEME_NAME_MAX_LENGTH = 5;
    private static final int SUMMARY_TITLE_MAX_LENGTH = 4;

    private static final int NUMBER_OF_RV_COLUMNS = 3;

    private TextView tvNameError;
    private TextView tvTitleError;
    private TextView tvContentError;
    private EditText etName;
    private EditText etTitle;
    private EditText etContent;
    private ProgressBar pbLoading;
    private SummariesAdapter summariesAdapter;
    private MyFilePicker myFilePicker;

    /**
     * Set by showLoading when a picker is launched and cleared by hideLoading on every result
     * path; while true, save and further imports are refused.
     */
    private boolean isLoading = false;
    private User currUser;
    /**
     * Stays empty until the user view model delivers the tips; the VIP limit dialogs embed this
     * HTML.
     */
    private String vipTipsHtmlStr = "";

    /**
     * One watcher per field; the int passed to each selects its validation branch in
     * onTextChanged.
     */
    private TAndSTextWatch nameTextWatch;
    private TAndSTextWatch titleTextWatch;
    private TAndSTextWatch contentTextWatch;

    /**
     * The two flags are combined with pending deletions in updateIsChange.
     */
    private boolean isNameChange;
    private boolean isSummariesChange;

    /**
     * Replaced by a new instance on every onDataChange, so edits made before a reload are dropped.
     */
    private EditingTheme editingTheme;

    /**
     * Recomputed in updateSummaryEtText from whether the adapter has a current summary;
     * fillSummaryContent adds an empty summary when it is true.
     */
    private boolean isSummariesEmpty = true; // 默认为true
    /**
     * Reset to false on each data reload. Controls whether back shows the save dialog and whether
     * the title bar shows the save text or the back arrow.
     */
    private boolean isChange;
    /**
     * Holds ids of removed summaries that already had a positive id; it is sent with the save
     * request, and a non-empty list counts as a change.
     */
    private final List<Long> summaryIdsToDel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long themeId = getIntent().getLongExtra(EXTRA_THEME_ID, -1);

        tvNameError = findViewById(R.id.activity_theme_tv_name_error);
        etName = findViewById(R.id.activity_theme_et_name);
        RecyclerView rvSummaries = findViewById(R.id.activity_theme_rv_summaries);
        tvTitleError = findViewById(R.id.activity_theme_tv_title_error);
        etTitle = findViewById(R.id.activity_theme_et_title);
        tvContentError = findViewById(R.id.activity_theme_tv_content_error);
        etContent = findViewById(R.id.activity_theme_et_content);
        pbLoading = findViewById(R.id.activity_theme_pb_loading);

        summariesAdapter = new SummariesAdapter(this, this);
        nameTextWatch = new TAndSTextWatch(1);
        titleTextWatch = new TAndSTextWatch(2);
        contentTextWatch = new TAndSTextWatch(3);

        rvSummaries.setLayoutManager(new GridLayoutManager(this, NUMBER_OF_RV_COLUMNS));
        rvSummaries.setAdapter(summariesAdapter);

        // currUser stays null while nobody is logged in, which routes saves to the local path and
        // blocks adding summaries and importing.
        getUserViewModel().getCurrUser().observe(this, user -> currUser = user);
        getUserViewModel().getVipTips().observe(this, vipTips -> this.vipTipsHtmlStr = vipTips);
        // The id is set before the observer is attached, and every emission rebuilds the whole
        // form.
        getThemeViewModel().setEditingThemeId(themeId);
        getThemeViewModel().getEditingTAndS().observe(this, this::onDataChange);
        // With no theme id the form is filled at once from an empty ThemeAndSummaries, so
        // editingTheme exists before any watcher writes to it.
        if (themeId == -1) {
            onDataChange(new ThemeAndSummaries());
        }

        // The screen starts with no spinner and no error text, so nameHasError is false at first.
        hideLoading();
        clearAllError();
    }

    @Override
    protected Class<? extends BaseActivity> getSelfClazz() {
        return EditThemeActivity.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int toLoginRequestCode() {
        return REQUEST_CODE_TO_LOGIN;
    }

    private void onDataChange(ThemeAndSummaries themeAndSummaries) {
        // Editing copies must be built first, because both update methods read from editingTheme
        // and the adapter. isChange is reset only after the fields are filled, and the watchers
        // are detached while they are.
        readDataFromTAndS(themeAndSummaries);
        updateThemeEtText();
        updateSummaryEtText();
        isChange = false;
        updateSaveBtnStatus();
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
        isLoading = true;
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        isLoading = false;
    }

    private void clearAllError() {
        clearError(tvNameError);
        clearError(tvTitleError);
        clearError(tvContentError);
    }

    private void clearError(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    private void setError(TextView tvError, @StringRes int errorResId) {
        // -1 stands for "no error" and hides the view.
        setError(tvError, errorResId == -1 ? null : getString(errorResId));
    }

    private void setError(TextView tvError, String errorStr) {
        // A null message hides the error view instead of showing empty text.
        if (errorStr == null) {
            tvError.setVisibility(View.GONE);
        } else {
            tvError.setText(errorStr);
            tvError.setVisibility(View.VISIBLE);
        }
    }

    // 更新主题中所有的EditText
    private void updateThemeEtText() {
        // The watcher is detached so this programmatic setText runs no validation and does not
        // mark the theme changed. The caret moves to the end only when the field has focus.
        etName.removeTextChangedListener(nameTextWatch);
        String themeName = editingTheme.getName();
        themeName = themeName == null ? "" : themeName;
        etName.setText(themeName);
        if (etName.isFocused()) {
            etName.setSelection(themeName.length());
        }
        etName.addTextChangedListener(nameTextWatch);
    }

    // 更新总结中所有的EditText
    private void updateSummaryEtText() {
        Summary summary = summariesAdapter.getCurrSummary();
        // With no selected summary the title and content fields are hidden and flagged empty, so a
        // later import creates a summary first.
        if (summary == null) {
            isSummariesEmpty = true;
            etTitle.setVisibility(View.GONE);
            etContent.setVisibility(View.GONE);
            return;
        }

        isSummariesEmpty = false;
        etTitle.setVisibility(View.VISIBLE);
        etContent.setVisibility(View.VISIBLE);

        etTitle.removeTextChangedListener(titleTextWatch);
        String title = summary.getTitle();
        title = title == null ? "" : title;
        etTitle.setText(title);
        if (etTitle.isFocused()) {
            etTitle.setSelection(title.length());
        }
        etTitle.addTextChangedListener(titleTextWatch);

        etContent.removeTextChangedListener(contentTextWatch);
        // Content may be null; the selection then falls back to offset 0.
        String content = summary.getContent();
        etContent.setText(content);
        if (etContent.isFocused()) {
            etContent.setSelection(content == null ? 0 : content.length());
        }
        etContent.addTextChangedListener(contentTextWatch);
    }

    @Override
    public void onBackPressed() {
        // Without unsaved changes the screen closes directly; otherwise the user picks cancel,
        // discard or save.
        if (!isChange) {
            finish();
            return;
        }
        showSaveDialog();
    }

    private void showSaveDialog() {
        Spanned notSaveText = StringHelper.fromHtml(getString(R.string.red_not_save));
        // The discard label is HTML-styled text. Save calls saveTheme(true), so the screen
        // finishes only after a successful remote save.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.do_save_modify)
                .setMessage(R.string.has_input_not_save)
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(notSaveText, (dialog, which) -> finish())
                .setPositiveButton(R.string.save, (dialog, which) -> saveTheme(true))
                .create()
                .show();
    }

    /**
     * isFinish says whether to close after a successful remote save. Validation runs first: the
     * name error comes from the error view's visibility, and the adapter's first summary error
     * position is -1 when there is none.
     */
    private void saveTheme(boolean isFinish) {
        if (isLoading()) {
            UIHelper.showToast(this, R.string.loading_can_t_use_this);
            return;
        }
        final boolean hasNameError = nameHasError();
        int errorPos = summariesAdapter.getFirstErrorPos();
        if (errorPos != -1) {
            // The first invalid summary is selected so its fields, and the reason it cannot be
            // saved, are shown before the tips dialog.
            summariesAdapter.selectSummaryByPos(errorPos, true);
        }
        if (hasNameError || errorPos != -1) {
            UIHelper.showTipsDialog(this, R.string.input_content_error_can_t_save);
            return;
        }
        // Without a user, only a theme whose status is 1 is saved locally: the adapter's summaries
        // are first copied into editingTheme. Any other status sends the user to login.
        if (currUser == null) {
            if (editingTheme.getStatus() == 1) {
                editingTheme.copySummaries(summariesAdapter.getSummaries());
                getThemeViewModel().insertOrUpdateLocalTheme(editingTheme, summaryIdsToDel);
            } else {
                UIHelper.toLoginForNotLogin(this);
            }
            return;
        }

        // The request is built from the current form state with the user's access token. A
        // non-success response goes to saveThemeFail(response), and a transport error shows the
        // network-failure toast.
        getThemeViewModel().insertOrUpdateTheme(getAccessTheme(currUser.getAccessToken()),
                (themeId, response) -> {
                    if (response.isSuccess()) {
                        UIHelper.showToast(this, R.string.save_success);
                        if (isFinish) {
                            finish();
                        }
                    } else {
                        saveThemeFail(response);
                    }
                },
                error -> saveThemeFail());
    }

    /**
     * Builds the save payload from theme fields, the adapter's summaries, the token and the
     * pending deletion ids.
     */
    public AccessTheme getAccessTheme(String accessToken) {
        AccessTheme accessTheme = new AccessTheme();
        accessTheme.copy(editingTheme);
        accessTheme.copySummaries(summariesAdapter.getSummaries());
        accessTheme.setAccessToken(accessToken);
        accessTheme.setSummaryIdsToDel(summaryIdsToDel);

        return accessTheme;
    }

    private void saveThemeFail(UpdateThemeResponse response) {
        // An invalid token leads straight to login, prefilled with the user's phone when known,
        // and no limit messages are shown.
        if (response.isTokenInvalid()) {
            String phone = currUser == null ? "" : currUser.getPhone();
            UIHelper.toLoginForTokenInvalid(this, phone);
            return;
        }

        // The limit flags are checked independently, so one response can open several dialogs and
        // set the content error.
        if (response.isMaxThemeLimit()) {
            showMaxThemeLimitDialog();
        }
        if (response.isMaxSummariesLimit()) {
            showMaxSummaryLimitDialog();
        }
        if (response.isSummaryContentLimit()) {
            // -1 selects the message variant without the current length.
            showContentLimitError(-1);
        }
    }

    private void showMaxThemeLimitDialog() {
        // Adds a neutral "exit without saving" button to the shared VIP-limit builder; it
        // dismisses the dialog and closes the screen.
        Spanned notSaveBntText = StringHelper.fromHtml(this, R.string.not_save_exit);
        Spanned tips = StringHelper.getThemeLimitAndBecomeVipTips(this, vipTipsHtmlStr);

        getVipLimitDialogBuilder(tips)
                .setNeutralButton(notSaveBntText, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show();
    }

    private void showMaxSummaryLimitDialog() {
        Spanned tips = StringHelper.getSummaryLimitAndBecomeVipTips(this, vipTipsHtmlStr);

        getVipLimitDialogBuilder(tips).create().show();
    }

    /**
     * Rebuilds the editing state from scratch. A null argument yields an empty theme and no
     * summaries, and each loaded Summary goes into its own new EditingSummary via copy. The
     * adapter gets the list with flag true.
     */
    public void readDataFromTAndS(ThemeAndSummaries themeAndSummaries) {
        editingTheme = new EditingTheme();
        List<EditingSummary> editingSummaries = new ArrayList<>();

        if (themeAndSummaries != null) {
            editingTheme.copy(themeAndSummaries.theme);
            if (themeAndSummaries.summaries != null && themeAndSummaries.summaries.size() > 0) {
                for (Summary summary : themeAndSummaries.summaries) {
                    EditingSummary editingSummary = new EditingSummary();
                    editingSummary.copy(summary);
                    editingSummaries.add(editingSummary);
                }
            }
        }
        summariesAdapter.setSummaries(editingSummaries, true);
    }

    private void saveThemeFail() {
        UIHelper.showToast(this, R.string.connect_network_fail);
    }

    @Override
    protected int onSetContentViewRes() {
        return R.layout.activity_theme;
    }

    @Override
    protected int onSetTitleBarRootId() {
        return R.id.activity_theme_cl_title_bar;
    }

    @Override
    protected int onSetTitleLeftRes() {
        return R.drawable.selector_arrow_back_30_primary_press;
    }

    @Override
    protected void initTitleImgLeft(ImageView ivTitleLeft) {
        super.initTitleImgLeft(ivTitleLeft);
        if (ivTitleLeft == null) {
            return;
        }
        // The back arrow closes without the unsaved-changes check that onBackPressed does; it is
        // shown only while isChange is false.
        ivTitleLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void initTitleTextLeft(TextView tvTitleLeft) {
        super.initTitleTextLeft(tvTitleLeft);
        if (tvTitleLeft == null) {
            return;
        }
        // While changes exist this text replaces the back arrow and acts as the save button: a tap
        // saves and stays, a long press closes the screen.
        tvTitleLeft.setText(R.string.save);
        tvTitleLeft.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        tvTitleLeft.setOnClickListener(v -> saveTheme(false));
        tvTitleLeft.setOnLongClickListener(v -> {
            finish();
            return false;
        });
    }

    @Override
    protected int onSetTitleBgColor() {
        return R.color.color_primary_gray_bg;
    }

    @Override
    public void onSummaryItemClick(int adapterPosition) {
        // The add tile needs a login. A non-VIP user with 2 or more summaries gets the limit
        // dialog, so a third cannot be added. Any other tile just becomes selected.
        if (summariesAdapter.isAddItemPosition(adapterPosition)) {
            if (currUser == null) {
                UIHelper.toLoginForNotLogin(this);
                return;
            }
            // 非VIP会员只能创建2个summary
            if (!currUser.isVip() && summariesAdapter.getSummariesCount() >= 2) {
                showMaxSummaryLimitDialog();
                return;
            }
            summariesAdapter.addEmptySummary();
        } else {
            summariesAdapter.selectSummaryByPos(adapterPosition, true);
        }
    }

    @Override
    public void onSummaryDeleteBtnClick(int adapterPosition) {
        // Runs only after the user confirms. Summaries without a positive id were never saved, so
        // they are dropped without recording a deletion; the first summary is then selected.
        UIHelper.showDeleteDialog(this, R.string.sure_delete_this_summary, R.string.lose_all_after_delete_and_save, (dialog, which) -> {
            EditingSummary summaryDel = summariesAdapter.removeSummaryByPosition(adapterPosition, false);
            if (summaryDel != null && summaryDel.getId() > 0) {
                summaryIdsToDel.add(summaryDel.getId());
                updateIsChange();
            }
            summariesAdapter.selectFirstSummary(true);
        });
    }

    @Override
    public void onSelectedChange() {
        // A new selection refills the title and content fields from the selected summary.
        updateSummaryEtText();
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    private void updateNameData(String name) {
        // isNameChange comes from editingTheme.isChange() after the name is set, so typing a name
        // back to its loaded value can clear the flag.
        editingTheme.setName(name);
        isNameChange = editingTheme.isChange();
        updateIsChange();
    }

    private void updateTitleData(String title, boolean hasError) {
        // Assumes a current summary exists; the title watcher fires only while the title field is
        // visible. Status 2 marks an over-limit title and 1 a valid one, and the adapter is
        // redrawn so the grid reflects it.
        EditingSummary currSummary = summariesAdapter.getCurrSummary();

        currSummary.setTitle(title);
        currSummary.setStatus(hasError ? 2 : 1);
        summariesAdapter.notifyDataSetChanged();

        isSummariesChange = currSummary.isChange() || summariesAdapter.isAnySummariesChange();
        updateIsChange();
    }

    private void updateContentData(String content, boolean hasError) {
        // Same pattern as updateTitleData, for content: status 2 when the content exceeded the
        // limit, 1 otherwise, then the change flags are recomputed.
        EditingSummary currSummary = summariesAdapter.getCurrSummary();

        currSummary.setContent(content);
        currSummary.setStatus(hasError ? 2 : 1);
        summariesAdapter.notifyDataSetChanged();

        isSummariesChange = currSummary.isChange() || summariesAdapter.isAnySummariesChange();
        updateIsChange();
    }

    private void updateIsChange() {
        // Any of these three makes the theme dirty: a changed name, changed summaries, or at least
        // one pending deletion.
        isChange = isNameChange || isSummariesChange || summaryIdsToDel.size() > 0;
        updateSaveBtnStatus();
    }

    private void updateSaveBtnStatus() {
        // When dirty, the back arrow is swapped for the save text, tinted with the hint color
        // while a name or summary error exists. When clean, the arrow is restored.
        boolean hasError = summariesAdapter.getFirstErrorPos() != -1 || nameHasError();
        if (isChange) {
            setTitleImgLeftVisibility(View.GONE);
            setTitleTextLeftVisibility(View.VISIBLE);
            if (hasError) {
                setTitleTextLeftColor(R.color.color_primary_hint);
            } else {
                setTitleTextLeftColor(R.color.color_primary);
            }
        } else {
            setTitleImgLeftVisibility(View.VISIBLE);
            setTitleTextLeftVisibility(View.GONE);
            setTitleImgLeftImgRes(R.drawable.selector_arrow_back_30_primary_press);
        }
    }

    private boolean nameHasError() {
        // The name's validity is read back from the error view, so it reflects the last watcher
        // run only.
        return tvNameError.getVisibility() == View.VISIBLE;
    }

    // Start: ExtractTextActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded; the handler ignores codes other than the two picker
        // codes.
        handleDocFileForOneChoosePick(requestCode, resultCode, data);
    }

    private void handleDocFileForOneChoosePick(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSE && requestCode != REQUEST_CODE_VIDEO_CHOOSE) {
            return;
        }
        // A cancelled pick or missing data hides the spinner that importDoc/importVideo showed.
        if (resultCode != RESULT_OK || data == null) {
            hideLoading();
            return;
        }

        Uri uri = null;
        switch (requestCode) {
            case REQUEST_CODE_FILE_CHOOSE:
                uri = myFilePicker.handleDocDataForOneChoose(data);
                break;
            case REQUEST_CODE_VIDEO_CHOOSE:
                uri = myFilePicker.handleVideoDataForOneChoose(data);
                break;
        }

        // A null uri from the picker helper is logged together with the request code, and the
        // spinner is hidden.
        if (uri != null) {
            extractTextFromUri(uri);
        } else {
            LogHelper.errorLog(LOG_TAG, new IllegalArgumentException("requestCode异常,requestCode=" + requestCode));
            hideLoading();
        }
    }

    @Override
    public void onExtractSuccess(String read) {
        // fillSummaryContent also hides the spinner, so the second hideLoading call changes
        // nothing.
        fillSummaryContent(read);
        hideLoading();
    }

    @Override
    protected void onExtractCancel() {
        hideLoading();
    }

    @Override
    protected void onExtractError(int errCode, CharSequence error) {
        UIHelper.showToast(this, error);
        hideLoading();
    }

    @Override
    protected void onFileNotSupportError() {
        UIHelper.showTipsDialog(this, getFileNoSupportError());
        hideLoading();
    }

    private void fillSummaryContent(String fileContent) {
        // Adds a summary when none is selected so imported text has somewhere to go.
        if (isSummariesEmpty) {
            summariesAdapter.addEmptySummary();
        }
        if (fileContent != null) {
            String currText = etContent.getText().toString();
            // Text goes in directly when the content field is empty. Otherwise the user picks
            // overwrite or cancel, and insert is offered only if the content field has focus.
            // Either setText runs the content watcher, so limit checks and change tracking apply.
            if (TextUtils.isEmpty(currText)) {
                etContent.setText(fileContent);
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.over_the_content)
                        .setPositiveButton(R.string.over, (dialog, which) -> etContent.setText(fileContent))
                        .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
                if (etContent.isFocused()) {
                    builder.setNegativeButton(R.string.insert, (dialog, which) -> {
                        EditTextUtils.insertText(etContent, fileContent);
                        dialog.dismiss();
                    });
                }
                builder.create().show();
            }
        } else {
            UIHelper.showToast(this, R.string.file_exception);
        }
        hideLoading();
    }

    private void showContentLimitError(int currLen) {
        String errStr;
        // A positive length is included in the message, for example "limit 300, current 412"; zero
        // or -1 shows only the limit.
        if (currLen > 0) {
            errStr = getString(R.string.summary_content_limit_for_common_user_curr_len, 300, currLen);
        } else {
            errStr = getString(R.string.summary_content_limit_for_common_user, 300);
        }
        setError(tvContentError, errStr);
    }

    /**
     * Click handler taking a View; it starts the document import only when checkImportBtnClick
     * allows it right away.
     */
    public void importDocClick(View view) {
        if (checkImportBtnClick(IMPORT_BTN_TYPE_FILE)) {
            importDoc();
        }
    }

    public void importVideoClick(View view) {
        if (checkImportBtnClick(IMPORT_BTN_TYPE_VIDEO)) {
            importVideo();
        }
    }

    /**
     * Returns true only below API 23, where no runtime permission is requested. On newer versions
     * it always returns false after starting the permission check, and the import starts later
     * from onAllGranted. importBtnType is stored first so the callbacks know which import was
     * asked for.
     */
    private boolean checkImportBtnClick(int importBtnType) {
        if (currUser == null) {
            UIHelper.toLoginForNotLogin(this);
            return false;
        }
        if (isLoading()) {
            UIHelper.showToast(this, R.string.loading_can_t_use_this);
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (importBtnType == IMPORT_BTN_TYPE_FILE) {
                if (filePickReqPermHelper == null) {
                    filePickReqPermHelper = new ReqPermissionHelper(this, new StoragePermissionListener());
                }
                EditThemeActivity.this.importBtnType = importBtnType;
                filePickReqPermHelper.checkAndRun(permissions, REQUEST_CODE_STORAGE_PERMISSION);
            } else {
                if (videoPickReqPermHelper == null) {
                    videoPickReqPermHelper = new ReqPermissionHelper(this, new StoragePermissionListener());
                }
                EditThemeActivity.this.importBtnType = importBtnType;
                videoPickReqPermHelper.checkAndRun(permissions, REQUEST_CODE_STORAGE_PERMISSION);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shared by both helpers; it tells imports apart only through importBtnType, and each callback
     * resets it to -1.
     */
    private class StoragePermissionListener implements ReqPermissionHelper.OnPermissionListener {

        @Override
        public void onAllGranted() {
            if (importBtnType == IMPORT_BTN_TYPE_FILE) {
                importDoc();
            } else if (importBtnType == IMPORT_BTN_TYPE_VIDEO) {
                importVideo();
            }
            importBtnType = -1;
        }

        @Override
        public void onDenied(String[] denied) {
            if (importBtnType == IMPORT_BTN_TYPE_FILE) {
                UIHelper.showPermissionExplain(EditThemeActivity.this, R.string.can_t_import_doc_without_storage);
            } else if (importBtnType == IMPORT_BTN_TYPE_VIDEO) {
                UIHelper.showPermissionExplain(EditThemeActivity.this, R.string.can_t_import_video_without_storage);
            }
            importBtnType = -1;
        }

        @Override
        public void showExplain(String[] explain) {
            if (importBtnType == IMPORT_BTN_TYPE_FILE) {
                UIHelper.showPermissionExplain(EditThemeActivity.this, R.string.import_doc_read_storage);
            } else if (importBtnType == IMPORT_BTN_TYPE_VIDEO) {
                UIHelper.showPermissionExplain(EditThemeActivity.this, R.string.import_video_need_storage);
            }
            importBtnType = -1;
        }
    }

    public void importDoc() {
        // The spinner goes up before the picker opens, and the result or extraction callback takes
        // it down. The picker is created on first use.
        showLoading();
        if (myFilePicker == null) {
            myFilePicker = new MyFilePicker();
        }
        myFilePicker.go(this, getString(R.string.import_doc), REQUEST_CODE_FILE_CHOOSE);
    }

    public void importVideo() {
        showLoading();
        if (myFilePicker == null) {
            myFilePicker = new MyFilePicker();
        }
        myFilePicker.goForVideo(this, getString(R.string.import_video), REQUEST_CODE_VIDEO_CHOOSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result to the helper for the pending import type; if no import is pending it
        // is ignored.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (importBtnType == IMPORT_BTN_TYPE_FILE) {
                    filePickReqPermHelper.handleReqResult(permissions, grantResults);
                } else if (importBtnType == IMPORT_BTN_TYPE_VIDEO) {
                    videoPickReqPermHelper.handleReqResult(permissions, grantResults);
                }
            }
        }
    }
    // End: ExtractTextActivity

    private class TAndSTextWatch implements TextWatcher {

        /**
         * 1, 2 or 3 for name, title or content, matching the EDIT_TEXT_TYPE constants.
         */
        private final int type;

        private TAndSTextWatch(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (type) {
                case EDIT_TEXT_TYPE_NAME:
                    // The empty-name error fires only when text shrank (before > count). Deleting
                    // the last character gives length 0, before 1, count 0, so the error shows,
                    // while a new theme's initially empty name stays error-free. The name is
                    // stored even when invalid.
                    if (s.length() > THEME_NAME_MAX_LENGTH) {
                        setError(tvNameError, R.string.name_can_t_more_5);
                    } else if (s.length() < THEME_NAME_MIN_LENGTH && before > count) {
                        setError(tvNameError, R.string.theme_name_can_t_empty);
                    } else {
                        clearError(tvNameError);
                    }
                    updateNameData(s.toString());
                    break;
                case EDIT_TEXT_TYPE_TITLE:
                    // Titles over 4 characters are stored with error status, so saveTheme refuses
                    // them until they are shortened.
                    if (s.length() > SUMMARY_TITLE_MAX_LENGTH) {
                        setError(tvTitleError, R.string.title_can_t_more_4);
                        updateTitleData(s.toString(), true);
                    } else {
                        clearError(tvTitleError);
                        updateTitleData(s.toString(), false);
                    }
                    break;
                case EDIT_TEXT_TYPE_CONTENT:
                    // Content over 300 characters is an error for logged-out or non-VIP users
                    // only; VIP content has no length check here.
                    if (s.length() > 300 && (currUser == null || !currUser.isVip())) {
                        showContentLimitError(s.length());
                        updateContentData(s.toString(), true);
                    } else {
                        clearError(tvContentError);
                        updateContentData(s.toString(), false);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The values match the ints passed to the watcher constructors in onCreate.
     */
    private static final int EDIT_TEXT_TYPE_NAME = 1;
    private static final int EDIT_TEXT_TYPE_TITLE = 2;
    private static final int EDIT_TEXT_TYPE_CONTENT = 3;
}
