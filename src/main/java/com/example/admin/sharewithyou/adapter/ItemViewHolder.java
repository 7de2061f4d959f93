/*
 * Plain holder for the text and image views of one share-list row and the adapter that row belongs
 * to; it has no behaviour of its own.
 */
package com.example.admin.sharewithyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView shareTextView;
    TextView detailView;
    TextView expandView;
    TextView actionView;
    TextView shareButton;
    TextView userNameView;
    ImageView distributeView;
    ImageView imageView;
    ImageView headImageView;
    final ShareListAdapter adapter;
    ItemViewHolder(ShareListAdapter adapter){
        this.adapter = adapter;
    }
}
