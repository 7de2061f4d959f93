/*
 * Holds one shared instance that passes alias requests to the push service, which registers the
 * alias for this device. Only messages flagged as alias actions with action 2 reach the service.
 */
package com.example.admin.sharewithyou.Jiguang;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Hands alias requests to the push service. */
public class JPushManager {
    public static int pushCount;
    private static final JPushManager instance = new JPushManager();

    public static JPushManager getInstance() {
        return instance;
    }

    /**
     * Any other flag or action does nothing. The sequence goes to setAlias unchanged, so the
     * caller picks it to tell apart the service's answers.
     */
    public void sendMessage(Context context, int sequence, JPushMessage msg) {
        // action 2: set the alias
        if (msg.isAliasAction && msg.action == 2) {
            JPushInterface.setAlias(context, sequence, msg.alias);
        }
    }
}
