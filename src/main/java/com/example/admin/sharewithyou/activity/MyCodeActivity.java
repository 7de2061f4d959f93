/*
 * Shows the user's avatar, name and QR code, read from the "user_info" prefs and loaded with
 * Glide, and saves the QR area as an image. The save button renders the qrLayout view into a
 * bitmap with BitmapUtils. The bitmap is stored under a timestamp-based file name, and a success
 * toast follows.
 */
package com.example.admin.sharewithyou.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.util.BitmapUtils;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCodeActivity extends BaseActivity implements View.OnClickListener{

    private View qrView;
    private String qrcodeUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycode;
    }

    @Override
    public void initView(){
        ImageView backImage = (ImageView) findViewById(R.id.id_backImage);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new FinishMyCodeListener(this));

        TextView titleText = (TextView) findViewById(R.id.id_titleName);
        titleText.setText("我的二维码");

        ImageView headImage = (ImageView) findViewById(R.id.id_headImage);
        TextView nameText = (TextView) findViewById(R.id.id_name);
        ImageView qrImageView = (ImageView) findViewById(R.id.id_qrImageView);
        String headSrc = String.valueOf(PrefsUtil.get(this,"head_img","","user_info"));
        qrcodeUrl = String.valueOf(PrefsUtil.get(this,"qrcode","","user_info"));
        String name = String.valueOf(PrefsUtil.get(this,"name","","user_info"));

        // If loading fails, Glide shows the icon_unsave_ex drawable instead.
        com.bumptech.glide.Glide.with(this)
                .load(headSrc)
                .error(R.drawable.icon_unsave_ex)
                .into(headImage);

        com.bumptech.glide.Glide.with(this)
                .load(qrcodeUrl)
                .error(R.drawable.icon_unsave_ex)
                .into(qrImageView);
        nameText.setText(name);

        TextView saveText = (TextView) findViewById(R.id.id_saveBtnSubmit);
        saveText.setOnClickListener(this);

        // This whole layout, not just the QR image, is what saveQrCode captures.
        qrView = findViewById(R.id.id_qrLayout);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_saveBtnSubmit:
                saveQrCode();
                break;

        }
    }

    private void saveQrCode(){

        // Each mkdir creates a single level, so the Camera folder can only be made once PICTURES
        // exists. Both results are ignored.
        File file = new File(AppPaths.PICTURES);
        if(!file.exists()){
            file.mkdir();
        }
        File filecamera= new File(AppPaths.PICTURES + "Camera/");
        if(!filecamera.exists()){
            filecamera.mkdir();
        }
        Bitmap bitmap = BitmapUtils.captureView(qrView);
        // The file name carries no extension. The toast that follows is shown without checking any
        // result of the save.
        BitmapUtils.saveImage(bitmap, this.createFileName(), this);
        ToastUtil.show(this,"保存成功");
    }

    private String createFileName(){
        Date dat = new Date(System.currentTimeMillis());
        // The quotes make IMG literal. The name is "IMG_", an 8-digit date, an underscore and a
        // 6-digit time in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = format.format(dat);
        return fileName;

    }
}
