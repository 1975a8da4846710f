/*
 * Encodes a bitmap into PNG bytes in memory.
 */
package com.elrania.commonsdk.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageDispose {

    /** The bitmap as PNG bytes. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
