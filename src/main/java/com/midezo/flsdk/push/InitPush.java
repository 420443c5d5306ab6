/*
 * Holds push settings as static fields shared by every push initialiser: the app id and key carry
 * the push.app_id and push.app_key config keys, and the three-argument constructor overwrites the
 * shared context, alias and tags, so the last instance built wins.
 */
package com.midezo.flsdk.push;

import android.content.Context;

import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.Config;

import java.util.Set;

/**
 * 初始化每一个推送动作的类
 */
public abstract class InitPush extends BaseComponent {

    @Config("push.app_id")
    public static String APP_ID = "";

    @Config("push.app_key")
    public static String APP_KEY = "";

    public static Set<String> tags;

    public static String  alias = "";

    public static Context context ;
    public InitPush(){}

    /**
     * 用户启动一个推送
     * @param context 上下文
     * @param alias 推送别名由用户自己来设定
     * @param tags 推送的标签由用户自己来决定
     */
    public InitPush(Context context, String alias, Set<String> tags){
        this.context = context;
        this.alias = alias;
        this.tags = tags;
    }

}
