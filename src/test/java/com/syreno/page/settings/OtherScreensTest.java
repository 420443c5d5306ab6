/*
 * Robolectric tests for the detection, app-grid, settings, about and accounts screens. Most tests
 * log in first through logIn. Results are checked through the next started activity, the latest
 * toast, and values read back from ELS, UserManager and ArticleManager. Broadcasts and restarts
 * drive the screens to rebuild, and stored state is changed between steps.
 */
package com.syreno.page.settings;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midezo.flsdk.core.ComponentEngine;
import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.manager.ArticleManager;
import com.syreno.manager.UserManager;
import com.syreno.page.child_app.ApplyActivity;
import com.syreno.page.detection.DetectionActivity;
import com.syreno.page.login.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of other versions that this one declares. */
public class OtherScreensTest extends AppTestCase {

    private static String started(android.app.Activity from) {
        // The class of the next activity started from the given one. The shadow hands out each
        // started intent once, so two calls read two separate starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void detectionScreenShowsTheUsersChannels() throws Exception {
        logIn();
        DetectionActivity detection = Robolectric.buildActivity(DetectionActivity.class).setup().get();
        finishTasks();
        LinearLayout strip = detection.findViewById(R.id.ll_tab_menu);
        // Four channels for the logged-in user; the back control shows and iv_chakan is hidden.
        assertEquals(4, strip.getChildCount());
        assertTrue(detection.findViewById(R.id.ll_back).isShown() && !detection.findViewById(R.id.iv_chakan).isShown());

        // A channel the user hid leaves with the user: logged out, the channels come back.
        String uid = UserManager.getLoginInfo().getUserId();
        ArticleManager articles = ComponentEngine.getInstance(ArticleManager.class);
        // The first saved category is stored as hidden for this user id; the CHANNEL broadcast
        // makes the screen rebuild its strip with one button fewer.
        articles.setSaveOtherCategory(articles.getSaveCategory(uid).subList(0, 1), uid);
        detection.sendBroadcast(new Intent("REGISTER").putExtra("TYPE", "CHANNEL"));
        finishTasks();
        assertEquals(3, strip.getChildCount());
        // Blanking the stored User entry logs the user out, so the next rebuild no longer applies
        // that user's hidden list, and the strip is back to four.
        ELS.getInstance().save("User", "");
        detection.sendBroadcast(new Intent("REGISTER").putExtra("TYPE", "CHANNEL"));
        finishTasks();
        assertEquals(4, strip.getChildCount());
    }

    @Test
    public void appGridOpensDetectionAfterLogin() throws Exception {
        ActivityController<ApplyActivity> controller = Robolectric.buildActivity(ApplyActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.gv_apply);
        // The grid holds one entry, and tapping it before login goes to LoginActivity.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), started(controller.get()));

        logIn();
        // After logging in, pausing and restarting the same activity is enough for it to start
        // DetectionActivity, without a second tap.
        controller.pause().stop().restart();
        assertEquals(DetectionActivity.class.getName(), started(controller.get()));
    }

    @Test
    public void settingsScreenRunsTheSameManagers() throws Exception {
        logIn();
        // Push is stored as on before the screen opens, so unchecking the box is a change, and it
        // stops JPush.
        ELS.getInstance().save("push", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.cb_push)).setChecked(false);
        assertTrue(JPushInterface.isPushStopped(settings));

        settings.findViewById(R.id.text_small).performClick();
        // The small-text option stores 1 under ELS.TEXTSIZE.
        assertEquals(1, ELS.getInstance().getInt(ELS.TEXTSIZE, 0));

        settings.findViewById(R.id.update).performClick();
        // The update check waits on the backend, and finishTasks lets its reply arrive before the
        // toast is read.
        finishTasks();
        assertEquals("当前已是最新版本!", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.logout_layout).performClick();
        // Logout clears the login info and then starts LoginActivity.
        assertNull(UserManager.getLoginInfo());
        assertEquals(LoginActivity.class.getName(), started(settings));
    }

    @Test
    public void olderAboutScreenShowsTheBackendsText() throws Exception {
        MySettingActivity about = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        finishTasks();
        // The about text shown must equal the backend's about field exactly.
        assertEquals(backend.services().data().getString("about"),
                ((TextView) about.findViewById(R.id.tv_about)).getText().toString());
    }

    @Test
    public void accountsScreenShowsTheBoundPhone() throws Exception {
        logIn();
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        // The logged-in account's bound number must appear as it is, with no formatting or
        // masking.
        assertEquals("13800000000", ((TextView) accounts.findViewById(R.id.tv_phone)).getText().toString());
    }
}
