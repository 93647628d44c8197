/*
 * Stand-in for Umeng push's com.umeng.message.PushAgent (push commands devices; not rebuilt):
 * keeps the enabled flag, the aliases and the handler in memory; a test's own call to receive()
 * delivers a message to the handler as the push service would.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler handler = new UmengMessageHandler();
    private boolean enabled;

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
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    public synchronized boolean addAlias(String alias, String type) throws Exception {
        aliases.put(type, alias);
        return true;
    }

    public synchronized String getAlias(String type) {
        return aliases.get(type);
    }

    public void receive(UMessage message) {
        handler.handleMessage(context, message);
    }
}
