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
        byte[] out =bitmapBytes;
        Bitmap bitmap=BitmapFactory.decodeByteArray(out,0,
                out.length);
        parent.activity.logoImage.setImageBitmap(bitmap);

    }
}
