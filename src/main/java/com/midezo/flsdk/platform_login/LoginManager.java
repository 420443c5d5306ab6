/*
 * Routes an app's login calls to a platform login component: each method resolves the given class
 * through ComponentEngine, casts the result to BaseLogin and delegates to it. Only startLogin
 * records the class, so getLoginClass returns the class of the last started login, or null before
 * any.
 */
package com.midezo.flsdk.platform_login;

import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.core.ComponentEngine;

/**
 * 应用程序启动一个平台的登陆
 */
public class LoginManager extends BaseComponent {
    //辅助记录登陆类型
    private Class loginClass;
    /**
     * 应用程序启动登陆操作
     * @param modelClass 要启动的登陆类型
     * @param listener 启动登陆后的监听器用户监听登陆结果回调（成功，失败或取消）
     */
    public void startLogin(Class modelClass, LoginResultListener listener){
        // modelClass must resolve to a BaseLogin subclass, or this cast throws ClassCastException.
        BaseLogin baseLogin = (BaseLogin) ComponentEngine.getInstance(modelClass);
        baseLogin.login(listener);
        // Set only after login() returns, so if login() throws, the class is not recorded.
        loginClass = modelClass;
    }

    /**
     *
     * 退出登陆
     * @param modelClass 要退出的登陆类型
     */
    public void logout(Class modelClass){
        BaseLogin baseLogin = (BaseLogin) ComponentEngine.getInstance(modelClass);
        baseLogin.logout();
    }


    /**
     * 获取当前登陆的用户信息
     * @param modelClass 登陆类型
     */
    public LoginUserInfo getLoginUserInfo(Class modelClass){
        BaseLogin baseLogin = (BaseLogin) ComponentEngine.getInstance(modelClass);
        return baseLogin.getLoginUserInfo();
    }

    public Class getLoginClass() {
        return loginClass;
    }

}
