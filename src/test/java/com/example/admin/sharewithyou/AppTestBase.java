package com.example.admin.sharewithyou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.admin.sharewithyou.util.PrefsUtil;
import com.example.pay.PayService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import standin.ShareServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test runs against a fresh server stand-in that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShareServer server;
    protected Application app;
    private HttpServer oddServer;

    @Before
    public void startServer() throws Exception {
        server = ShareServer.start();
        System.setProperty("sharewithyou.server", server.base());
        app = RuntimeEnvironment.getApplication();
        PayService.answerPaid(false);
        // a fresh event bus, as each run of the app has: screens of earlier tests stay registered on the old one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void stopServer() {
        server.stop();
        if (oddServer != null) {
            oddServer.stop(0);
        }
        System.clearProperty("sharewithyou.server");
    }

    /** Points the app at a loopback server that answers every request with body (a reply the stand-in never gives). */
    protected void answerEverything(String body) throws IOException {
        oddServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        oddServer.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        oddServer.start();
        System.setProperty("sharewithyou.server", "http://127.0.0.1:" + oddServer.getAddress().getPort());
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
