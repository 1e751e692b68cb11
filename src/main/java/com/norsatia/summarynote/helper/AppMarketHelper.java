package com.norsatia.summarynote.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 应用市场帮助类
 */
public class AppMarketHelper {

    /**
     * 打开当前应用的应用市场
     */
    public static void toAppMarket(Context context) {
        toAppMarket(context, context.getPackageName(), null);
    }

    /**
     * 打开指定应用包名的应用市场
     *
     * @param appPkg    目标应用包名
     * @param marketPkg 某应用市场的包名，若传null则由系统自动选择
     */
    public static void toAppMarket(Context context, String appPkg, @Nullable String marketPkg) {
        // A null or empty package is ignored with no error.
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        Intent intent = getMarketIntentForAppPkg(appPkg);
        // setPackage limits resolution to that market. If that market is not installed,
        // startActivity throws ActivityNotFoundException instead of falling back to another
        // market.
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断当前设备是否存在应用市场
     */
    public static boolean hasAppMarket(Context context) {
        return hasAppMarket(context, context.getPackageName());
    }

    /**
     * 判断当前设备是否存在应用市场
     */
    public static boolean hasAppMarket(Context context, String appPkg) {
        Intent intent = getMarketIntentForAppPkg(appPkg);
        List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        // Any resolving activity counts; zero matches means startActivity on this intent would
        // throw ActivityNotFoundException.
        return apps.size() != 0;
    }

    public static Intent getMarketIntentForAppPkg(@NonNull String appPkg) {
        Uri uri = Uri.parse("market://details?id=" + appPkg);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

}
