/*
 * Runs the last steps of login in order: save the QR code, open the main screen, then finish the
 * login screen.
 */
package com.example.admin.sharewithyou.activity;

class LoginRunnable implements Runnable {
    final LoginActivity activity;

    LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveQrCode();
        activity.openActivity(MainActivity.class);
        activity.finish();
    }
}
