/*
 * Robolectric tests for the favourites tab of the main tabs, run against the ServerStub on the
 * local port. The setup copies the discount database, hands the real DownloadService to anyone who
 * binds it, and inserts four collected coupons straight into lp_discount_info. The tests then open
 * the tabs and check three things: the sectioned list, taps and deletions, and the sync offered at
 * start. The rows and row helpers read the list as shown, while stored and found query the same
 * database file the app writes, so each check sees the app's changes.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.DiscountDetailItemsActivity;
import cn.vellerex.discount.activity.FavoritesActivity;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.database.DatabaseHelper;
import comm.base.utils.ResourceCopier;

/** Favourites and their sync with the server: the favourites tab of the main tabs. */
public class FavoritesTest extends AppTestBase {

    /**
     * Opened on the copied database after the copy; used both to seed the collected coupons and to
     * check what the app keeps or deletes.
     */
    private DatabaseHelper db;

    @Before
    public void collected() {
        // The copy must come first, so that the helper and the app open the same fresh file rather
        // than one left by another test.
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        // Android runs DownloadService for whoever binds it
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registers the service's binder for that component, so the app's bindService to
        // DownloadService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        db = new DatabaseHelper(AppConstants.dbPath);
        // as the coupon screens store a collected coupon: brand type "0" (咖啡馆) and "1" (麦香园), current and ended
        collect("53101", "拿铁优惠券", "1003", "0", "2099-12-31");
        // End dates 2099-12-31 and 2010-01-01 give each brand one coupon still running and one
        // long ended, for the delete-expired step.
        collect("53103", "提拉米苏优惠券", "1003", "0", "2010-01-01");
        collect("51101", "汉堡套餐优惠券", "1001", "1", "2099-12-31");
        collect("51105", "早餐套餐优惠券", "1001", "1", "2010-01-01");
    }

    /**
     * Writes a row with the columns the coupon screens fill on collecting: countSpare1 is the shop
     * id, countSpare2 the brand type and countSpare3 the brand name.
     */
    private void collect(String id, String name, String shop, String type, String end) {
        ContentValues v = new ContentValues();
        v.put("countId", id);
        v.put("countName", name);
        v.put("counFinalDate", end);
        v.put("countSpare0", "2");
        v.put("countSpare1", shop);
        v.put("countSpare2", type);
        // The brand name follows the shop: "1003" gives 咖啡馆, and any other shop gives 麦香园.
        v.put("countSpare3", "1003".equals(shop) ? "咖啡馆" : "麦香园");
        // Points the picture at the server on the test's port; delete-expired later looks for the
        // stored image under a name derived from this exact URL.
        v.put("countPicUrl", "http://127.0.0.1:" + port + "/DiscountApp/product/" + id + ".png");
        db.insert("lp_discount_info", v);
    }

    private BusinessFavoritesViewTabActivity open() {
        return launch(BusinessFavoritesViewTabActivity.class, new Intent(app, BusinessFavoritesViewTabActivity.class)
                .putExtra(AppConstants.placeHotCityKey, "北京").putExtra(AppConstants.placeHotCityNameKey, "北京"));
    }

