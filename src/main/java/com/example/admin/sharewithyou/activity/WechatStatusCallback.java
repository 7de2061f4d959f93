/*
 * Closes the loading dialog and reports the reply to a WriteToWechatActivity request. State "3000"
 * shows the server's message and finishes the activity. "3001", "3002" and "3003" only show the
 * message, and any other state is ignored without feedback.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WechatStatusCallback implements OkhttpUtil.DataCallBack {
    final WriteToWechatActivity activity;final LoadingDialog dialog;
    WechatStatusCallback(WriteToWechatActivity activity,LoadingDialog dialog){
        this.activity=activity;this.dialog=dialog;
    }
    @Override
    public void requestSuccess(String result) throws JSONException {
        dialog.dismiss();
        JSONObject jsonObject = new JSONObject(result);
        String state = jsonObject.getString("state");
        // Both keys are read before the switch, so a reply missing "msg" throws JSONException even
        // for a state that would not show it.
        String msg = jsonObject.getString("msg");
        switch(state){
            case "3000":ToastUtil.show(activity.context,msg);activity.finish();break;
            case "3001":ToastUtil.show(activity.context,msg);break;
            case "3002":ToastUtil.show(activity.context,msg);break;
            case "3003":ToastUtil.show(activity.context,msg);break;
        }
    }
    @Override
    public void requestFailure(Request request, IOException e) {

    dialog.dismiss();
    }
}
