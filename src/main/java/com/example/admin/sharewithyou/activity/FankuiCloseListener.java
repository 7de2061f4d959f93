/*
 * Click listener that finishes the FankuiActivity it holds, closing that screen when the bound
 * view is clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class FankuiCloseListener implements View.OnClickListener {
    final FankuiActivity activity;FankuiCloseListener(FankuiActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
