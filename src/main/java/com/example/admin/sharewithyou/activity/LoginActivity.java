/*
 * Entry screen offering WeChat login or account login. WeChat login needs the storage-write
 * permission. initData and the WeChat button both request it; a grant for this request code starts
 * login with a dimmed window and a loading popup, and a refusal shows an explanation dialog.
 * onResume looks for a stored uid and, if one exists, shows the stored name, loads the stored QR
 * code into a HeadImageTarget and posts a LoginRunnable. saveQrCode captures the WeChat login view
 * as a bitmap and saves it.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.util.BitmapUtils;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.view.LoadingPopup;
import com.example.admin.sharewithyou.view.MessageDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameView;
    ImageView headImageView;
    ImageView qrCodeView;
    /**
     * Matches permission results to this activity's request; being static, every instance uses the
     * same code 1.
     */
    private static int permissionRequestCode = 1;
    MessageDialog permissionDialog;
    LoadingPopup loadingPopup;
    private View wechatLoginView;
    private MessageHandler handler = new MessageHandler();
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_login_wchat_login)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login_account_login)).setOnClickListener(this);
        qrCodeView = (ImageView) findViewById(R.id.iv_login_qrcode);
        nameView = (TextView) findViewById(R.id.tv_login_name);
        headImageView = (ImageView) findViewById(R.id.iv_login_head_image);
        wechatLoginView = findViewById(R.id.ll_login_wechat_view);
    }

    @Override
    public void initData() {
        // Requested up front; granting it here also makes onRequestPermissionsResult start WeChat
        // login at once.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_login_wchat_login:
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    // Returning here leaves the login to onRequestPermissionsResult, which starts
                    // it when the permission is granted.
                    return;
                }
                loadingPopup = new LoadingPopup(this,
                        "", R.mipmap.loading);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Half alpha dims the whole window behind the loading popup.
                lp .alpha = 0.5f;
                getWindow().setAttributes(lp);
                loadingPopup.show();
                loginWithWechat();
                break;
            case R.id.tv_login_account_login:
                startActivity(new Intent(this, AccountLoginActivity.class));
                // Finishing removes this screen; AccountLoginActivity then opens MainActivity
                // itself.
                finish();
                break;
        }
    }
    private void loginWithWechat(){
        IWXAPI api = WXAPIFactory.createWXAPI(this, "", true);
        api.registerApp("");
        // When WeChat is not installed, the popup is dismissed at once and a toast is shown
        // instead of sending a request.
        if (api == null || !api.isWXAppInstalled()){
            loadingPopup.dismiss();
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // Sending the request hands control to the WeChat app.
            api.sendReq(req);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // String.valueOf of the empty default gives an empty string, so with no stored uid nothing
        // happens and the screen waits for a choice.
        if (!StringUtil.isEmpty(String.valueOf(PrefsUtil.get(this,"uid","",
                "user_info")))) {
            String name = String.valueOf(PrefsUtil.get(this, "name", "", "user_info"));
            String headImage = String.valueOf(PrefsUtil.get(this, "head_img", "",
                    "user_info"));
            String qrCode = String.valueOf(PrefsUtil.get(this, "qrcode", "",
                    "user_info"));
            // Glide fetches the QR code as encoded bytes; the target also receives the head image
            // path.
            Glide.with(this).load(qrCode).asBitmap().toBytes().into(
                    new HeadImageTarget(this, headImage));

            nameView.setText(name);
            // The LoginRunnable runs 500 ms after the name is shown.
            handler.postDelayed(new LoginRunnable(this), 500);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other result, including an empty result array from a cancelled request or a denial,
        // shows the permission dialog.
        if (grantResults.length > 0
                && requestCode == permissionRequestCode && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadingPopup = new LoadingPopup(this,
                        "", R.mipmap.loading);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp .alpha = 0.5f;
                getWindow().setAttributes(lp);
                loadingPopup.show();
                loginWithWechat();
            }
        }else {
            showPermissionDialog();
        }
    }
    private void showPermissionDialog(){
        // Built once and reused on later refusals.
        if (permissionDialog == null) {
            permissionDialog = new MessageDialog(this, R.style.dialog);
            permissionDialog.setMessage("转发有礼请求读写权限");
            permissionDialog.setRightText("");
            permissionDialog.setLeftText("");
            permissionDialog.setCallback(new PermissionDialogCallback(this));
        }
        permissionDialog.show();
    }
    public void saveQrCode(){
        // mkdir creates a single level, so the parent of AppPaths.PICTURES must already exist for
        // these calls to succeed.
        File filesDir = new File(AppPaths.PICTURES);
        if(!filesDir.exists()){
            filesDir.mkdir();
        }
        File appDir = new File(AppPaths.PICTURES + "Camera/");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The saved image, named zf_code, is whatever the WeChat login view shows at the moment of
        // capture.
        Bitmap bitmap = BitmapUtils.captureView(wechatLoginView);
        BitmapUtils.saveImage(bitmap, "zf_code", this);
    }
}
