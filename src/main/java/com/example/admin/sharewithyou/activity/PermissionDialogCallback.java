/*
 * Dialog callback for a permission prompt. The right button opens the system settings page for
 * this app so the user can grant the permission there. The left button leaves the work to the
 * dialog.
 */
package com.example.admin.sharewithyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.admin.sharewithyou.view.DialogCallback;

class PermissionDialogCallback implements DialogCallback {
    final Activity activity;

    PermissionDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        // cancel: the dialog has already dismissed itself
    }

    @Override
    public void onRightClick(Dialog dialog) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name picks which app's details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
