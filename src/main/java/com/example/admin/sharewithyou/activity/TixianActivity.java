/*
 * Shows the user's stored head image and balance, and opens OverTixianActivity with the current
 * balance so the user can withdraw. The balance starts as "0.0" and is loaded by a runnable posted
 * from initData. When the withdrawal screen returns result code 2 for request code 1, the returned
 * balance replaces it and the "¥" label is refreshed.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.util.PrefsUtil;

public class TixianActivity extends BaseActivity implements View.OnClickListener {
    TextView btn_out;
    TextView tv_mycoin;
    /**
     * Text form of the balance, sent as the "balance" extra and shown after "¥"; stays "0.0" until
     * something updates it.
     */
    String balance = "0.0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initView() {
        ImageView backImage = (ImageView) findViewById(R.id.imageTitleLeft);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new TixianCloseListener(this));

        TextView titleText = (TextView) findViewById(R.id.txtTitle);
        titleText.setText("提现");

        btn_out = (TextView) findViewById(R.id.btn_out);
        btn_out.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; the button
        // starts disabled.
        btn_out.setClickable(false);

        tv_mycoin = (TextView) findViewById(R.id.tv_mycoin);

        ImageView headImage = (ImageView) findViewById(R.id.head_img);
        // Read from the "user_info" preferences with "" as the default; the placeholder icon is
        // shown while Glide loads the image.
        String imageUrl = String.valueOf(PrefsUtil.get(this, "head_img", "", "user_info"));
        Glide.with(this).load(imageUrl).placeholder(R.mipmap.defalt_head_icon).into(headImage);

    }

    @Override
    public void initData() {
        loadBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_out:
                Intent outIntent = new Intent(this, OverTixianActivity.class);
                // The balance the server answered, or the one a finished withdrawal sent back.
                outIntent.putExtra("balance", balance);
                startActivityForResult(outIntent, 1);
                break;
        }
    }

    private void loadBalance() {
        // runOnUiThread runs the runnable at once when already on the UI thread, otherwise queues
        // it there.
        runOnUiThread(new TixianBalanceRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 counts; any other result leaves the balance and label
        // unchanged.
        if (resultCode == 2 && requestCode == 1) {
            balance = data.getStringExtra("balance");
            tv_mycoin.setText("¥" + balance);
        }
    }
}
