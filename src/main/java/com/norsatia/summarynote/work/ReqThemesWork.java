/*
 * Fetches the theme list with its summaries using an access token taken from the input, and
 * refills the stored themes from the response. It then asks the repository, on the main thread, to
 * re-run its filter. onGetInputData stores the token in accessToken, which getRequestFuture later
 * passes to requestThemes.
 */
package com.norsatia.summarynote.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;
import com.norsatia.summarynote.entity.ThemeAndSummaries;
import com.norsatia.summarynote.repository.ThemeRepository2;
import com.norsatia.summarynote.response.GetThemesResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 获取主题列表的work
 */
public class ReqThemesWork extends RequestWorker<GetThemesResponse> {

    public static final String OUT_KEY_THEMES_REQUEST_STATUS =
            "out_key_themes_request_status";

    private final ThemeRepository2 themeRepo;
    private String accessToken;

    public ReqThemesWork(@NonNull Context context,
                         @NonNull WorkerParameters params) {
        super(context, params);
        themeRepo = ThemeRepository2.getInstance(getApplicationContext());
    }

    @Nullable
    @Override
    protected Result onGetInputData(@Nullable Data inputData) {
        if (inputData != null) {
            // A present token returns null. Without a token, a user request status of 2 is passed
            // through as the failure status. Any other case, including null input, fails with
            // status 4; e.g. status 3 gives 4.
            accessToken = inputData.getString("key_access_token");
            if (accessToken != null) {
                return null;
            } else {
                int requestStatus =
                        inputData.getInt("out_key_user_request_status", -1);
                if (requestStatus == 2)
                    return Result.failure(getOutData(requestStatus));
            }
        }
        return Result.failure(getOutData(4));
    }

    @NonNull
    @Override
    protected Result onSuccess(@NonNull GetThemesResponse response) {
        List<ThemeAndSummaries> tAndSs = response.getData();
        themeRepo.getThemeDao().refillTAndSFromService(tAndSs);
        // Posted only after the refill call returns; the filter then runs later on the main
        // looper.
        new Handler(Looper.getMainLooper()).post(themeRepo::triggerFilter);
        return Result.success(getOutDataBuilder(1)
                .putBoolean("out_key_boolean_data_is_null", CollectionUtils.isEmpty(tAndSs))
                .build());
    }

    @Override
    protected RequestFuture<GetThemesResponse> getRequestFuture() {
        // Uses the token stored by onGetInputData; before that call it is still null.
        return themeRepo.requestThemes(accessToken);
    }

    @Override
    protected String getReqContentDesc() {
        return "主题列表";
    }

    @Override
    protected String getReqStatusOutKey() {
        return OUT_KEY_THEMES_REQUEST_STATUS;
    }
}
