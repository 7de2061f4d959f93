package com.example.admin.sharewithyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView nameView;
    TextView timeView;
    TextView moneyView;
    TextView contentView;
    TextView countView;
    TextView titleView;
    ImageView avatarView;
    ImageView imageView;
    ImageView secondImageView;
    final ShareListAdapter adapter;
    ItemViewHolder(ShareListAdapter adapter){
        this.adapter = adapter;
    }
}
