/*
 * Reads the server's reply to a GiveMoneySetting request and either reports the server's message
 * or moves to the next step. On state "3000" the returned "sid" is stored on the setting screen
 * and startTask is called with the returned "code". Any other state only shows "msg" as a toast.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class GiveMoneyCallback implements OkhttpUtil.DataCallBack {
    final GiveMoneySetting setting;final LoadingDialog dialog;
    GiveMoneyCallback(GiveMoneySetting giveMoneySetting,LoadingDialog dialog){
        this.setting=giveMoneySetting;this.dialog=dialog;
    }
    @Override
    public void requestSuccess(String result) throws JSONException {
        // requestSuccess declares JSONException, so a missing "state", "msg", "code" or "sid" key
        // leaves this method through that exception. The dialog is already closed by then.
        dialog.dismiss();
        JSONObject jsonObject=new JSONObject(result);
        String state=jsonObject.getString("state");
        String msg=jsonObject.getString("msg");
        if(!state.equals("3000")){
            ToastUtil.show(setting.context,msg);
            return;
        }
        String orderCode=jsonObject.getString("code");
        // sid is stored before startTask is called, so startTask already sees the value from this
        // reply.
        setting.sid=jsonObject.getString("sid");
        setting.startTask(orderCode);
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }
}
