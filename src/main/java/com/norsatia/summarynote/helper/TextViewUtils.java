/*
 * Inserts text at an EditText's selection, and sets long text on a TextView after its layout is
 * computed on a background executor.
 */
package com.norsatia.summarynote.helper;

import android.text.PrecomputedText;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class TextViewUtils {

    public static void insertText(EditText editText, CharSequence insertText) {
        if (null == insertText) {
            insertText = "";
        }

        // A missing selection reports -1, which is clamped to 0 so the text goes at the start; min
        // and max cover a selection made backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end),
                insertText, 0, insertText.length());
    }

    /**
     * Text metrics are read on the calling thread, the PrecomputedText is built on bgExecutor, and
     * setText is posted back to the view. The weak reference skips a view that has already been
     * collected.
     */
    public static void asyncSetText(TextView textView, final String longString, Executor bgExecutor) {
        final PrecomputedText.Params params = textView.getTextMetricsParams();
        final Reference<TextView> tvRef = new WeakReference<>(textView);
        bgExecutor.execute(() -> {
            TextView tv = tvRef.get();
            if (null == tv) return;
            PrecomputedText text = PrecomputedText.create(longString, params);
            tv.post(() -> {
                TextView tvTmp = tvRef.get();
                if (null == tvTmp) return;
                tvTmp.setText(text);
            });
        });
    }

}
