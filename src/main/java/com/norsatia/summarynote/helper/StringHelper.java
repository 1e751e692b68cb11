/*
 * Static text helpers: phone and password checks, clipboard access, HTML to Spanned conversion,
 * limit notices joined to a VIP tip, MD5 hex hashing, random strings, and formatting of counts,
 * percentages, bundles and maps. Each limit-notice method builds its notice from a string resource
 * and passes it to getLimitAndBecomeVipTips, which calls fromHtml.
 */
package com.norsatia.summarynote.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.norsatia.summarynote.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

    /**
     * Returns true when the input is not exactly 11 digits made of 1, then a digit from 3 to 9,
     * then nine more digits. A second digit of 2 therefore counts as an error.
     */
    public static boolean hasPhoneNumberError(String phoneNumber) {
        Pattern p = Pattern.compile("^1[3-9][0-9]{9}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(phoneNumber);
        return !matcher.matches();
    }

    /**
     * Returns false without copying when the clipboard service is unavailable.
     */
    public static boolean copyToClipboard(Context context, String label, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(label, text);
        if (cm != null) {
            cm.setPrimaryClip(data);
            return true;
        }
        return false;
    }

    @Nullable
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        if (data == null) {
            return null;
        }
        for (int i = 0; i < data.getItemCount(); ++i) {
            ClipData.Item item = data.getItemAt(i);
            if (item == null) continue;
            CharSequence text = item.getText();
            LogHelper.myInfoLog("text=" + text);
            LogHelper.myInfoLog("uri=" + item.getUri());
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    public static Spanned fromHtml(String htmlStr) {
        if (htmlStr == null) {
            return null;
        }
        // FROM_HTML_MODE_LEGACY exists only from API 24; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlStr);
        }
    }

    public static Spanned fromHtml(Context context, @StringRes int resId) {
        return fromHtml(context.getString(resId));
    }

    /**
     * Null and empty count as the same value, so null against "" gives false. Otherwise any
     * difference counts: "" against "a" gives true, and "a" against "a" gives false.
     */
    public static boolean isChange(String originStr, String strAfterEditing) {
        return (!TextUtils.isEmpty(originStr) || !TextUtils.isEmpty(strAfterEditing))
                && !Objects.equals(originStr, strAfterEditing);
    }

    public static String getInvitedCountStr(Context context, int count) {
        return context.getString(R.string.has_invited_count_friend, count);
    }

    public static Spanned getContentLimitAndBecomeVipTips(Context context, String vipTipsHtmlStr, int maxCountCurLen, int currentCharCount) {
        String noticeStr = context.getString(R.string.summary_content_limit_for_common_user_curr_len, maxCountCurLen, currentCharCount);
        return getLimitAndBecomeVipTips(vipTipsHtmlStr, noticeStr);
    }

    public static Spanned getThemeLimitAndBecomeVipTips(Context context, String vipTipsHtmlStr, int maxTheme) {
        String noticeStr = context.getString(R.string.max_theme_limit_tips, maxTheme);
        return getLimitAndBecomeVipTips(vipTipsHtmlStr, noticeStr);
    }

    public static Spanned getSummaryLimitAndBecomeVipTips(Context context, String vipTipsHtmlStr, int maxSummary) {
        String noticeStr = context.getString(R.string.max_summary_limit_tips, maxSummary);
        return getLimitAndBecomeVipTips(vipTipsHtmlStr, noticeStr);
    }

    public static Spanned getImportFileLimitAndBecomeVipTips(Context context, String vipTipsHtmlStr) {
        String noticeStr = context.getString(R.string.non_vip_can_t_use_doc_audio);
        return getLimitAndBecomeVipTips(vipTipsHtmlStr, noticeStr);
    }

    public static Spanned getControllerLimitAndBecomeVipTips(Context context, String vipTipsHtmlStr) {
        String noticeStr = context.getString(R.string.use_bt_ctrl_after_vip);
        return getLimitAndBecomeVipTips(vipTipsHtmlStr, noticeStr);
    }

    /**
     * The notice sits on its own line above the VIP tip, and the joined text is parsed as HTML.
     */
    public static Spanned getLimitAndBecomeVipTips(String vipTipsHtmlStr, String noticeStr) {
        return StringHelper.fromHtml(noticeStr + "<br>" + vipTipsHtmlStr);
    }

    public static String getCommonLimitDialogMsg(Context context, int maxTheme, int maxSummary) {
        return context.getString(R.string.common_user_limit_to_become_vip, maxTheme, maxSummary);
    }

    @Deprecated
    public static String getBecomeVipTips(Context context, int monthClearOut, int seasonClearOut, int yearClearOut, int halfYearClearOutTmpPrivilege, int seasonFee, int yearFee, int foreverFee) {
        return context.getString(R.string.become_vip_tips, monthClearOut, seasonClearOut, yearClearOut, halfYearClearOutTmpPrivilege, seasonFee, yearFee, foreverFee);
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset.
     * Returns null when nothing is read or an IOException occurs.
     */
    public static String readLongStrRes(Context context, int intRes) {
        InputStream inputStream = context.getResources().openRawResource(intRes);
        try {
            byte[] buffer = new byte[inputStream.available()];
            if (inputStream.read(buffer) > 0) {
                return new String(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Input bytes use the platform default charset. Each digest byte is masked to 0..255 and
     * padded to two hex digits, so 0x0A becomes "0a", for 32 lowercase characters in all.
     */
    public static String md5(final String origin) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(origin.getBytes());
        byte[] messageDigest = digest.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte item : messageDigest) {
            StringBuilder strBuilder = new StringBuilder(Integer.toHexString(item & 0xFF));
            while (strBuilder.length() < 2) {
                strBuilder.insert(0, "0");
            }
            hexString.append(strBuilder);
        }
        return hexString.toString();
    }

    public static final int PASSWORD_MAX_LENGTH = 25;
    public static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * Returns the resource for the bound that was broken, or -1 when the length is between 6 and
     * 25 inclusive.
     */
    @StringRes
    public static int checkPassword(String password) {
        if (password.length() < PASSWORD_MIN_LENGTH) {
            return R.string.password_min_6;
        } else if (password.length() > PASSWORD_MAX_LENGTH) {
            return R.string.password_max_25;
        }
        return -1;
    }

    private static final String BASE62_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";

    private static final String LOWER_NUMBER_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";

    public static String getRandomStr(int len) {
        return getRandomStr(BASE62_CHARACTERS, len);
    }

    public static String getRandomLowerStr(int len) {
        return getRandomStr(LOWER_NUMBER_CHARACTERS, len);
    }

    /**
     * Each character is picked uniformly from s with java.util.Random, so s must not be empty; a
     * len of 0 gives "".
     */
    public static String getRandomStr(String s, int len) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(s.charAt(random.nextInt(s.length())));
        return sb.toString();
    }

    /**
     * Keeps only the first three characters and those at indexes 7 to 10, so a non-empty number
     * needs at least 11 characters or substring throws.
     */
    public static String getSafePhoneShowStr(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return "";
        return context.getString(R.string.phone_number_show,
                phoneNumber.substring(0, 3), phoneNumber.substring(7, 11));
    }

    /**
     * Truncates to one decimal: 123456 gives "12.3万" and 250000000 gives "2.5亿". Counts below
     * 10000 are printed as they are.
     */
    public static String getHotStr(long viewCount) {
        if (viewCount >= 100000000) {// 亿
            return viewCount / 100000000 + "." + viewCount % 100000000 / 10000000 + "亿";
        } else if (viewCount >= 10000) {// 万
            return viewCount / 10000 + "." + viewCount % 10000 / 1000 + "万";
        } else {
            return String.valueOf(viewCount);
        }
    }

    /**
     * 千分位，如：1,000
     */
    public static String numberWithComma(Object... o) {
        // The array is passed on as the format arguments, so only its first element is printed,
        // grouped by the default locale; 1000 becomes "1,000" where that locale groups with
        // commas.
        return String.format(Locale.getDefault(), "%,d", o);
    }

    /**
     * Whole values print without a fraction, so 3.0 gives "3"; other values use Double's own text,
     * so 2.5 gives "2.5".
     */
    public static String doubleToStr(double value) {
        long valueInt = (long) value;
        if (value == valueInt) {
            return String.format(Locale.getDefault(), "%d", valueInt);
        } else {
            return String.format(Locale.getDefault(), "%s", value);
        }
    }

    /**
     * Scales the fraction to a percentage first, so 0.25 becomes "25" before it goes into the
     * percent string.
     */
    public static String getPercentStr(Context context, double value) {
        String percentNum = doubleToStr(value * 100);
        return getPercentStr(context, percentNum);
    }

    public static String getPercentStr(Context context, String percentNum) {
        return context.getString(R.string.percent, percentNum);
    }

    /**
     * Writes one "key=>value" line per key, each ending in a newline; a null bundle gives the text
     * "null".
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) return "null";
        StringBuilder sb = new StringBuilder();
        Set<String> set = bundle.keySet();
        for (String key : set) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }

        return sb.toString();
    }

    /**
     * The item separator follows every pair, the last one included, so {a=1} with "=" and "&"
     * gives "a=1&".
     */
    public static String mapToKeyValueStr(Map<String, String> msgMap, String separatorKV, String separatorItem) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> item : msgMap.entrySet()) {
            sb.append(item.getKey()).append(separatorKV).append(item.getValue()).append(separatorItem);
        }
        return sb.toString();
    }

    public static String mapToKeyValueStr(Map<String, String> msgMap, String separatorItem) {
        return mapToKeyValueStr(msgMap, "=", separatorItem);
    }

}
