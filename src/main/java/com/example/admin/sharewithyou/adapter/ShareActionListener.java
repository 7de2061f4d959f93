/*
 * Click handler for a share-list row's action buttons, chosen by actionType. Type 1 opens a
 * confirmation dialog whose callback can stop the share. Type 2 opens WriteToWechatActivity filled
 * with the item's id, content, money, people count and first image. Other actionType values do
 * nothing.
 */
package com.example.admin.sharewithyou.adapter;

import android.content.Intent;
import android.view.View;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.view.MessageDialog;

import java.util.List;

class ShareActionListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int actionType;
    final int position;
    final List imageList;
    ShareActionListener(ShareListAdapter adapter, int actionType, int position, List imageList){
        this.adapter = adapter;
        this.actionType = actionType;
        this.position = position;
        this.imageList = imageList;
    }
    @Override
    public void onClick(View view) {
        switch (actionType){
            // Stop the activity after confirmation
            case 1:
                // A dialog is built only when the adapter holds none, so repeated taps do not
                // stack dialogs; the dialog's callback resets the field to null.
                if(adapter.activity != null && adapter.dialog == null){
                    adapter.dialog = new MessageDialog(adapter.activity, R.style.dialog);
                    adapter.dialog.setMessage("停止此次活动后，\n剩余打赏将退到可提现余额");
                    adapter.dialog.setRightText("");
                    adapter.dialog.setLeftText("");
                    adapter.dialog.setCallback(new ShareActionDialogListener(this));
                    adapter.dialog.show();
                }
                break;
            // Open the editor prefilled with this item
            case 2:
                Intent intent = new Intent(adapter.activity, WriteToWechatActivity.class);
                intent.putExtra("is_activity", "2");
                // The id and people count are passed as strings; money is passed as getMoney
                // returns it.
                intent.putExtra("id", String.valueOf(adapter.shareList.get(position).getId()));
                intent.putExtra("content", adapter.shareList.get(position).getContent());
                intent.putExtra("money", adapter.shareList.get(position).getMoney());
                intent.putExtra("people_num", String.valueOf(adapter.shareList.get(position).getPeople_num()));
                // The img extra is always set: to the first entry of the item's image array when
                // imageList has entries, and to an empty string otherwise.
                if(imageList.size() > 0){
                    intent.putExtra("img", adapter.shareList.get(position).getImg_arr().get(0).getImg());
                }else {
                    intent.putExtra("img", "");
                }
                adapter.activity.startActivity(intent);
                break;
        }
    }
}
