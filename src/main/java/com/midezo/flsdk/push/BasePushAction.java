package com.midezo.flsdk.push;

import android.content.Context;
import android.content.Intent;

import com.midezo.flsdk.core.BaseComponent;

/**
 * 接收自定义消息和通知的处理类
 */
public abstract class BasePushAction extends BaseComponent {


    /**
     * 接收到推送来的消息时调用
     * @param context 上下文环境由Android提供
     * @param intent 携带收到的消息内容等信息
     */
    public abstract void onReceiveMessage(Context context, Intent intent);


    /**
     * 对推送进来消息的处理
     * @param context 上下文环境由Android提供
     * @param intent 携带收到的消息内容等信息
     */
    public abstract void onClickMessage(Context context, Intent intent);
}
