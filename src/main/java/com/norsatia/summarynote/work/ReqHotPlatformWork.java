/*
 * Fetches the hot search platform list, replaces the stored platforms, and outputs their ids under
 * ReqAllHotSearchWork's input key so that work can read them. getOutputData builds this output:
 * status 1 from getOutDataBuilder, plus the id array when any platform came back.
 */
package com.norsatia.summarynote.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;
import com.norsatia.summarynote.entity.HotPlatform;
import com.norsatia.summarynote.repository.HotSearchRepository;
import com.norsatia.summarynote.response.HotPlatformsResponse;

import java.util.List;

/**
 * 获取热搜平台列表的work
 */
public class ReqHotPlatformWork extends RequestWorker<HotPlatformsResponse> {

    private static final String OUT_KEY_HOT_PLATFORM_REQUEST_STATUS =
            "out_key_hot_platform_request_status";
    private final HotSearchRepository hotRepo;

    public ReqHotPlatformWork(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams
    ) {
        super(context, workerParams);
        hotRepo = new HotSearchRepository(context.getApplicationContext());
    }

    @NonNull
    @Override
    protected Result onSuccess(@NonNull HotPlatformsResponse response) {
        List<HotPlatform> data = response.getData();
        // Storage is replaced before the output is built, and both steps read the same response
        // list.
        hotRepo.getHotSearchDao().deleteAndInsert(data);
        return Result.success(getOutputData(response));
    }

    @Nullable
    protected Data getOutputData(HotPlatformsResponse response) {
        List<HotPlatform> platforms = response.getData();
        // A null or empty list gives output without the id key, which ReqAllHotSearchWork then
        // reads as a null array and skips.
        if (platforms == null || platforms.size() == 0) {
            return getOutDataBuilder(1).build();
        }
        int platformNum = platforms.size();
        // Ids are copied in list order, e.g. platforms with ids 3 and 8 give [3, 8].
        long[] platformIds = new long[platformNum];
        for (int i = 0; i < platformNum; i++) {
            platformIds[i] = platforms.get(i).getId();
        }
        return getOutDataBuilder(1)
                .putLongArray(getOutKeyForPlatformIds(), platformIds)
                .build();
    }

    @Override
    protected RequestFuture<HotPlatformsResponse> getRequestFuture() {
        return hotRepo.requestPlatforms();
    }

    /**
     * Sharing the constant keeps the key written here equal to the key ReqAllHotSearchWork reads.
     */
    private String getOutKeyForPlatformIds() {
        return ReqAllHotSearchWork.INPUT_KEY_LONG_ARR_PLATFORM_ID;
    }

    @Override
    protected String getReqContentDesc() {
        return "热搜平台";
    }

    @Override
    protected String getReqStatusOutKey() {
        return OUT_KEY_HOT_PLATFORM_REQUEST_STATUS;
    }
}
