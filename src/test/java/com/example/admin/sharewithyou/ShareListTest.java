/*
 * Checks how share rows look for user 100: which actions each share state exposes, folding of long
 * text, the image viewer, and an empty list with no config when the server is down. v indexes rows
 * by share id through getChildAt, and actions turns three controls of a row into a three-letter
 * code.
 */
package com.example.admin.sharewithyou;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.DragImageActivity;
import com.example.admin.sharewithyou.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.*;

/**
 * The 2000dp height lets all four rows be laid out at once, so getChildAt reaches each of them.
 */
@Config(qualifiers = "h2000dp")
public class ShareListTest extends AppTestBase {

    private ListView list() throws Exception {
        saveUser("100");
        ListView lv = launch(MainActivity.class, new Intent()).findViewById(R.id.lv_share_gift);
        // getChildCount counts laid-out rows, which is what needs the tall screen.
        waitUntil(() -> lv.getChildCount() == 4);
        return lv;
    }

    /** A view of share sid's row (newest first: shares 4, 3, 2, 1). */
    private static View v(ListView lv, int sid, int id) {
        // Share 4 is child 0 and share 1 is child 3: 4 - 1 = 3.
        return lv.getChildAt(4 - sid).findViewById(id);
    }

    /** stop action, share image-button, share button: '-' gone, 'C' clickable, 'v' shown only. */
    private static String actions(ListView lv, int sid) {
        String s = "";
        for (int id : new int[]{R.id.text_improve, R.id.iv_avatar_share, R.id.text_cash_count}) {
            View b = v(lv, sid, id);
            // A gone view gives '-' whatever its clickable flag; otherwise clickable gives 'C' and
            // a shown, unclickable view gives 'v'.
            s += b.getVisibility() == View.GONE ? "-" : b.isClickable() ? "C" : "v";
        }
        return s;
    }

    @Test
    public void sharesShowTheirStateToUser100() throws Exception {
        ListView lv = list();
        assertEquals("CC-", actions(lv, 1));  // own, running
        assertEquals("--C", actions(lv, 4));  // another's, running
        assertEquals("v-v", actions(lv, 3));  // not started
        assertEquals("C--", actions(lv, 2));  // ended
    }

    @Test
    public void longTextFoldsAndUnfolds() throws Exception {
        ListView lv = list();
        TextView text = (TextView) v(lv, 4, R.id.tv_share_item);
        View toggle = v(lv, 4, R.id.tv_money_share_list);
        // Share 4's text is long enough to show the toggle; the check at the end shows share 1's
        // is not.
        waitUntil(() -> toggle.getVisibility() == View.VISIBLE);
        // Folded text is held to 5 lines, and the toggle switches between that and
        // Integer.MAX_VALUE.
        assertEquals(5, text.getMaxLines());
        toggle.performClick();
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        toggle.performClick();
        assertEquals(5, text.getMaxLines());
        assertEquals(View.GONE, v(lv, 1, R.id.tv_money_share_list).getVisibility());
    }

    @Test
    public void imageOpensViewerAndTapClosesIt() throws Exception {
        v(list(), 1, R.id.iv_share_img).performClick();
        Intent next = nextScreen();
        assertEquals(DragImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.base() + "/files/share-1.png", next.getStringExtra("img_path"));
        DragImageActivity viewer = launch(DragImageActivity.class, next);
        PhotoView photo = viewer.findViewById(R.id.pv_drag_image_image_view);
        // Calling the PhotoView tap listener directly must finish the viewer.
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void unreachableServerLeavesListEmptyAndNoConfig() throws Exception {
        server.stop();
        saveUser("100");
        grantStorage();
        ListView lv = launch(MainActivity.class, new Intent()).findViewById(R.id.lv_share_gift);
        // With the server down the loading dialog still closes, and both the list and the config
        // url stay empty.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle(500);
        assertEquals(0, lv.getCount());
        assertEquals("", pref("url", "config"));
    }
}
