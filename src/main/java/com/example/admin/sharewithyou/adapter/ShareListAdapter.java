/*
 * Adapter for the share list. Each row shows the sender's avatar and name, expandable text, an
 * optional first image, and buttons whose visibility and clickability depend on the item's
 * is_activity value and on whether the sender is the user whose uid is stored in preferences.
 * Expand state is kept per bean id in expandStates. The first bind registers
 * LineCountPreDrawListener to measure the text, later binds restore the stored state, and
 * ExpandClickListener toggles it. share() caches the text and image path in MyApplication and
 * starts WeChat sharing, downloading the image first when there is one. stopActivity posts to the
 * server, and StopActivityCallback handles the reply.
 */
package com.example.admin.sharewithyou.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.bean.ExpandFoldTextBean;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.FileUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;
import com.example.admin.sharewithyou.view.MessageDialog;
import com.example.admin.sharewithyou.wxapi.WXShare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享列表数据适配器
 */
public class ShareListAdapter extends BaseAdapter {
    /**
     * Text measured at more than this many lines is clipped to it and shows the expand label. For
     * example, 7 lines gives 5 visible lines and STATE_COLLAPSED, while 5 lines or fewer gives
     * STATE_SHORT.
     */
    static final int COLLAPSED_LINES = 5;
    /**
     * Default that expandStates.get returns for ids not yet measured. In getView this value is
     * what triggers measurement.
     */
    static final int STATE_NONE = -1;
    static final int STATE_SHORT = 1;
    static final int STATE_COLLAPSED = 2;
    static final int STATE_EXPANDED = 3;
    /**
     * Read once in the constructor, so a login change after the adapter is built is not seen here.
     * It is compared as a string with each row's sender uid.
     */
    final String currentUid;
    /**
     * The initializer is replaced by the constructor argument. updateList mutates this list in
     * place, so the caller's list changes with it.
     */
    List<ShareBean.ListBean> shareList = new ArrayList<>();    //要显示在界面上的列表项集合
    /**
     * Read at the same position as shareList in getView, so it must hold at least as many entries
     * as shareList, in the same order. updateList does not change it.
     */
    List<ExpandFoldTextBean> expandBeans;       //要显示展开收缩按钮的ExpandTV集合
    /**
     * Keyed by bean id rather than by position, so a row's state follows its id when views are
     * recycled.
     */
    SparseArray<Integer> expandStates;   //已经获取了数据的ExpandTV集合
    Activity activity;         //加载适配器的Activity
    MessageDialog dialog;
    /**
     * Set by ShareClickListener just before it calls share.
     */
    String shareText = "";  //微信分享时的文本
    String shareId = "";   //分享的列表项id

    public ShareListAdapter(Activity activity, List<ShareBean.ListBean> shareList, List<ExpandFoldTextBean> expandBeans) {
        this.activity = activity;
        this.shareList = shareList;
        this.expandBeans = expandBeans;
        expandStates = new SparseArray<>();
        // Read from the "user_info" preferences under the key "uid", with an empty default.
        currentUid = String.valueOf(PrefsUtil.get(activity, "uid", "", "user_info"));
    }

    @Override
    public int getCount() {
        return shareList.size();
    }

