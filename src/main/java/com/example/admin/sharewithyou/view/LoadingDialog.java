package com.example.admin.sharewithyou.view;

import android.app.Dialog;
import android.content.Context;

import com.example.admin.sharewithyou.R;

/** A dialog with a progress bar, shown while a request runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
    }
}
