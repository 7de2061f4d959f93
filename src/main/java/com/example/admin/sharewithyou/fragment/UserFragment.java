/*
 * Shows the user's page. It reads the head image URL and name from the "user_info" preferences,
 * showing a default icon if the image fails to load. Four rows lead to other screens through one
 * shared click handler that switches on the view id. The web row passes along the url stored in
 * the "config" preferences.
 */
package com.example.admin.sharewithyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.activity.FankuiActivity;
import com.example.admin.sharewithyou.activity.MyCodeActivity;
import com.example.admin.sharewithyou.activity.TixianActivity;
import com.example.admin.sharewithyou.activity.WebViewActivity;
import com.example.admin.sharewithyou.util.PrefsUtil;

/**
 * 我的
 */
public class UserFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ImageView headImage = (ImageView) view.findViewById(R.id.iv_user_head);
        TextView nameText = (TextView) view.findViewById(R.id.tv_user_name);

        // String.valueOf turns the stored value into text, and a missing key gives the "" default.
        String headSrc = String.valueOf(PrefsUtil.get(getActivity(), "head_img", "", "user_info"));
        String name = String.valueOf(PrefsUtil.get(getActivity(), "name", "", "user_info"));
        // Glide is tied to this fragment, so the load stops with its lifecycle. An empty or
        // failing URL shows defalt_head_icon.
        Glide.with(this).load(headSrc).error(R.mipmap.defalt_head_icon).into(headImage);
        nameText.setText(name);

        // Each registered id needs a case in onClick, or clicking it does nothing.
        view.findViewById(R.id.tv_user_tixian).setOnClickListener(this);
        view.findViewById(R.id.tv_user_mycode).setOnClickListener(this);
        view.findViewById(R.id.tv_user_fankui).setOnClickListener(this);
        view.findViewById(R.id.tv_user_web).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values works only while those ids are compile-time constants, as in an
        // app module.
        switch (v.getId()) {
            case R.id.tv_user_tixian:
                startActivity(new Intent(getActivity(), TixianActivity.class));
                break;
            case R.id.tv_user_mycode:
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
                break;
            case R.id.tv_user_fankui:
                startActivity(new Intent(getActivity(), FankuiActivity.class));
                break;
            case R.id.tv_user_web:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Passes the url stored in "config" at the time of the click, so a newer config
                // counts without rebuilding the view.
                intent.putExtra("url", String.valueOf(PrefsUtil.get(getActivity(), "url", "", "config")));
                startActivity(intent);
                break;
        }
    }
}
