/*
 * Handles a click on one button of a MessageDialog. It dismisses the dialog first, then calls
 * onLeftClick or onRightClick according to the left flag, or calls nothing when no callback is
 * set.
 */
package com.example.admin.sharewithyou.view;

import android.view.View;

class MessageDialogClickListener implements View.OnClickListener {
    final MessageDialog owner;
    final boolean left;

    MessageDialogClickListener(MessageDialog owner, boolean left) {
        this.owner = owner;
        this.left = left;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.callback == null) {
            return;
        }
        if (left) {
            owner.callback.onLeftClick(owner);
        } else {
            owner.callback.onRightClick(owner);
        }
    }
}
