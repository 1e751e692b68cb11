/*
 * Runs a 60-second countdown with one-second ticks and publishes the remaining milliseconds
 * through LiveData. It writes -1 when the countdown finishes or is canceled, so observers can tell
 * when the wait is over. The timer is built once in the constructor and reused by every start.
 */
package com.norsatia.summarynote.ui.helper;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SendSmsCdHelper {

    public static final int CD_SEND_V_CODE_PROD = 60 * 1000;
    public static final int CD_SEND_V_CODE_DEBUG = 5 * 1000;
    public static final int TIMER_CALL_BACK_INTERVAL = 1000;

    /**
     * Marker that cannot be a remaining time and means no countdown is running.
     */
    public static final long TIMER_FINISH_VALUE = -1;

    private final CountDownTimer sendVCodeTimer;
    private final MutableLiveData<Long> cdTimeForVCode;

    public SendSmsCdHelper(MutableLiveData<Long> cdTimeForVCode) {
        this.cdTimeForVCode = cdTimeForVCode;
        sendVCodeTimer = new CountDownTimer(getCdOfSendVCode(), TIMER_CALL_BACK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // setValue must run on the main thread, and the timer calls back on the thread
                // that created the helper.
                cdTimeForVCode.setValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                cdTimeForVCode.setValue(TIMER_FINISH_VALUE);
            }
        };
    }

    public LiveData<Long> getCdTimeForVCode() {
        return cdTimeForVCode;
    }

    public void startTimerForVCode() {
        sendVCodeTimer.start();
    }

    public void cancelTimerForVCode() {
        sendVCodeTimer.cancel();
        cdTimeForVCode.setValue(TIMER_FINISH_VALUE);
    }

    /**
     * Length of the countdown in milliseconds, which is 60000.
     */
    public static int getCdOfSendVCode() {
        return CD_SEND_V_CODE_PROD;
    }

}
