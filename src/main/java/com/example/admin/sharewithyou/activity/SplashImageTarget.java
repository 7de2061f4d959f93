/*
 * First of two chained Glide loads on the splash screen. It shows the received bytes as the
 * qrImage bitmap, then starts a byte load of headUrl whose result SplashBitmapTarget puts into
 * headImage. The second load starts only here, so the head image appears only after the QR image
 * bytes have arrived.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class SplashImageTarget extends com.bumptech.glide.request.target.SimpleTarget<byte[]> {
    final SplashActivity activity;final String headUrl;
    SplashImageTarget(SplashActivity activity,String headUrl) {
        this.activity=activity;this.headUrl=headUrl;
    }
    @Override
    public void onResourceReady(byte[] bitmapBytes, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> animation) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0,
                    bitmapBytes.length);
            activity.qrImage.setImageBitmap(bitmap);

            // If anything above throws, the exception is printed and the head image load is never
            // started.
            com.bumptech.glide.Glide.with(activity).load(headUrl).asBitmap().toBytes().into(new SplashBitmapTarget(this));

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
