/*
 * CountDownTimer bound to SplashActivity. Its tick and finish callbacks are empty, so running it
 * has no visible effect.
 */
package com.example.admin.sharewithyou.activity;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
    final SplashActivity activity;
    public SplashCountDownTimer (SplashActivity activity, long millisInFuture,
                                 long countDownInterval){
        // The total time and tick interval, both in milliseconds, pass straight to CountDownTimer.
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
    }
}
