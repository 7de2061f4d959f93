/*
 * Shows one image, whose path or URL arrives in the "img_path" extra, in a zoomable PhotoView
 * loaded by Glide. When loading fails it falls back to the error drawable, and a tap listener
 * holding this activity handles taps on the image.
 */
package com.example.admin.sharewithyou.activity;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class DragImageActivity extends BaseActivity{
    private PhotoView photoView;
    private String imagePath;
    @Override
    public int getLayoutId() {
        return R.layout.activity_drag_image;
    }

    @Override
    public void initView() {
        photoView = (PhotoView) findViewById(R.id.pv_drag_image_image_view);
        imagePath = getIntent().getStringExtra("img_path");
        Glide.with(this).load(imagePath).error(R.mipmap.error).into(photoView);
        photoView.setOnViewTapListener(new DragImageTapListener(this));
    }

    @Override
    public void initData() {

    }
}
