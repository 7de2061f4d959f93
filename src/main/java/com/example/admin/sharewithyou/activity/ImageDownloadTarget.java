/*
 * Receives the bytes of the uploaded image, downloaded again through Glide, writes them to the
 * given path and makes that file the activity's current image. A saved file above 512 KiB is
 * compressed and stored under a new file name. The share button state is then refreshed from the
 * red packet flag, the image path and the edited text. The upload's loading dialog, reached
 * through the UploadImageCallback and UploadImageRunnable chain, is closed on every path.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;

import com.example.admin.sharewithyou.util.BitmapUtil;
import com.example.admin.sharewithyou.util.FileSaveUtil;
import com.example.admin.sharewithyou.util.FileUtil;

import java.io.File;

class ImageDownloadTarget extends com.bumptech.glide.request.target.SimpleTarget<byte[]> {
    final UploadImageCallback owner;final String path;
    ImageDownloadTarget(UploadImageCallback imageCallback,String savePath) {
        this.owner=imageCallback; this.path=savePath;
    }
    @Override
    public void onResourceReady(byte[] bitmapBytes, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> animation) {
        try {
            FileSaveUtil.saveBytes(path, bitmapBytes);
            // imagePath is set before the size check, so compressImage below reads the freshly
            // saved file.
            owner.owner.activity.imagePath = path;

            //================= 压缩图片 ==================//
            File                   image             = new File(path);
            try {
                // The limit is 1024*512 = 524288 bytes. A 600000-byte file is compressed, while a
                // 500000-byte file is kept as downloaded.
                if (FileUtil.getFileSize(image) > 1024*512) {

                    Bitmap bitmap = BitmapUtil.compressImage(owner.owner.activity.imagePath);
                    // imagePath becomes the path returned by BitmapUtil.save, so the share button
                    // state and later steps use the compressed copy.
                    owner.owner.activity.imagePath= BitmapUtil.save(bitmap, owner.owner.activity.createImageFileName());
                }
                owner.owner.activity.setShareButtonState(owner.owner.activity.hasRedPacket, owner.owner.activity.imagePath, owner.owner.activity.contentEdit.getText().toString());
            } catch (Exception e1) {e1.printStackTrace();}
        } catch (Exception e1) {e1.printStackTrace();}
        // This sits outside both try blocks, so the dialog closes even when saving or compressing
        // throws.
        owner.owner.dialog.dismiss();
    }

}
