/*
 * Handles the stop-activity confirmation dialog. The left button stops the share at the listener's
 * position for the adapter's current uid. Both buttons clear adapter.dialog so ShareActionListener
 * can build a new dialog on the next tap.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Dialog;

import com.example.admin.sharewithyou.view.DialogCallback;

class ShareActionDialogListener implements DialogCallback {
    final ShareActionListener listener;
    ShareActionDialogListener(ShareActionListener listener){
        this.listener = listener;
    }
    @Override
    public void onLeftClick(Dialog dialog) {
        // The item id is read at click time, so it reflects whatever the list holds at that
        // position now.
        listener.adapter.stopActivity(String.valueOf(listener.adapter.shareList.get(listener.position).getId()), listener.adapter.currentUid);
        listener.adapter.dialog = null;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        listener.adapter.dialog = null;
    }
}
