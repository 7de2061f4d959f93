/*
 * Runs on the UI thread after a payment attempt. On success it posts a HongbaoEvent to the default
 * EventBus with the share id, count and money, then closes the screen. On failure it shows a toast
 * and leaves the screen open so the user can try again.
 */
package com.example.admin.sharewithyou.activity;

import android.app.Activity;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

class PayResultRunnable implements Runnable {
    final Activity activity;
    final boolean paid;
    final String sid;
    final String count;
    final String money;

    PayResultRunnable(Activity activity, boolean paid, String sid, String count, String money) {
        this.activity = activity;
        this.paid = paid;
        this.sid = sid;
        this.count = count;
        this.money = money;
    }

    @Override
    public void run() {
        if (paid) {
            // The event is posted before finish(), so subscribers get it while this activity still
            // exists.
            EventBus.getDefault().post(new HongbaoEvent("支付成功", sid, count, money));
            activity.finish();
        } else {
            ToastUtil.show(activity, "支付未完成");
        }
    }
}
