/*
 * Drives the MainWebActivity that startMain builds. A login-gated tab opens LoginActivity, and
 * back must be pressed twice before the activity finishes. A tab of unknown type is dropped while
 * the others keep their own icons. A versionCode above the app's own brings up the update
 * UnityDialog.
 */
package com.syreno.page;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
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
        // After startMain the first tab starts out selected.
        assertTrue(tabs.getChildAt(0).findViewById(R.id.tv_tab_text).isSelected());

        // The third tab needs a login; with no user logged in, clicking it starts LoginActivity
        // instead.
        tabs.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first back press only arms the exit, so the activity keeps running; the second press
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTabOfUnknownTypeIsLeftOutAndTheOthersKeepTheirIcons() throws Exception {
        JSONArray first = backend.services().data().getJSONObject("Tab").getJSONArray("FirstTab");
        // The clone of tab 0 gets the fourth tab's icon URL and is inserted at index 1, so the
        // JSON array now holds five tabs.
        JSONObject unknown = (JSONObject) first.getJSONObject(0).clone();
        unknown.put("type", "unknown");
        unknown.put("image_url", first.getJSONObject(3).getString("image_url"));
        first.add(1, unknown);
        MainWebActivity main = startMain();
        LinearLayout tabs = main.findViewById(R.id.ll_tab_menu);
        // The unknown tab is left out, so four remain. The last tab's right edge must reach the
        // strip's width, so no empty slot is kept for the dropped tab.
        assertEquals(4, tabs.getChildCount());
        assertEquals(tabs.getWidth(), tabs.getChildAt(3).getRight());

        // Child 1 is now the tab from array index 2, the one after the inserted tab. Its shown
        // bitmap must be the one cached for its own URL, not for the URL the unknown tab borrowed.
        ImageView news = tabs.getChildAt(1).findViewById(R.id.iv_tab_image);
        Bitmap shown = ((BitmapDrawable) news.getDrawable()).getBitmap();
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(first.getJSONObject(2).getString("image_url"),
                ImageLoader.getInstance().getMemoryCache()).contains(shown));
    }

    @Test
    public void higherVersionCodeShowsTheUpdateDialog() throws Exception {
        // A versionCode of 2 is expected to beat the installed one, so the startup check should
        // raise the update dialog.
        backend.services().data().getJSONObject("app").put("versionCode", "2");
        startMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnityDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
