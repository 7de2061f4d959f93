package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.view.DialogCallback;

class ShareActionDialogListener implements DialogCallback {
    final ShareActionListener adapter;
    ShareActionDialogListener(ShareActionListener adapter){
        this.adapter = adapter;
    }
    @Override
    public void onLeftClick(Dialog dialog) {
        adapter.adapter.stopActivity(String.valueOf(adapter.adapter.shareList.get(adapter.position).getId()), adapter.adapter.currentUid);
        adapter.adapter.dialog = null;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        adapter.adapter.dialog = null;
    }
}
