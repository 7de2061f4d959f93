/*
 * Exercises the login screens against the local server. It covers account login with wrong and
 * right passwords, the chat login button with and without storage permission, the chat app's
 * authorization answer, and registration. answer builds a WXEntryActivity, hands it a
 * SendAuth.Resp directly and waits until the activity finishes, which it does on every outcome.
 * Results are read from the user_info preferences, where pref gives "" for a missing key.
 */
package com.example.admin.sharewithyou;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.AccountLoginActivity;
import com.example.admin.sharewithyou.activity.LoginActivity;
import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.RegisteredActivity;
import com.example.admin.sharewithyou.view.LoadingPopup;
import com.example.admin.sharewithyou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private void type(AccountLoginActivity a, String name, String password) {
        ((TextView) a.findViewById(R.id.et_account_login_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_account_login_password)).setText(password);
        a.findViewById(R.id.bt_account_login_login_button).performClick();
    }

    private WXEntryActivity answer(int errCode, String code) throws Exception {
        // Only create runs, so onResp is driven by the test rather than by an incoming intent.
        WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        w.onResp(resp);
        waitUntil(w::isFinishing);
        return w;
    }

    @Test
    public void accountLoginStoresUidAndOpensMain() {
        AccountLoginActivity a = launch(AccountLoginActivity.class, new Intent());
        // A wrong name, then a wrong password: the screen stays open, nothing starts and no uid is
        // saved.
        type(a, "test09", "123");
        type(a, "test02", "124");
        assertFalse(a.isFinishing());
        assertNull(nextScreen());
        assertEquals("", pref("uid", "user_info"));
        // The right password for test02 saves uid 101, opens MainActivity and closes this screen.
        type(a, "test02", "123");
        assertTrue(a.isFinishing());
        assertEquals("101", pref("uid", "user_info"));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void wechatLoginEndsAtNotInstalledAndAnswerFillsUser() throws Exception {
        // With storage already granted, a click creates a LoadingPopup that is dismissed by the
        // time the click returns. Its dismiss restores the window alpha to 1, and one toast is
        // shown.
        grantStorage();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_wchat_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingPopup);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1f, login.getWindow().getAttributes().alpha, 0f);
        assertEquals(1, ShadowToast.shownToastCount());
        // An OK answer with code test01 stores user 100, the name test01 and a QR code address
        // under the server's base.
        answer(0, "test01");
        assertEquals("100", pref("uid", "user_info"));
        assertEquals("test01", pref("name", "user_info"));
        assertEquals(server.base() + "/files/qr-100.png", pref("qrcode", "user_info"));
    }

    @Test
    public void registrationOpensWithFormAndBackCloses() {
        AccountLoginActivity a = launch(AccountLoginActivity.class, new Intent());
        a.findViewById(R.id.tv_account_login_register_button).performClick();
        Intent next = nextScreen();
        assertEquals(RegisteredActivity.class.getName(), next.getComponent().getClassName());
        RegisteredActivity r = launch(RegisteredActivity.class, next);
        assertEquals("请输入用户名", ((TextView) r.findViewById(R.id.id_username)).getHint().toString());
        assertEquals("请输入密码", ((TextView) r.findViewById(R.id.id_password)).getHint().toString());
        assertTrue(r.findViewById(R.id.id_btnRegistered).isShown());
        // The back image closes the registration screen.
        r.findViewById(R.id.id_backImage).performClick();
        assertTrue(r.isFinishing());
    }

    @Test
    public void refusedOrCancelledLoginLeavesNoUser() throws Exception {
        // Three failing paths: an empty code with OK status, error code -4 (which takes onResp's
        // error branch without a request), and an OK code while the server is down. None of them
        // saves a uid.
        answer(0, "");
        answer(-4, "test01");
        server.stop();
        answer(0, "test02");
        assertEquals("", pref("uid", "user_info"));
    }

    @Test
    public void wechatLoginWithoutStorageAsksPermissionThenGoesOn() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The screen already asks for permissions on launch, so the click must make a new request;
        // hence assertNotSame.
        Object asked = shadowOf(login).getLastRequestedPermission();
        login.findViewById(R.id.tv_login_wchat_login).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertNotSame(asked, request);
        // Without storage, the click shows no popup and no toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingPopup);
        assertEquals(0, ShadowToast.shownToastCount());
        grantStorage();
        // Granting storage and delivering the result goes on as a click with storage would, with
        // the popup and one toast.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingPopup);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
