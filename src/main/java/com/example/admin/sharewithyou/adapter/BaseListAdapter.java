/*
 * Generic base for list adapters that keeps a list of items and a row layout id, and leaves
 * binding to subclasses. getView gets a ViewHolder for the row from ViewHolder.get, passes it to
 * bindView with the item at that position, and returns the holder's root view. setItems replaces
 * the list contents in place and then refreshes.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected final int layoutId;
	private int lastIndex = 0;

	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	public void setItems(List<T> items){
		// Null is ignored. If the same list object were passed, clear() would empty it and addAll
		// would then copy nothing back, so that case is skipped. The list given to the constructor
		// is mutated in place, so the caller's list changes too.
		if (items!=null&&this.items!=items){
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the item id, so ids do not stay with items when the list
		// changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = obtainHolder(position, convertView, parent);
		bindView(holder, getItem(position), position);
		return holder.getConvertView();
	}
	
	private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, layoutId, position);
	}

	public abstract void bindView(ViewHolder holder, T item, int position);

}
