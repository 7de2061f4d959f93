/*
 * Glide target that receives the decoded bitmap and sizes the ImageView to a fixed width of 220dp
 * while keeping the image's aspect ratio. It writes the size into the view's existing layout
 * params and then sets the bitmap.
 */
package com.example.admin.sharewithyou.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.admin.sharewithyou.util.DensityUtil;

class ScaledBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ShareListAdapter adapter;
    final ImageView imageView;

    ScaledBitmapTarget(ShareListAdapter adapter, int width, int height, ImageView iv) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = iv;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        // 这里是原始图片
        int originWidth = resource.getWidth();
        int originHeight = resource.getHeight();
        int ivWidth = 220;
        //目标的宽度，应该为220dp，要换算成px
        int targetWidth = DensityUtil.dp2px(ivWidth, adapter.activity);
        // 原始图片等比例缩放
        int targetHeight = originHeight * targetWidth / originWidth;

        //获取控件的布局参数，准备给图片设置宽高
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        //为图片设置宽高
        params.height = targetHeight;
        // The layout params object is changed in place and is not set again on the view.
        params.width = targetWidth;

        //把Target中原图给控件
        imageView.setImageBitmap(resource);
    }
}
