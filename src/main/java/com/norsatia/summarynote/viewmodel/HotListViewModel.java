/*
 * Fetches the hot-search list for one platform and exposes the entries that HotSearchRepository
 * holds for the platform last loaded successfully. platformId changes only after a successful
 * reply, so switchMap keeps showing the previous platform's list while a request is pending or
 * after it fails. Each request cancels the one before it. The view model owns its Volley queue and
 * stops it in onCleared.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.tables.HotSearch;
import com.norsatia.summarynote.repository.HotSearchRepository;
import com.norsatia.summarynote.request.HotSearchesRequest;

import java.util.List;

public class HotListViewModel extends BaseViewModel {

    private static final long TIME_OUT_HOT_LIST = 60000L;

    private HotSearchesRequest hotSearchesRequest;
    private final HotSearchRepository hotSearchRepo;
    private final RequestQueue reqQueue;
    private final MutableLiveData<Long> platformId;
    private final LiveData<List<HotSearch>> hotSearches;

    public HotListViewModel(Application application) {
        super(application);
        platformId = new MutableLiveData<>();
        hotSearchRepo = new HotSearchRepository(application);
        // switchMap swaps to the repository's LiveData for each new id and stops following the old
        // source.
        hotSearches = Transformations.switchMap(platformId, hotSearchRepo::getHotSearches);
        reqQueue = Volley.newRequestQueue(application);
    }

    public void setPlatformId(long platformId) {
        this.platformId.setValue(platformId);
    }

    public LiveData<List<HotSearch>> getHotSearches() {
        return hotSearches;
    }

    public void requestHotSearches(long platformId) {
        requestHotSearches(platformId, true);
    }

    /**
     * When showFailToast is false, failures skip the server-error message but still call
     * loadingFailEnd; the one-argument overload passes true.
     */
    public void requestHotSearches(long platformId, Boolean showFailToast) {
        if (hotSearchesRequest != null) {
            hotSearchesRequest.cancel();
        }
        loading();
        hotSearchesRequest = hotSearchRepo.reqHotSearches(platformId, res -> {
            if (res.isSuccess()) {
                setPlatformId(platformId);
                List<HotSearch> data = res.getData();
                // Passes whether the result is empty: a null or empty list gives true, and any
                // non-empty list gives false.
                loadingEnd(data == null || data.isEmpty());
            } else {
                if (showFailToast) {
                    showServerException();
                }
                loadingFailEnd();
            }
        }, error -> {
            if (showFailToast) {
                showServerException();
            }
            loadingFailEnd();
        });
        reqQueue.add(hotSearchesRequest);
    }

    @Override
    protected void onCleared() {
        if (hotSearchesRequest != null) {
            hotSearchesRequest.cancel();
        }
        reqQueue.stop();
        super.onCleared();
    }

}
