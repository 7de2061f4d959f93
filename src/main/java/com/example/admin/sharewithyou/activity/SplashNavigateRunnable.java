/*
 * Leaves the splash screen. It saves the QR code image first, then opens MainActivity, then
 * finishes the splash activity so Back does not return to it.
 */
package com.example.admin.sharewithyou.activity;

class SplashNavigateRunnable implements Runnable {
    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {

        activity.saveQrCodeImage();
        activity.openActivity(MainActivity.class);
        activity.finish();
    }
}
