/*
 * Converts between primitive arrays and boxed lists or string arrays, and tests whether an int
 * array holds a value. On API 24 and up the conversions use streams, and below that they use plain
 * loops with the same results.
 */
package com.norsatia.summarynote.helper;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ArrayUtils {
    public static List<Long> LongArrToList(long... arr) {
        List<Long> result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Arrays.stream(arr).boxed().collect(Collectors.toList());
        } else {
            result = new ArrayList<>();
            for (long l : arr) {
                result.add(l);
            }
        }
        return result;
    }

    public static long[] LongListToArr(List<Long> list) {
        long[] arr = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Null elements become 0, so [3, null, 5] yields {3, 0, 5}.
            arr[i] = list.get(i) == null ? 0 : list.get(i);
        }
        return arr;
    }

    public static String[] intArrToStrArr(int... arr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For example, {1, 20} gives {"1", "20"}, and an empty array gives an empty array.
            return Arrays.stream(arr).mapToObj(String::valueOf)
                    .toArray(String[]::new);
        } else {
            String[] strs = new String[arr.length];
            for (int i = 0; i < arr.length; i++) {
                strs[i] = String.valueOf(arr[i]);
            }
            return strs;
        }
    }

    /**
     * 判断整型数组中是否包含某数
     *
     * @param arr 整型数组
     * @param n   待匹配的整型数
     * @return 是否包含
     */
    public static boolean arrayContains(int[] arr, int n) {
        // A null array contains nothing, so the answer is false rather than an exception.
        if (arr == null) {
            return false;
        }
        for (int i : arr) {
            if (i == n) {
                return true;
            }
        }
        return false;
    }
}
