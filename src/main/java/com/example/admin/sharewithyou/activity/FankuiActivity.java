/*
 * Feedback screen with a content field and a close button; initData posts to the feedback endpoint
 * through OkhttpUtil while a loading dialog is shown. The dialog is handed to FankuiCallback
 * together with this activity, and that callback receives the response.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

public class FankuiActivity extends BaseActivity{
    TextView contentView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fankui;
    }

    @Override
    public void initView() {
        contentView = (TextView)findViewById(R.id.et_fankui_content);
        ImageView closeButton = (ImageView) findViewById(R.id.iv_activity_nav_left_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new FankuiCloseListener(this));
        ((TextView) findViewById(R.id.tv_activity_nav_close_button)).setText("");
    }

    @Override
    public void initData() {
        submitFeedback();
    }
    private void submitFeedback(){
        // The dialog is shown before the request and passed to the callback, since this method
        // keeps no reference to it after returning.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        try{
            OkhttpUtil.postAsyncT("http://backend.example/index/index/feedback",
                    params, new FankuiCallback(this, loadingDialog));
        } catch (IOException e){
            e.printStackTrace();

        }
    }
}
