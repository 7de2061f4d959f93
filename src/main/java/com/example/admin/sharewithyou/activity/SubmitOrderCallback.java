/*
 * Handles the answer to an order submission. It dismisses the loading dialog first. Any state
 * other than "3000" shows the server's msg as a toast and stops. On "3000" it stores the returned
 * sid on the setting, then starts the worker with the returned code.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderCallback implements OkhttpUtil.DataCallBack {
    final ModifyMoneySetting setting;
    final LoadingDialog dialog;

    SubmitOrderCallback(ModifyMoneySetting setting, LoadingDialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        dialog.dismiss();
        JSONObject jsonObject = new JSONObject(result);
        String state = jsonObject.getString("state");
        String msg = jsonObject.getString("msg");
        if (!state.equals("3000")) {
            ToastUtil.show(setting, msg);
            return;
        }
        // The sid is stored before startWorker, so anything that reads setting.sid during that
        // call sees the new value.
        setting.sid = jsonObject.getString("sid");
        setting.startWorker(jsonObject.getString("code"));
    }

    /**
     * A network failure only closes the dialog; the user gets no message.
     */
    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }
}
