/*
 * Checks withdrawal. The balance screen shows the server balance and makes its button clickable
 * for user 100 but not for user 101. The amount screen refuses amounts over the balance it was
 * given without a request, and sends a valid amount to the server. The new balance then comes back
 * as the activity result. over fills amount, account and real name and clicks withdraw; balance
 * builds the amount screen intent; serverBalance looks for the quoted balance in the server's
 * user_info reply.
 */
package com.example.admin.sharewithyou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.FankuiActivity;
import com.example.admin.sharewithyou.activity.OverTixianActivity;
import com.example.admin.sharewithyou.activity.TixianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends AppTestBase {

    private TixianActivity tixian(String uid) throws Exception {
        saveUser(uid);
        TixianActivity t = launch(TixianActivity.class, new Intent());
        // Returns only after the loading dialog closes, so the balance request has finished one
        // way or another.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return t;
    }

    private OverTixianActivity over(Intent intent, String amount) {
        OverTixianActivity o = launch(OverTixianActivity.class, intent);
        ((EditText) o.findViewById(R.id.id_enterMoney)).setText(amount);
        ((EditText) o.findViewById(R.id.id_accountInput)).setText("a@b.c");
        ((EditText) o.findViewById(R.id.id_realNameInput)).setText("Li");
        o.findViewById(R.id.id_btnWithdraw).performClick();
        return o;
    }

    private Intent balance(String b) {
        return new Intent(app, OverTixianActivity.class).putExtra("balance", b);
    }

    private boolean serverBalance(String uid, String b) throws Exception {
        return serverPost("user_info", "uid=" + uid).contains("\"" + b + "\"");
    }

    @Test
    public void balanceFromServerEnablesButtonOverFive() throws Exception {
        TixianActivity t = tixian("100");
        // User 100's 20.00 is shown with a yuan sign and makes the button clickable; user 101's
        // balance does not.
        assertEquals("¥20.00", ((TextView) t.findViewById(R.id.tv_mycoin)).getText().toString());
        assertTrue(t.findViewById(R.id.btn_out).isClickable());
        assertFalse(tixian("101").findViewById(R.id.btn_out).isClickable());
        // With every reply a bare state object, the balance screen must still close its loading
        // dialog.
        answerEverything("{\"state\":\"3000\"}");
        tixian("100");
    }

    @Test
    public void amountOverBalanceIsRefused() throws Exception {
        saveUser("100");
        // 30 is over 20.00, so the screen toasts without a request: no loading dialog appears and
        // the server balance stays 20.00.
        over(balance("20.00"), "30");
        assertEquals("输入金额已超过可提现余额", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        settle(300);
        assertTrue(serverBalance("100", "20.00"));
    }

    @Test
    public void validAmountComesBackAsNewBalance() throws Exception {
        TixianActivity t = tixian("100");
        t.findViewById(R.id.btn_out).performClick();
        // The balance screen starts the amount screen for a result, so its intent is taken from
        // the for-result queue.
        Intent started = shadowOf(t).getNextStartedActivityForResult().intent;
        OverTixianActivity o = over(started, "13.7");
        waitUntil(o::isFinishing);
        ShadowActivity so = shadowOf(o);
        assertEquals(2, so.getResultCode());
        // The amount screen finishes with result code 2, and that result is handed back to the
        // balance screen by hand.
        shadowOf(t).receiveResult(started, so.getResultCode(), so.getResultIntent());
        // 20.00 - 13.7 = 6.30, both shown on the balance screen and stored on the server.
        assertEquals("¥6.30", ((TextView) t.findViewById(R.id.tv_mycoin)).getText().toString());
        assertTrue(serverBalance("100", "6.30"));
    }

    @Test
    public void serverRefusesMoreThanItsBalanceAndScreenStays() throws Exception {
        saveUser("101");
        // Passing 50 as the balance gets the request past the local check; the server holds 3.00
        // for user 101, refuses it, and the screen stays open with no result.
        OverTixianActivity o = over(balance("50"), "10");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(o.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(o).getResultCode());
        assertTrue(serverBalance("101", "3.00"));
    }

    @Test
    public void failedRequestDismissesLoading() throws Exception {
        // With the server down the withdrawal's loading dialog must close after the failure, and
        // feedback's loading dialog must close too.
        server.stop();
        tixian("100");
        OverTixianActivity o = over(balance("20"), "5");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        waitUntil(() -> !d.isShowing());
        assertFalse(o.isFinishing());
        launch(FankuiActivity.class, new Intent());
        Dialog f = ShadowDialog.getLatestDialog();
        waitUntil(() -> !f.isShowing());
    }
}
