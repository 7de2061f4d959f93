/*
 * Checks three user screens. Feedback shows the info field of the server's feedback reply and
 * closes its loading dialog even when the reply is not JSON. My code saves a JPEG under the camera
 * pictures folder, and the web screen loads the url it is given.
 */
package com.example.admin.sharewithyou;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.FankuiActivity;
import com.example.admin.sharewithyou.activity.MyCodeActivity;
import com.example.admin.sharewithyou.activity.WebViewActivity;
import com.example.admin.sharewithyou.constant.AppPaths;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserScreensTest extends AppTestBase {

    @Test
    public void feedbackShowsServerInfo() throws Exception {
        // The expected text is read from the server first, so the test follows whatever info the
        // server sends.
        String info = new JSONObject(serverPost("feedback", "")).getString("info");
        FankuiActivity f = launch(FankuiActivity.class, new Intent());
        TextView content = f.findViewById(R.id.et_fankui_content);
        waitUntil(() -> info.equals(content.getText().toString()));
        // With every reply set to text that is not JSON, the feedback screen must still close its
        // loading dialog.
        answerEverything("not json");
        launch(FankuiActivity.class, new Intent());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void saveQrCodeWritesJpeg() throws Exception {
        MyCodeActivity m = launch(MyCodeActivity.class, new Intent());
        m.findViewById(R.id.id_saveBtnSubmit).performClick();
        // Only files named IMG_ are counted, and exactly one must exist after one save.
        File[] saved = new File(AppPaths.PICTURES + "Camera/").listFiles((d, n) -> n.startsWith("IMG_"));
        assertEquals(1, saved.length);
        assertEquals(true, saved[0].getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data, not just a
            // .jpg name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void webPageLoadsItsUrl() {
        String url = server.base() + "/page/help";
        WebViewActivity w = launch(WebViewActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.j_webView)).getLastLoadedUrl());
    }
}
