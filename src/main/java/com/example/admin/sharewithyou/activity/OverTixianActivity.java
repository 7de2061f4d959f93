/*
 * Withdrawal form. initData parses the available balance from the "balance" extra, and an
 * AmountTextWatcher is attached to the amount field. On submit the stored inputAmount is compared
 * against that balance. If it is not larger, the uid, amount, account and real name are posted to
 * carry_money with OverTixianCallback, which also receives the amount string.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

public class OverTixianActivity extends BaseActivity implements View.OnClickListener{
    TextView balanceTextView;
    /**
     * inputAmount starts at 0.00, and balance is replaced in initData.
     */
    Double inputAmount = 0.00,balance = 0.00;
    Context context;

    private EditText usernameEditText,accountEditText,amountEditText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_tixian;
    }

    @Override
    public void initView() {

        ImageView backImage = (ImageView) findViewById(R.id.id_backImage);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new FinishOverTixianListener(this));

        TextView titleText = (TextView) findViewById(R.id.id_titleName);
        titleText.setText("提现");

        context = this;

        TextView submitButton = (TextView) findViewById(R.id.id_btnWithdraw);
        submitButton.setOnClickListener(this);

        balanceTextView = (TextView) findViewById(R.id.id_hintTextView);

        amountEditText = (EditText) findViewById(R.id.id_enterMoney);
        addAmountWatcher(amountEditText);
        usernameEditText = (EditText) findViewById(R.id.id_realNameInput);
        accountEditText = (EditText) findViewById(R.id.id_accountInput);

    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        String inputBalance = intent.getStringExtra("balance");
        // Double.valueOf throws NullPointerException if the extra is missing, and
        // NumberFormatException if it is not numeric.
        balance = Double.valueOf(inputBalance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btnWithdraw:
                // Both Doubles are unboxed, and an equal amount passes. With a balance of 50.0, an
                // input of 50.0 submits, while 50.01 shows the toast. Nothing else is validated
                // here.
                if(inputAmount>balance) {
                    ToastUtil.show(OverTixianActivity.this,"输入金额已超过可提现余额");
                    return;
                }
                submitWithdraw();
                break;
        }
    }



    /**
     * Always returns null, and the result is unused.
     */
    private String addAmountWatcher(EditText editText) {

        editText.addTextChangedListener(new AmountTextWatcher(this));

        return null;
    }

    //提交提现申请
    private void submitWithdraw(){
        String uid=String.valueOf(PrefsUtil.get(context,"uid","","user_info"));
        LoadingDialog dialog=new LoadingDialog(context);
        dialog.show();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid",uid);

        // The request sends the field text as typed, not the inputAmount value.
        String amount = amountEditText.getText().toString();
        String account = accountEditText.getText().toString();
        String realName = usernameEditText.getText().toString();

        map.put("money",amount);
        map.put("account_num",account);
        map.put("username",realName);

        try {
            OkhttpUtil.postAsyncT("https://server.example/index/index/carry_money", map,new OverTixianCallback(this,dialog,amount));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
