/*
 * Formats Unix timestamps given in seconds as relative or day-based text, and parses date strings
 * into milliseconds; the three static methods share no state.
 */
package com.norsatia.summarynote.helper;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    private static final String LOG_TAG = "DateHelper";

    /**
     * 将给定的时间转换为距离现在的时间表示形式，如“x分钟前”。长度小于1分钟会显示为“刚刚”。
     * @param timeStamp 给定的时间（秒）
     */
    public static String timeToStrForNow(long timeStamp) {
        // Elapsed seconds, negative when timeStamp lies in the future. Example: a stamp 10800 s
        // old gives 10800 / 60 / 60 = 3 hours ago, and one 59 s in the future still counts as just
        // now.
        long lapse = System.currentTimeMillis() / 1000 - timeStamp;
        if (lapse >= -60 && lapse < 60) {
            return "刚刚";
        } else if (lapse >= 60 && lapse < 60 * 60) {
            return lapse / 60 + "分钟前";
        } else if (lapse >= 60 * 60 && lapse < 60 * 60 * 24) {
            return lapse / 60 / 60 + "小时前";
        } else if (lapse >= 60 * 60 * 24) {
            return lapse / 60 / 60 / 24 + "天前";
        }
        // Reached only when the stamp is more than 60 seconds in the future; the caller then gets
        // an empty string.
        LogHelper.errorLog(LOG_TAG, new IllegalArgumentException("time不能小于0, time=" + lapse));
        return "";
    }

    /**
     * 将给定的时间转换为时间表示形式，仅包括日的范畴内。
     * 今天和昨天使用对应的资源字符串加“HH:mm”。
     * 今年内的，则为“MM-dd HH:mm”。如 01-17 09:45，否则为“yy-MM-dd HH:mm”
     * @param context 用于获取资源文件的上下文
     * @param timeSec 给定的时间（秒）
     */
    public static String timeToStrForToday(Context context, long timeSec) {
        long timeMillis = timeSec * 1000;
        Calendar todayCld = Calendar.getInstance();
        // Despite its name, this calendar holds the given time, not the current day.
        todayCld.setTimeInMillis(timeMillis);
        if (DateUtils.isToday(timeMillis))
            return context.getString(R.string.today_, DateFormat.format("HH:mm", todayCld));
        // Adding one day lands on today exactly when the given time falls on yesterday.
        if (DateUtils.isToday(timeMillis + 24 * 60 * 60 * 1000))
            return context.getString(R.string.yesterday_, DateFormat.format("HH:mm", todayCld));
        Calendar thisYearCld = Calendar.getInstance();
        // Compares the given year with the current one to choose between the short pattern and the
        // two-digit-year pattern.
        if (thisYearCld.get(Calendar.YEAR) == todayCld.get(Calendar.YEAR))
            return DateFormat.format("MM-dd HH:mm", todayCld).toString();
        return DateFormat.format("yy-MM-dd HH:mm", todayCld).toString();
    }

    /**
     * 将给定的字符串转换成时间戳，解析失败时返回-1
     */
    public static long strToTime(@NonNull String timeStr, @NonNull String template) {
        SimpleDateFormat format = new SimpleDateFormat(template, Locale.getDefault());
        Date time = null;
        try {
            time = format.parse(timeStr);
        } catch (ParseException e) {
            LogHelper.errorLog(LOG_TAG, e);
        }
        if (time == null)
            return -1;
        // Milliseconds since the epoch, unlike the seconds the other two methods take.
        return time.getTime();
    }

}
