/*
 * Splash screen. initView posts a config request, starts a 2-second countdown ticking every
 * second, and after 1 second posts SplashStartRunnable. checkLogin sends users with no stored QR
 * code to LoginActivity and finishes. Otherwise it loads the QR image as bytes into
 * SplashImageTarget, fills in the name and posts SplashNavigateRunnable 500 ms later. onDestroy
 * clears pending handler work and the timer, then sets the JPush alias to the stored uid.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.admin.sharewithyou.Jiguang.JPushManager;
import com.example.admin.sharewithyou.Jiguang.JPushMessage;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.BitmapUtils;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SplashActivity extends BaseActivity{

    ImageView headImage;
    ImageView qrImage;
    private TextView nameText;
    private View qrLayout;
    private SplashCountDownTimer countDownTimer;//计时器

    /**
     * Created with the activity. onDestroy removes all of its pending callbacks.
     */
    private MessageHandler uiHandler=new MessageHandler();
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The config request is sent before the views are looked up, and with an empty parameter
        // map.
        loadConfig();

        headImage= (ImageView) findViewById(R.id.id_headImage);
        nameText= (TextView) findViewById(R.id.id_name);
        qrImage= (ImageView) findViewById(R.id.id_qrImageView);
        qrLayout=findViewById(R.id.id_qrLayout);

        // Total of 2000 ms with a 1000 ms tick interval.
        countDownTimer=new SplashCountDownTimer(this,2000L,1000L);
        countDownTimer.start();

        uiHandler.postDelayed(new SplashStartRunnable(this), 1000L);
    }

    @Override
    public void initData() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message, so none runs against the
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        String uid = String.valueOf(PrefsUtil.get(this, "uid", "", "user_info"));
        if(!StringUtil.isEmpty(uid)){
            // The alias is only set when a uid is stored, and setJPushAlias repeats the empty
            // check.
            setJPushAlias(uid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush resume and pause hooks are kept paired with the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    final void checkLogin(){
        String qrUrl = String.valueOf(PrefsUtil.get(this, "qrcode", "", "user_info"));
        // An empty stored QR code URL counts as not logged in.
        if (StringUtil.isEmpty(qrUrl)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            String name = String.valueOf(PrefsUtil.get(this, "name", "", "user_info"));
            String headUrl = String.valueOf(PrefsUtil.get(this, "head_img", "", "user_info"));

            // asBitmap().toBytes() delivers the encoded image bytes to SplashImageTarget, together
            // with the avatar URL.
            com.bumptech.glide.Glide.with(this).load(qrUrl)
                    .asBitmap()
                    .toBytes()
                    .into(new SplashImageTarget(this, headUrl));
            nameText.setText(name);
            uiHandler.postDelayed(new SplashNavigateRunnable(this), 500L);
        }
    }

    public void setJPushAlias(String alias){
        if(!StringUtil.isEmpty(alias)) {
            JPushMessage msg = new JPushMessage();
            msg.action = 2;
            // The shared static counter is incremented before use, so each alias message carries a
            // new sequence number.
            JPushManager.pushCount++;
            msg.alias = alias;
            msg.isAliasAction = true;
            JPushManager.getInstance().sendMessage(getApplicationContext(),
                    JPushManager.pushCount, msg);
        }
    }

    private void loadConfig(){
        HashMap<String,String> map=new HashMap<>();
        try {
            OkhttpUtil.postAsyncT("http://server.example/index/index/is_config", map,new SplashConfigCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveQrCodeImage(){
        // Same one-level directory setup as in MyCodeActivity, with mkdir results ignored.
        File file = new File(AppPaths.PICTURES);
        if(!file.exists()){
            file.mkdir();
        }
        File filecamera= new File(AppPaths.PICTURES + "Camera/");
        if(!filecamera.exists()){
            filecamera.mkdir();
        }
        Bitmap bitmap = BitmapUtils.captureView(qrLayout);
        // Always saves under the fixed name "zf_code".
        BitmapUtils.saveImage(bitmap, "zf_code", this);
    }

}
