/*
 * Runs the app's main screen, where a bottom tab bar swaps a share fragment and a user fragment
 * inside one container, and a floating button opens the write screen for logged-in users. Setup
 * first asks for storage permission. Once the permission is granted, it creates the root directory
 * and posts a config request under a loading dialog. The activity registers on EventBus in
 * initView and unregisters in onDestroy. In between, a "刷新主页" event replaces the share fragment
 * with a new instance. Every tab switch goes through isTabEnabled, so no transaction is committed
 * on a finishing or already-saved activity.
 */
package com.example.admin.sharewithyou.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.bean.TestEvent;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.fragment.ShareGiftFragment;
import com.example.admin.sharewithyou.fragment.UserFragment;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;
import com.example.admin.sharewithyou.view.MessageDialog;

import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private View tabBar;
    private View shareTab;
    private View userTab;

    private Context activityContext;
    private ShareGiftFragment shareFragment;
    private UserFragment userFragment;
    private ImageView shareTabIcon;
    private ImageView userTabIcon;
    private TextView shareTabLabel;
    private TextView userTabLabel;
    ProgressDialog progressDialog;
    MessageDialog shareDialog;
    /**
     * Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE is checked
     * before and after the request.
     */
    private static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Matched in onRequestPermissionsResult so that results for other request codes are ignored.
     */
    private int requestCode = 11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The returned name is discarded here; the call only prints the version code and name to
        // standard output.
        getVersionName(this);

        // Either starts the asynchronous permission request or, if the permission is already
        // granted, creates the directory and requests config right away.
        checkStoragePermission();

        //注册EventBus
        de.greenrobot.event.EventBus.getDefault().register(this);

        //自定义tab栏
        activityContext = this;
        tabBar = findViewById(R.id.bottomLayout);

        shareTab = tabBar.findViewById(R.id.share_tab);
        shareTab.setOnClickListener(this);

        userTab = tabBar.findViewById(R.id.user_tab);
        userTab.setOnClickListener(this);

        //浮动拼手气
        View shareFloatingBtn = findViewById(R.id.floating_title_bar);
        shareFloatingBtn.setOnClickListener(this);

        //tab样式
        shareTabIcon = (ImageView)findViewById(R.id.share_tab_icon);
        userTabIcon = (ImageView)findViewById(R.id.user_tab_icon);
        shareTabLabel = (TextView)findViewById(R.id.share_tab_lable);
        userTabLabel = (TextView)findViewById(R.id.user_tab_lable);

        // On a fresh instance shareFragment is null, so it is added. Otherwise both fragments are
        // hidden and the share fragment is shown again.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shareFragment == null) {
            shareFragment = new ShareGiftFragment();
            transaction.add(R.id.content_fl, shareFragment);
        } else {
            hideFragments();
            transaction.show(shareFragment);
        }
        transaction.commit();
        updateShareTabStyle();
    }

    @Override
    public void initData(){

    }

    @Override
    public void onClick(View v) {
        // One transaction is begun per click, and it is committed only in the tab branches that
        // pass isTabEnabled.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.share_tab:
                if (isTabEnabled()) {
                    // Fragments are created lazily. The first tap adds the fragment, and later
                    // taps hide everything and then show it.
                    if (shareFragment == null) {
                        shareFragment = new ShareGiftFragment();
                        transaction.add(R.id.content_fl, shareFragment);
                    } else {
                        hideFragments();
                        transaction.show(shareFragment);
                    }
                    transaction.commit();
                    updateShareTabStyle();
                }
                break;
            case R.id.user_tab:
                if (isTabEnabled()) {
                    if (userFragment == null) {
                        userFragment = new UserFragment();
                        transaction.add(R.id.content_fl, userFragment);
                    } else {
                        hideFragments();
                        transaction.show(userFragment);
                    }
                    transaction.commit();
                    updateUserTabStyle();
                }
                break;
            case R.id.floating_title_bar:
                jumpToWriteWechat();
                break;
        }
    }

    private void jumpToWriteWechat(){

        // Users who are not logged in get a toast and never reach WriteToWechatActivity.
        boolean isLogin=MyApplication.getInstance().isLoggedIn();
        if(!isLogin){
            ToastUtil.show(activityContext,"活动结束后才可新增下一条");
            return;
        }

        Intent intent=new Intent(activityContext, WriteToWechatActivity.class);
        // All four extras are passed as empty strings to the write screen.
        intent.putExtra("is_activity","");
        intent.putExtra("id","");
        intent.putExtra("content","");
        intent.putExtra("img","");
        startActivity(intent);

    }

    /**
     * Commits its own transaction, separate from the caller's. Because it commits first, its hides
     * are queued ahead of the caller's show.
     */
    private void hideFragments() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (shareFragment != null) {
            transaction.hide(shareFragment);
        }

        if (userFragment != null) {
            transaction.hide(userFragment);
        }

        transaction.commit();
    }

    // A fragment transaction committed after the state is saved throws.
    private boolean isTabEnabled() {
        // Returns false while the activity is finishing or after its state is saved, so tab taps
        // then do nothing.
        return !isFinishing() && !getSupportFragmentManager().isStateSaved();
    }

    private void updateShareTabStyle() {

        shareTabIcon.setImageResource(R.drawable.home_press);
        userTabIcon.setImageResource(R.drawable.my_normal);
        shareTabLabel.setTextColor(getResources().getColor(R.color.bg_title_color));
        userTabLabel.setTextColor(getResources().getColor(R.color.grey_bg));
    }

    private void updateUserTabStyle() {
        shareTabIcon.setImageResource(R.drawable.home_normal);
        userTabIcon.setImageResource(R.drawable.my_press);
        shareTabLabel.setTextColor(getResources().getColor(R.color.grey_bg));
        userTabLabel.setTextColor(getResources().getColor(R.color.bg_title_color));
    }

    //判断是否有存储权限
    private void checkStoragePermission(){
        // Only the write permission decides which branch runs.
        int i= android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(i!= PackageManager.PERMISSION_GRANTED ){//提示用户开户权限
            // The result arrives in onRequestPermissionsResult, which calls this method again once
            // the permission is granted.
            android.support.v4.app.ActivityCompat.requestPermissions(this,permissions,requestCode);
        }else{
            Log.i("tag","已经获取到权限");
            File file = new File(AppPaths.ROOT_DIR);
            if(!file.exists()){
                // mkdir creates only the last path element, so the parent must already exist. Its
                // boolean result is ignored.
                file.mkdir();
            }
            requestConfig();
        }
    }

    private void requestConfig(){
        // The dialog is shown before the request and handed to RequestConfigCallback along with
        // this activity.
        LoadingDialog dialog=new LoadingDialog(this);
        dialog.show();

        HashMap<String,String> map=new HashMap<>();
        // The uid is read from the "user_info" prefs, with an empty default.
        map.put("uid",String.valueOf(PrefsUtil.get(this,"uid","","user_info")));

        try {
            // postAsyncT returns immediately. An IOException it throws is only printed, and the
            // dialog shown above is left to the callback.
            OkhttpUtil.postAsyncT("http://server.example/index/index/is_config", map,new RequestConfigCallback(this,dialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle to the running xUtils download, as returned by x.http().get.
     */
    private org.xutils.common.Callback.Cancelable requestCancelable;
    /** 创建下载请求 */
    void downloadFile(String url,String filePath) {
        // The dialog is created non-cancelable here but is not shown in this method.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.setSaveFilePath(filePath);
        params.setAutoRename(true);
        // Connect timeout of 3000 ms.
        params.setConnectTimeout(3000);

        // DownloadCallback receives the activity and the target path.
        requestCancelable =  org.xutils.x.http().get(params, new DownloadCallback(this,filePath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==this.requestCode){
            // Logs each requested permission with its result code, indexing grantResults in
            // parallel with permissions.
            for (int i=0;i<permissions.length;i++){
                Log.i("MainActivity","申请的权限为："+permissions[i]+",申请结果："+grantResults[i]);
            }
            // Re-queries the permission instead of reading grantResults. If it is now granted,
            // checkStoragePermission takes its granted branch. If it is denied, neither the
            // directory nor the config request happens.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkStoragePermission();
            }
        }
    }

    /**
     * Returns "" when the package cannot be found.
     */
    public static String getVersionName(Context context){
        PackageManager packageManager=context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo=packageManager.getPackageInfo(context.getPackageName(),0);
            versionName  =packageInfo.versionName;
            int versionCode=packageInfo.versionCode;
            System.out.println(versionCode+" "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Main-thread delivery lets the handler run fragment transactions directly.
     */
    @de.greenrobot.event.Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(TestEvent event) {
        String eventMsg = event.getMsg();
        // Only this exact message text triggers a refresh; any other event is ignored.
        if(eventMsg.equals("刷新主页")) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The hide transaction commits first. The outer transaction then removes the old share
            // fragment and adds and shows a new one, which leaves the user fragment hidden.
            hideFragments();
            if (shareFragment != null) {
                transaction.remove(shareFragment);
            }

            shareFragment = new ShareGiftFragment();
            transaction.add(R.id.content_fl, shareFragment);
            transaction.show(shareFragment);

            transaction.commit();
            updateShareTabStyle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so this activity stops receiving events once
        // destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
