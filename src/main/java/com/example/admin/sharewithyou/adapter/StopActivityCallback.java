/*
 * Handles the reply to the stop-activity request. On success it dismisses the loading dialog,
 * parses the JSON body, and shows the server's "msg" in a toast. When "state" is "3000" it
 * broadcasts ShareGiftFragment.REFRESH_ACTION with "shuaxin" set to "share_listview", which
 * signals the share list to reload. On failure it only dismisses the dialog.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;

import com.example.admin.sharewithyou.fragment.ShareGiftFragment;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class StopActivityCallback implements OkhttpUtil.DataCallBack {
    final ShareListAdapter adapter;
    final LoadingDialog dialog;

    StopActivityCallback(ShareListAdapter adapter, LoadingDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // The dialog is dismissed before parsing, so it closes even when parsing throws.
        dialog.dismiss();
        // JSONObject and getString throw JSONException when the body is not JSON or when "state"
        // or "msg" is missing. The exception is declared and passed to the caller.
        JSONObject object = new JSONObject(result);
        String state = object.getString("state");
        String statement = object.getString("msg");
        ToastUtil.show(adapter.activity, statement);


        //发送广播，通知分享列表刷新
        switch (state) {
            // The state is compared as a string. Any value other than "3000" only shows the
            // message.
            case "3000":
                Intent intent = new Intent(ShareGiftFragment.REFRESH_ACTION);
                intent.putExtra("shuaxin", "share_listview");
                adapter.activity.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        // A network failure closes the dialog and shows nothing to the user.
        dialog.dismiss();
    }
}
