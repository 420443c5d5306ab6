/* Stand-in for the Weibo SDK (Weibo sign-in and sharing, a service that can't be had here): called members only. */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
