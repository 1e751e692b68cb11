/*
 * Exposes the platform list that HotSearchRepository holds and asks the repository to refresh it
 * over this view model's own Volley queue. The callbacks act only on failure; a successful reply
 * does nothing here beyond what the repository itself does with it. The last platform request is
 * cancelled and the queue stopped in onCleared.
 */
package com.norsatia.summarynote.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.tables.HotPlatform;
import com.norsatia.summarynote.repository.HotSearchRepository;
import com.norsatia.summarynote.request.HotPlatformsRequest;

import java.util.List;

public class HotSearchViewModel extends MainFragmentViewModel {
    private static final long TIME_OUT_DURATION_ALL_REQ = 60000L;

    private HotPlatformsRequest platformsReq;
    private final HotSearchRepository hotSearchRepo;
    private final LiveData<List<HotPlatform>> platforms;
    private final RequestQueue queue;

    public HotSearchViewModel(Application application) {
        super(application);
        hotSearchRepo = new HotSearchRepository(application);
        platforms = hotSearchRepo.getPlatforms();
        queue = Volley.newRequestQueue(application);
    }

    public LiveData<List<HotPlatform>> getPlatforms() {
        return platforms;
    }

    public void requestPlatforms() {
        requestPlatforms(true);
    }

    /**
     * With showFailToast false, a failure ends loading without the server-error message; the
     * no-argument overload passes true.
     */
    public void requestPlatforms(Boolean showFailToast) {
        platformsReq = hotSearchRepo.reqPlatforms(res -> {
            if (!res.isSuccess()) {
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
        queue.add(platformsReq);
    }

    @Override
    protected void onCleared() {
        if (platformsReq != null) {
            platformsReq.cancel();
        }
        // Stops the private queue after the last platform request has been cancelled.
        queue.stop();
        super.onCleared();
    }

}
