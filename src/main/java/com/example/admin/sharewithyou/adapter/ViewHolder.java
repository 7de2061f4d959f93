/*
 * Generic list-row holder. get inflates the layout when no recycled view is given and tags the new
 * view with its holder; for a recycled view it returns the holder stored in the tag. findView
 * caches view lookups by id, and setText and loadImage use it and return the holder for chaining.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.sharewithyou.R;

public class ViewHolder {
    private Context context;
    private final SparseArray<View> views;
    private int position;
    private View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int
            position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId,
                parent, false);
        convertView.setTag(this);
        this.context = context;
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup
            parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been created through this class, or the cast of its tag fails.
        return (ViewHolder) convertView.getTag();
    }
    public View getConvertView() {
        return convertView;
    }
    /**
     * Each lookup is cached after the first. T is chosen by the caller and the cast is unchecked,
     * so a wrong type fails where the result is assigned.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        // String concatenation turns a null text into the word null instead of throwing.
        view.setText(""+text);
        return this;
    }

    public ViewHolder loadImage(int viewId, String path) {
        // DiskCacheStrategy.ALL caches both the source and the resized image; a failed load shows
        // the error drawable.
        Glide.with(context).load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.error)
                .into((ImageView) findView(viewId));
        return this;
    }
}
