/*
 * Shows the share list. It builds a ListView whose adapter shares this fragment's two lists and
 * registers a broadcast receiver for refresh requests. It then loads the list from the server, and
 * the answer refills both lists before the adapter updates. The receiver lives from onCreateView
 * to onDestroyView, and a broadcast of REFRESH_ACTION reloads the list while the view exists.
 */
package com.example.admin.sharewithyou.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.adapter.ShareListAdapter;
import com.example.admin.sharewithyou.bean.ExpandFoldTextBean;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享列表
 */
public class ShareGiftFragment extends Fragment {
    /**
     * Broadcasts with this action make the fragment reload the list.
     */
    public static final String REFRESH_ACTION = "com.example.admin.sharewithyou.REFRESH_SHARE_LIST";

    /**
     * The adapter gets these same instances, and ShareListCallback refills expandBeans in place.
     * Replacing either list object would cut it off from the adapter.
     */
    final List<ShareBean.ListBean> shareList = new ArrayList<>();
    final List<ExpandFoldTextBean> expandBeans = new ArrayList<>();
    ShareListAdapter adapter;
    private ShareRefreshReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_gift, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_share_gift);
        adapter = new ShareListAdapter(getActivity(), shareList, expandBeans);
        listView.setAdapter(adapter);

        refreshReceiver = new ShareRefreshReceiver(this);
        IntentFilter filter = new IntentFilter(REFRESH_ACTION);
        // On API 33 and up, the receiver is registered as not exported, so other apps cannot send
        // it the refresh action.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(refreshReceiver, filter);
        }

        loadShareList();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the view that registered it. Setting the field to null keeps a second
        // call from unregistering twice.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }

    void loadShareList() {
        HashMap<String, String> params = new HashMap<>();
        // The uid comes from the "user_info" preferences, with "" when none is stored.
        params.put("uid", String.valueOf(PrefsUtil.get(getActivity(), "uid", "", "user_info")));
        try {
            // The URL goes through OkhttpUtil.serverUrl, so a configured server replaces this
            // host. An IOException here is only printed, and the list stays as it is.
            OkhttpUtil.postAsyncT("http://server.example/index/index/share_list", params, new ShareListCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
