package com.midezo.flsdk.platform_login;

/**
 * 用来将登陆结果返回给用户的侦听器
 */
public interface LoginResultListener {

    /**
     *  success 登陆成功时调用
     * @param loginUserInfo 登陆的用户信息
     */
    public void loginSuccess(LoginUserInfo loginUserInfo);



    /**
     * error 登陆失败时调用
     * @param errorMassage 失败信息
     */
    public void loginError(String errorMassage);


    /**
     * 登陆取消时调用
     */
    public void loginCancel();
}
