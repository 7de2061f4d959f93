/*
 * Exercises WriteToWechatActivity against the local server. It covers the share button's enabled
 * state, image upload and viewing, copying the text on share, saving a draft on leaving,
 * publishing after a share answer, and upload failures. open builds the editor with saved user
 * 100; the tests then drive it by clicks and processImageFile, and read the server's state through
 * serverPost. waitUntil is used wherever an answer arrives on a network thread.
 */
package com.example.admin.sharewithyou;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.admin.sharewithyou.activity.DragImageActivity;
import com.example.admin.sharewithyou.activity.WriteToWechatActivity;
import com.example.admin.sharewithyou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;

public class EditorTest extends AppTestBase {
    /**
     * The controller is kept so leaveBus and the lifecycle steps of the draft test can reach the
     * editor.
     */
    ActivityController<WriteToWechatActivity> c;

    /** The editor as the list opens it for ended share 2 (packet 6 / 3), or as the main screen opens it. */
    WriteToWechatActivity open(String share) {
        // The editor needs a saved uid; 100 is the user whose draft and share list are read later.
        saveUser("100");
        c = Robolectric.buildActivity(WriteToWechatActivity.class, new Intent().putExtra("is_activity", share)
                .putExtra("id", share).putExtra("content", "").putExtra("img", "")
                .putExtra("money", "6").putExtra("people_num", "3")).setup();
        return c.get();
    }

    @After
    public void leaveBus() {
        // Unregisters the editor from the bus so its subscription does not outlive this test.
        EventBus.getDefault().unregister(c.get());
    }

    File jpeg() throws Exception {
        File f = new File(app.getCacheDir(), "p.jpg");
        // The image is 40x30 pixels, so a viewer that shows it keeps width*3 == height*4, that is
        // 120 == 120.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    boolean draftPublished() {
        try {
            // Posts submit_friend for user 100 with an empty sid; the result is true once the
            // reply contains 3000. Any error gives false, so waitUntil keeps polling.
            return serverPost("submit_friend", "uid=100&sid=").contains("3000");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void textAndUploadedImageSetShareButton() throws Exception {
        WriteToWechatActivity e = open("2");
        View share = e.findViewById(R.id.write_to_share_tv);
        EditText text = e.findViewById(R.id.write_to_edit_et);
        // With a packet id but no text and no image, sharing stays off; text alone turns it on.
        assertFalse(share.isClickable());
        text.setText("hi");
        assertTrue(share.isClickable());
        text.setText("");
        assertFalse(share.isClickable());
        e.processImageFile(jpeg());
        // An uploaded image alone turns sharing on again once the upload answer arrives.
        waitUntil(share::isClickable);
        e.findViewById(R.id.write_to_img_iv).performClick();
        // Clicking the thumbnail opens the viewer with the local file path in img_path.
        Intent viewer = nextScreen();
        assertTrue(new File(viewer.getStringExtra("img_path")).isFile());
        ImageView photo = launch(DragImageActivity.class, viewer).findViewById(R.id.pv_drag_image_image_view);
        waitUntil(() -> photo.getDrawable() != null
                && photo.getDrawable().getIntrinsicWidth() * 3 == photo.getDrawable().getIntrinsicHeight() * 4);
    }

    @Test
    public void shareCopiesTextAndLeavingSavesDraft() throws Exception {
        WriteToWechatActivity e = open("2");
        ((EditText) e.findViewById(R.id.write_to_edit_et)).setText("hi");
        e.findViewById(R.id.write_to_share_tv).performClick();
        String clip = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard holds the text and a blank line, followed by wording that contains the
        // people_num value 3.
        assertTrue(clip, clip.startsWith("hi\n\n") && clip.contains("3个大红包"));
        e.findViewById(R.id.toolbar_close_iv).performClick();
        // Closing and destroying the editor shows no dialog, and the draft reaches the server
        // afterwards.
        c.pause().stop().destroy();
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(this::draftPublished);
    }

    @Test
    public void shareAnswerPublishesAndCloses() throws Exception {
        WriteToWechatActivity e = open("");
        ((EditText) e.findViewById(R.id.write_to_edit_et)).setText("Hello editor");
        // A successful share answer posts the event that makes the editor finish, and its text
        // then appears in user 100's share list.
        launch(WXEntryActivity.class, new Intent()).onResp(new SendMessageToWX.Resp());
        waitUntil(e::isFinishing);
        assertTrue(serverPost("share_list", "uid=100").contains("Hello editor"));
    }

    @Test
    public void noPacketKeepsShareOffAndFailedUploadSaysSo() throws Exception {
        WriteToWechatActivity e = open("");
        ((EditText) e.findViewById(R.id.write_to_edit_et)).setText("hi");
        // With an empty packet id, text alone does not enable sharing.
        assertFalse(e.findViewById(R.id.write_to_share_tv).isClickable());
        // Points the app at loopback port 1, where the upload is expected to fail to connect and
        // show the failure toast.
        System.setProperty("sharewithyou.server", "http://127.0.0.1:1");
        e.processImageFile(jpeg());
        waitUntil(() -> "上传失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // A reply of {} also counts as a failed upload, and the loading dialog must be closed
        // afterwards.
        answerEverything("{}");
        e.processImageFile(jpeg());
        waitUntil(() -> "上传失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }
}
