/*
 * Robolectric tests of the account flows: password login, registration and password reset by SMS
 * code, the account screen's password change and logout, the Me tab, and the favourites list. Each
 * test drives the real activities against the backend of AppTestCase. Small helpers type into
 * fields, read the next started activity and log in through LoginActivity. verify() and
 * choosePassword() chain into one registration or reset path, which a later login confirms. Login
 * state is read back from UserManager, ELS and the JPush tags, so the order of steps within a test
 * matters.
 */
package com.syreno.page.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.manager.DBManage;
import com.syreno.manager.UserManager;
import com.syreno.model.Article;
import com.syreno.page.change_password.PasswordActivity;
import com.syreno.page.collect.CollectActivity;
import com.syreno.page.details.article_details.ArticleDetailsActivity;
import com.syreno.page.login.LoginActivity;
import com.syreno.page.main_web.MainWebActivity;
import com.syreno.page.main_web.fragment.user.UserFragment;
import com.syreno.page.register_or_forget.GetRegisterCodeActivity;
import com.syreno.page.register_or_forget.RegisterOrForgetActivity;
import com.syreno.page.settings.FontSizeActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Sets the text of the EditText with that id directly, standing in for typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads and removes the next intent Robolectric recorded for the activity, so successive calls
     * see successive launches; null means nothing was started since the last read.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Each attempt gets a fresh LoginActivity. The tests take a finishing activity afterwards as
     * the sign that the login succeeded, since a refused login leaves the screen open.
     */
    private LoginActivity logInAs(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.number_et, name);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.init_btn).performClick();
        finishTasks();
        return login;
    }

    @Test
    public void logInSavesTheUserAndTellsTheApp() throws Exception {
        // A wrong password is refused: the screen stays open and nobody is logged in.
        LoginActivity wrong = logInAs("demo", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertNull(UserManager.getLoginInfo());

        LoginActivity login = logInAs("demo", "123456");
        assertTrue(login.isFinishing());
        assertEquals("demo", UserManager.getLoginInfo().getUserName());
        // The saved user record holds the demo user's phone. isOther stays false for this password
        // login, unlike the loginOther path used further down.
        assertTrue(ELS.getInstance().getString("User").contains("13800000000"));
        assertFalse(ELS.getInstance().getBoolean("isOther"));
        // Only the newest broadcast is checked, and it must carry TYPE LOGIN.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("LOGIN", broadcasts.get(broadcasts.size() - 1).getStringExtra("TYPE"));
        finishTasks();
        // After the tasks run, a logged-in user has two push tags, against the single public tag
        // "1" that the logout test expects.
        assertEquals(2, JPushInterface.getTags().size());

        // A new login screen comes up filled with the last user name.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", ((EditText) again.findViewById(R.id.number_et)).getText().toString());

        // With the backend stopped, the same login ends in the network-error toast.
        backend.stop();
        logInAs("demo", "123456");
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Gets an SMS code for the phone, checks it, and gives back the password screen it opens. */
    private RegisterOrForgetActivity verify(String purpose, String phone) throws Exception {
        // The purpose goes in as the "type" extra; the tests pass "register" or "forget_password".
        GetRegisterCodeActivity code = Robolectric.buildActivity(GetRegisterCodeActivity.class,
                new Intent().putExtra("type", purpose)).setup().get();
        // Changing the first digit gives a number the screen refuses at once, with no
        // finishTasks() before the toast is checked: 13900000001 becomes 23900000001.
        type(code, R.id.et_phone, "2" + phone.substring(1));
        code.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_phone, phone);
        code.findViewById(R.id.btn_get_code).performClick();
        finishTasks();
        assertEquals("短信已发送.", ShadowToast.getTextOfLatestToast());
        TextView resend = code.findViewById(R.id.btn_get_code);
        // Once the SMS is sent, the get-code button is disabled for its countdown.
        assertFalse(resend.isEnabled());
        // The code comes from the backend's SMS log. The newest entry must be addressed to this
        // phone, and its last six characters are the code.
        String sms = backend.services().smsLog().get(backend.services().smsLog().size() - 1);
        assertTrue(sms.startsWith("SMS to " + phone));

        // This picks a wrong code that surely differs from the real one: 000000, or 111111 when
        // the real code is 000000.
        type(code, R.id.et_code, "000000".equals(sms.substring(sms.length() - 6)) ? "111111" : "000000");
        code.findViewById(R.id.btn_next).performClick();
        finishTasks();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        type(code, R.id.et_code, sms.substring(sms.length() - 6));
        code.findViewById(R.id.btn_next).performClick();
        finishTasks();
        // The next screen gets the phone as an extra, and the same intent is used below to build
        // it.
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(RegisterOrForgetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));
        // The test expects seven more rounds of finishTasks() to run the countdown out and enable
        // the get-code button again.
        for (int i = 0; i < 7; i++) {
            finishTasks();
        }
        assertTrue(resend.isEnabled());
        return Robolectric.buildActivity(RegisterOrForgetActivity.class, next).setup().get();
    }

    /**
     * A confirmation with an extra "x" must be refused on the screen itself. Then the matching
     * pair is sent, and message is the toast expected back.
     */
    private void choosePassword(RegisterOrForgetActivity screen, String password, String message) throws Exception {
        type(screen, R.id.et_psw, password);
        type(screen, R.id.et_re_psw, password + "x");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("两次输入的密码不一致.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_re_psw, password);
        screen.findViewById(R.id.btn_register).performClick();
        finishTasks();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        choosePassword(verify("register", "13900000001"), "abcdef", "注册成功.");
        // The new phone number works as the user name, with the chosen password.
        assertTrue(logInAs("13900000001", "abcdef").isFinishing());
    }

    @Test
    public void aRegisteredPhoneGetsNoRegisterCode() throws Exception {
        // 13800000000 is the demo user's phone, so asking for a register code for it is refused.
        GetRegisterCodeActivity code = Robolectric.buildActivity(GetRegisterCodeActivity.class,
                new Intent().putExtra("type", "register")).setup().get();
        type(code, R.id.et_phone, "13800000000");
        code.findViewById(R.id.btn_get_code).performClick();
        finishTasks();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAForgottenPasswordThenLogIn() throws Exception {
        choosePassword(verify("forget_password", "13800000000"), "newpass", "密码重置成功.");
        // After the reset the old password is refused and the new one is accepted.
        assertFalse(logInAs("demo", "123456").isFinishing());
        assertTrue(logInAs("demo", "newpass").isFinishing());
    }

    @Test
    public void accountScreenChangesThePasswordAndLogsOut() throws Exception {
        logIn();
        UserManageActivity account = Robolectric.buildActivity(UserManageActivity.class).setup().get();
        assertEquals("demo", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
        // The reset-password row shows for a password login; after a third-party login it is gone,
        // as the next test checks.
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_reset_psw).getVisibility());
        tap(account, account.findViewById(R.id.ll_reset_psw));
        assertEquals(PasswordActivity.class.getName(), started(account));

        // Robolectric does not launch the recorded intent, so the password screen is built by
        // hand.
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.old_password_et, "123456");
        // A five-character password is refused on the screen, with no finishTasks() before the
        // toast is checked.
        type(password, R.id.new_password_et, "12345");
        type(password, R.id.new_password_sure_et, "12345");
        password.findViewById(R.id.pwd_enter_btn).performClick();
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        type(password, R.id.old_password_et, "654321");
        type(password, R.id.new_password_et, "abcdefg");
        type(password, R.id.new_password_sure_et, "abcdefg");
        password.findViewById(R.id.pwd_enter_btn).performClick();
        finishTasks();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // Only the old password is corrected. The new-password fields still hold abcdefg, which
        // then becomes the stored password.
        type(password, R.id.old_password_et, "123456");
        password.findViewById(R.id.pwd_enter_btn).performClick();
        finishTasks();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abcdefg", ELS.getInstance().getString("Password"));

        // Logout clears the login, opens the login screen and closes this one.
        account.findViewById(R.id.btn_logout).performClick();
        assertNull(UserManager.getLoginInfo());
        assertEquals(LoginActivity.class.getName(), started(account));
        assertTrue(account.isFinishing());
        finishTasks();
        // The tags are those of nobody logged in: the public one only.
        assertEquals(Collections.singleton("1"), JPushInterface.getTags());
    }

    @Test
    public void logoutAfterARestartOfAQqLogin() throws Exception {
        // A third-party login is made straight through UserManager, with no login screen; logout
        // must clear it just as it clears a password login.
        ComponentEngine.getInstance(UserManager.class).loginOther("qq123", "QQ用户", "", "qq");
        UserManageActivity account = Robolectric.buildActivity(UserManageActivity.class).setup().get();
        assertEquals(View.GONE, account.findViewById(R.id.ll_reset_psw).getVisibility());
        account.findViewById(R.id.btn_logout).performClick();
        assertNull(UserManager.getLoginInfo());
    }

    /**
     * Clicks the fourth tab, index 3 of the menu, and returns its UserFragment.
     */
    private UserFragment meTab(MainWebActivity main) throws Exception {
        ((LinearLayout) main.findViewById(R.id.ll_tab_menu)).getChildAt(3).performClick();
        finishTasks();
        return fragment(main, UserFragment.class);
    }

    @Test
    public void meTabFollowsTheLogin() throws Exception {
        MainWebActivity main = startMain();
        View me = meTab(main).getView();
        // Logged out, the tab asks the user to log in, and the avatar opens the login screen.
        assertEquals("请登录", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        me.findViewById(R.id.iv_user_image).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        logIn();
        Article article = new Article();
        article.setPostTitle("收藏的文章");
        DBManage.getManage().saveUserCollect(article, UserManager.getLoginInfo().getUserId());
        // The favourite is saved under the logged-in user's id, and onResume is called directly.
        // The checks read the view taken from the first meTab() call, so that same view is
        // expected to show the name and a count of 1.
        meTab(main).onResume();
        assertEquals("demo", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_collect_num)).getText().toString());

        View panel = me.findViewById(R.id.ll_setting);
        // The settings panel is compared with its own earlier state, so the check holds whichever
        // way the panel starts.
        int before = panel.getVisibility();
        me.findViewById(R.id.tv_setting).performClick();
        assertTrue(panel.getVisibility() != before);
        me.findViewById(R.id.tv_font).performClick();
        assertEquals(FontSizeActivity.class.getName(), started(main));
        me.findViewById(R.id.tv_collect).performClick();
        assertEquals(CollectActivity.class.getName(), started(main));
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        ActivityController<CollectActivity> loggedOut = Robolectric.buildActivity(CollectActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), started(loggedOut.get()));
        // Without a login the screen sends the user to log in. Pause, stop and restart stand for
        // coming back from that screen still logged out, and the activity must then finish.
        loggedOut.pause().stop().restart();
        assertTrue(loggedOut.get().isFinishing());

        logIn();
        String uid = UserManager.getLoginInfo().getUserId();
        for (String title : new String[]{"收藏一", "收藏二"}) {
            Article article = new Article();
            article.setPostTitle(title);
            article.setPostUrl("http://127.0.0.1/a.html");
            DBManage.getManage().saveUserCollect(article, uid);
        }
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        finishTasks();
        ListView list = collect.findViewById(R.id.lv_news);
        // The list has header rows, so its adapter is a HeaderViewListAdapter; the wrapped count
        // holds only the favourites.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        list.performItemClick(null, 1, 0);
        assertEquals(ArticleDetailsActivity.class.getName(), started(collect));

        // Position 1 is taken from the header-wrapped adapter. The row's popup icon opens a popup
        // whose favour item removes that favourite, which leaves one.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.popicon).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.ll_pop_favor).performClick();
        finishTasks();
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
