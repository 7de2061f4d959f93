/*
 * Runnable that only calls checkLogin on the splash activity, so that check can be scheduled like
 * any other Runnable.
 */
package com.example.admin.sharewithyou.activity;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.checkLogin();
    }
}
