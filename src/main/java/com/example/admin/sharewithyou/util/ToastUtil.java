/*
 * Shows short toasts; the overload without a message shows a fixed default text.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context) {
        show(context, "文字已复制，分享时长按粘贴即可");
    }
}
