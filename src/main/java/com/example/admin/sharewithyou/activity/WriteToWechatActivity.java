/*
 * Screen where the user writes a post of text and an optional image, optionally backed by a red
 * packet, and shares it to WeChat. initView wires the views, registers with EventBus and, when
 * opened with is_activity "2", prefills text, image and red-packet details from the intent. An
 * image is picked through a bottom dialog, permission checks and the camera, gallery or crop
 * result in onActivityResult, then uploaded on a background thread. imagePath, imageUrl,
 * redPacketId and hasRedPacket are the state these steps share. A HongbaoEvent switches the screen
 * to red-packet mode, and onDestroy posts the draft to the server before unregistering.
 */
package com.example.admin.sharewithyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sharewithyou.MyApplication;
import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.bean.HongbaoEvent;
import com.example.admin.sharewithyou.bean.TestEvent;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.util.BitmapUtil;
import com.example.admin.sharewithyou.util.FileUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.util.StringUtil;
import com.example.admin.sharewithyou.util.ToastUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;
import com.example.admin.sharewithyou.view.MessageDialog;
import com.example.admin.sharewithyou.wxapi.WXShare;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 编写微信活动的页面
 */
public class WriteToWechatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView before createShareDialog runs, because the dialog and every Glide call use
     * it.
     */
    Context context;
    @Override
    public int getLayoutId() {
        return R.layout.activity_write_to_wechat;

    }


    @Override
    public void initView() {
        ImageView closeImageView = (ImageView) findViewById(R.id.toolbar_close_iv);
        closeImageView.setVisibility(View.VISIBLE);
        closeImageView.setOnClickListener(new WechatCloseListener(this));
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title_tv);
        titleTextView.setText("发布活动");
        // Read from the "config" preferences with an empty-string default, so it is never null.
        uUrl = String.valueOf(PrefsUtil.get(this,"u_url","","config"));

        context = this;
        // Needed for onEventMainThread to receive HongbaoEvent posts; onDestroy must unregister or
        // the bus keeps a reference to this activity.
        EventBus.getDefault().register(this);

        resetView = findViewById(R.id.write_to_reset_layout);
        resetView.setOnClickListener(this);
        moneyInfoText = (TextView) findViewById(R.id.write_to_money_num_tv);
        shareContentText = (TextView) findViewById(R.id.share_content_tv);
        redPacketButton = (TextView) findViewById(R.id.write_to_redp_btn);
        redPacketButton.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.write_to_img_iv);
        imageView.setOnClickListener(this);
        clearImageView = (ImageView) findViewById(R.id.write_to_del_iv);
        clearImageView.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.write_to_edit_et);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        shareButton = (TextView) findViewById(R.id.write_to_share_tv);
        shareButton.setOnClickListener(this);
        // The share button starts disabled; only setShareButtonState can enable it.
        shareButton.setClickable(false);

        createShareDialog();

        // Every extra may be absent; absent string extras come back as null, except that
        // is_activity is required because equals is called on it below.
        Intent intent = getIntent();
        fromType = intent.getStringExtra("is_activity");
        redPacketId = intent.getStringExtra("id");
        content = intent.getStringExtra("content");
        imageExtra = intent.getStringExtra("img");
        imageUrl = imageExtra;
        money = intent.getStringExtra("money");
        peopleNum = intent.getStringExtra("people_num");

        // Only entry mode "2" prefills the screen; any other value leaves the empty compose state.
        if (fromType.equals("2")){
            // No amount means no red packet yet, so hasRedPacket stays false and the share button
            // stays disabled.
            if (StringUtil.isEmpty(money)){
                hasRedPacket = false;
            }else {
                // Type 2 makes the red-packet button open ModifyMoneySetting instead of
                // GiveMoneySetting.
                redPacketType = 2;
                redPacketButton.setText("修改红包");
                moneyInfoText.setVisibility(View.VISIBLE);
                moneyInfoText.setText(peopleNum+"个红包，共"+money+"元");
                // For peopleNum "5" and money "10" this gives "谢谢扩散[抱拳] 我还设置了5个大红包，总价值10元哦。…"; the
                // shared text keeps the [抱拳] marker, while the on-screen copy below replaces it
                // with a space.
                shareText = "谢谢扩散[抱拳] 我还设置了"+peopleNum+"个大红包，总价值"+money+"元哦。扫描图中二维码，下载转发有礼，一键转发，自动领赏！";
                String shareText2 = shareText.replace("[抱拳]"," ");
                shareContentText.setText(shareText2);
                hasRedPacket = true;
                setShareButtonState(hasRedPacket,imageExtra,content);
            }


            contentEdit.setText(content);
            com.bumptech.glide.Glide.with(context).load(imageExtra)
                    .error(R.drawable.plus_btn_bg)
                    .into(imageView);
            if (!StringUtil.isEmpty(imageExtra)){
                clearImageView.setVisibility(View.VISIBLE);

                // The remote image is fetched again as bytes and handed to WechatImageTarget with
                // a random 10-character file name under IMAGE_DIR.
                String path = AppPaths.IMAGE_DIR + FileUtil.randomString(10) + ".jpg";
                com.bumptech.glide.Glide.with(context).load(imageExtra).asBitmap().toBytes().into(new WechatImageTarget(this, path));
            }
        }


    }

     private String fromType;
     private TextView redPacketButton;
     private String money;
     private TextView moneyInfoText;
     private String peopleNum;
     private TextView shareContentText;
     private ImageView clearImageView;
     EditText contentEdit;
     private TextView shareButton;
     private String uUrl ;
     int pickRequestCode = 0;
     /**
      * Local file of the chosen image; empty means no image. It decides what tapping the image
      * does and which share type is used.
      */
     String imagePath = "";
     private Uri imageUri = null;
     /**
      * Named from the current time when the activity object is built. The camera writes here, and
      * cropImage replaces it with a fresh file.
      */
     private File tempImageFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
     private ImageView imageView;
     private View resetView;
     /**
      * Sent as "img" in the add_friend requests; starts as the intent's image URL and is cleared
      * by the delete icon.
      */
     String imageUrl = "";
     /**
      * The * placeholders stay until a red packet is known, either from the intent or from a
      * HongbaoEvent.
      */
     private String shareText = "谢谢扩散[抱拳] 我还设置了*个大红包，总价值*元哦。扫描图中二维码，下载转发有礼，一键转发，自动领赏！";
     private String redPacketId = "";
     String content = "";
     private String imageExtra = "";
     /**
      * 1 means no red packet exists yet and 2 means one exists and can be modified.
      */
     private int redPacketType = 1;
     String defaultShareText = "";
     String defaultImage = "";
     boolean hasRedPacket = false;


    /**
     * Enabled only when a red packet is wanted and at least one of image or text is non-empty. For
     * example (true, "", "hi") enables and (false, anything) disables. The else-if tests the exact
     * opposite condition, so one of the two branches always runs.
     */
    final void setShareButtonState(boolean wantsRedPacket,String img,String text){

        if (wantsRedPacket){   //想要红包

            if (!StringUtil.isEmpty(img) || !StringUtil.isEmpty(text)){
                shareButton.setClickable(true);
                shareButton.setBackground(getResources().getDrawable(R.drawable.orange_round_btn));
            }else if (StringUtil.isEmpty(img) && StringUtil.isEmpty(text)){
                shareButton.setClickable(false);
                shareButton.setBackground(getResources().getDrawable(R.drawable.red_round_btn_forbidden));
            }

        }else {  //纯转发，不要红包

            shareButton.setClickable(false);
            shareButton.setBackground(getResources().getDrawable(R.drawable.red_round_btn_forbidden));
        }

    }


    @Override
    public void initData() {

    }



    MessageDialog permissionDialog;
    Dialog cameraDialog;

    /**
     * Builds the bottom action sheet once. Its three buttons get listeners that hold this activity
     * so they can start the camera, the gallery or a dismiss.
     */
    private void createShareDialog() {
        View pickView = getLayoutInflater().inflate(R.layout.dialog_pick,null);
        cameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        cameraDialog.setContentView(pickView,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = cameraDialog.getWindow();
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // A y offset equal to the display height pushes the window to the bottom edge.
        layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cameraDialog.onWindowAttributesChanged(layoutParams);
        cameraDialog.setCanceledOnTouchOutside(true);

        Button takePhotoButton = (Button) pickView.findViewById(R.id.take_photo_bt);
        Button galleryButton = (Button) pickView.findViewById(R.id.pick_form_gallery_bt);
        Button dismissButton = (Button) pickView.findViewById(R.id.pick_dismiss_bt);
        takePhotoButton.setOnClickListener(new WechatTakePhotoListener(this));
        galleryButton.setOnClickListener(new WechatGalleryListener(this));
        dismissButton.setOnClickListener(new WechatDismissListener(this));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.write_to_redp_btn:
                // Type 1 starts a new red-packet setup. Otherwise the existing count and amount go
                // to the modify screen, and both receive the same img, sid and text extras.
                if (redPacketType == 1){

                    Intent intent = new Intent(context,GiveMoneySetting.class);
                    intent.putExtra("img",imageExtra);
                    intent.putExtra("sid",redPacketId);
                    intent.putExtra("text",content);
                    startActivity(intent);

                }else {

                    Intent intent = new Intent(context,ModifyMoneySetting.class);
                    intent.putExtra("hb_num",peopleNum);
                    intent.putExtra("hb_money",money);
                    intent.putExtra("img",imageExtra);
                    intent.putExtra("sid",redPacketId);
                    intent.putExtra("text",content);
                    startActivity(intent);

                }

                break;
            case R.id.write_to_reset_layout:
                // Restores defaultShareText and defaultImage; the image fields and the share
                // button state are left as they were.
                contentEdit.setText(defaultShareText);
                com.bumptech.glide.Glide.with(context).load(defaultImage)
                        .error(R.drawable.plus_btn_bg)
                        .into(imageView);
                break;
            case R.id.write_to_img_iv:

                // With no local image the picker sheet opens; with one, the image is previewed in
                // DragImageActivity.
                if (StringUtil.isEmpty(imagePath)){
                    cameraDialog.show();
                    // onActivityResult crops only when pickMode is "3", so "1" takes the uncropped
                    // path. It is set here before any picker result can arrive.
                    pickMode = "1";
                }else {
                    Intent intent = new Intent(context,DragImageActivity.class);
                    intent.putExtra("img_path",imagePath);
                    startActivity(intent);
                }

                break;
                case R.id.write_to_del_iv:
                                        // Clears all three image fields and reloads the empty
                                        // source so the placeholder shows. The button state then
                                        // depends on the text alone.
                                        clearImageView.setVisibility(View.GONE);
                                        imageExtra = "";
                                        imagePath = "";
                                        imageUrl = "";
                                        com.bumptech.glide.Glide.with(context).load(imageExtra)
                    .error(R.drawable.plus_btn_bg)
                    .into(imageView);
                    setShareButtonState(hasRedPacket,imagePath,contentEdit.getText().toString());

                break;
            case R.id.write_to_share_tv:


                MyApplication.getInstance().setUid("微信分享");

                WXShare wxShare = new WXShare(this);
                String contentEditText = contentEdit.getText().toString();
                // 0：无图无文字，1：仅文字，2：仅图片，3：图文都有
                int type;
                if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(contentEdit.getText().toString())){
                    type = 3;
                }else if (!StringUtil.isEmpty(imagePath)){
                    type = 2;
                }else if (StringUtil.isEmpty(contentEdit.getText().toString())){
                    type = 0;
                }else {
                    type = 1;
                }
                switch (type){
                    case 0:
                        // Types 0 and 1 share DEFAULT_IMAGE because there is no local image. The
                        // clipboard gets shareText alone for types 0 and 2, and the typed text
                        // plus a blank line plus shareText for types 1 and 3.
                        wxShare.share(3,contentEditText+"\n\n"+shareText, AppPaths.DEFAULT_IMAGE);

                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("copy from demo",shareText);
                        clipboardManager.setPrimaryClip(clipData);
                        break;
                    case 1:
                        ToastUtil.show(this);
                        wxShare.share(3,contentEditText+"\n\n"+shareText, AppPaths.DEFAULT_IMAGE);

                        ClipboardManager clipboardManager3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData3 = ClipData.newPlainText("copy from demo",contentEdit.getText().toString()+"\n\n"+shareText);
                        clipboardManager3.setPrimaryClip(clipData3);
                        break;
                    case 2:
                        wxShare.share(3,shareText, imagePath);

                        ClipboardManager clipboardManager2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData2 = ClipData.newPlainText("copy from demo",shareText);
                        clipboardManager2.setPrimaryClip(clipData2);
                        break;
                    case 3:
                        ToastUtil.show(this);
                        wxShare.share(3,contentEditText+"\n\n"+shareText, imagePath);

                        ClipboardManager clipboardManager4 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData4 = ClipData.newPlainText("copy from demo",contentEdit.getText().toString()+"\n\n"+shareText);
                        clipboardManager4.setPrimaryClip(clipData4);
                        break;
                }
                break;
        }
    }


    /**
     * Saves the current text, uid and uploaded image URL to the server; WechatSubmitCallback
     * receives the loading dialog.
     */
    private void addFriendWithImage(){
        String txt = contentEdit.getText().toString();
        String uid = String.valueOf(PrefsUtil.get(context,"uid","","user_info"));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // onDestroy calls this method, so the dialog is skipped once the activity is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        HashMap<String,String> uploadMap = new HashMap<>();
        uploadMap.put("text",txt);
        uploadMap.put("uid",uid);
        uploadMap.put("img",imageUrl);
        try {
            com.example.admin.sharewithyou.net.OkhttpUtil.postAsyncT("http://api.example/index/Savefriend/add_friend", uploadMap, new WechatSubmitCallback(this, loadingDialog));
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Same payload as addFriendWithImage, but the dialog is always shown and the reply goes to
     * WechatNextStepCallback; it runs after a "分享成功" event.
     */
    private void addFriendText(){
        String uid = String.valueOf(PrefsUtil.get(context,"uid","","user_info"));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String,String> uploadMap = new HashMap<>();
        uploadMap.put("text",contentEdit.getText().toString());
        uploadMap.put("uid",uid);
        uploadMap.put("img",imageUrl);
        try {
            com.example.admin.sharewithyou.net.OkhttpUtil.postAsyncT("http://api.example/index/Savefriend/add_friend", uploadMap, new WechatNextStepCallback(this, loadingDialog));
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    /**
     * Sends only uid and the current redPacketId to submit_friend; WechatStatusCallback handles
     * the reply and gets the dialog.
     */
    final void submitFriend(){
        String uid = String.valueOf(PrefsUtil.get(context,"uid","","user_info"));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String,String> uploadMap = new HashMap<>();
        uploadMap.put("uid",uid);
        uploadMap.put("sid", redPacketId);
        try {
            com.example.admin.sharewithyou.net.OkhttpUtil.postAsyncT("http://api.example/index/savefriend/submit_friend", uploadMap, new WechatStatusCallback(this, loadingDialog));
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    /**
     * num 11 means storage and the gallery, any other value means the camera, and 10 opens the
     * camera with result code 1. num doubles as the permission request code, so cases 10 and 11 in
     * onRequestPermissionsResult match. Runtime checks apply only above API 22; below that the
     * action starts at once.
     */
    final void checkCameraPermission(int num){
        if (Build.VERSION.SDK_INT > 22){
            String permission = num == 11 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA;
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{permission},num);
            }else {
                if (num == 10){
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                    startActivityForResult(cameraIntent, 1);
                }
                if (num == 11){
                    openGallery();
                }

            }

        }else {
            if (num == 10){
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                startActivityForResult(cameraIntent, 1);
            }
            if (num == 11){
                openGallery();
            }
        }

    }

    private String pickMode;


    /**
     * Gives "IMG_" plus yyyyMMdd_HHmmss plus ".jpg", so two calls within the same second return
     * the same name.
     */
    final String createImageFileName(){
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String curDateStr = dateFormat.format(currentDate);
        return curDateStr + ".jpg";

    }


    /**
     * Closes the sheet first; the picked image returns under request code 2.
     */
    protected void openGallery() {
        cameraDialog.dismiss();
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, 2);

    }


    /**
     * Asks for a square size×size crop (360 gives 360×360) written to a file rather than returned
     * in the intent; the result comes back under request code 3.
     */
    private void cropImage(Uri uri,int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // A new file is made before cropping, so the crop output never overwrites a camera source
        // that lives in the previous tempImageFile.
        tempImageFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including the super call.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                // Camera result: the photo in tempImageFile is decoded, re-encoded as JPEG into
                // IMAGE_DIR, shown and uploaded.
                case 1:
                    FileInputStream fis = null;
                    if (pickMode.equals("3")){
                        cropImage(Uri.fromFile(tempImageFile),360);
                    }else {
                        try {
                            fis = new FileInputStream(tempImageFile.getPath());
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            imagePath = saveBitmap(bitmap, createImageFileName());
                            File file = new File(imagePath);
                            try {
                                // 512 * 1024L is 524288 bytes; larger files are recompressed and
                                // saved under a new time-based name.
                                if (FileUtil.getFileSize(file) > 512 * 1024L) {
                                    imagePath = BitmapUtil.save(BitmapUtil.compressImage(imagePath), createImageFileName());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            com.bumptech.glide.Glide.with(context).load(imagePath)
                                    .error(R.drawable.plus_btn_bg)
                                    .into(imageView);
                            clearImageView.setVisibility(View.VISIBLE);

                            processImageFile(new File(imagePath));

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (fis != null){
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;


                case 2:
                    // If the result has no URI, imageUri keeps any earlier value, and only a null
                    // value stops processing.
                    if (data.getData() != null) {
                        imageUri = data.getData();
                    }
                    if (imageUri == null) {
                        break;
                    }
                    if (pickMode.equals("3")){
                        cropImage(imageUri,360);
                    }else {
                        ContentResolver cr = this.getContentResolver();
                        Cursor cursor = cr.query(imageUri, null, null, null, null);
                        cursor.moveToFirst();
                        // The MediaStore "_data" column holds the file path that the size check
                        // and upload need.
                        imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.close();
                        File file = new File(imagePath);
                        try {
                            if (FileUtil.getFileSize(file) > 512 * 1024L) {
                                imagePath = BitmapUtil.save(BitmapUtil.compressImage(imagePath), createImageFileName());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        com.bumptech.glide.Glide.with(context).load(imagePath)
                                .error(R.drawable.plus_btn_bg)
                                .into(imageView);
                        clearImageView.setVisibility(View.VISIBLE);
                        processImageFile(new File(imagePath));
                    }

                    break;
                // Crop result: read back from the tempImageFile set in cropImage; there is no size
                // check, since the crop is bounded to size×size.
                case 3:
                    FileInputStream fis2 = null;
                    try {
                        fis2 = new FileInputStream(tempImageFile.getPath());
                        Bitmap bitmap = BitmapFactory.decodeStream(fis2);
                        imagePath = saveBitmap(bitmap, createImageFileName());
                        com.bumptech.glide.Glide.with(context).load(imagePath)
                                .error(R.drawable.plus_btn_bg)
                                .into(imageView);

                        processImageFile(new File(imagePath));


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }finally {
                        if (fis2 != null){
                            try {
                                fis2.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);

        }

    }


    /**
     * Creates only one missing directory level, writes JPEG at quality 80, and returns path plus
     * file name even when writing failed, since exceptions are only logged.
     */
    public String saveBitmap(Bitmap bm, String fileName) {
        String path = "";
        try {
            path = AppPaths.IMAGE_DIR;
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            File myCaptureFile = new File(path + fileName);
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return path + fileName;
    }

    /**
     * Logs the size, shows a loading dialog and uploads on a new thread; UploadImageRunnable
     * receives the dialog.
     */
    public void processImageFile(File file) {

        try {
            Log.i("tag", FileUtil.getFileSize(file) + "");
        }catch (Exception e){
            e.printStackTrace();
        }
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        new Thread(new UploadImageRunnable(this,file,loadingDialog)).start();
    }
    /**
     * An empty grantResults array, as from an interrupted request, is handled like a denial and
     * shows the permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                    startActivityForResult(cameraIntent, 1);
                }else {
                    showPermissionDialog();
                }
                break;
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openGallery();
                }else {
                    showPermissionDialog();
                }
                break;
                default:
                    break;
        }
    }


    /**
     * Built on first use and reused afterwards; PermissionDialogCallback handles its buttons.
     */
    private void showPermissionDialog(){
        if (permissionDialog == null){
            permissionDialog = new MessageDialog(this, R.style.MyDialogStyle);
            permissionDialog.setMessage("转发有礼请求开启相机权限");
            permissionDialog.setRightText("去开启");
            permissionDialog.setLeftText("取消");
            permissionDialog.setCallback(new PermissionDialogCallback(this));
        }
        permissionDialog.show();

    }



    /**
     * Saves the draft if there is text, an uploaded image URL or a red packet id, then posts a
     * TestEvent so the main page refreshes. For example, empty text and image with redPacketId "7"
     * still saves.
     */
    @Override
    protected void onDestroy() {
        Log.i("tag","界面销毁了");
        if (!StringUtil.isEmpty(contentEdit.getText().toString()) || !StringUtil.isEmpty(imageUrl)){
            addFriendWithImage();
            EventBus.getDefault().post(new TestEvent("刷新主页"));
        }else if (!StringUtil.isEmpty(redPacketId)){
            addFriendWithImage();
            EventBus.getDefault().post(new TestEvent("刷新主页"));
            Log.i("tag","");
        }else {
            Log.i("tag","");
        }
        // Unregisters before super so no HongbaoEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * "支付成功" switches the screen to red-packet mode just like the intent prefill, taking sid,
     * count and amount from the event; "分享成功" saves the draft through addFriendText.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(HongbaoEvent event){
        if (event.getMsg().equals("支付成功")){
            redPacketId = event.getSid();
            hasRedPacket = true;
            // The local imagePath and the current edit text decide whether the share button turns
            // on.
            setShareButtonState(hasRedPacket, imagePath, contentEdit.getText().toString());
            redPacketType = 2;
            redPacketButton.setText("修改红包");
            moneyInfoText.setVisibility(View.VISIBLE);
            peopleNum = event.getHb_num();
            money = event.getHb_money();
            moneyInfoText.setText(peopleNum + "个红包，共" + money + "元");
            shareText = "谢谢扩散[抱拳] 我还设置了" + peopleNum + "个大红包，总价值" + money + "元哦。扫描图中二维码，下载转发有礼，一键转发，自动领赏！";
            String shareText2 = shareText.replace("[抱拳]", " ");
            shareContentText.setText(shareText2);
        }else if (event.getMsg().equals("分享成功")){
            addFriendText();
        }
    }



}
