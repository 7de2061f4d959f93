/*
 * After every edit, asks the share screen to re-check its share button with the new text and the
 * screen's current red-packet flag and image path.
 */
package com.example.admin.sharewithyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final WriteToWechatActivity activity;

    ContentTextWatcher(WriteToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The other two arguments are read fresh on each edit, so changes to them count at the
        // next keystroke.
        activity.setShareButtonState(activity.hasRedPacket, activity.imagePath, s.toString());
    }
}
