/*
 * Gathers static logging entry points. The error and warning overloads all funnel into
 * errorLog(tag, msg, tr) and warnLog(tag, msg, tr). myInfoLog() joins its mark tag to the message
 * and logs under one fixed tag through infoLog(). Two helpers turn a throwable or a key action
 * into text.
 */
package com.norsatia.summarynote.helper;

import android.util.Log;
import android.view.KeyEvent;

import java.util.Locale;
import java.util.Map;

public class LogHelper {
    private static final String MY_TAGS = "yoline";
    /**
     * Publicly writable; getUmCrashMsg() embeds whatever value it holds at call time, -1 by
     * default.
     */
    public static long userId = -1;
    private static final String UM_CRASH_TYPE_ERROR = "error";
    private static final String UM_CRASH_TYPE_WARNING = "warning";

    public static void errorLog(String tag, Throwable tr) {
        errorLog(tag, "", tr);
    }

    public static void errorLog(String tag, String msg, Throwable tr) {
    }

    public static void errorLog(String tag, String msg) {
        errorLog(tag, msg, null);
    }

    public static void errorLog(String tag, Map<String, String> msg) {
        errorLog(tag, msg, null);
    }

    public static void errorLog(String tag, Map<String, String> msg, Throwable tr) {
        // The map is flattened to text by StringHelper.mapToKeyValueStr with the platform line
        // separator as delimiter.
        errorLog(tag, StringHelper.mapToKeyValueStr(msg, System.lineSeparator()), tr);
    }

    public static void warnLog(String tag, Throwable tr) {
        warnLog(tag, "", tr);
    }

    public static void warnLog(String tag, String msg, Throwable tr) {
    }

    public static void infoLog(String tag, String msg) {
    }

    public static void myInfoLog(String markTag, String msg) {
        myInfoLog(markTag + ">>>" + msg);
    }

    public static void myInfoLog(String msg) {
        infoLog(MY_TAGS, msg);
    }

    public static String getUmCrashMsg(String tag, String msg, Throwable tr) {
        // Log.getStackTraceString returns an empty string for a null throwable, so the last line
        // is then empty.
        return String.format(Locale.CHINA, "tag=%s\nmsg=%s\nuserId=%d\n%s", tag, msg, userId, Log.getStackTraceString(tr));
    }

    public static String keyEventAction(int action) {
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case KeyEvent.ACTION_UP:
                return "ACTION_UP";
            case KeyEvent.ACTION_MULTIPLE:
                return "ACTION_MULTIPLE";
            default:
                // Unknown actions fall back to the raw number.
                return Integer.toString(action);
        }
    }

}
