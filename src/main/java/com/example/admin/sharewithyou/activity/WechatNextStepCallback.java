/*
 * Closes the loading dialog and, only when the reply's state is "3000", continues by calling
 * submitFriend on WriteToWechatActivity. Other states and failed requests do nothing further.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WechatNextStepCallback implements OkhttpUtil.DataCallBack {
    final WriteToWechatActivity activity;final LoadingDialog dialog;
    WechatNextStepCallback(WriteToWechatActivity activity,LoadingDialog dialog){
        this.activity=activity;this.dialog=dialog;
    }
    @Override
    public void requestSuccess(String result) throws JSONException {
    dialog.dismiss();
    // A reply without a "state" key throws JSONException out of requestSuccess, after the dialog
    // is already closed.
    JSONObject jsonObject = new JSONObject(result);
    String state = jsonObject.getString("state");
    if (state.equals("3000")) {
        activity.submitFriend();

    }
}
    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }
}
