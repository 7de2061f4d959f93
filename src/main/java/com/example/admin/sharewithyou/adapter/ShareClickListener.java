/*
 * Handles taps on a row's distribute icon. It builds promotional share text from the row's
 * content, red-packet count and total amount, and stores that text and the row id on the adapter.
 * It puts the row id into MyApplication's userName and clears the uid there. Finally it calls
 * adapter.share with the first image URL, or an empty path when the row has no images.
 */
package com.example.admin.sharewithyou.adapter;

import android.view.View;

import com.example.admin.sharewithyou.MyApplication;

import java.util.List;

class ShareClickListener implements View.OnClickListener {
    final ShareListAdapter adapter;
    final int position;
    final List imgArr;

    ShareClickListener(ShareListAdapter adapter, int position, List imgArr) {
        this.adapter = adapter;
        this.position = position;
        this.imgArr = imgArr;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().setUid("");
        adapter.shareText = adapter.shareList.get(position).getContent()
                + "\n\n谢谢扩散[抱拳] 我还设置了"
                + adapter.shareList.get(position).getPeople_num()
                + "个大红包，总价值"
                + adapter.shareList.get(position).getMoney()
                + "元哦。扫描图中二维码，下载转发有礼，一键转发，自动领赏！";
        adapter.shareId = String.valueOf(adapter.shareList.get(position).getId());

        MyApplication.getInstance().setUserName(adapter.shareId);
        // imgArr is the row's image list captured at bind time. An empty list sends an empty path,
        // which makes share take its text-only branch.
        if (imgArr.size() > 0) {
            String path = adapter.shareList.get(position).getImg_arr().get(0).getImg();
            //调用分享方法
            adapter.share(path, adapter.shareText);
        } else {
            //不包含图片，默认图片的路径给一个空
            adapter.share("", adapter.shareText);
        }
    }
}
