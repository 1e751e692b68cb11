/*
 * Builds PrecomputedText for a TextView on the application's thread pool, then applies it on the
 * UI thread through the view's post queue, so measuring long text stays off the main thread. The
 * executor holds the view weakly and remembers only the last submitted task. Each new request
 * first marks the previous task finished, so an older result that completes late is dropped
 * instead of overwriting newer text.
 */
package com.norsatia.summarynote.ui.helper.floatcomponent;

import android.text.PrecomputedText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.application.MyApplication;
import com.norsatia.summarynote.helper.LogHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class SetLongTextExecutor {

    private static final String TAG = "FloatSetTextExecutor";

    /**
     * Weak so pending work does not keep the view alive; every later step fetches it again and
     * stops if it is gone.
     */
    private final Reference<TextView> textViewRef;
    private SetTextRunnable lastRunnable;

    public SetLongTextExecutor(@NonNull TextView textView) {
        textViewRef = new WeakReference<>(textView);
    }

    public void asyncSetText(CharSequence charSequence) {
        asyncSetText(charSequence, null);
    }

    /**
     * Metrics are read from the view now, on the caller's thread, so the precomputed layout uses
     * the view's current text settings. If the view is already gone nothing is scheduled. The
     * completion callback runs on the UI thread right after setText, and not at all if the task is
     * cancelled first.
     */
    public synchronized void asyncSetText(CharSequence longString, Runnable onSetTextComplete) {
        finishLast();

        TextView textView = textViewRef.get();
        if (textView == null) {
            return;
        }
        PrecomputedText.Params params = textView.getTextMetricsParams();
        lastRunnable = new SetTextRunnable(textViewRef, params, longString);
        lastRunnable.setOnSetTextComplete(onSetTextComplete);
        MyApplication.threadPoolExecutor.execute(lastRunnable);
    }

    /**
     * Cancels the pending task: it may still finish computing in the background, but it will
     * neither set the text nor run its callback.
     */
    public void finishLast() {
        SetTextRunnable last = lastRunnable;
        if (last != null) {
            last.finish();
            lastRunnable = null;
        }
    }

    public static class SetTextRunnable implements Runnable {
        private final Reference<TextView> textViewRef;
        private final PrecomputedText.Params params;
        private final CharSequence longString;
        private Runnable onSetTextComplete;
        /**
         * Read twice, once on the worker after computing and again inside the posted block,
         * because finish() can arrive between those two points.
         */
        private boolean finish;

        public SetTextRunnable(Reference<TextView> textViewRef, PrecomputedText.Params params, CharSequence longString) {
            this.textViewRef = textViewRef;
            this.params = params;
            this.longString = longString;
        }

        public void setOnSetTextComplete(Runnable onSetTextComplete) {
            this.onSetTextComplete = onSetTextComplete;
        }

        public void finish() {
            this.finish = true;
        }

        @Override
        public void run() {
            TextView textView = textViewRef.get();
            if (textView == null) {
                return;
            }
            // The expensive measuring step, done on the pool thread.
            final PrecomputedText precomputedText = PrecomputedText.create(longString, params);
            LogHelper.myInfoLog(TAG, "precomputedText create complete: " + this);

            if (finish) {
                return;
            }

            // Moves back to the UI thread, since setText must run there.
            textView.post(() -> {
                if (finish) {
                    return;
                }
                // Fetched again because the view may be collected while the message waits in the
                // queue.
                TextView textView1 = textViewRef.get();
                if (textView1 == null) {
                    return;
                }
                textView1.setText(precomputedText);
                LogHelper.myInfoLog(TAG, "setText complete: " + this);

                Runnable complete = onSetTextComplete;
                if (complete != null) {
                    complete.run();
                }
            });
        }
    }

}
