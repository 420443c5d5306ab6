package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush (a push service): how its notifications look and sound. */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
