/*
 * Decodes an image file at ever coarser sampling until its JPEG form fits a size limit, and writes
 * bitmaps as JPEG under the app's image directory. compressImage measures each candidate with
 * jpegSize, which compresses at the same quality that save uses, so the limit applies to the size
 * save would write.
 */
package com.example.admin.sharewithyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.admin.sharewithyou.constant.AppPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks large pictures and writes them as JPEG into the image directory. */
public class BitmapUtil {
    /**
     * 512 * 1024 = 524288 bytes of JPEG output.
     */
    private static final int MAX_BYTES = 512 * 1024;
    private static final int QUALITY = 90;

    public static Bitmap compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        int sample = 1;
        while (true) {
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Each failed try doubles inSampleSize, which halves both sides: a 4000x3000 picture
            // is tried at 4000x3000, then 2000x1500, then 1000x750 and so on. The loop also ends
            // on a failed decode, returning null, or once both sides divided by the sample are 1
            // or less.
            if (bitmap == null || jpegSize(bitmap) <= MAX_BYTES || (width / sample <= 1 && height / sample <= 1)) {
                return bitmap;
            }
            // Frees the rejected bitmap before the next, smaller decode.
            bitmap.recycle();
            sample *= 2;
        }
    }

    public static String save(Bitmap bmp, String name) {
        String path = AppPaths.IMAGE_DIR + name;
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Write errors are only printed, and the path is returned either way.
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.size();
    }
}
