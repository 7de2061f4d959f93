/*
 * Second image step of the splash screen. It decodes the downloaded bytes into a Bitmap and shows
 * it in the activity's headImage view. SplashImageTarget creates it after the QR image is shown,
 * and it reaches the activity through that parent.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class SplashBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<byte[]> {
    final SplashImageTarget parent;

    SplashBitmapTarget(SplashImageTarget splashImageTarget) {
        parent=splashImageTarget;
    }

    @Override
    public void onResourceReady(byte[] bitmapBytes, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> animation) {
        // BitmapFactory returns null for bytes it cannot decode, and the view then shows no image.
        Bitmap bitmap=BitmapFactory.decodeByteArray(bitmapBytes,0,
                bitmapBytes.length);
        parent.activity.headImage.setImageBitmap(bitmap);

    }
}
