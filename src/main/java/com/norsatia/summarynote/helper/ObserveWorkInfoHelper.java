/*
 * Watches a LiveData list of WorkManager WorkInfo for a lifecycle owner and races it against a
 * one-shot CountDownTimer. Callers pick a mode through the two public constructors: a list
 * listener that sees every update plus a handle to stop the timer, or a single listener that gets
 * one WorkInfo drawn from each list. If the timer runs out first, it sets workCdIsFinish and fires
 * the timeout callback, and most later updates are then dropped. startObserve must run before any
 * update arrives, because it creates the timer that the update paths cancel.
 */
package com.norsatia.summarynote.helper;

import android.os.CountDownTimer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import com.norsatia.summarynote.work.WorkHelper;

import java.util.List;

public class ObserveWorkInfoHelper {
    private static final String LOG_TAG = "ObserveWorkInfoHelper";
    /**
     * Default timeout for the single-listener constructor: 30 * 1000 = 30000 ms, which is 30
     * seconds.
     */
    private static final long LOADING_TIME_OUT_MS = 30 * 1000;

    /**
     * Set once the timer has run out, and read on each update to drop late results.
     */
    private boolean workCdIsFinish;
    private CountDownTimer themeWorkTimer;
    private final String logDesc;
    private final LiveData<List<WorkInfo>> workInfo;
    private final OnObserveListUpdate listUpdate;
    private final OnObserveOneUpdate oneUpdate;
    private final OnObserveTimeOut timeOut;
    private final long timeOutDuration;

    public ObserveWorkInfoHelper(LiveData<List<WorkInfo>> workInfo,
                                 OnObserveTimeOut timeOut,
                                 OnObserveListUpdate listUpdate,
                                 String logDesc,
                                 long timeOutDuration) {
        // List mode: oneUpdate stays null, and the caller chooses the timeout length.
        this(workInfo, timeOut, null, listUpdate, logDesc, timeOutDuration);
    }

    public ObserveWorkInfoHelper(LiveData<List<WorkInfo>> workInfo,
                                 OnObserveTimeOut timeOut,
                                 OnObserveOneUpdate oneUpdate,
                                 String logDesc) {
        // Single mode: listUpdate stays null, which sends every update down the single-item
        // branch, with the 30-second default timeout.
        this(workInfo, timeOut, oneUpdate, null, logDesc, LOADING_TIME_OUT_MS);
    }

    private ObserveWorkInfoHelper(LiveData<List<WorkInfo>> workInfo,
                                  OnObserveTimeOut timeOut,
                                  OnObserveOneUpdate oneUpdate,
                                  OnObserveListUpdate listUpdate,
                                  String logDesc,
                                  long timeOutDuration) {
        this.workInfo = workInfo;
        this.logDesc = logDesc;
        this.timeOut = timeOut;
        this.oneUpdate = oneUpdate;
        this.listUpdate = listUpdate;
        this.timeOutDuration = timeOutDuration;
    }

    public void startObserve(LifecycleOwner lifecycleOwner) {
        // The interval equals the total duration, so the timer acts only as one delay, and onTick
        // does nothing.
        themeWorkTimer = new CountDownTimer(timeOutDuration,
                timeOutDuration) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (logDesc != null) {
                    LogHelper.myInfoLog("observe_workInfo", logDesc + "请求超时");
                }
                workCdIsFinish = true;
                if (timeOut != null) {
                    timeOut.onTimeOut();
                }
            }
        };
        // Cleared before starting, so a fresh run is not judged by an earlier run's timeout.
        workCdIsFinish = false;
        themeWorkTimer.start();
        if (logDesc != null) {
            LogHelper.myInfoLog("observe_workInfo", "开始监听" + logDesc + "workInfo");
        }
        // Observing begins after the timer starts, so the countdown is already running when the
        // first value is delivered.
        workInfo.observe(lifecycleOwner, this::onWorkInfosUpdate);
    }

    private void onWorkInfosUpdate(List<WorkInfo> workInfos) {
        // Whether listUpdate is present, not what the list holds, decides which mode handles the
        // update.
        if (listUpdate != null) {
            if (workCdIsFinish) {
                return;
            }
            if (logDesc != null) {
                LogHelper.myInfoLog("observe_workInfo", logDesc + "更新size=" + workInfos.size());
            }
            // The listener decides when the work is done and stops the timer itself through the
            // passed callback. Otherwise onFinish still fires and reports a timeout.
            listUpdate.onUpdate(workInfos, () -> themeWorkTimer.cancel());
        } else {
            // A list with more or fewer than one entry is only logged as a warning, and processing
            // continues with the item WorkHelper.getFirstWorkInfo returns.
            if (workInfos.size() != 1) {
                LogHelper.warnLog(LOG_TAG, new IllegalArgumentException(logDesc + "_workInfos大小应该为1，当前为" + workInfos.size()));
            }
            onWorkInfoUpdate(WorkHelper.getFirstWorkInfo(workInfos));
        }
    }

    private void onWorkInfoUpdate(WorkInfo workInfo) {
        if (logDesc != null) {
            LogHelper.myInfoLog("observe_workInfo", logDesc + "更新workInfo=" + workInfo);
        }
        // A null item is passed on even after the timeout, and the timer keeps running.
        if (workInfo == null) {
            if (oneUpdate != null) {
                oneUpdate.onUpdate(null);
            }
            return;
        }
        // A finished state (succeeded, failed or cancelled) stops the timer and is delivered even
        // if the timeout has already fired. An unfinished state that arrives after the timeout is
        // dropped.
        if (workInfo.getState().isFinished()) {
            themeWorkTimer.cancel();
        } else if (workCdIsFinish) {
            return;
        }
        if (oneUpdate != null) {
            oneUpdate.onUpdate(workInfo);
        }
    }

    public interface OnObserveOneUpdate {
        void onUpdate(WorkInfo workInfo);
    }

    public interface OnObserveListUpdate {
        void onUpdate(List<WorkInfo> workInfos, OnFinishCd onFinishCd);
    }

    /**
     * Given to list listeners so they can cancel the timeout once they see the result they are
     * waiting for.
     */
    public interface OnFinishCd {
        void onFinishCd();
    }

    public interface OnObserveTimeOut {
        void onTimeOut();
    }
}
