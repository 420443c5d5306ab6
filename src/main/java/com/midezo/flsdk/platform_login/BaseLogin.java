package com.midezo.flsdk.platform_login;

import com.midezo.flsdk.core.BaseComponent;

/**
 * 第三方平台登陆的基类
 */
public abstract class BaseLogin extends BaseComponent{


    /**
     * 用户发起一个登陆动作就会执行这个方法
     * @param listener 用来将登陆结果返回给用户
     */
    public abstract void login(LoginResultListener listener);


    /**
     * 退出登陆
     */
    public abstract void logout();


    /**
     * 获取到当前登陆的用户信息
     */
    public abstract LoginUserInfo getLoginUserInfo();
}
