/*
 * List adapter that fills one row for each HongbaoXqBean.ListBean entry. Each row shows an avatar
 * loaded from the head image URL, the name, the add time, and the money with the "元" unit
 * appended. BaseListAdapter supplies the items and the row layout, and bindView only maps fields
 * to view ids.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Context;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.adapter.BaseListAdapter;
import com.example.admin.sharewithyou.adapter.ViewHolder;
import com.example.admin.sharewithyou.bean.HongbaoXqBean;

import java.util.List;

class ShareXqAdapter extends BaseListAdapter<HongbaoXqBean.ListBean> {
    final ShareXqActivity activity;

    /**
     * items is a raw List, and every element must be a HongbaoXqBean.ListBean to match the
     * adapter's generic type when rows are bound.
     */
    ShareXqAdapter(ShareXqActivity activity, Context context, List items, int layoutId) {
        super(context, items, layoutId);this.activity=activity;
    }

    @Override
    public void bindView(ViewHolder viewHolder, HongbaoXqBean.ListBean item, int position) {
        viewHolder.loadImage(R.id.image,item.getHeadimgurl());
        viewHolder.setText(R.id.name,item.getName());
        viewHolder.setText(R.id.addtime,item.getAdd_time());
        viewHolder.setText(R.id.money,item.getMoney()+"元");
    }
}
