package com.example.admin.sharewithyou.activity;

import android.view.View;

class WechatSelect10Listener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    WechatSelect10Listener(WriteToWechatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraDialog.dismiss();
        activity.count=10;
        activity.checkCameraPermission(activity.count);
    }
}
