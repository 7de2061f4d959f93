package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.FileSaveUtil;

class WechatImageTarget extends com.bumptech.glide.request.b.g<byte[]> {
    final WriteToWechatActivity activity; final String path;

    WechatImageTarget(WriteToWechatActivity activity, String path) {
        this.activity=activity;this.path=path;
    }

    @Override
    public void a(byte[] bitmapBytes, com.bumptech.glide.request.a.d<? super byte[]> animation) {
        try {
            byte[] out = bitmapBytes;
            FileSaveUtil.saveBytes(path, out);

            activity.imagePath = path;
            activity.setShareButtonState(activity.hasRedPacket, activity.imagePath, "111");
            activity.defaultShareText =activity.content;
            activity.defaultImage =activity.imagePath;
        } catch (Exception e1) {e1.printStackTrace();}
    }
}
