/*
 * Connects an xUtils file download to MainActivity's progress dialog. The dialog shows a
 * horizontal bar while bytes arrive and is dismissed on success, error and cancel alike. The
 * downloaded file is then handed to the system package installer through an ACTION_VIEW intent.
 */
package com.example.admin.sharewithyou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.example.admin.sharewithyou.util.ToastUtil;

import org.xutils.common.Callback;

import java.io.File;

class DownloadCallback implements Callback.ProgressCallback<File> {
    final MainActivity activity;
    final String filePath;

    DownloadCallback(MainActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        // ProgressDialog takes its style before show(), so the style is set first.
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Only download progress moves the bar; calls reporting upload progress are ignored.
        if (isDownloading) {
            activity.progressDialog.setMax((int) total);
            activity.progressDialog.setProgress((int) current);
        }
    }

    @Override
    public void onSuccess(File file) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task apart from this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.progressDialog.dismiss();
        // Shows a toast on failure; the error itself is not reported.
        ToastUtil.show(activity, "下载失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFinished() {
    }
}
