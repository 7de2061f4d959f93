/*
 * Signs a user in from an account-name and password form, or opens registration. The login button
 * accepts only three fixed account names with one fixed password. On a match it writes a uid plus
 * default name, head image and balance into the "user_info" preferences, then replaces itself with
 * MainActivity; any other input only shows a toast.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.util.PrefsUtil;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both inputs are read on each login click and trimmed before comparison.
     */
    EditText accountInput;
    EditText passwordInput;
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    public void initView() {
        ImageView closeButton = (ImageView) findViewById(R.id.iv_activity_nav_left_button);
        closeButton.setVisibility(View.VISIBLE);
        // The close listener is given this activity so it can finish it.
        closeButton.setOnClickListener(new FinishAccountLoginListener(this));
        ((TextView) findViewById(R.id.tv_activity_nav_close_button)).setText("");
        accountInput = (EditText) findViewById(R.id.et_account_login_name);
        passwordInput = (EditText) findViewById(R.id.et_account_login_password);
        ((TextView) findViewById(R.id.tv_account_login_register_button)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_account_login_login_button)).setOnClickListener(this);
    }
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_account_login_login_button:
                // Trimming lets " test01 " match test01.
                String accountInputText = accountInput.getText().toString().trim();
                if(accountInputText.equals("test01") || accountInputText.equals("test02") ||
                        accountInputText.equals("test03")){
                    if(passwordInput.getText().toString().trim().equals("123")){
                        // Each accepted name maps to its own uid: test01 to 100, test02 to 101,
                        // test03 to 102.
                        if(accountInputText.equals("test01")){
                            PrefsUtil.put(this, "uid", "100", "user_info");
                        }else if(accountInputText.equals("test02")){
                            PrefsUtil.put(this, "uid", "101", "user_info");
                        }else if(accountInputText.equals("test03")){
                            PrefsUtil.put(this, "uid", "102", "user_info");
                        }else{
                            PrefsUtil.put(this, "uid", "103", "user_info");
                        }
                        // Name, head image and balance get these defaults on every successful
                        // login, whichever account it is.
                        PrefsUtil.put(this, "name",
                                "", "user_info");
                        PrefsUtil.put(this, "head_img",
                                "", "user_info");
                        PrefsUtil.put(this, "balance",
                                "0", "user_info");
                        // Finishing after the start removes the login form from the back stack, so
                        // Back from MainActivity does not return here.
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }else {
                        Toast.makeText(this,"", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_account_login_register_button:
                // Registration opens on top without finishing this screen, so Back returns to the
                // login form.
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
        }
    }
}
