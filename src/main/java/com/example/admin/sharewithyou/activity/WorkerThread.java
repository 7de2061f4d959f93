/*
 * Thread that runs the blocking payment for one ModifyMoneySetting order off the UI thread, then
 * posts the result back to that screen through PayResultRunnable.
 */
package com.example.admin.sharewithyou.activity;

import com.example.pay.PayService;

class WorkerThread extends Thread {
    final ModifyMoneySetting setting;
    final String orderCode;
    final String sid;
    final String count;
    final String money;

    WorkerThread(ModifyMoneySetting setting, String orderCode) {
        this.setting = setting;
        this.orderCode = orderCode;
        // The sid and the two field texts are captured when the thread is built, so later edits do
        // not change what the result event reports.
        this.sid = setting.sid;
        this.count = setting.numEditText.getText().toString();
        this.money = setting.moneyEditText.getText().toString();
    }

    @Override
    public void run() {
        boolean paid = PayService.pay(orderCode);
        setting.runOnUiThread(new PayResultRunnable(setting, paid, sid, count, money));
    }
}
