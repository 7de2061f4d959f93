/*
 * Opens DragImageActivity with the URL of the row's first image as the "img_path" extra. getView
 * attaches this listener only when the row's image list is non-empty, so get(0) has an element.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;
import android.view.View;

import com.example.admin.sharewithyou.activity.DragImageActivity;

class ImageClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;

    ImageClickListener(ShareListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //点击图片以后，拉起图片浏览
        Intent intent = new Intent(adapter.activity, DragImageActivity.class);
        //把当前列表加载的图片路径传过去
        intent.putExtra("img_path", adapter.shareList.get(position).getImg_arr().get(0).getImg());
        // The activity is started from the adapter's activity field.
        adapter.activity.startActivity(intent);
    }
}
