/*
 * Click listener that finishes the GiveMoneySetting screen it holds when the bound view is
 * clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class GiveMoneyCloseListener implements View.OnClickListener {
    final GiveMoneySetting setting;
    GiveMoneyCloseListener(GiveMoneySetting giveMoneySetting){
        this.setting=giveMoneySetting;
    }
    @Override
    public void onClick(View v) {
        setting.finish();
    }
}
