/*
 * Glide target that gets the QR code as raw bytes, decodes them into a bitmap for qrCodeView and
 * only then starts loading the head image URL into headImageView.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HeadImageTarget extends SimpleTarget<byte[]> {
    final LoginActivity activity;
    final String headImageUrl;

    HeadImageTarget(LoginActivity activity, String headImageUrl) {
        this.activity = activity;
        this.headImageUrl = headImageUrl;
    }

    @Override
    public void onResourceReady(byte[] bitmapBytes, GlideAnimation<? super byte[]> animation) {
        // Any exception in decoding or display is printed and swallowed. The head image load then
        // never starts. Bytes that cannot be decoded give a null bitmap, which clears the view.
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
            activity.qrCodeView.setImageBitmap(bitmap);

            Glide.with(activity).load(headImageUrl).into(activity.headImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
