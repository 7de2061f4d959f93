/*
 * Handles the login endpoint's reply for WXEntryActivity and closes that activity on every
 * outcome.
 */
package com.example.admin.sharewithyou.wxapi;

import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WXLoginCallback implements OkhttpUtil.DataCallBack {
    final WXEntryActivity activity;

    WXLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        try {
            JSONObject json = new JSONObject(result);
            // Only state "3000" stores the user into user_info; any other state leaves the saved
            // user as it was.
            if ("3000".equals(json.getString("state"))) {
                PrefsUtil.put(activity, "uid", json.getString("uid"), "user_info");
                PrefsUtil.put(activity, "name", json.getString("name"), "user_info");
                PrefsUtil.put(activity, "head_img", json.getString("head_img"), "user_info");
                PrefsUtil.put(activity, "qrcode", json.getString("qrcode"), "user_info");
            }
        } finally {
            activity.finish();
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        activity.finish();
    }
}
