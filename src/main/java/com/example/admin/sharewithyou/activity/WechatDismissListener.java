/*
 * Click listener that dismisses the activity's cameraDialog and leaves WriteToWechatActivity
 * itself open.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class WechatDismissListener implements View.OnClickListener {
    final WriteToWechatActivity activity;
    WechatDismissListener(WriteToWechatActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.cameraDialog.dismiss();
    }
}
