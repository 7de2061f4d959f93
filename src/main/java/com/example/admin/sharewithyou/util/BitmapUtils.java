/*
 * Renders a view into a bitmap, and saves bitmaps as full-quality JPEG in the Camera folder under
 * the pictures directory. After a successful write, saveImage broadcasts a media-scanner request
 * for the file so gallery apps can list it.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.example.admin.sharewithyou.constant.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view into a bitmap and saves bitmaps into the camera pictures. */
public class BitmapUtils {

    public static Bitmap captureView(View v) {
        // A view that has not been laid out has zero size, so it is measured with no limits and
        // laid out at the size it wants.
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(spec, spec);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Clamps each side to at least 1 pixel, because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveImage(Bitmap bmp, String name, Context context) {
        // The ".jpg" extension is appended to the given name.
        File file = new File(AppPaths.PICTURES + "Camera/" + name + ".jpg");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Skips the scanner broadcast when nothing was written.
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
