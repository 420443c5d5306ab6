package com.syreno.page.settings;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.app.EApplication;
import com.syreno.component.tool.ELS;
import com.syreno.component.tool.MD5;
import com.syreno.manager.UriInterceptManager;
import com.syreno.page.main_web.MainWebActivity;
import com.syreno.widget.SlideSwitch;
import com.syreno.widget.UnityDialog;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /**
     * The same VersionsActivity is clicked twice. The first check must end in the up-to-date
     * toast. After the version record is made newer and mandatory, the second check must raise a
     * UnityDialog whose OK button leads to the installer.
     */
    @Test
    public void updateCheckDownloadsAndInstallsANewerVersion() throws Exception {
        VersionsActivity versions = Robolectric.buildActivity(VersionsActivity.class).setup().get();
        versions.findViewById(R.id.bt_check).performClick();
        finishTasks();
        assertEquals("当前已是最新版本!", ShadowToast.getTextOfLatestToast());

        // The services answer update.App_version_info from this same app object, so these edits
        // change the very next check; the test relies on versionCode 2 being newer than the build
        // under test.
        backend.services().data().getJSONObject("app").put("versionCode", "2");
        backend.services().data().getJSONObject("app").put("version", "2.0");
        backend.services().data().getJSONObject("app").put("must_update", "1");
        versions.findViewById(R.id.bt_check).performClick();
        finishTasks();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnityDialog);
        button(dialog, "退出");
        button(dialog, "确定").performClick();
        finishTasks();
        // Robolectric records started activities without running them, so the install is checked
        // through its intent: a VIEW with the APK MIME type, pointing at a file that must be
        // non-empty.
        Intent install = shadowOf(versions).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /**
     * One link is handled three times: the first asks for confirmation and starts the download, a
     * repeat before finishTasks() only reports that the download is under way, and a repeat after
     * the file exists opens it at once.
     */
    @Test
    public void attachmentDownloadsOnceAndThenOpens() throws Exception {
        MainWebActivity main = startMain();
        String url = "http://127.0.0.1:18080/files/report.pdf";
        // Fields of the link are separated by "*&*"; the local copy is expected under FILE_PATH,
        // named by the MD5 hex of the url plus the .pdf extension.
        String link = "download://open?title=report.pdf*&*url=" + url;
        File file = new File(EApplication.FILE_PATH + MD5.toMd5HexString(url) + ".pdf");
        // Removing a copy left by an earlier run makes the first handling take the download branch
        // instead of opening the file.
        file.delete();

        UriInterceptManager.isIntercept(main, link);
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // No finishTasks() has run since the confirmation, so this second handling must only
        // toast.
        UriInterceptManager.isIntercept(main, link);
        assertEquals("文件正在下载中...", ShadowToast.getTextOfLatestToast());
        finishTasks();
        assertTrue(file.length() > 0);
        // The first posted notification is the finished download, and it must carry an intent to
        // run on a tap.
        Notification done = shadowOf((android.app.NotificationManager) main.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertTrue(done.contentIntent != null);

        // The file now exists, so the same link opens it: the started intent has the PDF type and
        // the downloaded file's path.
        UriInterceptManager.isIntercept(main, link);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        assertEquals(file.getPath(), open.getData().getPath());

        // A downloaded APK's notification opens the installer.
        String apk = "http://127.0.0.1:18080/files/SyreNo.apk";
        new File(EApplication.FILE_PATH + MD5.toMd5HexString(apk) + ".apk").delete();
        UriInterceptManager.isIntercept(main, "download://open?title=SyreNo.apk*&*url=" + apk);
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        finishTasks();
        // The PDF notification is still posted, so the APK one is not known to be first; the loop
        // passes if any notification's saved intent has the APK MIME type, and one without an
        // intent counts as no match.
        boolean installer = false;
        for (Notification shown : shadowOf((android.app.NotificationManager) main.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent tapped = shown.contentIntent == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
            installer |= tapped != null && "application/vnd.android.package-archive".equals(tapped.getType());
        }
        assertTrue(installer);
    }

    /**
     * Push is saved as on before the activity is built. One click turns it off: JPush stops, the
     * voice switch hides and the flag is saved as false. A second click resumes push.
     */
    @Test
    public void pushSwitchesStopResumeAndSetTheNotification() throws Exception {
        ELS.getInstance().save("push", true);
        PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
        push.findViewById(R.id.ss_push).performClick();
        assertTrue(JPushInterface.isPushStopped(push));
        assertFalse(push.findViewById(R.id.ss_voice).isShown());
        assertFalse(ELS.getInstance().getBoolean("push"));
        // A freshly built screen reads the saved flag, so its vibrate switch is hidden too,
        // without any click on it.
        PushActivity reopened = Robolectric.buildActivity(PushActivity.class).setup().get();
        assertFalse(reopened.findViewById(R.id.ss_vibrative).isShown());
        push.findViewById(R.id.ss_push).performClick();
        assertFalse(JPushInterface.isPushStopped(push));

        ((SlideSwitch) push.findViewById(R.id.ss_voice)).setSwitchStatus(false);
        push.findViewById(R.id.ss_voice).performClick();
        // notificationDefaults is a bitmask of Notification.DEFAULT_* flags. With DEFAULT_SOUND 1
        // and DEFAULT_VIBRATE 2, a value of 1 passes both checks, since 1 & 1 is 1 and 1 & 2 is 0.
        int defaults = JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults;
        assertTrue((defaults & Notification.DEFAULT_SOUND) != 0);
        assertTrue((defaults & Notification.DEFAULT_VIBRATE) == 0);
    }

    /**
     * The default size starts checked. Choosing the big button saves 4 under TEXTSIZE and marks
     * it. Tapping the small label saves 1, and the fallback 0 of getInt would show that nothing
     * was saved.
     */
    @Test
    public void fontSizeIsSavedAndMarked() throws Exception {
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        assertTrue(((RadioButton) font.findViewById(R.id.rb_default)).isChecked());
        tap(font, font.findViewById(R.id.rb_big));
        assertEquals(4, ELS.getInstance().getInt(ELS.TEXTSIZE, 0));
        assertTrue(((RadioButton) font.findViewById(R.id.rb_big)).isChecked());
        font.findViewById(R.id.tv_small).performClick();
        assertEquals(1, ELS.getInstance().getInt(ELS.TEXTSIZE, 0));
    }

    @Test
    public void aboutAndCustomerServiceComeFromTheBackend() throws Exception {
        // Offline, each screen closes its progress dialog and says why.
        backend.stop();
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(AboutActivity.class, CustomerServiceActivity.class)) {
            // Clearing toasts keeps the first screen's message from satisfying the check for the
            // second screen.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            finishTasks();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        }
        newBackend();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        finishTasks();
        // Once the backend is back, the about text must match the backend's "about" value exactly.
        // The customer-service number, which the test expects to be 4008000000 in the data, must
        // become a dial intent with a tel: URI.
        assertEquals(backend.services().data().getString("about"),
                ((TextView) about.findViewById(R.id.tv_about)).getText().toString());

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        finishTasks();
        assertEquals("4008000000", ((TextView) service.findViewById(R.id.tv_customer_service)).getText().toString());
        service.findViewById(R.id.rl_phone).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getData().toString());
    }
}
