/*
 * One-shot pre-draw hook that counts the lines a row's text takes once it has been laid out, and
 * decides whether the row needs the expand label. It stores STATE_COLLAPSED or STATE_SHORT in the
 * adapter's expandStates under the bean id. Later getView calls then skip the measurement.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShareListAdapter adapter;
    final ItemViewHolder holder;
    final int position;

    LineCountPreDrawListener(ShareListAdapter adapter, ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so it runs only once per registration instead of on
        // every frame.
        holder.shareTextView.getViewTreeObserver().removeOnPreDrawListener(this);
        //设置展开收缩内容
        //获取展开收缩的总行数
        int lineCount = holder.shareTextView.getLineCount();
        //如果超出最大行数，则设置为收缩状态，否则设置为短文本
        if (lineCount > ShareListAdapter.COLLAPSED_LINES) {
            // For example, 8 lines is more than 5, so the text is clipped to 5 lines and the label
            // is shown. Exactly 5 lines takes the else branch and counts as short.
            holder.shareTextView.setMaxLines(ShareListAdapter.COLLAPSED_LINES);
            holder.expandView.setVisibility(View.VISIBLE);
            holder.expandView.setText("");
            //收缩状态
            adapter.expandStates.put(adapter.expandBeans.get(position).getId(), ShareListAdapter.STATE_COLLAPSED);
        } else {
            holder.expandView.setVisibility(View.GONE);
            //短文本
            adapter.expandStates.put(adapter.expandBeans.get(position).getId(), ShareListAdapter.STATE_SHORT);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
