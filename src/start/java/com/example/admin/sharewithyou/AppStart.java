/*
 * Runs the app inside the Robolectric runner against a local server, whose address is passed
 * through the sharewithyou.server system property. After SplashActivity is set up, a loop advances
 * the main looper in 100 ms steps. After each step it builds any screen the app started, using
 * that intent, and prints the screen's visible texts. show walks the window's view tree with
 * collectTexts.
 */
package com.example.admin.sharewithyou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ShareServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the phone's part. Starts the server stand-in on loopback, points the app at it, launches the
 * launcher activity (SplashActivity, with the manifest's MyApplication), lets the app's own timers run and prints
 * each screen that opens. It taps nothing. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShareServer server = ShareServer.start();
        // Set before any screen is built, so the app reads this address from its first request.
        System.setProperty("sharewithyou.server", server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            // Run length in seconds comes from the start.seconds property and defaults to 5; 5
            // seconds means 50 steps of 100 ms of looper time.
            long seconds = Long.getLong("start.seconds", 5);
            for (long ms = 0; ms < seconds * 1000; ms += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // A real sleep lets network threads deliver answers between steps.
                Thread.sleep(20);
                // Takes at most one started screen per step; any others wait for later steps.
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents without an explicit component are passed over.
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    show(Robolectric.buildActivity(screen, next).setup().get());
                }
            }
        } finally {
            // Stops the server even when building a screen throws.
            server.stop();
        }
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree from the listing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews, so they are listed too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint, and an empty field shows its hint in parentheses.
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
