/*
 * Keeps the user's themes and their summaries in step between the local Room database and the
 * server, using Volley requests and one process-wide instance. Local reads are exposed as LiveData
 * chains: the search keyword switches which query feeds themes, and the editing id switches which
 * theme-with-summaries editingTAndS tracks. Network calls go on one shared request queue. On a
 * successful response, database writes run on SummaryRoomDb.dbWriteExecutor, and the caller's
 * callback is then posted back through a Handler made on the calling thread. Methods that call new
 * Handler() must therefore run on a thread with a Looper.
 */
package com.norsatia.summarynote.repository;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.AccessTheme;
import com.norsatia.summarynote.entity.SortThemeInfo;
import com.norsatia.summarynote.entity.Theme;
import com.norsatia.summarynote.entity.ThemeAndSummaries;
import com.norsatia.summarynote.helper.FileHelper;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.request.DelThemeRequest;
import com.norsatia.summarynote.request.GetThemesRequest;
import com.norsatia.summarynote.request.MediaToTextRequest;
import com.norsatia.summarynote.request.MultipartAccessRequest;
import com.norsatia.summarynote.request.SortThemeRequest;
import com.norsatia.summarynote.request.UpdateThemeRequest;
import com.norsatia.summarynote.request.UploadThemesRequest;
import com.norsatia.summarynote.response.DelThemeResponse;
import com.norsatia.summarynote.response.GetThemesResponse;
import com.norsatia.summarynote.response.MediaToTextResponse;
import com.norsatia.summarynote.response.SortThemeResponse;
import com.norsatia.summarynote.roomdb.SummaryDao;
import com.norsatia.summarynote.roomdb.SummaryRoomDb;
import com.norsatia.summarynote.roomdb.ThemeDao;
import com.norsatia.summarynote.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class ThemeRepository extends BaseRepository {

    private static final String LOG_TAG = "ThemeRepository";
    /**
     * Volatile so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile ThemeRepository INSTANCE;
    private final SummaryRoomDb db;
    private final ThemeDao themeDao;
    private final SummaryDao summaryDao;
    private final RequestQueue requestQueue;
    private final LiveData<List<Theme>> themes;
    /**
     * Id of the theme being edited; after each save it is pointed at the saved row, so
     * editingTAndS follows that row.
     */
    private final MutableLiveData<Long> editingThemeId;
    private final LiveData<ThemeAndSummaries> editingTAndS;
    private final LiveData<Integer> themesCount;
    /**
     * Starts with no value, so themes emits nothing until setThemesKeyWord has been called at
     * least once, even with an empty string.
     */
    private final MutableLiveData<String> themesKeyWord;
    /**
     * Raised and lowered only by requestThemes, always through setValue, so it must only change on
     * the main thread.
     */
    private final MutableLiveData<Boolean> isThemesLoading;

    private ThemeRepository(Application application) {
        db = SummaryRoomDb.getDb(application);
        themeDao = db.themeDao();
        summaryDao = db.summaryDao();
        requestQueue = Volley.newRequestQueue(application);
        themesCount = themeDao.getThemesCountForCurrUser();
        themesKeyWord = new MutableLiveData<>();

        // A null or empty keyword selects every theme; otherwise the keyword is wrapped for a SQL
        // LIKE substring match, so "work" becomes "%work%".
        LiveData<List<ThemeAndSummaries>> allTAndS = Transformations.switchMap(themesKeyWord, input -> {
            if (TextUtils.isEmpty(input)) {
                return themeDao.getCurrAllTAndS();
            } else {
                final String likeStr = "%" + input + "%";
                return themeDao.searchCurrAllAndS(likeStr);
            }
        });

        // Attaches each row's summaries to its theme, so consumers get plain Theme objects that
        // already carry their summaries.
        themes = Transformations.map(allTAndS, input -> {
            List<Theme> resultList = new ArrayList<>();
            for (ThemeAndSummaries TAndS : input) {
                TAndS.theme.setSummaries(TAndS.summaries);
                resultList.add(TAndS.theme);
            }
            return resultList;
        });
        // Starts at -1, and that value is passed to getTAndSById as soon as editingTAndS is
        // observed.
        editingThemeId = new MutableLiveData<>(-1L);
        editingTAndS = Transformations.switchMap(editingThemeId, this::getTAndSById);

        isThemesLoading = new MutableLiveData<>(false);
    }

    public static ThemeRepository getInstance(final Application application) {
        if (INSTANCE == null) {
            synchronized (ThemeRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThemeRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each call reruns the switchMap and swaps the query feeding themes; setValue requires the
     * main thread.
     */
    public void setThemesKeyWord(String editable) {
        themesKeyWord.setValue(editable);
    }

    public LiveData<ThemeAndSummaries> getTAndSById(long themeId) {
        return themeDao.getTAndSById(themeId);
    }

    public LiveData<Integer> getThemesCount() {
        return themesCount;
    }

    public LiveData<List<Theme>> getThemes() {
        return themes;
    }

    public LiveData<Boolean> getIsThemeLoading() {
        return isThemesLoading;
    }

    /**
     * Fetches the full theme list and replaces the local copy with it. The loading flag is raised
     * before queueing. It is lowered on an error, on an unsuccessful response (where neither
     * callback runs), or after the local rewrite, just before listener runs. The request is
     * returned so callers can cancel it.
     */
    public GetThemesRequest requestThemes(String accessToken, Response.Listener<GetThemesResponse> listener,
                                          Response.ErrorListener errorListener) {
        // Bound to the calling thread's Looper, so the flag update and listener can get back from
        // the write executor to that thread.
        Handler handler = new Handler();
        isThemesLoading.setValue(true);
        GetThemesRequest getThemesRequest = new GetThemesRequest(accessToken, response -> {
            if (response.isSuccess()) {
                SummaryRoomDb.dbWriteExecutor.execute(() -> {
                    updateTAndSFormServer(response, handler, errorListener);
                    handler.post(() -> {
                        isThemesLoading.setValue(false);
                        listener.onResponse(response);
                    });
                });
            } else {
                isThemesLoading.setValue(false);
            }
        }, error -> {
            isThemesLoading.setValue(false);
            errorListener.onErrorResponse(error);
        });
        requestQueue.add(getThemesRequest);
        return getThemesRequest;
    }

    /**
     * Replaces every theme and summary of the current user with the server's data inside one Room
     * transaction, so the deletes and inserts commit together.
     */
    private void updateTAndSFormServer(GetThemesResponse response, Handler handler, Response.ErrorListener errorListener) {
        db.runInTransaction(() -> {
            // Summaries are cleared before themes; a null or empty data list leaves the user with
            // no themes.
            summaryDao.delAllSummariesForCurrUser();
            themeDao.delAllThemesForCurrUser();
            List<ThemeAndSummaries> data = response.getData();
            if (data != null && data.size() > 0) {
                for (ThemeAndSummaries tAndS : data) {
                    long themeId = themeDao.insert(tAndS.theme);
                    // The row id returned by the insert must equal the server's id. On a mismatch
                    // the log, the error callback and the exception are posted to the handler's
                    // thread, so they do not stop this loop or the transaction.
                    if (themeId != tAndS.theme.getId()) {
                        handler.post(() -> {
                            String errMsg = "插入主题异常，ThemeRepository.java";
                            LogHelper.errorLog(
                                    LOG_TAG, new IllegalArgumentException(errMsg));
                            if (errorListener != null) {
                                errorListener.onErrorResponse(new VolleyError(errMsg));
                            }
                            throw new IllegalArgumentException(errMsg);
                        });
                    }
                    if (tAndS.summaries != null && tAndS.summaries.size() > 0) {
                        long[] summaryIds = summaryDao.insert(tAndS.summaries);
                        // An empty id array from a non-empty summary list counts as a failed
                        // insert and is reported the same way.
                        if (summaryIds.length == 0) {
                            handler.post(() -> {
                                String errMsg = "插入摘要异常，ThemeRepository.java";
                                LogHelper.errorLog(
                                        LOG_TAG, new IllegalArgumentException(errMsg));
                                if (errorListener != null) {
                                    errorListener.onErrorResponse(new VolleyError(errMsg));
                                }
                                throw new IllegalArgumentException(errMsg);
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run on the main thread; editingTAndS then switches to the LiveData for the new id.
     */
    public void setEditingThemeId(long themeId) {
        editingThemeId.setValue(themeId);
    }

    public LiveData<ThemeAndSummaries> getEditingTAndS() {
        return editingTAndS;
    }

    // 网络
    public void delTheme(
            String accessToken, Theme theme, Response.Listener<DelThemeResponse> listener,
            Response.ErrorListener errorListener) {
        // The id is captured now, so the callback deletes the row for the id that was sent.
        long themeId = theme.getId();
        requestQueue.add(new DelThemeRequest(accessToken, Long.toString(themeId),
                response -> {
                    if (response.isSuccess()) {
                        // The local theme and its summaries are deleted only after the server
                        // confirms. The listener runs on success and failure alike, and may run
                        // before the delete has finished.
                        SummaryRoomDb.dbWriteExecutor.execute(() -> themeDao.delTASById(themeId));
                    }
                    listener.onResponse(response);
                }, errorListener
        ));
    }

    // 本地
    public void delLocalTheme(long themeId) {
        // Removes a device-only theme through the DAO, with no server call.
        SummaryRoomDb.dbWriteExecutor.execute(() -> themeDao.delLocalTASById(themeId));
    }

    /**
     * Saves the theme and deletes the listed summary ids through the DAO, then points
     * editingThemeId at the returned id, so a newly inserted theme becomes the one being edited.
     */
    public void insertOrUpdateLocalTheme(Theme theme, List<Long> summaryIdsToDel) {
        Handler handler = new Handler();
        SummaryRoomDb.dbWriteExecutor.execute(() -> {
            long themeId = themeDao.insertOrUpdateTheme(theme, summaryIdsToDel);
            handler.post(() -> setEditingThemeId(themeId));
        });
    }

    // 网络
    public void insertOrUpdateTheme(AccessTheme accessTheme,
                                    BaseViewModel.OnUpdateThemeResponse listener,
                                    Response.ErrorListener errorListener) {

        Handler handler = new Handler();
        // 处理本地未同步到服务器的主题，网络请求成功需要删除
        long localId = -1L;
        // For status 1 the local id is saved and the request carries id 0. On success the server's
        // copy is stored and the local row with the saved id is removed. Example: local id 57 is
        // sent as 0, the server returns 1203, 1203 is saved and row 57 is deleted.
        if (accessTheme.getStatus() == 1) {
            // 避免因是内网id而插入重复主题
            localId = accessTheme.getId();
            accessTheme.setId(0L);
        }
        // Effectively final copy so the value can be used inside the lambdas.
        long finalLocalId = localId;
        requestQueue.add(new UpdateThemeRequest(accessTheme, response -> {
            if (response.isSuccess()) {
                SummaryRoomDb.dbWriteExecutor.execute(() -> {
                    ThemeAndSummaries respTAndS = response.getData();
                    Theme respTheme = respTAndS.theme;
                    respTheme.setSummaries(respTAndS.summaries);
                    // Takes the ids to delete from the request object, so summaries removed while
                    // editing are also removed locally.
                    long themeId = themeDao.insertOrUpdateTheme(respTheme, accessTheme.getSummaryIdsToDel());
                    if (finalLocalId != -1L) {
                        themeDao.delLocalTASById(finalLocalId);
                    }
                    handler.post(() -> {
                        setEditingThemeId(themeId);
                        listener.onResponse(themeId, response);
                    });
                });
            } else {
                // On failure the listener gets -1 as the theme id, and nothing is written.
                listener.onResponse(-1L, response);
            }
        }, errorListener));
    }

    /**
     * Sends every local-only theme with its summaries in one request, then replaces them locally
     * with the server's versions. The DAO is queried directly on the calling thread, and every
     * outcome comes back through the given handler. With nothing stored locally, listener gets
     * null at once and no request is sent.
     */
    public void uploadAllLocalThemes(String accessToken, Response.Listener<Object> listener,
                                     Response.ErrorListener errorListener, Handler handler) {
        List<AccessTheme> accessThemes = new ArrayList<>();
        List<ThemeAndSummaries> currLocalTAndS = themeDao.getAllLocalTAndS();


        if (currLocalTAndS == null || currLocalTAndS.size() == 0) {
            handler.post(() -> listener.onResponse(null));
            return;
        }
        for (ThemeAndSummaries tAndS : currLocalTAndS) {
            AccessTheme accessTheme = new AccessTheme();
            accessTheme.copySummaries(tAndS.summaries);
            accessTheme.copy(tAndS.theme);
            accessThemes.add(accessTheme);
        }

        requestQueue.add(new UploadThemesRequest(accessToken, accessThemes,
                response -> {
                    if (response.isSuccess()) {
                        List<ThemeAndSummaries> data = response.getData();
                        // A successful response with no themes is reported as an error with an
                        // empty message, and the local themes are kept.
                        if (data == null || data.size() == 0) {
                            // 无数据按照服务器异常处理
                            handler.post(() -> errorListener.onErrorResponse(new VolleyError("")));
                            return;
                        }
                        SummaryRoomDb.dbWriteExecutor.execute(() -> {
                            // Local rows are dropped first, then each server copy is saved with no
                            // summaries to delete; listener runs only after all inserts.
                            themeDao.delAllLocalTAndS();
                            for (ThemeAndSummaries tAndS : data) {
                                themeDao.insertOrUpdateTheme(tAndS, null);
                            }
                            handler.post(() -> listener.onResponse(null));
                        });
                    } else {
                        handler.post(() -> errorListener.onErrorResponse(new VolleyError("")));
                    }
                },
                error -> handler.post(() -> errorListener.onErrorResponse(error))));
    }

    // 网络
    public SortThemeRequest updateThemeSort(
            SortThemeInfo sortThemeInfo, Response.Listener<SortThemeResponse> listener,
            Response.ErrorListener errorListener) {
        Handler handler = new Handler();
        SortThemeRequest request = new SortThemeRequest(sortThemeInfo, response -> {
            if (response.isSuccess()) {
                SummaryRoomDb.dbWriteExecutor.execute(() -> {
                    Theme targetTheme = response.getData();
                    themeDao.update(targetTheme);
                    handler.post(() -> listener.onResponse(response));
                });
            } else {
                listener.onResponse(response);
            }
        }, errorListener);
        requestQueue.add(request);
        return request;
    }

    // 网络
    public MediaToTextRequest voiceToText(
            String accessToken, MultipartAccessRequest.DataPart dataPart, FileHelper.FileType fileType,
            Response.Listener<MediaToTextResponse> listener,
            Response.ErrorListener errorListener) {
        MediaToTextRequest request = new MediaToTextRequest(
                accessToken, dataPart, fileType, listener, errorListener);
        // 60 s first timeout and one retry; with multiplier 1.0 Volley doubles the timeout, so the
        // retry waits up to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(request);
        return request;
    }
}
