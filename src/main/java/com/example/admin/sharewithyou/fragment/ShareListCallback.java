/*
 * Handles the share list answer on the main thread. It parses the JSON with Gson, rebuilds the
 * fragment's expand or fold entries from each item's id and content, then hands the new items to
 * the adapter. A failed request leaves the shown list unchanged.
 */
package com.example.admin.sharewithyou.fragment;

import com.example.admin.sharewithyou.bean.ExpandFoldTextBean;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

class ShareListCallback implements OkhttpUtil.DataCallBack {
    final ShareGiftFragment fragment;

    ShareListCallback(ShareGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestSuccess(String result) {
        // The answer can arrive after the fragment is detached or before its adapter exists; it is
        // dropped then.
        if (fragment.getActivity() == null || fragment.adapter == null) {
            return;
        }
        // Gson returns null for an empty body, and a body without list gives a null list. Both
        // return without touching the shown list.
        ShareBean shareBean = new Gson().fromJson(result, ShareBean.class);
        List<ShareBean.ListBean> list = shareBean == null ? null : shareBean.getList();
        if (list == null) {
            return;
        }
        // Cleared and refilled in the same order as the items, so the nth entry matches the nth
        // share.
        fragment.expandBeans.clear();
        for (ShareBean.ListBean item : list) {
            fragment.expandBeans.add(new ExpandFoldTextBean(item.getId(), item.getContent()));
        }
        fragment.adapter.updateList(list);
    }

    @Override
    public void requestFailure(Request request, IOException e) {
    }
}
