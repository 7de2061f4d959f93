/*
 * Closes the camera dialog, sets the activity's pickRequestCode to 10 and asks the activity to
 * check camera permission for that code.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class WechatTakePhotoListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    WechatTakePhotoListener(WriteToWechatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraDialog.dismiss();
        // This request code is the only difference from the gallery listener; the two codes keep
        // the requests apart.
        activity.pickRequestCode=10;
        activity.checkCameraPermission(activity.pickRequestCode);
    }
}
