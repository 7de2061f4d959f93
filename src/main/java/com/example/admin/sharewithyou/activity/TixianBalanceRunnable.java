/*
 * Fetches the current user's info for TixianActivity. It shows a loading dialog, posts the stored
 * uid asynchronously, and passes the dialog to TixianBalanceCallback, which closes it when the
 * reply or failure arrives.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

class TixianBalanceRunnable implements Runnable {
    final TixianActivity activity;

    TixianBalanceRunnable(TixianActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        final LoadingDialog dialog=new LoadingDialog(activity);
        dialog.show();
        HashMap<String,String> map = new HashMap<>();
        // uid is read from the "user_info" preferences, with an empty default when nothing is
        // stored.
        map.put("uid", String.valueOf(PrefsUtil.get(activity, "uid", "", "user_info")));
        try {
            OkhttpUtil.postAsyncT("http://backend.example/index/index/user_info", map, new TixianBalanceCallback(TixianBalanceRunnable.this, dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
