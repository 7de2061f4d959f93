/*
 * Checks three things: the push receiver logs each push action it knows and reports an unknown
 * one, leaving the splash screen stores a push alias only with a saved user, and the user page
 * entries start their screens. Receiver output is read back from the JPush log tag through
 * ShadowLog. The user page test waits for both the stored config url and a share row before
 * switching tabs, because the web entry passes that url on.
 */
package com.example.admin.sharewithyou;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;

import com.example.admin.sharewithyou.Jiguang.JiguangReceiver;
import com.example.admin.sharewithyou.activity.FankuiActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.MyCodeActivity;
import com.example.admin.sharewithyou.activity.SplashActivity;
import com.example.admin.sharewithyou.activity.TixianActivity;
import com.example.admin.sharewithyou.activity.WebViewActivity;
import com.example.admin.sharewithyou.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class PushAndUserPageTest extends AppTestBase {
    /**
     * Prefix shared by the push action names and extra keys below.
     */
    private static final String P = "cn.jpush.android.";

    @Test
    public void receiverLogsEachKnownActionAndReportsUnknown() throws Exception {
        // One intent per known action, each with a distinctive extra that must show up in the
        // logged text.
        Intent[] sent = {
                new Intent(P + "intent.REGISTRATION").putExtra(P + "REGISTRATION_ID", "rid7"),
                new Intent(P + "intent.MESSAGE_RECEIVED").putExtra(P + "MESSAGE", "msg7"),
                new Intent(P + "intent.NOTIFICATION_RECEIVED").putExtra(P + "NOTIFICATION_ID", 7),
                new Intent(P + "intent.NOTIFICATION_OPENED"),
                new Intent(P + "intent.ACTION_RICHPUSH_CALLBACK").putExtra(P + "EXTRA", "rich7"),
                new Intent(P + "intent.CONNECTION").putExtra(P + "CONNECTION_CHANGE", true)};
        for (Intent i : sent) {
            app.sendBroadcast(i);
        }
        settle(100);
        // The unknown action is delivered by calling onReceive directly, and its log line must
        // come last.
        new JiguangReceiver().onReceive(app, new Intent("other.ACTION"));
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            logs.add(item.msg);
        }
        // Six broadcasts plus the direct call give seven deliveries, so eight entries means one
        // known action writes two lines.
        assertEquals(8, logs.size());
        // Removing index 7 checks the unknown-action line is last and leaves only known-action
        // lines for the checks below.
        assertEquals("[MyReceiver] Unhandled intent - other.ACTION", logs.remove(7));
        String all = String.join("|", logs);
        assertFalse(all.contains("Unhandled"));
        // "ID: 7" and "change to true" show that the int and boolean extras are written into the
        // messages.
        for (String part : new String[]{"rid7", "msg7", "ID: 7", "rich7", "change to true"}) {
            assertTrue(all, all.contains(part));
        }
    }

    @Test
    public void leavingSplashSetsAliasOnlyWithUser() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // A splash destroyed with no saved user must leave the jpush alias empty.
        c.destroy();
        assertEquals("", pref("alias", "jpush"));
        saveUser("100");
        c = Robolectric.buildActivity(SplashActivity.class).setup();
        // With user 100 saved the splash finishes on its own, and after teardown the jpush prefs
        // hold the uid as alias.
        waitUntil(c.get()::isFinishing);
        c.pause().stop().destroy();
        assertEquals("100", pref("alias", "jpush"));
    }

    @Test
    public void userPageEntriesOpenTheirScreens() throws Exception {
        grantStorage();
        saveUser("100");
        MainActivity main = launch(MainActivity.class, new Intent());
        ListView list = main.findViewById(R.id.lv_share_gift);
        // Both the config url and at least one laid-out share row must exist before the user tab
        // is opened.
        waitUntil(() -> !pref("url", "config").isEmpty() && list.getChildCount() > 0);
        main.findViewById(R.id.user_tab).performClick();
        settle(100);
        Rect image = new Rect();
        // Taps the centre of the first share image with a down and up pair; with the user tab
        // shown over the list, the tap must start no screen.
        list.getChildAt(0).findViewById(R.id.iv_share_img).getGlobalVisibleRect(image);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.dispatchTouchEvent(MotionEvent.obtain(t, t, action, image.centerX(), image.centerY(), 0));
        }
        settle(100);
        assertNull(nextScreen());
        Fragment user = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last UserFragment in the manager's list, the same rule as frag in
            // MainScreenTest.
            user = f instanceof UserFragment ? f : user;
        }
        assertTrue(user.isVisible());
        // ids and screens are parallel arrays: clicking each entry must start the class at the
        // same index.
        int[] ids = {R.id.tv_user_tixian, R.id.tv_user_mycode, R.id.tv_user_fankui, R.id.tv_user_web};
        Class<?>[] screens = {TixianActivity.class, MyCodeActivity.class, FankuiActivity.class, WebViewActivity.class};
        Intent next = null;
        for (int i = 0; i < ids.length; i++) {
            user.getView().findViewById(ids[i]).performClick();
            next = nextScreen();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // After the loop next holds the web screen's intent, which must carry the help page url
        // stored from the config.
        assertEquals(server.base() + "/page/help", next.getStringExtra("url"));
    }
}
