// Stand-in for the push service's client (cn.jpush.android.api): push is not rebuilt here; the calls do nothing
// except setAlias, which keeps the alias in the SharedPreferences file "jpush" under "alias".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
