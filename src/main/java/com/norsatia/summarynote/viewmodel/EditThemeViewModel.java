/*
 * Loads one theme together with its summaries for editing and submits updates through
 * ThemeRepository2. editingId selects the theme: switchMap re-queries the repository whenever the
 * id changes, and map attaches the summaries to the theme. After a successful save, the id in the
 * response re-points the editor at the saved record. Server limit failures are published as
 * separate boolean flags for theme count, summary count and summary content, and the per-user
 * limits come from the configs repository.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.norsatia.summarynote.entity.TAndSLimit;
import com.norsatia.summarynote.entity.UpdateTReqParam;
import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.repository.ThemeRepository2;
import com.norsatia.summarynote.repository.UserRepository2;
import com.norsatia.summarynote.request.UpdateThemeRequest;

public class EditThemeViewModel extends ToTextViewModel {

    private UpdateThemeRequest updateThemeRequest;
    private final ThemeRepository2 themeRepo;
    private final LiveData<Theme> editingTheme;
    private final MutableLiveData<Long> editingId;
    private final MutableLiveData<Boolean> saveSuccess;
    private final LiveData<TAndSLimit> tAndSLimit;
    private final MutableLiveData<Boolean> maxTheme;
    private final MutableLiveData<Boolean> maxSummary;
    private final MutableLiveData<Boolean> maxContent;

    public EditThemeViewModel(Application application) {
        super(application);
        themeRepo = ThemeRepository2.getInstance(application.getApplicationContext());
        // Starts at -1 until setEditingId is called; whenever the repository yields null, the
        // mapping below emits a Theme with id -1 instead.
        editingId = new MutableLiveData<>(-1L);
        maxTheme = new MutableLiveData<>(false);
        maxSummary = new MutableLiveData<>(false);
        maxContent = new MutableLiveData<>(false);
        editingTheme = Transformations.map(Transformations.switchMap(editingId, themeRepo::getTAndS), t -> {
            if (t == null) {
                return new Theme(-1L);
            }
            // The joined result holds the summaries apart from the theme, so they are copied onto
            // the theme object before it is emitted.
            t.theme.setSummaries(t.summaries);
            return t.theme;
        });

        saveSuccess = new MutableLiveData<>();
        tAndSLimit = UserRepository2.getInstance(application).getConfigsRepo().getTAndSLimit();
    }

    public LiveData<Theme> getEditingTheme() {
        return editingTheme;
    }

    public LiveData<TAndSLimit> getTAndSLimit() {
        return tAndSLimit;
    }

    public MutableLiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    public MutableLiveData<Boolean> getMaxTheme() {
        return maxTheme;
    }

    public MutableLiveData<Boolean> getMaxSummary() {
        return maxSummary;
    }

    public MutableLiveData<Boolean> getMaxContent() {
        return maxContent;
    }

    public void setEditingId(long editingId) {
        this.editingId.setValue(editingId);
    }

    public void reqUpdateTheme(UpdateTReqParam reqParam, boolean currIsLocal) {
        // A newer save cancels the older one, so the older callback cannot change the flags or the
        // editing id afterwards.
        if (updateThemeRequest != null) {
            updateThemeRequest.cancel();
        }
        loading();
        updateThemeRequest = themeRepo.reqUpdateTheme(reqParam, currIsLocal,
                updateTResp -> {
                    boolean isSaveSuccess = updateTResp.isSuccess();
                    if (isSaveSuccess) {
                        saveSuccess.setValue(true);
                        // Setting editingId to the id the server returned reloads editingTheme.
                        // For example, a theme first edited under -1 is then shown as the stored
                        // record.
                        setEditingId(updateTResp.getData().theme.getId());
                    } else if (updateTResp.isTokenInvalid()) {
                        setTokenInvalid();
                    } else if (updateTResp.isSummaryContentLimit()) {
                        maxContent.setValue(true);
                    } else if (updateTResp.isMaxSummariesLimit()) {
                        maxSummary.setValue(true);
                    } else if (updateTResp.isMaxThemeLimit()) {
                        maxTheme.setValue(true);
                    } else if (updateTResp.isCanResultMsgShow() || updateTResp.isCanNameMsgShow()) {
                        if (updateTResp.isCanResultMsgShow()) {
                            showToast(updateTResp.getMsg());
                        } else {
                            showToast(updateTResp.getMsg().getName());
                        }
                    } else {
                        showServerException();
                    }
                    loadingEnd();
                },
                error -> {
                    showServerException();
                    loadingEnd();
                });
    }

    @Override
    protected void onCleared() {
        if (updateThemeRequest != null) {
            updateThemeRequest.cancel();
        }
        super.onCleared();
    }

}
