/*
 * Writes downloaded image bytes to the given path and makes that file the activity's current image
 * and its default share image. The activity's content becomes the default share text. The share
 * button is refreshed with the fixed text "111" in place of the edited text.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.FileSaveUtil;

class WechatImageTarget extends com.bumptech.glide.request.target.SimpleTarget<byte[]> {
    final WriteToWechatActivity activity; final String path;

    WechatImageTarget(WriteToWechatActivity activity, String path) {
        this.activity=activity;this.path=path;
    }

    @Override
    public void onResourceReady(byte[] bitmapBytes, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> animation) {
        try {
            // If saving throws, the stack trace is printed and none of the fields below change, so
            // the previous image path stays in place.
            FileSaveUtil.saveBytes(path, bitmapBytes);

            activity.imagePath = path;
            activity.setShareButtonState(activity.hasRedPacket, activity.imagePath, "111");
            activity.defaultShareText =activity.content;
            activity.defaultImage =activity.imagePath;
        } catch (Exception e1) {e1.printStackTrace();}
    }
}
