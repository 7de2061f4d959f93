/*
 * Drives MainActivity with user 100 saved and checks four areas: tab clicks switch which fragment
 * shows, and a refresh event rebuilds the share list fragment. Storage permission and SDK level
 * decide when the config page is fetched and stored, and a newer server version is downloaded and
 * handed to an install screen. Tab clicks are ignored once state is saved. Every test except the
 * last opens the screen through main(), and frag picks fragments from the support fragment manager
 * by type.
 */
package com.example.admin.sharewithyou;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.bean.TestEvent;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.example.admin.sharewithyou.fragment.ShareGiftFragment;
import com.example.admin.sharewithyou.fragment.UserFragment;
import com.example.admin.sharewithyou.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Saves user 100 before each launch, so a test that relaunches gets the same user again.
     */
    private MainActivity main() {
        saveUser("100");
        return launch(MainActivity.class, new Intent());
    }

    /** The newest fragment of that class on the main screen, or null. */
    private static Fragment frag(MainActivity m, Class<?> c) {
        Fragment found = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // The loop overwrites found on every match, so the last match in the manager's list is
            // returned.
            found = c.isInstance(f) ? f : found;
        }
        return found;
    }

    @Test
    public void tabsSwitchPagesAndFloatingButtonOpensEditor() throws Exception {
        MainActivity m = main();
        m.findViewById(R.id.user_tab).performClick();
        // The wait lets the tab's fragment change run before the visibility checks.
        settle(100);
        assertTrue(frag(m, UserFragment.class).isVisible());
        m.findViewById(R.id.share_tab).performClick();
        settle(100);
        assertTrue(frag(m, UserFragment.class).isHidden());
        assertTrue(frag(m, ShareGiftFragment.class).isVisible());
        m.findViewById(R.id.floating_title_bar).performClick();
        // The floating title bar starts the editor, and nextScreen yields the intent it started.
        assertEquals(WriteToWechatActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void refreshEventRebuildsShareList() throws Exception {
        MainActivity m = main();
        Fragment old = frag(m, ShareGiftFragment.class);
        // Moving to the user tab first lets the test check that the rebuild keeps the user tab
        // hidden while the new share fragment shows.
        m.findViewById(R.id.user_tab).performClick();
        EventBus.getDefault().post(new TestEvent("刷新主页"));
        settle(100);
        Fragment now = frag(m, ShareGiftFragment.class);
        assertNotSame(old, now);
        // The old share fragment must be removed, not just hidden, and a different instance must
        // take its place.
        assertTrue(!old.isAdded() && frag(m, UserFragment.class).isHidden() && now.isVisible());
        ListView list = now.getView().findViewById(R.id.lv_share_gift);
        // The rebuilt list must fill with the server's four shares for user 100.
        waitUntil(() -> list.getCount() == 4);
    }

    @Test
    public void configIsAskedOnlyWithStorageAndStored() throws Exception {
        MainActivity m = main();
        settle(500);
        // Without storage granted, nothing is stored under url in the config prefs even after 500
        // ms.
        assertEquals("", pref("url", "config"));
        grantStorage();
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        // Answers the last permission request as granted; 0 is PackageManager.PERMISSION_GRANTED,
        // given for both requested entries.
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        waitUntil(() -> !pref("url", "config").isEmpty());
        assertEquals(server.base() + "/page/help", pref("url", "config"));
        assertEquals("使用帮助", pref("title", "config"));
        // Clears the stored url and fakes API 21, below runtime permissions, so a fresh main
        // screen must fetch and store the config again with no permission answer.
        PrefsUtil.put(app, "url", "", "config");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            main();
            waitUntil(() -> !pref("url", "config").isEmpty());
        } finally {
            // Set back to 35 in finally, so later tests do not run at 21 when the wait fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        // The server offers 1.1, so startup must download that build and start an install screen
        // for it.
        server.offerVersion("1.1");
        grantStorage();
        main();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        File apk = new File(AppPaths.ROOT_DIR, "sharewithyou-1.1.apk");
        // The started intent's data path must be the downloaded file under AppPaths.ROOT_DIR.
        assertEquals(apk.getPath(), nextScreen().getData().getPath());
        assertEquals("stand-in update 1.1\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // Installing a downloaded package needs REQUEST_INSTALL_PACKAGES declared in the manifest,
        // so the app's requested permissions must list it.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.REQUEST_INSTALL_PACKAGES"));
    }

    @Test
    public void sameVersionDownloadsNothing() throws Exception {
        grantStorage();
        main();
        // A stored config url shows the startup requests have run; the extra second gives the
        // version check time to start anything before asserting nothing was.
        waitUntil(() -> !pref("url", "config").isEmpty());
        settle(1000);
        assertNull(nextScreen());
        assertFalse(new File(AppPaths.ROOT_DIR + "sharewithyou-1.0.apk").exists());
    }

    @Test
    public void tabsDoNothingOnceStateIsSaved() {
        saveUser("100");
        // setup() creates, starts and resumes the activity; pausing and stopping it afterwards
        // means a tab click must not add a user fragment.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.pause().stop();
        c.get().findViewById(R.id.user_tab).performClick();
        assertNull(frag(c.get(), UserFragment.class));
    }
}
