/*
 * Shows forwarding details for one share. The header carries the user's avatar and name from the
 * "user_info" prefs. ShareXqAdapter is built over dataList in initView. initData takes the "sid"
 * extra and posts it to package_details_list, showing a loading dialog and handing the response to
 * ShareXqDataCallback.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.adapter.BaseListAdapter;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.bean.HongbaoXqBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareXqActivity extends BaseActivity {


    TextView countTextView,titleTextView;
    ListView listView;

    BaseListAdapter<HongbaoXqBean.ListBean>listAdapter;
    /**
     * This list is passed to ShareXqAdapter when it is constructed.
     */
    List<HongbaoXqBean.ListBean> dataList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_xq;
    }

    @Override
    public void initView() {
        ImageView backImage = (ImageView) findViewById(R.id.id_backImage);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new ShareXqCloseListener(this));
        TextView titleText = (TextView) findViewById(R.id.id_titleName);
        titleText.setText("转发详情");

        countTextView=(TextView)findViewById(R.id.id_moneyCount);
        titleTextView=(TextView)findViewById(R.id.id_hintTextView);

        listView=(ListView)findViewById(R.id.id_listView);

        ImageView headImage = (ImageView) findViewById(R.id.id_headImage);
        TextView nameText = (TextView) findViewById(R.id.id_name);

        String headSrc = String.valueOf(PrefsUtil.get(this,"head_img","","user_info"));
        String name = String.valueOf(PrefsUtil.get(this,"name","","user_info"));

        // If the avatar fails to load, the icon_unsave_ex drawable is shown.
        com.bumptech.glide.Glide.with(this)
                .load(headSrc)
                .error(R.drawable.icon_unsave_ex)
                .into(headImage);

        nameText.setText(name);

        // Each row uses the item_sharexq layout.
        listAdapter=new ShareXqAdapter(this,this,dataList, R.layout.item_sharexq);

    }

    @Override
    public void initData() {
        String sid = getIntent().getStringExtra("sid");
        requestDetail(sid);
    }

    private void requestDetail(String sid){
        LoadingDialog dialog=new LoadingDialog(this);
        dialog.show();

        HashMap<String,String> map=new HashMap<>();
        // HashMap accepts null, so a missing "sid" extra goes into the request map as null.
        map.put("sid",sid);
        try {
            // An IOException is only printed. The dialog was already shown and is passed to the
            // callback.
            OkhttpUtil.postAsyncT("http://server.example/index/index/package_details_list", map,new ShareXqDataCallback(this,dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
