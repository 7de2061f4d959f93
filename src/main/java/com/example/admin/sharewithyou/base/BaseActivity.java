package com.example.admin.sharewithyou.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Base of the app's screens: sets the layout, then calls the view and data hooks. */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
