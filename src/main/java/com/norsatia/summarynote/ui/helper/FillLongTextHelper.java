/*
 * Sets text on a TextView, handing text over 2000 characters to SetLongTextExecutor on API 28 and
 * above. Meanwhile the view is disabled and shows a loading string; it is enabled again when the
 * asynchronous set completes.
 */
package com.norsatia.summarynote.ui.helper;

import android.os.Build;
import android.widget.TextView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.helper.floatcomponent.SetLongTextExecutor;

public class FillLongTextHelper {

    private final TextView textView;
    private final SetLongTextExecutor setTextExecutor;

    public FillLongTextHelper(TextView tv) {
        this.textView = tv;
        this.setTextExecutor = new SetLongTextExecutor(textView);
    }

    public void fillText(String msg) {
        // Null, short text or an older platform takes the direct path; for example, 2000
        // characters still goes this way and 2001 does not.
        if (msg == null || msg.length() <= 2000 || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setTextExecutor.finishLast();
            textView.setText(msg);
        } else {
            textView.setEnabled(false);
            textView.setText(R.string.loading_text);
            setTextExecutor.asyncSetText(msg, () -> textView.setEnabled(true));
        }
    }

}
