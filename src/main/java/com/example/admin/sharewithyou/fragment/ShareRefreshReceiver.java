/*
 * Reloads the share list when a refresh broadcast arrives.
 */
package com.example.admin.sharewithyou.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareRefreshReceiver extends BroadcastReceiver {
    final ShareGiftFragment fragment;

    ShareRefreshReceiver(ShareGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the reload when the fragment is no longer attached, since the reload needs the
        // activity for preferences.
        if (fragment.getActivity() != null) {
            fragment.loadShareList();
        }
    }
}
