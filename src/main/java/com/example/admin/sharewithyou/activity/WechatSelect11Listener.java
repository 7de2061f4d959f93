package com.example.admin.sharewithyou.activity;

import android.view.View;

class WechatSelect11Listener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    WechatSelect11Listener(WriteToWechatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraDialog.dismiss();
        activity.count=11;
        activity.checkCameraPermission(activity.count);
    }
}
