/*
 * Sends text and an access token as a censor request on a Volley queue owned by this view model,
 * and publishes the outcome through LiveData. At most one request is tracked: each new call
 * cancels the previous one, and clearing cancels it and stops the queue. The allowed length comes
 * from the configs repository.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.TextCensorResp;
import com.norsatia.summarynote.repository.UserRepository2;
import com.norsatia.summarynote.request.TextCensorRequest;

public class TextCensorViewModel extends ToTextViewModel {
    private final MutableLiveData<TextCensorResp> result;
    private final RequestQueue requestQueue;
    private final LiveData<Integer> maxTextLen;
    /**
     * Starts false and is set true when the server rejects the text for length; nothing here
     * resets it.
     */
    private final MutableLiveData<Boolean> maxTextLenErr;
    private TextCensorRequest textCensorRequest;

    public TextCensorViewModel(Application application) {
        super(application);
        UserRepository2 userRepo = UserRepository2.getInstance(application);
        result = new MutableLiveData<>();
        requestQueue = Volley.newRequestQueue(application);
        maxTextLen = userRepo.getConfigsRepo().getCensorMaxLen();
        maxTextLenErr = new MutableLiveData<>(false);
    }

    public void textCensor(String text, String accessToken) {
        loading();
        // Cancelling the earlier request keeps its late response from overwriting a newer result.
        if (textCensorRequest != null) {
            textCensorRequest.cancel();
        }
        textCensorRequest = new TextCensorRequest(
                accessToken,
                text,
                response -> {
                    if (response.isSuccess()) {
                        // Unlike the failure branches, this branch does not call loadingEnd.
                        result.setValue(response.getData());
                    } else {
                        // Length is checked before token validity, so a response reporting both
                        // shows only the length error.
                        if (response.isMaxTextLen()) {
                            maxTextLenErr.setValue(true);
                        } else if (response.isTokenInvalid()) {
                            showTokenInvalid();
                        } else {
                            showServerException();
                        }
                        loadingEnd();
                    }
                },
                error -> {
                    loadingEnd();
                    showServerException();
                }
        );
        requestQueue.add(textCensorRequest);
    }

    public LiveData<TextCensorResp> getResult() {
        return result;
    }

    public LiveData<Integer> getMaxTextLen() {
        return maxTextLen;
    }

    public MutableLiveData<Boolean> getMaxTextLenErr() {
        return maxTextLenErr;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (textCensorRequest != null) {
            textCensorRequest.cancel();
            textCensorRequest = null;
        }
        // The queue was created by this view model, so it is stopped along with it.
        requestQueue.stop();
    }
}
