/*
 * Closes the image screen on a single tap anywhere on the PhotoView-attached image by finishing
 * the DragImageActivity it was built with.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class DragImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final DragImageActivity activity;
    DragImageTapListener(DragImageActivity activity){
        this.activity=activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
