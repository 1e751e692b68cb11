/*
 * Fetches the hot search list for one platform, whose id comes from the input, then replaces that
 * platform's stored entries. onGetInputData keeps the id in currPlatformId, and getRequestFuture,
 * onSuccess and getReqContentDesc reuse it. Those methods therefore rely on the id having been
 * read first; until then it is 0.
 */
package com.norsatia.summarynote.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;
import com.norsatia.summarynote.entity.HotSearch;
import com.norsatia.summarynote.repository.HotSearchRepository;
import com.norsatia.summarynote.response.HotSearchesResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 获取热搜列表的work
 */
public class ReqHotSearchWork extends RequestWorker<HotSearchesResponse> {

    public static final String INPUT_KEY_LONG_PLATFORM_ID = "input_data_platform_id";
    public static final String PROGRESS_KEY_LONG_PLATFORM_ID = "progress_data_platform_id";
    private static final String OUT_KEY_HOT_SEARCH_REQUEST_STATUS =
            "out_key_hot_search_request_status";

    private final HotSearchRepository repo;

    private long currPlatformId;

    public ReqHotSearchWork(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams
    ) {
        super(context, workerParams);
        repo = new HotSearchRepository(context.getApplicationContext());
    }

    @Nullable
    @Override
    protected Result onGetInputData(@Nullable Data inputData) {
        super.onGetInputData(inputData);
        if (inputData != null) {
            // A missing id reads as -1, which makes this method return a failure with status 4
            // instead of null.
            currPlatformId = inputData.getLong(INPUT_KEY_LONG_PLATFORM_ID, -1);
            // Progress is published before the check, so even -1 is reported to observers of this
            // work.
            setProgressAsync(new Data.Builder()
                    .putLong(PROGRESS_KEY_LONG_PLATFORM_ID, currPlatformId)
                    .build());
            if (currPlatformId != -1) {
                return null;
            }
        }
        return Result.failure(getOutData(4));
    }

    @NonNull
    @Override
    protected Result onSuccess(@NonNull HotSearchesResponse response) {
        List<HotSearch> hotSearches = response.getData();
        // The DAO call receives the platform id along with the list. The output then adds a flag
        // that is true when the list is null or empty.
        repo.getHotSearchDao().deleteAndInsert(hotSearches, currPlatformId);
        return Result.success(getOutDataBuilder(1)
                .putBoolean("out_key_boolean_data_is_null", CollectionUtils.isEmpty(hotSearches))
                .build());
    }

    @Override
    protected String getReqContentDesc() {
        // For example, platform 7 gives 平台7的热搜列表.
        return "平台" + currPlatformId + "的热搜列表";
    }

    @Override
    protected RequestFuture<HotSearchesResponse> getRequestFuture() {
        return repo.requestHotSearches(currPlatformId);
    }

    @Override
    protected String getReqStatusOutKey() {
        return OUT_KEY_HOT_SEARCH_REQUEST_STATUS;
    }

}
