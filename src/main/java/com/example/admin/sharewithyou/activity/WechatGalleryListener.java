/*
 * Closes the camera dialog, sets the activity's pickRequestCode to 11 and asks the activity to
 * check camera permission for that code.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class WechatGalleryListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    WechatGalleryListener(WriteToWechatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraDialog.dismiss();
        // The field is set before the check, so the code is stored on the activity as well as
        // passed in.
        activity.pickRequestCode=11;
        activity.checkCameraPermission(activity.pickRequestCode);
    }
}
