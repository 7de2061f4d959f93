/*
 * Handles the reply to the image upload started by UploadImageRunnable. The "src" URL from the
 * JSON reply becomes the activity's imageUrl. Glide then downloads that URL as bytes into
 * ImageDownloadTarget under AppPaths.IMAGE_DIR, using a random 10-character .jpg name. A request
 * error or an unparsable reply closes the loading dialog and shows a retry toast. On the success
 * path ImageDownloadTarget closes the dialog later.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.util.FileUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UploadImageCallback extends StringCallback {
    final UploadImageRunnable owner;
    UploadImageCallback(UploadImageRunnable imageRunnable) {
        this.owner =imageRunnable;
    }
    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }
    @Override
    public void onError(Request request, Exception e) {
        // The dialog is closed before the toast, and the message is wrapped in String.valueOf so a
        // null message is still logged.
        owner.dialog.dismiss();
        Log.i("tag",String.valueOf(e.getMessage()));
        ToastUtil.show(owner.activity.context,"上传失败,请稍后重试");
    }

    public void parseResponse(String result){
        try {
            JSONObject jsonObject=new JSONObject(result);
            owner.activity.imageUrl=jsonObject.getString("src");
            Log.i("tag",owner.activity.imageUrl);
            // The random name gives each download its own file, so an earlier image on disk is not
            // overwritten.
            final String                  savePath    = AppPaths.IMAGE_DIR+ FileUtil.randomString(10)+".jpg";
            com.bumptech.glide.Glide.with(owner.activity.context).load(owner.activity.imageUrl).asBitmap().toBytes().into(new ImageDownloadTarget(UploadImageCallback.this,savePath));
        }catch (JSONException e){
            e.printStackTrace();
            owner.dialog.dismiss();
            ToastUtil.show(owner.activity.context,"上传失败,请稍后重试");
        }
    }
}
