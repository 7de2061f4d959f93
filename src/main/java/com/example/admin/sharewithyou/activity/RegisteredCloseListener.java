/*
 * Click listener that finishes the RegisteredActivity it holds, closing that screen when the bound
 * view is clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class RegisteredCloseListener implements View.OnClickListener {
    final RegisteredActivity activity;

    RegisteredCloseListener(RegisteredActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
