/*
 * Background work that reads an array of platform ids from its input and hands them to WorkHelper,
 * which requests each platform's hot search list; it logs before and after. ReqHotPlatformWork
 * writes its platform ids under this same input key.
 */
package com.norsatia.summarynote.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.norsatia.summarynote.helper.LogHelper;

public class ReqAllHotSearchWork extends BaseWorker {

    private static final String LOG_TAG = "ReqAllHotSearchWork";
    public static final String INPUT_KEY_LONG_ARR_PLATFORM_ID = "input_data_platform_ids";

    public ReqAllHotSearchWork(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogHelper.myInfoLog("reqWork", "所有热搜列表doWork");
        Data inputData = getInputData();
        long[] platformIds = inputData.getLongArray(INPUT_KEY_LONG_ARR_PLATFORM_ID);
        // A missing or empty id array skips the request, yet the work reports success either way.
        if (platformIds != null && platformIds.length > 0) {
            reqAllHotSearch(platformIds);
        }
        Result result = Result.success();
        LogHelper.myInfoLog("reqWork", "所有热搜列表result=" + result);
        return result;
    }

    private void reqAllHotSearch(long[] platformIds) {
        WorkHelper.reqHotSearchesList(getApplicationContext(), platformIds);
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }
}
