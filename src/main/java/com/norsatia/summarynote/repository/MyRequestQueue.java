/*
 * Process-wide holder for a single Volley RequestQueue built from the application context, created
 * lazily with double-checked locking.
 */
package com.norsatia.summarynote.repository;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyRequestQueue {
    /**
     * The volatile modifier lets the unsynchronized first null check in getInstance see a fully
     * built instance published by another thread.
     */
    private static volatile MyRequestQueue INSTANCE;
    private final Context appContext;
    private RequestQueue requestQueue;

    private MyRequestQueue(Context context) {
        // Keeps the application context, not the one passed in, so the singleton does not hold on
        // to an Activity.
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * The context argument matters only on the first call. Later calls return the existing
     * instance and ignore it.
     */
    public static MyRequestQueue getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MyRequestQueue.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyRequestQueue(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The constructor already calls this method, so after construction the field is set and every
     * call returns the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }
}
