/*
 * Click handler for a row's expand/collapse label. It looks up the row's state in the adapter's
 * expandStates, keyed by the id of the bean at its position. It then switches between collapsed
 * (COLLAPSED_LINES) and full height and writes the new state back, so getView restores it when the
 * row is rebound. Rows in STATE_SHORT or STATE_NONE are left unchanged.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;
    final ItemViewHolder holder;

    ExpandClickListener(ShareListAdapter adapter, int position, ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Both the position and the holder are captured at bind time. getView makes a new listener on
     * every bind, so a recycled row gets one that matches its current position.
     */
    @Override
    public void onClick(View view) {
        //获取点击的展开收缩按钮设置的状态标记
        int state = adapter.expandStates.get(adapter.expandBeans.get(position).getId(), ShareListAdapter.STATE_NONE);
        //如果是上一次收缩状态，调用展开方法
        if (state == ShareListAdapter.STATE_COLLAPSED) {
            //展开展开收缩文本内容
            holder.shareTextView.setMaxLines(Integer.MAX_VALUE);
            holder.expandView.setText("");
            //为当前展开收缩按钮设置展开状态
            adapter.expandStates.put(adapter.expandBeans.get(position).getId(), ShareListAdapter.STATE_EXPANDED);
        }
        //如果是上一次展开状态，调用收缩方法
        else if (state == ShareListAdapter.STATE_EXPANDED) {
            holder.shareTextView.setMaxLines(ShareListAdapter.COLLAPSED_LINES);
            holder.expandView.setText("");
            //为当前展开收缩按钮设置收缩状态
            adapter.expandStates.put(adapter.expandBeans.get(position).getId(), ShareListAdapter.STATE_COLLAPSED);
        }
    }
}
