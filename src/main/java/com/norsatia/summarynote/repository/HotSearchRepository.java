/*
 * Keeps hot-search platforms and their entries in Room in step with the server. Network calls go
 * through Volley. When a reply reports success, its data replaces the stored rows on
 * SummaryRoomDb's write executor. Only after that write is the caller's listener posted to the
 * main thread, so observers of the LiveData getters already see the new rows. Unsuccessful replies
 * skip the database and go straight to the listener. The future-returning variants send the same
 * requests but write nothing to the database.
 */
package com.norsatia.summarynote.repository;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.tables.HotPlatform;
import com.norsatia.summarynote.entity.tables.HotSearch;
import com.norsatia.summarynote.request.HotPlatformsRequest;
import com.norsatia.summarynote.request.HotSearchesRequest;
import com.norsatia.summarynote.response.HotPlatformsResponse;
import com.norsatia.summarynote.response.HotSearchesResponse;
import com.norsatia.summarynote.roomdb.SummaryRoomDb;
import com.norsatia.summarynote.roomdb.dao.HotSearchDao;

import java.util.List;

public class HotSearchRepository extends BaseRepository2 {
    private final HotSearchDao hotSearchDao;
    /**
     * A queue created per repository instance by Volley.newRequestQueue. It is used by every
     * method except the reqHotSearches overload that takes its own queue.
     */
    private final RequestQueue requestQueue;

    /**
     * Fetched once in the constructor, so getPlatforms always returns this same LiveData instance.
     */
    private final LiveData<List<HotPlatform>> platforms;

    public HotSearchRepository(Context application) {
        SummaryRoomDb db = SummaryRoomDb.getDb(application);
        hotSearchDao = db.hotSearchDao();
        platforms = hotSearchDao.getPlatforms();
        requestQueue = Volley.newRequestQueue(application);
    }

    public HotSearchRepository(Application application) {
        this(application.getApplicationContext());
    }

    public LiveData<List<HotSearch>> getHotSearches(long platformId) {
        return hotSearchDao.getHotSearches(platformId);
    }

    public HotSearchesRequest reqHotSearches(
            long platformId, RequestQueue requestQueue,
            Response.Listener<HotSearchesResponse> listener,
            Response.ErrorListener errorListener
    ) {
        HotSearchesRequest request = new HotSearchesRequest(
                platformId, response -> {
            if (response.isSuccess()) {
                List<HotSearch> data = response.getData();
                // The handler is bound to the main looper so the listener, which would otherwise
                // run on the executor's thread after the write, is posted back to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                SummaryRoomDb.dbWriteExecutor.execute(() -> {
                    // The write runs off the main thread. Posting the listener only after
                    // deleteAndInsert returns means the caller is told about the response only
                    // once the rows are stored.
                    hotSearchDao.deleteAndInsert(data, platformId);
                    handler.post(() -> listener.onResponse(response));
                });
            } else {
                // Unsuccessful server replies are passed on unchanged and leave the stored rows
                // untouched. Transport failures go to errorListener instead.
                listener.onResponse(response);
            }
        }, errorListener);
        // Added to the queue passed in, which need not be this repository's own.
        requestQueue.add(request);
        return request;
    }


    public HotSearchesRequest reqHotSearches(
            long platformId, Response.Listener<HotSearchesResponse> listener, Response.ErrorListener errorListener
    ) {
        return reqHotSearches(platformId, requestQueue, listener, errorListener);
    }

    public HotPlatformsRequest reqPlatforms(
            Response.Listener<HotPlatformsResponse> listener, Response.ErrorListener errorListener
    ) {
        HotPlatformsRequest request = new HotPlatformsRequest(response -> {
            if (response.isSuccess()) {
                List<HotPlatform> data = response.getData();
                Handler handler = new Handler(Looper.getMainLooper());
                SummaryRoomDb.dbWriteExecutor.execute(() -> {
                    // Same ordering as for hot searches: the stored platform rows are replaced
                    // first, then the listener is posted to the main thread.
                    hotSearchDao.deleteAndInsert(data);
                    handler.post(() -> listener.onResponse(response));
                });
            } else {
                listener.onResponse(response);
            }
        }, errorListener);
        requestQueue.add(request);
        return request;
    }

    public RequestFuture<HotPlatformsResponse> reqPlatformsFuture() {
        // The RequestFuture acts as both listener and error listener. Its get() blocks until a
        // reply arrives, and Volley delivers replies on the main thread by default, so waiting on
        // the main thread would never return.
        RequestFuture<HotPlatformsResponse> future = RequestFuture.newFuture();
        HotPlatformsRequest request = new HotPlatformsRequest(future, future);
        // requestQueue.add returns the request itself, and handing it to the future lets a cancel
        // on the future cancel the request.
        future.setRequest(requestQueue.add(request));
        return future;
    }

    public RequestFuture<HotSearchesResponse> reqHotSearchesFuture(long platformId) {
        RequestFuture<HotSearchesResponse> future = RequestFuture.newFuture();
        HotSearchesRequest request = new HotSearchesRequest(platformId, future, future);
        future.setRequest(requestQueue.add(request));
        return future;
    }

    public HotSearchDao getHotSearchDao() {
        return hotSearchDao;
    }

    public LiveData<List<HotPlatform>> getPlatforms() {
        return platforms;
    }
}
