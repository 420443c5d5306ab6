/*
 * Covers logging in and sharing through QQ, Weibo and WeChat against the test backend. Logins
 * start from LoginActivity's buttons. The Weibo and WeChat answers come back through activities
 * built from the intents that were started, WXEntryActivity among them. A login shows up in
 * UserManager's user and the isOther preference. Shares go through the popup that
 * ArticleDetailsActivity's share button opens, and each one is judged by the latest toast.
 */
package com.syreno.page.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.weibologin.ResponseActivity;
import com.midezo.weiboshare.BaseWeiboActivity;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.page.details.article_details.ArticleData;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends AppTestCase {

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent nextOfApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The name prefix tells which service the login came through, and isOther must be set after
     * each such login.
     */
    private static void assertLoggedInThrough(String namePrefix) {
        assertTrue(UserManager.getLoginInfo().getUserName().startsWith(namePrefix));
        assertTrue(ELS.getInstance().getBoolean("isOther"));
    }

    @Test
    public void logInWithQq() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_item_btn).performClick();
        finishTasks();
        assertLoggedInThrough("QQ用户");
        // A successful login is toasted and the login screen finishes.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // Logged out of the app while QQ's session is still valid, a new QQ login goes through.
        ELS.getInstance().save("User", "");
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.qq_item_btn).performClick();
        finishTasks();
        assertLoggedInThrough("QQ用户");
    }

    @Test
    public void logInWithWeibo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wb_item_btn).performClick();
        Intent weibo = next(login);
        // The Weibo login opens ResponseActivity, and building that activity from the intent plays
        // the service's answer.
        assertEquals(ResponseActivity.class.getName(), weibo.getComponent().getClassName());
        Robolectric.buildActivity(ResponseActivity.class, weibo).setup();
        finishTasks();
        assertLoggedInThrough("微博用户");
    }

    @Test
    public void logInWithWeChatAndCancel() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_item_btn).performClick();
        Intent answer = next(login);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        // -2 is WeChat's user-cancel code, so WXEntryActivity calls loginCancel and no user is
        // set.
        Intent cancelled = new Intent(answer).putExtra("_wxapi_baseresp_errcode", -2);
        Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup();
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getLoginInfo());

        // The original answer, without the cancel code, completes the login.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        finishTasks();
        assertLoggedInThrough("wx");
    }

    /**
     * Each call builds a new details activity and opens its share popup; finishTasks lets the
     * article's thumbnail fetch end.
     */
    private ArticleDetailsActivity shareAnArticle() throws Exception {
        Article article = new Article();
        article.setPostTitle("挂牌公司年报解读");
        article.setPostExcerpt("年报摘要");
        article.setPostUrl("http://127.0.0.1:18080/files/article1.html");
        article.setImgUrl("http://127.0.0.1:18080/files/thumb.png");
        ComponentEngine.getInstance(ArticleData.class).setArticle(article);
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class).setup().get();
        details.findViewById(R.id.iv_share).performClick();
        finishTasks();
        return details;
    }

    /**
     * Read from the application's shadow, where the latest popup is the share popup just opened.
     */
    private static PopupWindow sharePopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shareToQq() throws Exception {
        shareAnArticle();
        sharePopup().getContentView().findViewById(R.id.ll_qq).performClick();
        finishTasks();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWeChatAndMoments() throws Exception {
        // Both WeChat targets run the same flow. The answer comes back through WXEntryActivity as
        // a non-auth response, so the base class handles it and toasts success.
        for (int button : new int[]{R.id.ll_wechat, R.id.ll_wechat_firend_circle}) {
            shareAnArticle();
            sharePopup().getContentView().findViewById(button).performClick();
            finishTasks();
            Intent answer = nextOfApp();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
            assertEquals("成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareToWeiboAndCancel() throws Exception {
        ArticleDetailsActivity details = shareAnArticle();
        sharePopup().getContentView().findViewById(R.id.ll_sina).performClick();
        Intent open = next(details);
        assertEquals(BaseWeiboActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BaseWeiboActivity> weibo = Robolectric.buildActivity(BaseWeiboActivity.class, open).setup();
        finishTasks();
        Intent answer = nextOfApp();
        // The share activity starts the Weibo SDK's request action; handing that intent back
        // through newIntent delivers the success answer.
        assertEquals("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY", answer.getAction());
        weibo.newIntent(answer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shareAnArticle();
        sharePopup().getContentView().findViewById(R.id.ll_sina).performClick();
        // Built again from the earlier intent and taken through pause, stop and restart with no
        // answer; the activity reports this as a cancelled share.
        ActivityController<BaseWeiboActivity> left = Robolectric.buildActivity(BaseWeiboActivity.class, open).setup();
        finishTasks();
        left.pause().stop().restart();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        // An image that can no longer be fetched ends the share as failed.
        shareAnArticle();
        backend.stop();
        sharePopup().getContentView().findViewById(R.id.ll_sina).performClick();
        Robolectric.buildActivity(BaseWeiboActivity.class, open).setup();
        finishTasks();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
