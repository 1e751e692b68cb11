/*
 * Adapts Volley's RequestFuture to a Guava ListenableFuture. The wrapped RequestFuture receives
 * the Volley response or error and holds the result that get() returns. An ExecutionList runs the
 * registered listeners once a response, an error or a successful cancel arrives. An instance is
 * meant to be set as both the listener and the error listener of one Volley request.
 */
package com.norsatia.summarynote.helper.volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ForwardingFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ListenableRequestFuture<T> extends ForwardingFuture<T> implements
        ListenableFuture<T>, Response.Listener<T>, Response.ErrorListener {
    /**
     * Guava's ExecutionList runs each listener once. A listener added after execute() has been
     * called runs immediately on its executor.
     */
    private final ExecutionList executionList = new ExecutionList();
    private final AtomicBoolean hasListeners = new AtomicBoolean(false);

    private final RequestFuture<T> delegate;

    public ListenableRequestFuture(RequestFuture<T> delegate) {
        this.delegate = delegate;
    }

    public static <E> ListenableRequestFuture<E> newFuture() {
        return new ListenableRequestFuture<>(RequestFuture.newFuture());
    }

    /**
     * Setup the sub-request reference so that it can be canceled if this future is canceled.
     */
    public void setRequest(Request<?> request) {
        delegate.setRequest(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The delegate stores the error before listeners run, so a listener that calls get() sees
        // the failure instead of blocking.
        delegate.onErrorResponse(volleyError);
        executionList.execute();
    }

    @Override
    public void onResponse(T t) {
        // Storing the value first matters for the same reason: listeners read it through get().
        delegate.onResponse(t);
        executionList.execute();
    }

    @Override
    protected Future<? extends T> delegate() {
        return delegate;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Listeners fire only when the cancel took effect. Cancelling a future that is already
        // done returns false and triggers nothing here.
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
            executionList.execute();
        }
        return cancelled;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executionList.add(listener, executor);
        // Handle adding a listener for an already completed delegate future, otherwise the
        // listener will never be invoked.
        if (hasListeners.compareAndSet(false, true) && delegate.isDone()) {
            executionList.execute();
        }
    }
}
