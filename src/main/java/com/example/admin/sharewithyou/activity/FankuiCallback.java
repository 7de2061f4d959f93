/*
 * Handles the reply to a network request made for FankuiActivity. The loading dialog is closed,
 * and the "info" string from the JSON reply is shown in the activity's content view.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

class FankuiCallback implements OkhttpUtil.DataCallBack {
    final FankuiActivity activity;final LoadingDialog dialog;
    FankuiCallback(FankuiActivity activity,LoadingDialog dialog){
        this.activity=activity;this.dialog=dialog;
    }
    @Override
    public void requestSuccess(String result) {
        try {
            // The dialog is closed before parsing, so it closes even when the reply is not valid
            // JSON. Any exception, such as a missing "info" key, is caught, and the content text
            // stays as it was.
            dialog.dismiss();
            Log.i("tag",result);
            JSONObject jsonObject=new JSONObject(result);
            String info=jsonObject.getString("info");
            activity.contentView.setText(info);
        } catch (Exception e1) {
        }
    }
    @Override
    public void requestFailure(Request request, IOException e) {
        Log.i("tag",request.body().toString());
        // On failure only the log and the dialog change; the content view is left untouched.
        dialog.dismiss();
    }
}
