/* Stand-in for Umeng feedback's com.umeng.fb.push.FBMessage (the feedback SDK is not served): a push message's custom payload. */
package com.umeng.fb.push;

public class FBMessage {
    public String custom;

    public FBMessage(String custom) {
        this.custom = custom;
    }
}
