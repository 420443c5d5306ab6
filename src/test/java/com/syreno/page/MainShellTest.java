package com.syreno.page;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.page.login.LoginActivity;
import com.syreno.page.main_web.MainWebActivity;
import com.syreno.widget.UnityDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppTestCase {

    @Test
    public void loginGatedTabOpensLoginAndBackTwiceExits() throws Exception {
        MainWebActivity main = startMain();
        LinearLayout tabs = main.findViewById(R.id.ll_tab_menu);
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).findViewById(R.id.tv_tab_text).isSelected());

        tabs.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void higherVersionCodeShowsTheUpdateDialog() throws Exception {
        backend.services().data().getJSONObject("app").put("versionCode", "2");
        startMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnityDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
