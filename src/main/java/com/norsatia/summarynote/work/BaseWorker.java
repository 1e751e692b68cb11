/*
 * Abstract Worker base that adds nothing and only forwards the context and parameters;
 * ReqAllHotSearchWork extends it directly.
 */
package com.norsatia.summarynote.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class BaseWorker extends Worker {

    public BaseWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }
}
