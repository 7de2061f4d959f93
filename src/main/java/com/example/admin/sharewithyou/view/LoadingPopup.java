package com.example.admin.sharewithyou.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;

/** A dialog with an image and a line of text, shown while the login runs. */
public class LoadingPopup extends Dialog {

    public LoadingPopup(Context context, String text, int imageRes) {
        super(context);
        setContentView(R.layout.popup_loading);
        ((ImageView) findViewById(R.id.iv_loading_popup_image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.tv_loading_popup_text)).setText(text);
    }
}
