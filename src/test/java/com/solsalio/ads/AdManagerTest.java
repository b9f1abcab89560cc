/*
 * Loads two pages of ads through AdManager, checks the preload request the exchange recorded, and
 * checks that the second page shares no promoter with the first. It then starts a ReportTask for
 * the first page and checks the single report it sends. Every request ends up in ServerStub's
 * records, and the test waits on them with settle, because the loading and reporting finish later
 * than the calls that start them.
 */
package com.solsalio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.vellerex.discount.AppTestBase;
import com.solsalio.model.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import server.ServerStub;

/** Ads load from the ad exchange page by page, and impressions are reported with their promoters. */
public class AdManagerTest extends AppTestBase {

    /**
     * The one-element array lets the callback lambda hand its list out, and settle must confirm
     * that a list arrived; the status argument is ignored.
     */
    private List load(AdManager manager) throws Exception {
        List[] got = new List[1];
        manager.load(app, (status, list) -> got[0] = list);
        assertTrue(settle(() -> got[0] != null));
        return got[0];
    }

    @Test
    public void pagesBringNewAdsAndAReportReachesTheExchange() throws Exception {
        AdManager manager = new AdManager();
        List page1 = load(manager);
        assertFalse(page1.isEmpty());
        // The first recorded preload body is parsed as JSON, and it must carry this device id, a
        // non-empty resolution and the display name of the app's configured locale.
        assertTrue(settle(() -> !ServerStub.recorded("preload").isEmpty()));
        JSONObject request = new JSONObject(ServerStub.recorded("preload").get(0).get("body"));
        assertEquals("860000000000001", request.getString("device_id"));
        assertTrue(request.getString("resolution").length() > 0);
        assertEquals(app.getResources().getConfiguration().locale.getDisplayName(), request.getString("locale"));

        // The second load runs with more set to true, and the loops below require every promoter
        // on page 2 to be absent from page 1.
        manager.more = true;
        List page2 = load(manager);
        assertFalse(page2.isEmpty());
        List<String> ids = new ArrayList<String>();
        for (Object o : page1) {
            ids.add(((AdItem) o).promoter);
        }
        for (Object o : page2) {
            assertFalse(ids.contains(((AdItem) o).promoter));
        }

        // Exactly one report must be recorded, and it must list as many promoters as page1 has,
        // with page1's first promoter first.
        new ReportTask(app, page1, 1, 1).start();
        assertTrue(settle(() -> ServerStub.recorded("report").size() == 1));
        JSONObject report = new JSONObject(ServerStub.recorded("report").get(0).get("body"));
        assertEquals(page1.size(), report.getJSONArray("promoters").length());
        assertEquals(((AdItem) page1.get(0)).promoter, report.getJSONArray("promoters").getJSONObject(0).getString("promoter"));
    }
}
