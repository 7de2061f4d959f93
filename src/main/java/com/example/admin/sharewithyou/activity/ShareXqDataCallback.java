/*
 * Turns the detail reply for ShareXqActivity into a HongbaoXqBean with Gson and fills the screen
 * from it. The summary line and the total money text come from the info part. The entry list is
 * stored on the activity, the activity's adapter is attached to its list view, and the adapter is
 * then given that list.
 */
package com.example.admin.sharewithyou.activity;

import android.util.Log;

import com.example.admin.sharewithyou.bean.HongbaoXqBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

class ShareXqDataCallback implements OkhttpUtil.DataCallBack {
    final ShareXqActivity activity;final LoadingDialog dialog;
    ShareXqDataCallback(ShareXqActivity activity,LoadingDialog dialog){
        this.activity=activity;this.dialog=dialog;
    }
    @Override
    public void requestSuccess(String result) {
        try {
            // The dialog is closed before parsing, so it closes even on a bad reply. Any
            // exception, such as a null info object, is caught, and the remaining screen updates
            // are skipped.
            dialog.dismiss();
            Log.i("tag",result);
            JSONObject jsonObject=new JSONObject(result);
            Gson gson=new Gson();
            HongbaoXqBean  data=gson.fromJson(result, HongbaoXqBean.class);
            String money =data.getInfo().getMoney();
            String peopleNum =String.valueOf(data.getInfo().getPeople_num());
            String sumMoney =data.getInfo().getSum_money();
            String receivedCount =String.valueOf(data.getInfo().getCount_uid());

            // For example, count_uid 3, people_num 10, sum_money "6.00" and money "20.00" give
            // "已领取3/10个，共6.00/20.00元".
            activity.titleTextView.setText("已领取"+receivedCount+"/"+peopleNum+"个，共"+sumMoney+"/"+money+"元");
            activity.countTextView.setText(sumMoney);
            // dataList is assigned before setItems, so the activity field and the adapter refer to
            // the same list.
            activity.dataList=data.getList();
            activity.listView.setAdapter(activity.listAdapter);
            activity.listAdapter.setItems(activity.dataList);
        } catch (Exception e1) {
        }
    }
    @Override
    public void requestFailure(Request request, IOException e) {
        Log.i("tag",request.body().toString());
        dialog.dismiss();
    }
}
