/*
 * Event keys for push events, three per provider: receiving a custom message, receiving a
 * notification, and a click on either. Each value is a provider prefix followed by
 * message.receive, notification.receive or message.click.
 */
package com.midezo.flsdk.push;

/**
 * 推送常量规范
 */
public class PushConstant {

    public static final String JPUSH_RECEIVE_MESSAGE = "jpush.message.receive";//极光推送收到自定义消息常量
    public static final String JPUSH_RECEIVE_NOTIFICATION = "jpush.notification.receive";//极光推送收到通知常量
    public static final String JPUSH_CLICK_MESSAGE = "jpush.message.click";//极光推送点击消息/通知常量

    /**
     * This group and the two below put push after the provider name in their values, which the
     * first group does not.
     */
    public static final String TENCENT_PUSH_RECEIVE_MESSAGE = "tencent.push.message.receive";//腾讯推送接收自定义消息
    public static final String TENCENT_PUSH_RECEIVE_NOTIFICATION = "tencent.push.notification.receive";//腾讯推送接收的通知
    public static final String TENCENT_PUSH_CLICK_MESSAGE = "tencent.push.message.click";//腾讯推送点击自定义消息/通知

    public static final String MPUSH_RECEIVE_MESSAGE = "mi.push.message.receive";//小米推送接收自定义消息
    public static final String MPUSH_RECEIVE_NOTIFICATION = "mi.push.notification.receive";//小米推送接收的通知
    public static final String MPUSH_CLICK_MESSAGE = "mi.push.message.click";//小米推送点击自定义消息/通知

    /**
     * The BAIDU_ constant names leave out PUSH, but their values still contain baidu.push.
     */
    public static final String BAIDU_RECEIVE_MESSAGE = "baidu.push.message.receive";//百度推送接收自定义消息
    public static final String BAIDU_RECEIVE_NOTIFICATION = "baidu.push.notification.receive";//百度推送接收的通知
    public static final String BAIDU_CLICK_MESSAGE = "baidu.push.message.click";//百度推送点击自定义消息/通知
}
