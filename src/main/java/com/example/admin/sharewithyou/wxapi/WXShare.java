/*
 * Builds one SendMessageToWX request and sends it through the chat SDK. Type 3 sends an image file
 * to the timeline, with the text as its description and a thumbnail. Every other type sends plain
 * text and sets no scene.
 */
package com.example.admin.sharewithyou.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Sends a share to the chat app: type 3 = picture and text to the timeline, other types = text. */
public class WXShare {
    final Activity activity;

    public WXShare(Activity activity) {
        this.activity = activity;
    }

    public void share(int type, String text, String imagePath) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (type == 3) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imagePath);
            WXMediaMessage message = new WXMediaMessage(imageObject);
            message.description = text;
            // Decodes the whole image only to make the thumbnail; a file that fails to decode is
            // sent without one.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                // Scales to 150x150 without keeping the aspect ratio, so a 300x200 picture is
                // stretched square.
                message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
            }
            req.message = message;
            // A type prefix plus the current milliseconds labels the request.
            req.transaction = "img" + System.currentTimeMillis();
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            WXMediaMessage message = new WXMediaMessage(new WXTextObject(text));
            message.description = text;
            req.message = message;
            req.transaction = "text" + System.currentTimeMillis();
        }
        // Each share creates a new API instance.
        WXAPIFactory.createWXAPI(activity, "", true).sendReq(req);
    }
}
