/*
 * Fetches app configs through UserRepository2 and, on success, saves them in three places. The
 * shared configs are set on the main thread, and the pay package and discount lists go to their
 * DAOs. The result itself comes from RequestWorker's own success handling.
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
import com.norsatia.summarynote.entity.Configs;
import com.norsatia.summarynote.repository.UserRepository2;
import com.norsatia.summarynote.response.GetConfigsResponse;

public class ReqConfigsWork extends RequestWorker<GetConfigsResponse> {

    private static final String OUT_KEY_CONFIGS_REQUEST_STATUS =
            "out_key_configs_request_status";

    private final UserRepository2 userRepo;

    public ReqConfigsWork(@NonNull Context context,
                          @NonNull WorkerParameters params) {
        super(context, params);
        userRepo = UserRepository2.getInstance(context.getApplicationContext());
    }

    @Nullable
    @Override
    protected Result onGetInputData(@Nullable Data inputData) {
        if (inputData != null &&
                inputData.getInt("out_key_user_request_status", -1)
                        != 1)
            return null;
        return Result.failure(getOutData(4));
    }

    @NonNull
    @Override
    protected Result onSuccess(@NonNull GetConfigsResponse response) {
        Configs resData = response.getData();
        // setSpConfigs is posted to the main looper and runs later, so the two DAO writes below
        // happen on the worker thread without waiting for it.
        new Handler(Looper.getMainLooper())
                .post(() -> userRepo.setSpConfigs(resData, null));
        userRepo.getPayPkgDao().clearAndInsert(resData.getPayPkgs());
        userRepo.getDiscountDao().clearAndInsert(resData.getDiscounts());
        // Result and output data are left to RequestWorker's own onSuccess.
        return super.onSuccess(response);
    }

    @Override
    protected RequestFuture<GetConfigsResponse> getRequestFuture() {
        return userRepo.requestConfigs();
    }

    @Override
    protected String getReqContentDesc() {
        return "配置信息";
    }

    @Override
    protected String getReqStatusOutKey() {
        return OUT_KEY_CONFIGS_REQUEST_STATUS;
    }

}
