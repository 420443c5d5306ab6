/*
 * Walks the guide InstructionActivity into MainWebActivity by swipes, and checks a stopped backend
 * and a tab image that fails to load. Each swipe is a down event and an up event 50 ms apart at y
 * 300; x 400 to 100 moves forward, and 100 to 400 moves back. After the last page the guide
 * fetches startup data. It starts the main screen only if that fetch succeeds; otherwise it shows
 * a UnityDialog.
 */
package com.syreno.page;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syreno.AppTestCase;
import com.syreno.R;
import com.syreno.page.instruction.InstructionActivity;
import com.syreno.page.main_web.MainWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.syreno.widget.UnityDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    /**
     * Calls onTouchEvent directly instead of dispatching, so only the activity's own gesture
     * handling sees the events.
     */
    public static void swipe(InstructionActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void guideSwipesIntoTheMainScreen() throws Exception {
        InstructionActivity guide = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        swipe(guide, 400, 100);
        // One step back, so the five swipes net three pages forward, as the three forward swipes
        // do in the other tests.
        swipe(guide, 100, 400);
        swipe(guide, 400, 100);
        swipe(guide, 400, 100);
        swipe(guide, 400, 100);
        // The startup fetch runs in the background; finishTasks lets it end and post the start of
        // the next activity.
        finishTasks();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());

        // Built from the guide's own intent, so the main screen starts with whatever the guide put
        // in it.
        ActivityController<MainWebActivity> main = Robolectric.buildActivity(MainWebActivity.class, next).setup();
        finishTasks();
        LinearLayout tabs = main.get().findViewById(R.id.ll_tab_menu);
        assertEquals(4, tabs.getChildCount());
    }

    @Test
    public void backendDownOffersExitAndRetry() throws Exception {
        // Stopped before the guide is built, so the startup fetch after the last page fails.
        backend.stop();
        InstructionActivity guide = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            swipe(guide, 400, 100);
        }
        finishTasks();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnityDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No main screen is started while the dialog stands.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void aTabImageThatFailsLoadsOnRetry() throws Exception {
        com.alibaba.fastjson.JSONObject tab = backend.services().data().getJSONObject("Tab").getJSONArray("FirstTab").getJSONObject(0);
        String image = tab.getString("image_url");
        // Points the first tab's icon at a file the backend lacks, so the image load fails and the
        // guide shows its dialog.
        tab.put("image_url", image.replace(".png", "_missing.png"));
        InstructionActivity guide = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            swipe(guide, 400, 100);
        }
        finishTasks();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Restores the URL before the retry button reruns the startup fetch, which now succeeds.
        tab.put("image_url", image);
        button(ShadowDialog.getLatestDialog(), "重试").performClick();
        // Run twice to give the retried fetch, and what it posts, more rounds to finish.
        finishTasks();
        finishTasks();
        assertEquals(MainWebActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
