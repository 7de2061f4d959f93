package com.example.admin.sharewithyou.view;

import android.app.Dialog;

/** Clicks on the left and right buttons of a {@link MessageDialog}. */
public interface DialogCallback {
    void onLeftClick(Dialog d);

    void onRightClick(Dialog d);
}
