/*
 * Registration screen built on the login-style layout. It sets the title and button text to "注册",
 * hides the forgot-password link and sets input hints. No listener is attached to the register
 * button in this class.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;

//注册activity
public class RegisteredActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    public void initView(){

        ImageView backImage = (ImageView) findViewById(R.id.id_backImage);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new RegisteredCloseListener(this));
        TextView titleText = (TextView) findViewById(R.id.id_titleName);
        titleText.setText("注册");

        // The layout's button is relabelled at runtime rather than in XML.
        Button registered = (Button) findViewById(R.id.id_btnRegistered);
        registered.setText("注册");

        TextView forgetText = (TextView) findViewById(R.id.id_forgettxt);
        // GONE also removes the link's space from the layout.
        forgetText.setVisibility(View.GONE);
        EditText usernameEdit = (EditText) findViewById(R.id.id_username);
        EditText passwordEdit = (EditText) findViewById(R.id.id_password);
        usernameEdit.setHint("请输入用户名");
        passwordEdit.setHint("请输入密码");
    }

    @Override
    public void initData() {

    }


}
