/*
 * Click listener that finishes the TixianActivity it holds, closing that screen when the bound
 * view is clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class TixianCloseListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianCloseListener(TixianActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
