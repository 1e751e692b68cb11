/*
 * Gives screens access to theme data and theme operations by forwarding every call to the
 * ThemeRepository returned by getInstance. The constructor reads four LiveData objects from that
 * repository once, and the getters hand back those same objects, so updates come only from the
 * repository. Server-side operations take Volley listeners, and some return the request object.
 * The methods named Local take no access token or listeners.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.android.volley.Response;
import com.norsatia.summarynote.entity.AccessTheme;
import com.norsatia.summarynote.entity.SortThemeInfo;
import com.norsatia.summarynote.entity.Theme;
import com.norsatia.summarynote.entity.ThemeAndSummaries;
import com.norsatia.summarynote.helper.FileHelper;
import com.norsatia.summarynote.repository.ThemeRepository;
import com.norsatia.summarynote.request.GetThemesRequest;
import com.norsatia.summarynote.request.MediaToTextRequest;
import com.norsatia.summarynote.request.MultipartAccessRequest;
import com.norsatia.summarynote.request.SortThemeRequest;
import com.norsatia.summarynote.response.DelThemeResponse;
import com.norsatia.summarynote.response.GetThemesResponse;
import com.norsatia.summarynote.response.MediaToTextResponse;
import com.norsatia.summarynote.response.SortThemeResponse;

import java.util.List;

public class ThemeViewModel extends BaseViewModel {

    /**
     * This is the only collaborator; no method here adds logic of its own before or after
     * delegating to it.
     */
    private final ThemeRepository themeRepo;
    private final LiveData<List<Theme>> themes;
    private final LiveData<Integer> themesCount;
    private final LiveData<ThemeAndSummaries> editingTAndS;
    private final LiveData<Boolean> isThemeLoading;

    /**
     * The Application, not an Activity, is what gets passed to the repository.
     */
    public ThemeViewModel(Application application) {
        super(application);
        themeRepo = ThemeRepository.getInstance(application);
        themes = themeRepo.getThemes();
        themesCount = themeRepo.getThemesCount();
        editingTAndS = themeRepo.getEditingTAndS();
        isThemeLoading = themeRepo.getIsThemeLoading();
    }

    public LiveData<List<Theme>> getThemes() {
        return themes;
    }

    /**
     * Forwards the keyword as given, with no null or empty check at this level.
     */
    public void setThemesKeyWord(String keyWord) {
        themeRepo.setThemesKeyWord(keyWord);
    }

    public LiveData<Integer> getThemesCount() {
        return themesCount;
    }

    /**
     * Returns the Volley request the repository builds, which the caller can keep, for example to
     * cancel it.
     */
    public GetThemesRequest requestThemes(
            String accessToken,
            Response.Listener<GetThemesResponse> listener,
            Response.ErrorListener errorListener
    ) {
        return themeRepo.requestThemes(accessToken, listener, errorListener);
    }

    public LiveData<Boolean> getIsThemeLoading() {
        return isThemeLoading;
    }

    public void setEditingThemeId(long themeId) {
        themeRepo.setEditingThemeId(themeId);
    }

    public LiveData<ThemeAndSummaries> getEditingTAndS() {
        return editingTAndS;
    }

    /**
     * Unlike the other server calls, success goes to an OnUpdateThemeResponse rather than a
     * Response.Listener. Nothing is returned, so the caller gets no request handle.
     */
    public void insertOrUpdateTheme(
            AccessTheme accessTheme,
            OnUpdateThemeResponse listener,
            Response.ErrorListener errorListener
    ) {
        themeRepo.insertOrUpdateTheme(accessTheme, listener, errorListener);
    }

    /**
     * Takes the ids of summaries to delete together with the theme, so both are given to the
     * repository in one call.
     */
    public void insertOrUpdateLocalTheme(Theme theme, List<Long> summaryIdsToDel) {
        themeRepo.insertOrUpdateLocalTheme(theme, summaryIdsToDel);
    }

    public SortThemeRequest updateThemeSort(
            SortThemeInfo sortThemeInfo,
            Response.Listener<SortThemeResponse> listener,
            Response.ErrorListener errorListener
    ) {
        return themeRepo.updateThemeSort(sortThemeInfo, listener, errorListener);
    }

    public void delTheme(
            String accessToken,
            Theme theme,
            Response.Listener<DelThemeResponse> listener,
            Response.ErrorListener errorListener
    ) {
        // Needs both the token and the whole Theme, whereas delLocalTheme below needs only the id;
        // nothing is returned.
        themeRepo.delTheme(accessToken, theme, listener, errorListener);
    }

    public void delLocalTheme(long themeId) {
        themeRepo.delLocalTheme(themeId);
    }

    public MediaToTextRequest voiceToText(
            String accessToken,
            MultipartAccessRequest.DataPart dataPart,
            FileHelper.FileType fileType,
            Response.Listener<MediaToTextResponse> listener,
            Response.ErrorListener errorListener
    ) {
        // Hands one multipart data part and its file type to the repository and returns the
        // resulting request.
        return themeRepo.voiceToText(accessToken, dataPart, fileType, listener, errorListener);
    }
}
