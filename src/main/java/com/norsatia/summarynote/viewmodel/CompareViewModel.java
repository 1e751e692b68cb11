/*
 * Sends two texts to a similarity service through a Volley queue that this view model owns, and
 * publishes the returned score as LiveData. Each compare call cancels the pending request before
 * it queues a new one, so only the latest pair can deliver a result. A rejected or token-invalid
 * reply resets the score to null. A network error shows a server exception and leaves the score as
 * it was.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.FloatResultKeyRespData;
import com.norsatia.summarynote.entity.UserMsg;
import com.norsatia.summarynote.exception.AppException;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.request.CompareRequest;

public class CompareViewModel extends ToTextViewModel {

    private static final String LOG_TAG = "CompareViewModel";

    /**
     * Created for each view model rather than shared, and stopped in onCleared.
     */
    private final RequestQueue requestQueue;
    private CompareRequest compareRequest;
    /**
     * Null is posted after a rejected comparison, so observers can tell a failure apart from a new
     * score.
     */
    private final MutableLiveData<Float> similarity;

    public CompareViewModel(Application application) {
        super(application);
        requestQueue = Volley.newRequestQueue(application);
        similarity = new MutableLiveData<>();
    }

    public LiveData<Float> getSimilarity() {
        return similarity;
    }

    public void compare(String accessToken, String oriText, String tarText) {
        loading();
        // A cancelled Volley request does not deliver its response, so a slow earlier reply cannot
        // overwrite the score for the newer texts.
        if (compareRequest != null) {
            compareRequest.cancel();
        }
        compareRequest = new CompareRequest(accessToken, oriText, tarText,
                compareResponse -> {
                    loadingEnd();
                    if (compareResponse.isSuccess()) {
                        FloatResultKeyRespData data = compareResponse.getData();
                        // A success flag with no data is treated as a server fault: it is logged
                        // and the previous score stays in place.
                        if (data == null) {
                            LogHelper.errorLog(LOG_TAG, new AppException("这里的data不应该为null"));
                            showServerException();
                            return;
                        }
                        similarity.setValue(data.getResult());
                    } else {
                        if (compareResponse.isTokenInvalid()) {
                            setUserMsg(UserMsg.showTokenInvalid());
                            similarity.setValue(null);
                            return;
                        }
                        showToast(compareResponse.getMsg());
                        similarity.setValue(null);
                    }
                },
                volleyError -> showServerException());
        requestQueue.add(compareRequest);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (compareRequest != null) {
            compareRequest.cancel();
            compareRequest = null;
        }
        requestQueue.stop();
    }

}
