/*
 * Checks where the splash screen goes: to login without a saved user. With a saved user it goes to
 * the main screen, after the qr code image named in user_info is saved to AppPaths.DEFAULT_IMAGE.
 */
package com.example.admin.sharewithyou;

import android.content.Intent;

import com.example.admin.sharewithyou.activity.LoginActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.SplashActivity;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.util.PrefsUtil;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void withoutSavedUserSplashOpensLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitUntil(splash::isFinishing);
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedUserGetsQrImageSavedAndMainScreen() throws Exception {
        saveUser("100");
        // The qrcode url under user_info points at the server's image for user 100, and the splash
        // must save it as a file.
        PrefsUtil.put(app, "qrcode", server.base() + "/files/qr-100.png", "user_info");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitUntil(splash::isFinishing);
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(AppPaths.DEFAULT_IMAGE).isFile());
        // Only the main screen is started, with nothing queued after it.
        assertNull(nextScreen());
    }
}
