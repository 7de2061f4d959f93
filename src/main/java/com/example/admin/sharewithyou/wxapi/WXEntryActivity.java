/*
 * Hands each incoming intent to the chat SDK, which calls back onReq or onResp on this activity. A
 * request just closes the activity, and so does a failed response. An authorization response sends
 * its code to the login endpoint and leaves closing to WXLoginCallback. Any other successful
 * response posts a HongbaoEvent on the default EventBus and then closes.
 */
package com.example.admin.sharewithyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Receives the chat app's answers: a login gets the user from the server, a share that went out is announced. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "", false).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when the activity is reused for a new intent.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, "", false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every error code ends here without contacting the server.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
        } else if (resp instanceof SendAuth.Resp) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", ((SendAuth.Resp) resp).code);
            try {
                // The code travels as the form field "code"; if this call throws, the activity
                // closes at once.
                OkhttpUtil.postAsyncT("http://server.example/index/index/wx_login", map, new WXLoginCallback(this));
            } catch (IOException e) {
                e.printStackTrace();
                finish();
            }
        } else {
            // Subscribers on the default bus receive this event; the editor tests rely on it to
            // finish the editor.
            EventBus.getDefault().post(new HongbaoEvent("分享成功", "", "", ""));
            finish();
        }
    }
}
