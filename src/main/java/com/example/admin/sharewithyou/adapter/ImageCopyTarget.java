/*
 * Glide target that receives the image bytes for a share and writes them to filePath. It then
 * passes the text and file path to WXShare and copies the text to the clipboard, using the
 * adapter's activity for the toast and the clipboard service.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.admin.sharewithyou.util.FileSaveUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.wxapi.WXShare;

class ImageCopyTarget extends SimpleTarget<byte[]> {

    final ShareListAdapter adapter;
    final String filePath;
    final String text;
    final WXShare wxShare;
    ImageCopyTarget(ShareListAdapter adapter, String filePath, String text, WXShare wxShare){
        this.adapter = adapter;
        this.filePath = filePath;
        this.text = text;
        this.wxShare = wxShare;
    }

    @Override
    public void onResourceReady(byte[] imageByte, GlideAnimation<? super byte[]> transition) {
        try {
            // The file must be written before sharing, because the share receives its path rather
            // than the bytes.
            FileSaveUtil.saveBytes(filePath, imageByte);
            // The toast appears only when there is text to paste.
            if(!StringUtil.isEmpty(text)){
                ToastUtil.show(adapter.activity);
            }
            wxShare.share(3, text, filePath);
            ClipboardManager cmb = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("copy from demo", text));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
