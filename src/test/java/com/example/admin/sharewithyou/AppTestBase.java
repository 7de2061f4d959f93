package com.example.admin.sharewithyou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.pay.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.ShareServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test runs against a fresh server stand-in that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShareServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ShareServer.start();
        System.setProperty("sharewithyou.server", server.base());
        app = RuntimeEnvironment.getApplication();
        PayService.answerPaid(false);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("sharewithyou.server");
    }

    /** Runs the main looper (and the app's timers) until done holds, while network threads work. */
    protected void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Lets the app run for a while (its timers and any answers in flight). */
    protected void settle(long millis) throws InterruptedException {
        for (long ms = 0; ms < millis; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected void saveUser(String uid) {
        PrefsUtil.put(app, "uid", uid, "user_info");
    }

    protected String pref(String key, String file) {
        return String.valueOf(PrefsUtil.get(app, key, "", file));
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app asked to open, or null. */
    protected Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Posts a form straight to the server stand-in (to look at its state), answering its JSON text. */
    protected String serverPost(String action, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.base() + "/index/index/" + action).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
