/*
 * Callback for the repost confirmation shown by ShareButtonListener. The left button only
 * dismisses the choice. The right button clears the app uid, records the share id as both
 * adapter.shareId and the app user name, and shares the item with its first image or none. Both
 * paths set adapter.dialog to null so another dialog can be built.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.view.DialogCallback;

class ShareRepostDialogListener implements DialogCallback {
    final ShareButtonListener listener;
    ShareRepostDialogListener(ShareButtonListener listener){
        this.listener = listener;
    }
    @Override
    public void onLeftClick(Dialog dialog) {
        listener.adapter.dialog = null;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        MyApplication.getInstance().setUid("");
        listener.adapter.shareId = String.valueOf(listener.adapter.shareList.get(listener.position).getId());
        MyApplication.getInstance().setUserName(listener.adapter.shareId);
        if(listener.imageList.size() > 0){
            String shareImageUrl = listener.adapter.shareList.get(listener.position).getImg_arr().get(0).getImg();
            // Uses the shareText that ShareButtonListener stored before showing the dialog.
            listener.adapter.share(shareImageUrl, listener.adapter.shareText);
        }else {
            listener.adapter.share("", listener.adapter.shareText);
        }
        listener.adapter.dialog = null;
    }
}
