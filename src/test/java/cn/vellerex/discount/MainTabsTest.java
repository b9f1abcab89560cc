/*
 * Tests of the main tabs opened for the city 北京: the brand grids filled from the ServerStub and
 * cached in lp_discount_main_info, the tab buttons, and the notification for replies to this
 * device's feedback. Each test starts from a freshly copied database. Open launches the tabs with
 * the extras the place picker gives them. The shops helper reads a grid's items, and cached counts
 * the brands stored for 北京, so each check sees both what is shown and what is kept for offline
 * use.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.DiscountMainActivity;
import cn.vellerex.discount.model2.PageQuery;
import cn.vellerex.discount.util.AppConstants;
import comm.base.database.DatabaseHelper;
import comm.base.utils.ResourceCopier;
import server.ServerStub;

/** The main tabs with the brand list of the chosen city (server and cache) and their buttons. */
public class MainTabsTest extends AppTestBase {

    private NotificationManager notifications;

    @Before
    public void placeChosen() {
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** As the place picker opens it. */
    private BusinessFavoritesViewTabActivity open() {
        // Both the city key and the city name are "北京"; the cache is queried by that value in
        // mainSpare2.
        return launch(BusinessFavoritesViewTabActivity.class, new Intent(app, BusinessFavoritesViewTabActivity.class)
                .putExtra(AppConstants.placeHotCityKey, "北京").putExtra(AppConstants.placeHotCityNameKey, "北京"));
    }

    /**
     * Joins each item's getPosition, which the assertions compare with brand ids, each followed by
     * a space.
     */
    private static String shops(Activity brands, int grid) {
        ListAdapter adapter = ((GridView) brands.findViewById(grid)).getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(((PageQuery) adapter.getItem(i)).getPosition()).append(' ');
        }
        return out.toString();
    }

    private static int cached() {
        // Reads the database file directly, so it counts the brands the app has written for 北京.
        Cursor c = new DatabaseHelper(AppConstants.dbPath).query(
                "select * from lp_discount_main_info where mainSpare2=?", new String[] { "北京" });
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void brandsOfTheCityFromServerAndCacheOpenTheirCoupons() throws Exception {
        // brands whose type is neither "0" nor "1", eleven brands in the city
        for (int id = 1005; id <= 1011; id++) {
            // Seven extra brands, 1005 to 1011, of type "2", each with one running coupon, raise
            // the city's brands from four to eleven.
            ServerStub.rows("brand").add(new String[] { "" + id, "面馆", "手擀面", "2", "43A047" });
            ServerStub.rows("coupon").add(new String[] { "5" + id, "" + id, "1", "牛肉面优惠券", "立减5元", "5", "2012-01-01",
                    "2099-12-31", "全部门店通用" });
        }
        BusinessFavoritesViewTabActivity tabs = open();
        Activity brands = tabs.getCurrentActivity();
        assertTrue(brands instanceof DiscountMainActivity);
        // Waits for both the grid and the cache, so the offline check below has all eleven brands
        // to read.
        assertTrue(settle(() -> shops(brands, R.id.discount_main_bottom).length() > 0 && cached() == 11));
        // The type "2" brands follow 1001 and 1002 in the bottom grid, while the top grid keeps
        // only 1003 and 1004.
        assertEquals("1001 1002 1005 1006 1007 1008 1009 1010 1011 ", shops(brands, R.id.discount_main_bottom));
        assertEquals("1003 1004 ", shops(brands, R.id.discount_main_top));

        GridView grid = (GridView) brands.findViewById(R.id.discount_main_bottom);
        // The first bottom item is brand 1001, whose screen gets its name, id, logo URL on the
        // test port and description.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent coupons = nextStarted();
        assertEquals("cn.vellerex.discount.activity.DiscountDetailActivity", coupons.getComponent().getClassName());
        assertEquals("麦香园", coupons.getStringExtra("businessName"));
        assertEquals("1001", coupons.getStringExtra("businessId"));
        assertEquals("http://127.0.0.1:" + port + "/DiscountApp/logo/1001.png", coupons.getStringExtra("LOGOPATH"));
        assertEquals("汉堡、薯条和饮料，套餐天天优惠", coupons.getStringExtra("INFO"));

        // offline the same brands, in the same lists, from the cache
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = open().getCurrentActivity();
        assertTrue(settle(() -> shops(offline, R.id.discount_main_bottom).length() > 0));
        assertEquals("1001 1002 1005 1006 1007 1008 1009 1010 1011 ", shops(offline, R.id.discount_main_bottom));
        assertEquals("1003 1004 ", shops(offline, R.id.discount_main_top));
    }

    @Test
    public void buttonsOpenTheirScreensAndAReplyNotifies() throws Exception {
        BusinessFavoritesViewTabActivity tabs = open();
        // the server holds replies to this device's feedback
        assertTrue(settle(() -> shadowOf(notifications).getNotification(100) != null));
        assertEquals("cn.vellerex.discount.activity.FeedBackListActivity", shadowOf(shadowOf(notifications)
                .getNotification(100).contentIntent).getSavedIntent().getComponent().getClassName());

        tabs.findViewById(R.id.tab_setting).performClick();
        assertEquals("cn.vellerex.discount.activity.SystemSetting", nextStarted().getComponent().getClassName());
        tabs.findViewById(R.id.tab_recommend).performClick();
        assertEquals("cn.vellerex.discount.activity.RecommendAppActivity", nextStarted().getComponent().getClassName());
        tabs.findViewById(R.id.tab_place).performClick();
        assertEquals("cn.vellerex.discount.activity.PlaceFirstActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void noReplyNoNotificationAndOfflinePlaceButtonSaysSo() throws Exception {
        // a device whose feedback has no reply
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
        BusinessFavoritesViewTabActivity tabs = open();
        // the brands are cached by the task queued after the feedback count
        assertTrue(settle(() -> cached() == 4));
        assertNull(shadowOf(notifications).getNotification(100));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tabs.findViewById(R.id.tab_place).performClick();
        // Offline, the place button starts nothing and instead shows a dialog with the
        // network-unavailable text.
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.text_network_unavailable)));
    }
}
