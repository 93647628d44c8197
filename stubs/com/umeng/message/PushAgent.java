/*
 * Stand-in for Umeng push's com.umeng.message.PushAgent (push commands devices; not rebuilt):
 * keeps the handler in memory; a test's own call to receive() delivers a message to the handler as
 * the push service would. Enabling and aliases only matter to the push service, which is not here.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler handler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    public boolean addAlias(String alias, String type) throws Exception {
        return true;
    }

    public void receive(UMessage message) {
        handler.handleMessage(context, message);
    }
}
