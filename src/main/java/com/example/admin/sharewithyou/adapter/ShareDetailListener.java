/*
 * Opens ShareXqActivity for the tapped row, passing the item's id as the "sid" string extra. The
 * id is read from the adapter's list at click time, so it follows the list's current contents at
 * that position.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;
import android.view.View;

import com.example.admin.sharewithyou.activity.ShareXqActivity;

class ShareDetailListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;
    ShareDetailListener(ShareListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ShareXqActivity.class);
        intent.putExtra("sid", String.valueOf(adapter.shareList.get(position).getId()));
        adapter.activity.startActivity(intent);
    }
}
