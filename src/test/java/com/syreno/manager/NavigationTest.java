/*
 * Runs the managers against the backend started for each test. Tabs and options are fetched and
 * also saved to preferences. A categories answer with its entry removed gives an empty list. A
 * stopped backend raises FHttpException, and an unknown service surfaces the server's own message.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.ComponentEngine;
import com.midezo.flsdk.http.FHttpException;
import com.syreno.AppTestCase;
import com.syreno.component.tool.ELS;
import com.syreno.model.FirstTab;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NavigationTest extends AppTestCase {

    @Test
    public void fetchesAndSavesTabsAndOptions() throws Exception {
        // The fetch must both return the tabs and leave them in the save_first preference, which
        // the last assertion checks.
        List<FirstTab> tabs = ComponentEngine.getInstance(TabManager.class).getFirstTabList();
        assertEquals(4, tabs.size());
        assertEquals("second_web", tabs.get(1).getType());
        assertEquals("公告", tabs.get(1).getSecondTab().get(1).getName());
        assertTrue(ELS.getInstance().getString("save_first").contains("first_web"));

        OptionsManager options = ComponentEngine.getInstance(OptionsManager.class);
        options.getOptionList();
        // Options come back grouped into three province groups; the first entry of the first group
        // carries the key name regionId. The version and options preferences are written by the
        // same call.
        assertEquals(3, options.getSaveProvinceList().size());
        assertEquals("regionId", options.getSaveProvinceList().get(0).getList().get(0).getKeyName());
        assertEquals("1", ELS.getInstance().getString("version"));
        assertTrue(ELS.getInstance().getString("options").contains("CompanyType"));
    }

    @Test
    public void anAnswerWithoutCategoriesGivesNone() throws Exception {
        // Removes the entry for the empty key before asking for category "", so the answer holds
        // no categories.
        backend.services().data().getJSONObject("categories").remove("");
        assertTrue(ComponentEngine.getInstance(ArticleManager.class).getCategory("").isEmpty());
    }

    @Test(expected = FHttpException.class)
    public void backendDownIsAnError() throws Exception {
        // With the server stopped the request cannot connect; this must surface as FHttpException
        // rather than as an empty list.
        backend.stop();
        ComponentEngine.getInstance(TabManager.class).getFirstTabList();
    }

    @Test
    public void unknownServiceGivesTheServersMessage() {
        try {
            // The backend rejects this service name, and the manager must pass the server's
            // message through unchanged.
            ComponentEngine.getInstance(OfficialManager.class).getAfficheListOnStockID(0, "830001");
            fail();
        } catch (FHttpException e) {
            assertEquals("未知的服务: getAfficheListOnStockID", e.getMessage());
        }
    }
}
