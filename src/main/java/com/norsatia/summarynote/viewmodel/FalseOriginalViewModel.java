/*
 * Sends text to a rewriting service through its own Volley queue and publishes the rewritten text
 * and its similarity score as LiveData. The length limit, input hint, usage tips and closing
 * warning come from the configs repository and are only passed through the getters. Failures are
 * split by kind: an over-length reply raises maxTextLenErr, and a sentence-too-long reply sets
 * errorText from the message's result field. Anything else is shown as a toast. A new request
 * cancels the pending one, and onCleared cancels it and stops the queue.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.FalseOriginalResp;
import com.norsatia.summarynote.repository.UserRepository2;
import com.norsatia.summarynote.request.FalseOriginalRequest;
import com.norsatia.summarynote.response.FalseOriginalResponse;

public class FalseOriginalViewModel extends ToTextViewModel {
    /**
     * The configured maximum input length, read from the configs repository rather than fixed
     * here.
     */
    private final LiveData<Integer> MaxTextLen;
    private final LiveData<String> inputHint;
    private final MutableLiveData<Boolean> maxTextLenErr;
    private final MutableLiveData<CharSequence> falseOriText;
    private final MutableLiveData<Float> similarity;
    private final MutableLiveData<String> errorText;
    private final LiveData<String> useTips, warnTips;
    private FalseOriginalRequest falseOriginalRequest;
    private final RequestQueue requestQueue;

    public FalseOriginalViewModel(Application application) {
        super(application);
        UserRepository2 userRepo = UserRepository2.getInstance(application);
        falseOriText = new MutableLiveData<>();
        similarity = new MutableLiveData<>();
        MaxTextLen = userRepo.getConfigsRepo().getOriginMaxLen();
        inputHint = userRepo.getConfigsRepo().getOriginInputHint();
        // Starts false, so observers see no length error until a reply reports one.
        maxTextLenErr = new MutableLiveData<>(false);
        errorText = new MutableLiveData<>();
        requestQueue = Volley.newRequestQueue(application);
        useTips = userRepo.getConfigsRepo().getRewritingTips();
        warnTips = userRepo.getConfigsRepo().getRewritingEndWarn();
    }

    public void falseOriginal(String accessToken, String originalText) {
        loading();
        // Cancelled requests do not deliver, so only the rewrite of the latest text can reach
        // falseOriText and similarity.
        if (falseOriginalRequest != null) {
            falseOriginalRequest.cancel();
        }
        falseOriginalRequest = new FalseOriginalRequest(accessToken, originalText,
                res -> {
                    if (res.isSuccess()) {
                        FalseOriginalResp data = res.getData();
                        // A success flag without data counts as a server fault; the previous
                        // rewrite stays in place.
                        if (data == null) {
                            showServerException("文案改写接口返回的数据为null");
                            loadingEnd();
                        } else {
                            falseOriText.setValue(data.getResultText());
                            similarity.setValue(data.getSimilarity());
                        }
                    } else {
                        if (res.isMaxTextLen()) {
                            maxTextLenErr.setValue(true);
                        } else if (res.isSentenceTooLong()) {
                            FalseOriginalResponse.Msg msg = res.getMsg();
                            // This branch needs msg.result for its error text; when the message or
                            // its result is missing, a generic server error is shown instead.
                            if (msg == null || msg.result == null) {
                                showServerException();
                            } else {
                                errorText.setValue(msg.result);
                            }
                        } else {
                            showToast(res.getMsg());
                        }
                        // Every non-success reply ends the loading state here, after its error has
                        // been reported.
                        loadingEnd();
                    }
                },
                error -> showServerException());
        requestQueue.add(falseOriginalRequest);
    }
    public LiveData<CharSequence> getFalseOriText() {
        return falseOriText;
    }
    public LiveData<Float> getSimilarity() {
        return similarity;
    }
    public LiveData<Integer> getMaxTextLen() {
        return MaxTextLen;
    }
    public LiveData<String> getInputHint() {
        return inputHint;
    }
    public LiveData<Boolean> getMaxTextLenErr() {
        return maxTextLenErr;
    }
    public LiveData<String> getErrorText() {
        return errorText;
    }

    public LiveData<String> getUseTips() {
        return useTips;
    }

    public LiveData<String> getWarnTips() {
        return warnTips;
    }

    @Override
    protected void onCleared() {
        if (falseOriginalRequest != null) {
            falseOriginalRequest.cancel();
            falseOriginalRequest = null;
        }
        // The queue is stopped after the request is cancelled, so nothing more is dispatched once
        // the view model is gone.
        requestQueue.stop();
        super.onCleared();
    }
}
