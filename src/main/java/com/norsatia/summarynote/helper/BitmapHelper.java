package com.norsatia.summarynote.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 工具
 */
public class BitmapHelper {

    /**
     * 把 bitmap 压成 PNG 字节数组（如微信分享的缩略图）
     */
    public static byte[] bitmapToByteArr(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }
}
