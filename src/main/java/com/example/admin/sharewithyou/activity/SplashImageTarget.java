package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class SplashImageTarget extends com.bumptech.glide.request.b.g<byte[]> {
    final SplashActivity activity;final String imageUrl;
    SplashImageTarget(SplashActivity activity,String imageUrl) {
        this.activity=activity;this.imageUrl=imageUrl;
    }
    @Override
    public void a(byte[] bitmapBytes, com.bumptech.glide.request.a.d<? super byte[]> animation) {
        try {
            byte[] out = bitmapBytes;
            Bitmap bitmap = BitmapFactory.decodeByteArray(out, 0,
                    out.length);
            activity.headImage.setImageBitmap(bitmap);

            com.bumptech.glide.h.a(activity).a(imageUrl).h().g().a(new SplashBitmapTarget(SplashImageTarget.this));

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
