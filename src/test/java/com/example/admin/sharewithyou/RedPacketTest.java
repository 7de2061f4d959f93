/*
 * Follows the red packet flow from the editor: its packet button opens the new-packet screen for a
 * new share or the modify screen for ended share 2. The payment answer decides whether the editor
 * shows the packet line and whether the server records the change. Until
 * PayService.answerPaid(true) is called, submit only toasts 支付未完成. The editor kept in e is
 * unregistered from the default EventBus after each test.
 */
package com.example.admin.sharewithyou;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.GiveMoneySetting;
import com.example.admin.sharewithyou.activity.ModifyMoneySetting;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.pay.PayService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;

public class RedPacketTest extends AppTestBase {
    /**
     * Editor of the current test, set by packetScreen and unregistered by leaveBus.
     */
    WriteToWechatActivity e;

    /** The editor (new, or for ended share 2 of user 100, 6 / 3) and the packet screen its button opens. */
    <T extends android.app.Activity> T packetScreen(String share, Class<T> screen) {
        saveUser("100");
        e = launch(WriteToWechatActivity.class, new Intent().putExtra("is_activity", share).putExtra("id", share)
                .putExtra("content", "").putExtra("img", "").putExtra("money", "6").putExtra("people_num", "3"));
        e.findViewById(R.id.write_to_redp_btn).performClick();
        // The intent the packet button started is used as is to launch the packet screen.
        return launch(screen, nextScreen());
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(e);
    }

    void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void paidPacketShowsInEditorUnpaidChangesNothing() throws Exception {
        GiveMoneySetting g = packetScreen("", GiveMoneySetting.class);
        type(g, R.id.et_give_money_setting_money, "5");
        type(g, R.id.et_give_money_setting_num, "2");
        View submit = g.findViewById(R.id.tv_give_money_setting_submit_button);
        submit.performClick();
        // Before payment is answered as paid, submit only toasts, and the editor's packet line
        // stays gone.
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        TextView info = e.findViewById(R.id.write_to_money_num_tv);
        assertEquals(View.GONE, info.getVisibility());
        PayService.answerPaid(true);
        submit.performClick();
        waitUntil(g::isFinishing);
        assertEquals(View.VISIBLE, info.getVisibility());
        // The editor line reads count, then total: 2 packets and 5 in total, as typed.
        assertEquals("2个红包，共5元", info.getText().toString());
        assertTrue(((TextView) e.findViewById(R.id.share_content_tv)).getText().toString().contains("二维码，下载"));
    }

    @Test
    public void changedPacketIsOrderedAndPaid() throws Exception {
        ModifyMoneySetting m = packetScreen("2", ModifyMoneySetting.class);
        View submit = m.findViewById(R.id.id_btnSubmit);
        submit.performClick();
        // Submitting the modify screen with nothing changed only toasts 尚未改动.
        assertEquals("尚未改动", ShadowToast.getTextOfLatestToast());
        type(m, R.id.id_enterMoney, "8");
        PayService.answerPaid(true);
        submit.performClick();
        waitUntil(m::isFinishing);
        // After the paid change to 8, the server's list for user 100 reports 0 of 3 packets
        // received.
        assertTrue(serverPost("share_list", "uid=100").contains("已领取0/3个"));
    }

    @Test
    public void submitNeedsMoneyAndCountAndRefusedOrderIsNotPaid() throws Exception {
        GiveMoneySetting g = packetScreen("", GiveMoneySetting.class);
        View submit = g.findViewById(R.id.tv_give_money_setting_submit_button);
        type(g, R.id.et_give_money_setting_money, "1");
        // Submit is clickable only while both amount and count are filled.
        assertFalse(submit.isClickable());
        type(g, R.id.et_give_money_setting_num, "200");
        assertTrue(submit.isClickable());
        PayService.answerPaid(true);
        // 1 spread over 200 packets passes the clickable check but is refused with a toast, and
        // the screen stays open.
        submit.performClick();
        waitUntil(() -> "红包金额或个数有误".equals(ShadowToast.getTextOfLatestToast()));
        settle(300);
        assertFalse(g.isFinishing());
        type(g, R.id.et_give_money_setting_money, "");
        assertFalse(submit.isClickable());
        // answerEverything makes every server reply this JSON, whose msg must be toasted while the
        // screen stays open.
        answerEverything("{\"state\":\"3001\",\"msg\":\"下单失败\",\"code\":\"SO1\",\"sid\":\"9\"}");
        type(g, R.id.et_give_money_setting_money, "1");
        submit.performClick();
        waitUntil(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        settle(300);
        assertFalse(g.isFinishing());
    }
}
