/*
 * Saves the "title" and "url" values from the config reply into the "config" preferences of the
 * splash activity. A failed request changes nothing.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.net.OkhttpUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class SplashConfigCallback implements OkhttpUtil.DataCallBack {
    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity){
        this.activity=activity;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // Both keys are read before anything is written. A reply missing either key throws
        // JSONException before the first put, so the stored pair is never half updated.
        JSONObject jsonObject=new JSONObject(result);
        String title=jsonObject.getString("title");
        String url=jsonObject.getString("url");
        PrefsUtil.put(activity,"title",title,"config");
        PrefsUtil.put(activity,"url",url,"config");
    }

    @Override
    public void requestFailure(Request request, IOException e) {

    }
}
