/*
 * Click listener that finishes the WriteToWechatActivity it holds, closing that screen when the
 * bound view is clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class WechatCloseListener implements View.OnClickListener {
    final WriteToWechatActivity activity;

    WechatCloseListener(WriteToWechatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
