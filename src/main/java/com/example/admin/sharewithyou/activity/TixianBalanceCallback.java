/*
 * Shows the user balance returned for TixianActivity and enables its btn_out only when that
 * balance is above 5. The balance string is stored on the activity and shown with a "¥" prefix. It
 * is then parsed to decide the button state.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

class TixianBalanceCallback implements OkhttpUtil.DataCallBack {
    final TixianBalanceRunnable owner;final LoadingDialog dialog;
    TixianBalanceCallback(TixianBalanceRunnable owner,LoadingDialog dialog){
        this.owner=owner;this.dialog=dialog;
    }
    @Override
    public void requestSuccess(String result) {
        try {
            // The dialog is closed first, so it closes even when parsing fails. Exceptions are
            // caught and the remaining updates are skipped.
            dialog.dismiss();
            Log.i("tag",result);
            JSONObject jsonObject=new JSONObject(result);
            owner.activity.balance=jsonObject.getString("balance");
            owner.activity.tv_mycoin.setText("¥"+owner.activity.balance);
            // The test is strictly greater. "5.01" enables the button, while "5" and "4.99"
            // disable it and switch the background to share_distance. A non-numeric balance throws
            // here after the text is already shown.
            if(Double.valueOf(owner.activity.balance)>5){
                // This branch leaves the background as it is.
                owner.activity.btn_out.setClickable(true);
            }else{
                owner.activity.btn_out.setClickable(false);
                owner.activity.btn_out.setBackground(owner.activity.getResources().getDrawable(R.drawable.share_distance));
            }
        } catch (Exception e1) {
        }
    }
    @Override
    public void requestFailure(Request request, IOException e) {
        Log.i("tag",request.body().toString());
        dialog.dismiss();
    }
}
