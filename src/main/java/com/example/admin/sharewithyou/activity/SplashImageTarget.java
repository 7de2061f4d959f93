package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class SplashImageTarget extends com.bumptech.glide.request.target.SimpleTarget<byte[]> {
    final SplashActivity activity;final String imageUrl;
    SplashImageTarget(SplashActivity activity,String imageUrl) {
        this.activity=activity;this.imageUrl=imageUrl;
    }
    @Override
    public void onResourceReady(byte[] bitmapBytes, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> animation) {
        try {
            byte[] out = bitmapBytes;
            Bitmap bitmap = BitmapFactory.decodeByteArray(out, 0,
                    out.length);
            activity.headImage.setImageBitmap(bitmap);

            com.bumptech.glide.Glide.with(activity).load(imageUrl).asBitmap().toBytes().into(new SplashBitmapTarget(SplashImageTarget.this));

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
