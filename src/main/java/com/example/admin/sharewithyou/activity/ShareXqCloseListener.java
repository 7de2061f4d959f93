/*
 * Click listener that finishes the ShareXqActivity it holds, closing that screen when the bound
 * view is clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class ShareXqCloseListener implements View.OnClickListener {
    final ShareXqActivity activity;

    ShareXqCloseListener(ShareXqActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
