/*
 * Click handler for a row's share button. It first copies the item's content into
 * adapter.shareText. For clickType 1 it asks through a dialog before reposting. Otherwise it sets
 * the app uid and user name and calls adapter.share with the first image URL or an empty one.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.view.MessageDialog;

import java.util.List;

class ShareButtonListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;
    final int clickType;
    final List imageList;
    ShareButtonListener(ShareListAdapter adapter, int position, int clickType, List imageList){
        this.adapter = adapter;
        this.position = position;
        this.clickType = clickType;
        this.imageList = imageList;
    }
    @Override
    public void onClick(View view) {
        // shareText is set on every click before either branch, because both the direct share and
        // the dialog's confirm button read it from the adapter.
        if(StringUtil.isEmpty(adapter.shareList.get(position).getContent())){
            adapter.shareText = "";
        } else {
            adapter.shareText = "" + adapter.shareList.get(position).getContent();
        }
        // Type 1: ask before sharing again without a reward
        if(clickType == 1){
            if(adapter.activity != null){
                if(adapter.dialog == null){
                    adapter.dialog = new MessageDialog(adapter.activity, R.style.dialog);
                    adapter.dialog.setMessage("再次转发没有红包奖励是否转发");
                    adapter.dialog.setRightText("");
                    adapter.dialog.setLeftText("");
                    adapter.dialog.setCallback(new ShareRepostDialogListener(this));
                    adapter.dialog.show();
                } else {
                    // A tap while the adapter still holds a dialog only clears that reference, so
                    // the following tap builds a fresh dialog.
                    adapter.dialog = null;
                }
            }
        } else {
            MyApplication.getInstance().setUid("33");
            adapter.shareId = String.valueOf(adapter.shareList.get(position).getId());
            // The user name is set to the share id, as in ShareRepostDialogListener's confirm
            // path.
            MyApplication.getInstance().setUserName(adapter.shareId);
            // Without images, the share goes out with an empty image URL.
            if(imageList.size() > 0){
                String shareImageUrl = adapter.shareList.get(position).getImg_arr().get(0).getImg();
                adapter.share(shareImageUrl, adapter.shareText);
            }else {
                adapter.share("", adapter.shareText);
            }
        }
    }
}
