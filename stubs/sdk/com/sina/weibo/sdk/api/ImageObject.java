/* Stand-in for the Weibo SDK (Weibo sign-in and sharing, a service that can't be had here): called members only. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
