/*
 * Edits an existing lucky-money packet. Its count, amount, image, sid and text come from the
 * launching intent and prefill two whole-number fields. A MoneyTextWatcher is attached to each
 * field, with type "1" for the amount and "2" for the count. The submit button sends the order
 * only when pendingMoney is non-empty. submitOrder posts the current field text to add_order with
 * SubmitOrderCallback, and startWorker launches a WorkerThread for a given order code.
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
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

public class ModifyMoneySetting extends BaseActivity implements View.OnClickListener{
    private Context context;
    TextView hintTextView,moneyTextView,submitButton,hideTextView;
    EditText moneyEditText,numEditText;
    /**
     * Boxed Doubles: money and amount start at 0.00, and amountValue starts as null.
     */
    Double money=0.00,amountValue,amount = 0.00;
    int num =0;

    String  pendingMoney, pendingNum,moneyText,numText;
    private String imageUrl = "";
    String sid = "";
    private String text = "";
    int mode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_money_setting;
    }

    @Override
    public void initView() {
        context=this;

        ImageView backImage = (ImageView) findViewById(R.id.id_backImage);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new FinishModifyMoneyListener(this));

        TextView titleText = (TextView) findViewById(R.id.id_titleName);
        titleText.setText("修改红包");

        Intent intent = getIntent();
        String inputNum = intent.getStringExtra("hb_num");
        // Integer.valueOf throws NumberFormatException if "hb_num" is missing or not an integer,
        // which stops initView here.
        num = Integer.valueOf(inputNum);


        String inputAmount = intent.getStringExtra("hb_money");
        numText = inputNum;
        moneyText = inputAmount;

        imageUrl = intent.getStringExtra("img");
        sid = intent.getStringExtra("sid");
        text = intent.getStringExtra("text");

        hideTextView = (TextView) findViewById(R.id.id_hideTextView);
        hideTextView.setVisibility(View.INVISIBLE);

        hintTextView = (TextView) findViewById(R.id.id_hintTextView);
        hintTextView.setVisibility(View.VISIBLE);
        // For example, hb_money "10" and hb_num "5" produce "已设置拼手气红包：￥10,5个".
        hintTextView.setText("已设置拼手气红包：￥"+moneyText+","+numText+"个");

        moneyTextView = (TextView) findViewById(R.id.id_moneyTextView);
        // ".00" is appended to the raw extra, so "10" displays as "￥10.00".
        moneyTextView.setText("￥"+inputAmount+".00");

        submitButton = (TextView) findViewById(R.id.id_btnSubmit);
        submitButton.setBackground(getResources().getDrawable(R.drawable.login_click));
        submitButton.setText("修改红包");
        submitButton.setOnClickListener(this);

        moneyEditText = (EditText) findViewById(R.id.id_enterMoney);
        moneyEditText.setText(inputAmount);
        // TYPE_CLASS_NUMBER without the decimal flag keeps the soft keyboard to whole numbers.
        moneyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        numEditText = (EditText) findViewById(R.id.id_enterNum);
        numEditText.setText(inputNum);
        numEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The type string tells the watcher which field it observes.
        watchInput(moneyEditText,"1");
        watchInput(numEditText,"2");

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnSubmit:
                // Submission only proceeds once pendingMoney holds a value. Otherwise a "not
                // changed" toast is shown.
                if(StringUtil.isEmpty(pendingMoney)){
                    ToastUtil.show(context,"尚未改动");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Always returns null; callers ignore the result.
     */
    private String watchInput(EditText editText,String type) {

        editText.addTextChangedListener(new MoneyTextWatcher(this,type));
        return null;
    }

    //提交修改后的红包订单
    private void submitOrder(){
        String uid=String.valueOf(PrefsUtil.get(context,"uid","","user_info"));
        LoadingDialog dialog=new LoadingDialog(context);
        dialog.show();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid",uid);
        map.put("sid",sid);
        map.put("text",text);
        // The raw field text is sent, not the parsed Double fields.
        String money = moneyEditText.getText().toString();
        map.put("money",String.valueOf(money));
        map.put("img",imageUrl);
        map.put("num",numEditText.getText().toString());
        try {
            // Asynchronous; SubmitOrderCallback receives this activity and the dialog shown above.
            OkhttpUtil.postAsyncT("http://server.example/index/order/add_order", map,new SubmitOrderCallback(this,dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from creating or starting the thread is printed and swallowed.
     */
    public void startWorker(String orderCode) {
        try {
            WorkerThread workerThread = new WorkerThread(ModifyMoneySetting.this,orderCode);
            workerThread.start();//线程启动
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
