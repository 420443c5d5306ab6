/* Stand-in for the old WeChat SDK (WeChat sign-in and sharing, a service that can't be had here): called members only. */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements IMediaObject {
    public String imagePath;
    public Bitmap bitmap;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }
}
