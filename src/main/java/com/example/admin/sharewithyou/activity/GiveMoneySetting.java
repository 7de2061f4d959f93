/*
 * Form for putting a reward on a share. It reads the image, share id and text from the launching
 * intent, and the user enters an amount and a count in numeric fields, each watched by an
 * AmountWatcher. On submit it posts an order with the stored uid to the add_order endpoint,
 * handing the response and loading dialog to GiveMoneyCallback. startTask starts a TaskThread for
 * a given order code.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

public class GiveMoneySetting extends BaseActivity implements View.OnClickListener{
    TextView titleView;
    EditText moneyInput;
    TextView balanceView;
    EditText numInput;
    TextView submitButton;
    Double baseAmount = 0.0;
    int count = 0;
    Double fee;
    /**
     * Sent as the order's money parameter through String.valueOf, so 5.0 goes out as "5.0".
     */
    Double money = 0.0;
    private String imagePath = "";
    String sid = "";
    private String content = "";
    Context context;
    @Override
    public int getLayoutId() {
        return R.layout.activity_give_money_setting;
    }

    @Override
    public void initView() {
        // Kept so that methods run from listeners can use the activity as a Context.
        context = this;
        Intent intent = getIntent();
        ImageView closeButton = (ImageView) findViewById(R.id.iv_activity_nav_left_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new GiveMoneyCloseListener(this));
        ((TextView) findViewById(R.id.tv_activity_nav_close_button)).setText("");
        // A missing extra makes getStringExtra return null, replacing the field's default, and
        // that null is later put into the request map.
        imagePath = intent.getStringExtra("img");
        sid = intent.getStringExtra("sid");
        content = intent.getStringExtra("text");

        titleView = (TextView) findViewById(R.id.tv_give_money_setting_title);
        balanceView = (TextView) findViewById(R.id.tv_give_money_setting_balance);
        submitButton = (TextView) findViewById(R.id.tv_give_money_setting_submit_button);
        submitButton.setOnClickListener(this);
        // The submit button starts out not clickable.
        submitButton.setClickable(false);
        moneyInput = (EditText) findViewById(R.id.et_give_money_setting_money);
        // TYPE_CLASS_NUMBER gives a digits-only keyboard, so an amount like 1.5 cannot be typed.
        moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numInput = (EditText) findViewById(R.id.et_give_money_setting_num);
        numInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each field gets its own watcher, tagged "1" for the amount field and "2" for the count
        // field.
        bindAmountWatcher(moneyInput, "1");
        bindAmountWatcher(numInput, "2");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_give_money_setting_submit_button:
                submitOrder();
                break;
        }
    }
    private void submitOrder(){
        // The uid comes from the user_info preferences that login fills.
        String uid = String.valueOf(PrefsUtil.get(context, "uid", "",
                "user_info"));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("text", content);
        params.put("money", String.valueOf(money));
        params.put("img", imagePath);
        // The count is sent as the raw field text without parsing, so an empty field is sent as an
        // empty string.
        params.put("num", numInput.getText().toString());

        try{
            OkhttpUtil.postAsyncT("http://backend.example/index/order/add_order",
                    params, new GiveMoneyCallback(this, loadingDialog));
        } catch (IOException e){
            e.printStackTrace();

        }
    }
    private String bindAmountWatcher(EditText input, String type){
        input.addTextChangedListener(new AmountWatcher(this, type));
        return null;
    }
    /**
     * Exceptions from creating or starting the thread are caught and printed, so a failure here
     * does not propagate to the caller.
     */
    public void startTask(String orderCode){
        try{
            TaskThread taskThread = new TaskThread(this, orderCode);
            taskThread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