    /** The rows shown: section headers and coupon names. */
    private static String rows(Activity favorites) {
        ListView list = (ListView) favorites.findViewById(R.id.favorites_listview);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        // A missing adapter yields "", so the settle on length() > 0 waits until the list is
        // filled.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Header rows are DiscountItems too, and their name is the header text, so the string
            // interleaves headers and coupons.
            out.append(((DiscountItem) adapter.getItem(i)).name).append('|');
        }
        return out.toString();
    }

    /** The list's row as laid out on the screen. */
    private static View row(ListView list, int position) {
        // Without an explicit measure and layout the list has no children and getChildAt would
        // return null; 4800 pixels of height leave room for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4800);
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private boolean stored(String id) {
        return found("select * from lp_discount_info where countId=?", id);
    }

    /**
     * True when the one-parameter query matches at least one row; the cursor is closed before
     * returning.
     */
    private boolean found(String sql, String id) {
        Cursor c = db.query(sql, new String[] { id });
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    @Test
    public void sectionsOpenDeleteAndDeleteExpired() throws Exception {
        BusinessFavoritesViewTabActivity tabs = open();
        // a coupon of 咖啡馆 collected in the gallery, once the brand list has cached the brands, joins its brand's section
        assertTrue(settle(() -> found("select * from lp_discount_main_info where mainId=?", "1003")));
        DiscountDetailItemsActivity gallery = launch(DiscountDetailItemsActivity.class, new Intent(app, DiscountDetailItemsActivity.class)
                .putExtra("flag", "1").putExtra("position", 1).putExtra(AppConstants.countSpare1Column, "1003")
                .putExtra(AppConstants.countIdColumn, "53102").putExtra("businessName", "咖啡馆"));
        // Clicking collect before the gallery has a selected coupon would store nothing.
        assertTrue(settle(() -> ((AdapterView<?>) gallery.findViewById(R.id.gallery)).getSelectedView() != null));
        gallery.findViewById(R.id.collection_button).performClick();
        tabs.getTabHost().setCurrentTabByTag("favorites");
        Activity favorites = tabs.getCurrentActivity();
        assertTrue(favorites instanceof FavoritesActivity);
        String ended = app.getString(R.string.discountended), active = app.getString(R.string.discountactivated);
        assertTrue(settle(() -> rows(favorites).length() > 0));
        // Sections group by brand: the three type "0" coupons, including 53102 collected just now,
        // come under the discountended header, then the two type "1" ones under discountactivated.
        assertEquals(ended + "|拿铁优惠券|提拉米苏优惠券|美式咖啡优惠券|" + active + "|汉堡套餐优惠券|早餐套餐优惠券|", rows(favorites));
        assertNull(favorites.findViewById(R.id.favorites_progress).getAnimation()); // no wheel drawn over the list

        // a tap opens that coupon in the gallery, at its place among the collected coupons
        ListView list = (ListView) favorites.findViewById(R.id.favorites_listview);
        // Position 6 is 早餐套餐优惠券; leaving out the two header rows gives its place among the
        // coupons, 6 − 2 = 4, the position the gallery receives.
        row(list, 6).performClick();
        Intent opened = nextStarted();
        assertEquals("cn.vellerex.discount.activity.DiscountDetailItemsActivity", opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("flag"));
        assertEquals(4, opened.getIntExtra("position", -1));
        assertEquals("51105", opened.getStringExtra("countId"));
        assertEquals("1001", opened.getStringExtra("countSpare1"));
        assertEquals("麦香园", opened.getStringExtra("businessName"));

        // a long press deletes it
        row(list, 5).performLongClick();
        // The long press asks for confirmation, and only accepting it removes 51101 from the
        // database and the list.
        accept(latest());
        assertFalse(stored("51101"));
        assertTrue(settle(() -> !rows(favorites).contains("汉堡套餐优惠券")));

        // delete expired: the ended coupons and their images go
        File images = new File(AppConstants.hiddenImagesDir);
        images.mkdirs();
        // as the download stores it: the picture's URL without dots
        File picture = new File(images, Uri.encode(("http://127.0.0.1:" + port + "/DiscountApp/product/53103.png").replace(".", "")));
        assertTrue(picture.exists() || picture.createNewFile()); // the gallery may have stored it
        favorites.findViewById(R.id.favorites_delete_expired).performClick();
        accept(latest());
        // Both 2010-dated coupons go, one from each brand, together with the picture file of
        // 53103.
        assertFalse(stored("53103") || stored("51105") || picture.exists());
        assertTrue(stored("53101") && stored("53102"));
        assertEquals("", DiscountUtils.persistValue("IMGSHOW", "", app)); // not the "no pictures" request as well
        // The second section disappears entirely, header included, since its last two coupons were
        // deleted and expired.
        assertTrue(settle(() -> rows(favorites).equals(ended + "|拿铁优惠券|美式咖啡优惠券|")));
    }

    @Test
    public void syncBringsTheCollectedShopsCoupons() throws Exception {
        open();
        // the main tabs offer to sync the collected shops' coupons
        accept(latest());
        assertTrue(settle(() -> stored("51102") && stored("53102")));
        assertFalse(stored("52101"));
        assertTrue(new File(AppConstants.hiddenImagesDir).exists());
    }
}
