/*
 * Click listener that closes the ModifyMoneySetting screen by finishing it, with no other state
 * change.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class FinishModifyMoneyListener implements View.OnClickListener {
    final ModifyMoneySetting activity;

    FinishModifyMoneyListener(ModifyMoneySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