    @Override
    public Object getItem(int position) {
        return shareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Only new rows inflate the layout and look up their views. Recycled rows get their holder
        // back from the view's tag.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = View.inflate(activity, R.layout.listview_item_share, null);
            holder.shareTextView = (TextView) convertView.findViewById(R.id.tv_share_item);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_time_share_list);
            holder.actionView = (TextView) convertView.findViewById(R.id.text_improve);
            holder.distributeView = (ImageView) convertView.findViewById(R.id.iv_avatar_share);
            holder.shareButton = (TextView) convertView.findViewById(R.id.text_cash_count);
            holder.expandView = (TextView) convertView.findViewById(R.id.tv_money_share_list);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_share_img);     //展示图片的ImageView
            holder.headImageView = (ImageView) convertView.findViewById(R.id.iv_share_item);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_share_title);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        //获取当前列表项显示的用户的uid
        String senderUid = String.valueOf(shareList.get(position).getUid());
        //获取当前列表项的展开收缩状态
        int state = expandStates.get(expandBeans.get(position).getId(), STATE_NONE);
        //第一次需要检测行数
        if (state == STATE_NONE) {
            // The measuring listener is registered on the first bind of an id. It fires on the
            // next draw, after the text set below has been laid out.
            holder.shareTextView.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener(this, holder, position));
            // Removing the line limit first makes getLineCount report the full count, instead of a
            // clip left over from whatever row this view showed before.
            holder.shareTextView.setMaxLines(Integer.MAX_VALUE);
            //获取当前列表项展开收缩的内容
            String content = expandBeans.get(position).getContent().replace("", "");
            // The sender's own posts and other users' posts take separate text branches.
            if (senderUid.equals(currentUid)) {
                holder.shareTextView.setText(content);
            } else {
                if (StringUtil.isEmpty(content)) {
                    holder.shareTextView.setText("");
                } else {
                    holder.shareTextView.setText("" + content);
                }
            }
        }
        //已经测量行数
        else {
            //设置展开收缩按钮的状态
            switch (state) {
                case STATE_SHORT:
                    holder.expandView.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    // The collapsed limit is set again because a recycled view may have been
                    // expanded for another row.
                    holder.shareTextView.setMaxLines(COLLAPSED_LINES);
                    holder.shareTextView.setVisibility(View.VISIBLE);
                    holder.expandView.setVisibility(View.VISIBLE);
                    holder.expandView.setText("");
                    break;
                case STATE_EXPANDED:
                    // An expanded row shows all its lines.
                    holder.shareTextView.setMaxLines(Integer.MAX_VALUE);
                    holder.expandView.setVisibility(View.VISIBLE);
                    holder.expandView.setText("");
                    break;
            }
            //设置展开收缩的内容
            String content = expandBeans.get(position).getContent().replace("", "");
            // Same own-post versus other-post text branching as on the first bind.
            if (senderUid.equals(currentUid)) {
                holder.shareTextView.setText(content);
            } else {
                if (StringUtil.isEmpty(content)) {
                    holder.shareTextView.setText("");
                } else {
                    holder.shareTextView.setText("" + content);
                }
            }

        }

        //为展开收缩按钮设置事件监听器
        holder.expandView.setOnClickListener(new ExpandClickListener(this, position, holder));

        // getIs_pabk is passed unchanged to ShareButtonListener.
        int is_used = shareList.get(position).getIs_pabk();
        // Final so the listeners created below capture the list for this bind.
        final List<ShareBean.ListBean.ImgArrBean> imgArr = shareList.get(position).getImg_arr();
        final int is_activity = shareList.get(position).getIs_activity();


        //加载头像
        com.bumptech.glide.Glide.with(activity)
                .load(shareList.get(position).getHeadimgurl())
                .error(R.drawable.defaulthead)
                .into(holder.headImageView);

        //处理图片加载
        final ImageView iv = holder.imageView;
        // An empty image list hides the image view and attaches no image click listener. Passing
        // Integer.MIN_VALUE for both sizes asks Glide to load the image at its original size,
        // which ScaledBitmapTarget then scales.
        if (imgArr.size() > 0) {
            // The glide_tag tag holds the URL last requested into this ImageView. When a recycled
            // view already shows the same URL, the reload is skipped.
            iv.setVisibility(View.VISIBLE);
            //如果有图片，把图片控件显示出来
            //判断是否已经加载过图片，如果已经加载直接显示
            if (!imgArr.get(0).getImg().equals(iv.getTag(R.id.glide_tag))) {
                //如果没有加载过才开始加载图片
                com.bumptech.glide.Glide.with(activity)
                        .load(imgArr.get(0).getImg())
                        .asBitmap()
                        .into(new ScaledBitmapTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, iv));
                //把当前加载的图片路径放到view上，以后判断是否加载过
                iv.setTag(R.id.glide_tag, imgArr.get(0).getImg());
            }
            // Set again on every bind, because the view may now belong to a different position.
            iv.setOnClickListener(new ImageClickListener(this, position));
        } else {
            iv.setVisibility(View.GONE);
        }

        //分享按钮的点击事件
        holder.distributeView.setOnClickListener(new ShareClickListener(this, position, imgArr));

        // The share button listener gets the row position, the is_pabk value and the image list.
        holder.shareButton.setOnClickListener(new ShareButtonListener(this, position, is_used, imgArr));

        // The action listener gets is_activity, so its behavior can depend on the row's activity
        // state.
        holder.actionView.setOnClickListener(new ShareActionListener(this, is_activity, position, imgArr));

        holder.detailView.setText(shareList.get(position).getMsg());
        holder.detailView.setOnClickListener(new ShareDetailListener(this, position));

        // The detail text is clickable and blue only when the string form of getSun_use is
        // non-empty. Otherwise it is gray and not clickable.
        if (StringUtil.isEmpty(String.valueOf(shareList.get(position).getSun_use()))) {
            holder.detailView.setClickable(false);
            holder.detailView.setTextColor(activity.getResources().getColor(R.color.gray1));
        } else {
            holder.detailView.setClickable(true);
            holder.detailView.setTextColor(activity.getResources().getColor(R.color.blue));
        }


        // Per the case comments, 0 means not yet joined, 1 means running and 2 means ended. Any
        // other value leaves these views as the previous binding of a recycled row set them.
        switch (is_activity) {
            case 0:
                //还没参加活动
                holder.detailView.setVisibility(View.VISIBLE);
                holder.shareButton.setBackground(activity.getResources().getDrawable(R.drawable.round_red));
                holder.shareButton.setTextColor(activity.getResources().getColor(R.color.white));
                holder.actionView.setText("");
                holder.actionView.setTextColor(activity.getResources().getColor(R.color.white));
                holder.actionView.setClickable(false);
                holder.actionView.setVisibility(View.VISIBLE);
                // At state 0, the sender's own rows show the no_distribute icon, not clickable.
                // Other users' rows show the share button, also not clickable.
                if (senderUid.equals(currentUid)) {
                    holder.shareButton.setVisibility(View.GONE);
                    holder.shareButton.setClickable(false);
                    holder.distributeView.setVisibility(View.VISIBLE);
                    holder.distributeView.setClickable(false);
                    holder.distributeView.setImageResource(R.drawable.no_distribute);
                } else {
                    holder.distributeView.setVisibility(View.GONE);
                    holder.distributeView.setClickable(false);
                    holder.shareButton.setVisibility(View.VISIBLE);
                    holder.shareButton.setClickable(false);
                }

                break;
            case 1:
                //正在参加活动
                //显示停止此次活动按钮
                holder.detailView.setVisibility(View.VISIBLE);
                holder.shareButton.setBackground(activity.getResources().getDrawable(R.drawable.round_gray));
                holder.shareButton.setTextColor(activity.getResources().getColor(R.color.white1));
                holder.actionView.setTextColor(activity.getResources().getColor(R.color.blue));
                holder.actionView.setText("停止此次活动");
                // At state 1, the sender's own rows get the clickable stop action and the
                // clickable distribute icon. Other users' rows get only the clickable share
                // button.
                if (senderUid.equals(currentUid)) {
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setClickable(true);
                    holder.shareButton.setVisibility(View.GONE);
                    holder.shareButton.setClickable(false);
                    holder.distributeView.setClickable(true);
                    holder.distributeView.setVisibility(View.VISIBLE);
                    holder.distributeView.setImageResource(R.drawable.is_distribute);
                } else {
                    holder.actionView.setVisibility(View.GONE);
                    holder.actionView.setClickable(false);
                    holder.distributeView.setVisibility(View.GONE);
                    holder.distributeView.setClickable(false);
                    holder.shareButton.setVisibility(View.VISIBLE);
                    holder.shareButton.setClickable(true);
                }
                break;
            case 2:
                //参加活动已结束
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setTextColor(activity.getResources().getColor(R.color.blue));
                holder.actionView.setClickable(true);
                holder.actionView.setText("");
                if (StringUtil.isEmpty(shareList.get(position).getMsg())) {
                    holder.detailView.setVisibility(View.GONE);
                } else {
                    holder.detailView.setVisibility(View.VISIBLE);
                    holder.detailView.setText(shareList.get(position).getMsg());
                }
                holder.shareButton.setVisibility(View.GONE);
                holder.shareButton.setClickable(false);
                holder.distributeView.setVisibility(View.GONE);
                holder.distributeView.setClickable(false);
                break;
        }

        //设置用户名
        if (senderUid.equals(currentUid)) {
            holder.userNameView.setText(shareList.get(position).getUsername());
        } else {
            holder.userNameView.setText(shareList.get(position).getUsername() + "");
        }


        return convertView;
    }

    /**
     * 分享到微信
     */
    public void share(String path, String text) {

        //把要分享的文本和图片路径放到全局缓存中
        MyApplication.getInstance().putCache("wx_img_path", path);
        // Both values are cached under fixed keys before the activity check, so they are stored
        // even when no share starts. Each call overwrites the previous pair.
        MyApplication.getInstance().putCache("wx_txt_content", text);
        //拉起微信分享界面
        if (activity != null) {
            // A new WXShare is created for each share call, bound to the adapter's activity.
            WXShare wxShare = new WXShare(activity);
            // With no image path, a non-empty text shows a toast, the share goes out with
            // AppPaths.DEFAULT_IMAGE, and the text is also copied to the clipboard.
            if (StringUtil.isEmpty(path)) {
                if (!StringUtil.isEmpty(text)) {
                    ToastUtil.show(activity);
                }
                wxShare.share(3, text, AppPaths.DEFAULT_IMAGE);
                //把文字复制到剪切板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the pasted content is the text.
                ClipData clip = ClipData.newPlainText("copy from demo", text);
                clipboard.setPrimaryClip(clip);
            } else {
                //生成路径
                final String filePath = AppPaths.IMAGE_DIR + FileUtil.randomString(10) + ".jpg";
                // The image at path is downloaded as bytes and passed to ImageCopyTarget. The
                // target is given a file path made of IMAGE_DIR, a 10-character random name and
                // ".jpg", so repeated shares write separate files unless the names collide.
                com.bumptech.glide.Glide.with(activity)
                        .load(path)
                        .asBitmap()
                        .toBytes()
                        //把图片保存到指定路径
                        .into(new ImageCopyTarget(this, filePath, text, wxShare));
            }
        }
    }

    /**
     * 停止活动
     *
     * @param id  请求参数中的id
     * @param uid 用户id
     */
    final void stopActivity(final String id, final String uid) {
        // Does nothing when there is no activity, so no dialog is shown and no request is sent.
        if (activity != null) {
            final LoadingDialog loadingDialog = new LoadingDialog(activity);
            // The dialog is shown before the request is sent. StopActivityCallback dismisses it on
            // both success and failure.
            loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("sid", id);
            try {
                // The post body carries the user id as "uid" and the item id as "sid".
                OkhttpUtil.postAsyncT("https://share-server.example/index/index/stop_activity", params, new StopActivityCallback(this, loadingDialog));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void updateList(List<ShareBean.ListBean> newList) {
        // Uses the same identity check as BaseListAdapter.setItems. expandBeans and expandStates
        // are left unchanged, and states stay keyed by bean id.
        if (newList != null && shareList != newList) {
            shareList.clear();
            shareList.addAll(newList);
            notifyDataSetChanged();
        }
    }

}
