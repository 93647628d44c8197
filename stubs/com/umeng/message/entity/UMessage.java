/* Stand-in for Umeng push's com.umeng.message.entity.UMessage (push commands devices; not rebuilt): one push message. */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;

    public UMessage(String title, String text, String custom) {
        this.title = title;
        this.text = text;
        this.custom = custom;
    }
}
