/*
 * Click listener that closes the AccountLoginActivity it was built with by calling finish() on it
 * when the bound view is tapped.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class FinishAccountLoginListener implements View.OnClickListener{

    final AccountLoginActivity activity;

    FinishAccountLoginListener(AccountLoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
