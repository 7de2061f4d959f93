/*
 * Handles the config answer from the server. It dismisses the loading dialog and stores title and
 * url in the "config" preferences. When the answer offers a higher version than the installed one
 * and gives a non-empty apk_url, it creates ROOT_DIR and starts downloading the file there.
 */
package com.example.admin.sharewithyou.activity;

import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.net.OkhttpUtil;
import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.admin.sharewithyou.view.LoadingDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class RequestConfigCallback implements OkhttpUtil.DataCallBack {
    final MainActivity activity;
    final LoadingDialog dialog;

    RequestConfigCallback(MainActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void requestSuccess(String result) throws JSONException {
        dialog.dismiss();
        JSONObject jsonObject = new JSONObject(result);
        // getString throws JSONException when title or url is missing. Then nothing is stored, the
        // version check is skipped, and the caller logs the exception.
        String title = jsonObject.getString("title");
        String url = jsonObject.getString("url");
        PrefsUtil.put(activity, "title", title, "config");
        PrefsUtil.put(activity, "url", url, "config");

        // optString gives "" for a missing key. An empty version splits to [""], which counts as
        // 0, so it never beats a real version.
        String version = jsonObject.optString("version");
        String apkUrl = jsonObject.optString("apk_url");
        if (isNewer(version, MainActivity.getVersionName(activity)) && apkUrl.length() > 0) {
            new File(AppPaths.ROOT_DIR).mkdirs();
            // The file keeps the URL's last path segment as its name: ".../dl/app-2.apk" is saved
            // as ROOT_DIR + "app-2.apk".
            activity.downloadFile(apkUrl, AppPaths.ROOT_DIR + apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
        }
    }

    @Override
    public void requestFailure(Request request, IOException e) {
        dialog.dismiss();
    }

    /** true when the dotted version number offered is higher than the current one */
    static boolean isNewer(String offered, String current) {
        // Compares part by part and pads the shorter list with zeros. "1.10" against "1.9" gives
        // 10 > 9, so it is newer. "2.0" against "2" is equal and returns false. A null current
        // counts as all zeros.
        String[] a = offered.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toNumber(a[i]) : 0;
            int y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * Trims the part and turns non-numeric parts such as "3-beta" or "" into 0.
     */
    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
