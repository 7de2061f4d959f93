package com.example.admin.sharewithyou.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;

/** A dialog with an image and a line of text, shown while the login runs; dismissing it undims its activity. */
public class LoadingPopup extends Dialog {

    private final Activity activity;

    public LoadingPopup(Activity activity, String text, int imageRes) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.popup_loading);
        ((ImageView) findViewById(R.id.iv_loading_popup_image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.tv_loading_popup_text)).setText(text);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
