package com.syreno.component;

/**
 * Each value is a "group.method" service name, e.g. "user.user_login" is group "user" and method
 * "user_login". Constant names and values do not always match, as in Get_READING_ARTICLE_LIST,
 * App_version_info and "subcribe", so use each value exactly as written.
 */
public class ServiceApiName {
    public static final String ABOUT="about.about";//关于 接口
    public static final String APP_VERSION_INFO = "update.App_version_info";//版本更新  接口名
    public static final String APPEND_OR_CANCEL_SUBCRIBE="subcribe.append_or_cancel_subcribe";//订阅或取消订阅某公号 接口名
    public static final String ARTICLE_CATEGORY = "article.article_category";//获取文章分类 接口名
    public static final String ARTICLE_DETAILS = "article.article_details";//获取文章详情  接口名
    public static final String ARTICLE_LIST="article.article_list";//获取文章列表 接口名
    public static final String CUSTOMER_SERVICE="service.customer_service";//客服 接口名
    public static final String FETCH_MOBILE_CODE="user.fetch_mobile_code";//获取手机验证码 接口名
    public static final String GET_AFFICHE_LIST="message.get_affiche_list";//获取公告列表 接口名
    public static final String GET_DAY_SHARE="stock.get_day_share";//日k线数据 接口名
    public static final String GET_OPTION_LIST="meta.get_option_list";//获取选项 接口名
    public static final String GET_PUBLIC_NUMBER_LIST="publicNumber.get_public_number_list";//获取公号列表 接口名
    public static final String GET_PUSH_LIST="push.get_push_list";//获取推送列表 接口名
    public static final String GET_RANK_LIST="publicNumber.get_rank_list";//获取排行榜列表 接口名
    public static final String GET_REGISTER_PROTOCOL="user.get_register_protocol";//获取注册协议 接口名
    public static final String GET_SUBCRIBE_CATEGORY="subcribe.get_subcribe_category";//获取订阅分类 接口名
    public static final String GET_TIME_SHARE="stock.get_time_share";//分时数据 接口名
    public static final String Get_READING_ARTICLE_LIST="reading.get_reading_article_list";//获取阅读文章列表 接口名
    public static final String RESET_PASSWORD="user.reset_password";//重置密码 接口名
    public static final String TAB_LIST="tab.tab_list";//栏目列表 接口名
    public static final String USER_BINDING = "user.user_binding";//用户绑定其他账号 接口名
    public static final String USER_FORGET_PASSWORD="user.user_forget_password";//忘记密码 接口名
    public static final String USER_LOGIN="user.user_login";//用户登录 接口名
    public static final String USER_LOGIN_OTHER="user.user_login_other";//用户第三方登录 接口名
    public static final String USER_PHONE_BINDING="user.user_phone_binding";//用户绑定手机号 接口名
    public static final String USER_REGISTER="user.user_register";//用户注册 接口名
    public static final String VALIDATE_MOBILE_CODE="user.validate_mobile_code";//忘记密码验证手机号验证码 接口名
}
