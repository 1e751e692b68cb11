/*
 * Tells whether the calling thread runs the main Looper.
 */
package com.norsatia.summarynote.helper;

import android.os.Looper;

public class ThreadHelper {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
