/*
 * Exercises the actions on share list rows. Sharing copies text to the clipboard and saves an
 * image, and stopping a running share asks in a dialog and ends it on the server. Editing an ended
 * share opens a filled editor, the receipts line opens details, and sharing a share already
 * received asks first. showList saves a uid and waits for four rows; pos finds a row by share id,
 * and click builds that row from the adapter and clicks a child. Results are checked against the
 * clipboard, the count of files in AppPaths.IMAGE_DIR and the server's share_list answer.
 */
package com.example.admin.sharewithyou;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.ShareXqActivity;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.bean.ShareBean;
import com.example.admin.sharewithyou.constant.AppPaths;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShareActionsTest extends AppTestBase {
    /**
     * Assigned inside the wait condition in showList and read by every row helper.
     */
    private ListView list;

    private void showList(String uid) throws Exception {
        saveUser(uid);
        MainActivity main = launch(MainActivity.class, new Intent());
        // Assigning list inside the condition keeps retrying until the view exists and holds all
        // four shares.
        waitUntil(() -> (list = main.findViewById(R.id.lv_share_gift)) != null && list.getCount() == 4);
    }

    private int pos(int sid) {
        int i = 0;
        // No bound on i, so sid must be one of the listed shares.
        while (item(i).getId() != sid) {
            i++;
        }
        return i;
    }

    private ShareBean.ListBean item(int position) {
        return (ShareBean.ListBean) list.getItemAtPosition(position);
    }

    private void click(int sid, int viewId) {
        // getView with a null convertView builds a fresh row for that item, so the click reaches
        // the adapter's listeners without the row being on screen.
        list.getAdapter().getView(pos(sid), null, list).findViewById(viewId).performClick();
    }

    private void dialogButton(int viewId) {
        ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
    }

    private void confirmStop() throws Exception {
        click(1, R.id.text_improve);
        // The left button confirms the stop; the dialog read next is the loading dialog, and the
        // helper returns once it closes.
        dialogButton(R.id.tv_message_dialog_left);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    private String clip() {
        ClipData c = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        // A clipboard with no clip reads as empty text, so clip() can be checked before anything
        // is copied.
        return c == null ? "" : c.getItemAt(0).getText().toString();
    }

    private int saved() {
        File[] f = new File(AppPaths.IMAGE_DIR).listFiles();
        // listFiles gives null when the directory does not exist yet, which counts as zero saved
        // images.
        return f == null ? 0 : f.length;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int serverActivity(int sid) throws Exception {
        // Asks the server directly for user 100's list and returns share sid's is_activity, or -1
        // when it is missing.
        for (ShareBean.ListBean b : new Gson().fromJson(serverPost("share_list", "uid=100"), ShareBean.class).getList()) {
            if (b.getId() == sid) {
                return b.getIs_activity();
            }
        }
        return -1;
    }

    @Test
    public void shareCopiesTextWithPacketAndSavesImage() throws Exception {
        showList("100");
        int before = saved();
        click(1, R.id.iv_avatar_share);
        // The copied text for share 1 must name its packets and total value (5个大红包, 总价值10元).
        waitUntil(() -> clip().contains("5个大红包"));
        assertTrue(clip().startsWith("Spring sale") && clip().contains("总价值10元"));
        assertEquals(clip(), ((MyApplication) app).getCache("wx_txt_content"));
        // One share action saves exactly one image.
        assertEquals(before + 1, saved());
    }

    @Test
    public void stoppingRunningShareEndsItAndReloadsList() throws Exception {
        showList("100");
        confirmStop();
        // Both the reloaded row and the server must report is_activity 2, the value ended share 2
        // carries.
        waitUntil(() -> item(pos(1)).getIs_activity() == 2);
        assertEquals(2, serverActivity(1));
    }

    @Test
    public void editingEndedShareOpensFilledEditor() throws Exception {
        showList("100");
        int before = saved();
        click(2, R.id.text_improve);
        Intent edit = nextScreen();
        // is_activity travels as a string extra, "2" for this ended share.
        assertEquals("2", edit.getStringExtra("is_activity"));
        WriteToWechatActivity editor = launch(WriteToWechatActivity.class, edit);
        View w = editor.getWindow().getDecorView();
        assertEquals("Last week's give-away is over, thank you all.", text(w, R.id.write_to_edit_et));
        assertEquals("3个红包，共6元", text(w, R.id.write_to_money_num_tv));
        // The editor saves the share image once, and then its delete icon must be visible.
        waitUntil(() -> saved() == before + 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.write_to_del_iv).getVisibility());
        editor.findViewById(R.id.write_to_redp_btn).performClick();
        Intent modify = nextScreen();
        // The modify screen gets share id 2 as a string and the server url of its image.
        assertEquals("2", modify.getStringExtra("sid"));
        assertEquals(server.base() + "/files/share-2.png", modify.getStringExtra("img"));
    }

    @Test
    public void receiptsLineOpensDetailsWithTotalsAndRows() throws Exception {
        showList("100");
        click(1, R.id.tv_time_share_list);
        Intent details = nextScreen();
        ShareXqActivity xq = launch(ShareXqActivity.class, details);
        ListView rows = xq.findViewById(R.id.id_listView);
        // Two receipt rows; the totals read 3.80 of 10 from 2 of 5 packets.
        waitUntil(() -> rows.getCount() == 2);
        View w = xq.getWindow().getDecorView();
        assertEquals("3.80", text(w, R.id.id_moneyCount));
        assertEquals("已领取2/5个，共3.80/10元", text(w, R.id.id_hintTextView));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("test02", text(row, R.id.name));
        assertEquals("1.50元", text(row, R.id.money));
        // With every reply set to a bare state object, the details screen must still close its
        // loading dialog.
        answerEverything("{\"state\":\"3000\"}");
        launch(ShareXqActivity.class, details);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void cancelledRefusedOrFailedStopLeavesListAsItWas() throws Exception {
        showList("100");
        click(1, R.id.text_improve);
        // Back cancels the dialog, and the next click must open a dialog again.
        ShadowDialog.getLatestDialog().onBackPressed();
        click(1, R.id.text_improve);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The right button declines, so the server still reports share 1 as 1, running.
        dialogButton(R.id.tv_message_dialog_right);
        settle(300);
        assertEquals(1, serverActivity(1));
        // Stopping on the server directly first means the app's own stop gets an answer it cannot
        // apply, and the row keeps showing 1.
        serverPost("stop_activity", "uid=100&sid=1");
        confirmStop();
        settle(300);
        assertEquals(1, item(pos(1)).getIs_activity());
        // With the server down the stop request fails, and the row still shows 1.
        server.stop();
        confirmStop();
        assertEquals(1, item(pos(1)).getIs_activity());
    }

    @Test
    public void receivedShareAsksBeforeSharingAgain() throws Exception {
        showList("100");
        // User 100 has received share 4, so sharing asks first; in this dialog the left button
        // cancels without copying.
        click(4, R.id.text_cash_count);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogButton(R.id.tv_message_dialog_left);
        settle(300);
        assertEquals("", clip());
        click(4, R.id.text_cash_count);
        // Here the right button goes ahead, and the share's text reaches the clipboard.
        dialogButton(R.id.tv_message_dialog_right);
        waitUntil(() -> clip().contains("Line seven, the end"));
    }

    @Test
    public void notYetReceivedShareIsSharedWithoutAsking() throws Exception {
        // User 101 has not received share 4, so no dialog appears and the text is copied right
        // away.
        showList("101");
        click(4, R.id.text_cash_count);
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> clip().contains("Line seven, the end"));
    }
}
