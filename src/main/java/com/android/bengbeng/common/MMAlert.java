package com.android.bengbeng.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helper for WeChat share messages: turns a thumbnail into the bytes a message carries.
 */
public class MMAlert {

    /** bmp as PNG bytes (null for no bitmap: the message then goes without a thumbnail); bmp is recycled afterwards when needRecycle is true. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
