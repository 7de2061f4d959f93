/*
 * Background thread that makes the blocking PayService.pay call for one order, then posts the
 * outcome back to GiveMoneySetting's UI thread as a PayResultRunnable.
 */
package com.example.admin.sharewithyou.activity;

import com.example.pay.PayService;

class TaskThread extends Thread {
    final GiveMoneySetting setting;
    final String orderCode;
    final String sid;
    final String count;
    final String money;

    TaskThread(GiveMoneySetting setting, String orderCode) {
        this.setting = setting;
        this.orderCode = orderCode;
        // The id and both field texts are copied here, on the creating thread, so run() touches no
        // views and reports the values as they were at submission.
        this.sid = setting.sid;
        this.count = setting.numInput.getText().toString();
        this.money = setting.moneyInput.getText().toString();
    }

    @Override
    public void run() {
        boolean paid = PayService.pay(orderCode);
        setting.runOnUiThread(new PayResultRunnable(setting, paid, sid, count, money));
    }
}
