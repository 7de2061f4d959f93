package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.view.DialogCallback;

class ShareRepostDialogListener implements DialogCallback {
    final ShareButtonListener adapter;
    ShareRepostDialogListener(ShareButtonListener adapter){
        this.adapter = adapter;
    }
    @Override
    public void onLeftClick(Dialog dialog) {
        adapter.adapter.dialog = null;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        MyApplication.getInstance().setUid("");
        adapter.adapter.shareId = String.valueOf(adapter.adapter.shareList.get(adapter.position).getId());
        MyApplication.getInstance().setUserName(adapter.adapter.shareId);
        if(adapter.imageList.size() > 0){
            String shareImageUrl = adapter.adapter.shareList.get(adapter.position).getImg_arr().get(0).getImg();
            adapter.adapter.share(shareImageUrl, adapter.adapter.shareText);
        }else {
            adapter.adapter.share("", adapter.adapter.shareText);
        }
        adapter.adapter.dialog = null;
    }
}
