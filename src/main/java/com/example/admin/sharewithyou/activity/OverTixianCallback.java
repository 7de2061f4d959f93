/*
 * Handles the reply to a request that OverTixianActivity makes with an amount. Only state "3000"
 * changes anything. In that case the amount is subtracted from the activity's balance, the new
 * balance goes back to the starting activity with result code 2, and the screen closes. The states
 * "3001", "3002", "3003" and "3008" only show the server's message, and any other state does
 * nothing.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;

import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class OverTixianCallback implements OkhttpUtil.DataCallBack {
    final OverTixianActivity activity;
    final LoadingDialog dialog;
    /**
     * The requested amount is kept as text. It is parsed only in the success branch, where a
     * non-numeric value throws NumberFormatException.
     */
    final String amount;

    OverTixianCallback(OverTixianActivity activity, LoadingDialog dialog, String amount){
        this.activity=activity;this.dialog=dialog;this.amount=amount;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        // The dialog is closed before parsing, so a reply without "state" or "msg" throws
        // JSONException out of this method with the dialog already gone.
        dialog.dismiss();
        JSONObject jsonObject=new JSONObject(result);

        String state=jsonObject.getString("state");
        String msg=jsonObject.getString("msg");
        switch (state){
            case "3000":
                // For example, a balance of 20.5 and an amount of "10" give 10.5, which the "%.2f"
                // format sends back as "10.50".
                Double balance = activity.balance - Double.valueOf(amount);
                ToastUtil.show(activity.context,msg);
                Intent intent=new Intent();  //Itent就是我们要发送的内容
                intent.putExtra("balance",String.format("%.2f", balance));
                // The "balance" extra travels back with result code 2 to the activity that started
                // this screen, and finish follows so the result is delivered.
                activity.setResult( 2 , intent);   //设置返回数据
                activity.finish();
            break;
            case "3008":ToastUtil.show(activity.context,msg);break;
            case "3001":ToastUtil.show(activity.context,msg);break;
            case "3002":ToastUtil.show(activity.context,msg);break;
            case "3003":ToastUtil.show(activity.context,msg);break;
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }
}
