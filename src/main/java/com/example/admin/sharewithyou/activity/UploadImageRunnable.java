/*
 * Uploads the chosen image file as a multipart form post with the field "img" and the stored uid,
 * and sends the reply to UploadImageCallback. The activity and the loading dialog are kept here
 * because the callback chain reads both to update the activity and close the dialog.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

class UploadImageRunnable implements Runnable {
    final WriteToWechatActivity activity;final File file;final LoadingDialog dialog;
    UploadImageRunnable(WriteToWechatActivity activity,File file,LoadingDialog dialog){
        this.activity=activity;this.file=file;this.dialog=dialog;
    }
    @Override
    public void run() {
        // uid is read from the "user_info" preferences on each run, so a newly stored uid is used
        // for the next upload.
        String uid=String.valueOf(PrefsUtil.get(activity.context,"uid","","user_info"));

        PostFormBuilder postFormBuilder=OkHttpUtils.post();
        postFormBuilder.url("http://backend.example/index/Savefriend/files_img");
        // The file's own name is sent as the upload file name for the "img" part.
        postFormBuilder.addFile("img",file.getName(),file);
        postFormBuilder.addParams("uid",uid);
        postFormBuilder.build()
                .execute(new UploadImageCallback(UploadImageRunnable.this));
    }
}
