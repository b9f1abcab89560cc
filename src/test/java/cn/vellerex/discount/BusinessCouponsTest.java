/*
 * Drives the shop coupon screen against the local server stub, after the bundled database is
 * copied into place and the screen is bound to a DownloadService binder the test also holds. The
 * first test covers paging (10 rows, then 12 after "more"), the collect badge and its database
 * row, and a binding released on early close. The other two run the whole-shop download from the
 * options menu and its dialogs. They follow it through the notification and the progress screen,
 * then check stored rows, cached pictures, the offline list, stopping, switching and a picture
 * that fails.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.vellerex.discount.activity.DiscountDetailActivity;
import cn.vellerex.discount.activity.FileMgrActivity;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.service.DownloadBinder;
import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.AppConstants;
import comm.base.utils.ResourceCopier;

/** A business's coupons (list, "more", collect, nearby count) and the whole-shop download. */
public class BusinessCouponsTest extends AppTestBase {

    /**
     * The download reports through the notification posted under id 0, which download() reads.
     */
    private NotificationManager notifications;
    /**
     * Shared by the screen and the test, so the test can read progress and the cancelled state and
     * can start a download itself.
     */
    private DownloadBinder binder;

    /**
     * JUnit runs AppTestBase.setUpDevice first, so the data folder is already empty when the
     * database is copied in.
     */
    @Before
    public void startedBefore() {
        // what the splash's start-up work and the place picker leave behind
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        ((MainApplication) app).setCityId("北京");
        AppDataStore.getInstance().searchKey = "1";
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android runs DownloadService for whoever binds it
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // The binder comes straight from the created service; no intent is passed.
        binder = (DownloadBinder) service.onBind(null);
        // Any bindService for this component now receives this binder, so the screen talks to the
        // service the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
    }

    /** As BusinessClickListener opens it from a brand of the main list. */
    private Intent shop() {
        // The logo address points at the stub's port, so the screen's logo fetch is answered by
        // the stub.
        return new Intent(app, DiscountDetailActivity.class)
                .putExtra("businessName", "麦香园").putExtra("businessId", "1001")
                .putExtra("LOGOPATH", "http://127.0.0.1:" + port + "/DiscountApp/logo/1001.png")
                .putExtra("INFO", "汉堡、薯条和饮料，套餐天天优惠");
    }

    private DiscountDetailActivity open() {
        return launch(DiscountDetailActivity.class, shop());
    }

    private static ListAdapter rows(DiscountDetailActivity screen) {
        // With header or footer views the ListView wraps its adapter in a HeaderViewListAdapter;
        // the wrapped adapter counts coupon rows only, and there is none until the screen sets
        // one.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.discount_detail_list)).getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static String row(DiscountDetailActivity screen, int i) {
        // Builds a new row view with no parent and joins its visible texts, each followed by '|'.
        return texts(rows(screen).getView(i, null, null));
    }

    private boolean shows(DiscountDetailActivity screen, int count) throws Exception {
        // Polls through settle, so it is false when the count is still different after 10 s.
        return settle(() -> rows(screen) != null && rows(screen).getCount() == count);
    }

    private static String stored(String countId) {
        // A separate read-only connection to the app's database file, closed after each query.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select countSpare0, countSpare1, countSpare5 from lp_discount_info where countId=?",
                new String[] { countId })) {
            // SQL NULL reads back as null and prints as "null", so a coupon collected outside any
            // download reads "2,1001,null"; a missing row gives null.
            return c.moveToFirst() ? c.getString(0) + "," + c.getString(1) + "," + c.getString(2) : null;
        } finally {
            db.close();
        }
    }

    private static File picture(String countId) {
        // The cached file for the product picture the stub serves for this coupon.
        return cachedPicture("http://127.0.0.1:" + port + "/DiscountApp/product/" + countId + ".png");
    }

    private void answer(String expectedMessage) {
        // Checks the newest dialog's message before tapping its positive button.
        assertEquals(expectedMessage, message(latest()));
        accept(latest());
    }

    private Notification download() {
        return shadowOf(notifications).getNotification(0);
    }

    private boolean downloadDone() throws Exception {
        // The download counts as done once the notification title changes to the finished text.
        return settle(() -> download() != null && "下载完成".equals(shadowOf(download()).getContentTitle()));
    }

    @Test
    public void listsTheShopsCouponsPageByPageCollectsOneAndCountsNearbyBranches() throws Exception {
        DiscountDetailActivity screen = open();
        // The first page fills all 10 rows, so the screen offers a further page.
        assertTrue(shows(screen, 10));
        assertTrue(row(screen, 0).contains("汉堡套餐优惠券|凭券购买汉堡套餐立减6元|6|"));
        assertTrue(row(screen, 0).contains("2099-12-31"));

        // "more" loads the second (last) page
        ListAdapter list = ((ListView) screen.findViewById(R.id.discount_detail_list)).getAdapter();
        // The outer adapter still includes the footer as its last view, and the more button sits
        // in it.
        list.getView(list.getCount() - 1, null, null).findViewById(R.id.footer_more).performClick();
        // The second page adds 2; being short, it is the last page.
        assertTrue(shows(screen, 12));
        assertTrue(row(screen, 11).contains("全家桶优惠券"));

        // the branches near the device
        assertTrue(settle(() -> texts(screen.findViewById(R.id.nearby_count_text)).equals("3|")));

        // the row's badge collects the coupon and a second tap gives it back
        View badge = rows(screen).getView(2, null, null).findViewById(R.id.collectedImage);
        // Row 2 is coupon 51103; the badge view is built once and clicked twice.
        badge.performClick();
        assertEquals("2,1001,null", stored("51103"));
        // The toast text is the app's string with that resource id.
        assertEquals(screen.getString(2131230819), ShadowToast.getTextOfLatestToast());
        // A freshly built row shows the collected drawable, so the adapter reads the new state
        // back.
        View shown = rows(screen).getView(2, null, null).findViewById(R.id.collectedImage);
        assertEquals(R.drawable.collected, shadowOf(shown.getBackground()).getCreatedFromResId());
        // Clicking the same earlier view again gives the coupon back, and countSpare0 returns to
        // 0.
        badge.performClick();
        assertEquals("0,1001,null", stored("51103"));

        // a screen closed before the download service has connected lets its binding go
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // Created and destroyed without idling the looper, before any service connection is
        // delivered; the number of bound connections must come back to its earlier value.
        Robolectric.buildActivity(DiscountDetailActivity.class, shop()).create().destroy();
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void wholeShopDownloadStoresEveryCouponAndPictureThenTheOfflineListShowsThem() throws Exception {
        DiscountDetailActivity screen = open();
        assertTrue(shows(screen, 10));
        // Menu item 0 asks before downloading the whole shop, and answer accepts.
        shadowOf(screen).clickMenuItem(0);
        answer("是否下载本店的全部优惠券，以便离线查看？");

        // the notification leads to the progress screen
        assertTrue(settle(() -> download() != null));
        // Launches the progress screen with the intent saved in the notification's PendingIntent,
        // as a tap would.
        FileMgrActivity progress = launch(FileMgrActivity.class, shadowOf(download().contentIntent).getSavedIntent());
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.filemgr_progressbar);
        // 12 is every coupon of both pages.
        assertEquals(12, bar.getMax());
        // The cancel button is disabled once all 12 pictures are fetched.
        assertTrue(settle(() -> bar.getProgress() == 12 && !progress.findViewById(R.id.filemgr_cancel).isEnabled()));
        // Closing the progress screen leaves the download running; downloadDone still sees it
        // finish.
        progress.finish();

        assertTrue(downloadDone());
        assertEquals("已成功下载 12 张优惠券图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first, a middle and the last coupon: countSpare0 becomes 1 and countSpare5 takes the
        // city set in startedBefore.
        for (String id : new String[] { "51101", "51105", "51112" }) {
            assertEquals("1,1001,北京", stored(id));
            assertTrue(picture(id).length() > 0);
        }

        // offline the stored coupons show
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the reopened screen lists the 12 stored coupons.
        DiscountDetailActivity offline = open();
        assertTrue(shows(offline, 12));
        assertTrue(row(offline, 11).contains("全家桶优惠券"));
    }

    @Test
    public void aDownloadIsStoppedOrRestartedAndSkipsAPictureThatFails() throws Exception {
        DiscountDetailActivity screen = open();
        assertTrue(shows(screen, 10));
        // while another shop downloads: stop it, or download this shop instead
        ((MainApplication) app).setEnabled(false);
        // A disabled application stands for a download already under way; menu item 1 then offers
        // to stop it.
        shadowOf(screen).clickMenuItem(1);
        answer("正在下载优惠券图片，是否停止下载？");
        // Accepting cancels the service and enables the application again, with nothing fetched.
        assertTrue(binder.isCancelled());
        assertTrue(((MainApplication) app).isEnabled());
        assertEquals("已下载 0 张，下载尚未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((MainApplication) app).setEnabled(false);
        shadowOf(screen).clickMenuItem(0);
        // Accepting here switches the download to this shop and lets it finish.
        answer("正在下载其他优惠券，是否停止并改为下载本店的优惠券？");
        assertTrue(downloadDone());
        assertEquals("1,1001,北京", stored("51112"));

        // a picture that cannot be fetched is skipped; the next one still downloads, into a new folder
        File folder = new File(AppConstants.hiddenImagesDirAlt);
        // File.delete removes only an empty folder, so the files go first; the download must
        // create the folder again.
        for (File f : folder.listFiles()) f.delete();
        assertTrue(folder.delete());
        DiscountItem lost = new DiscountItem(), next = new DiscountItem();
        lost.id = "59998";
        // Port 1 on this machine is not the stub's, so this picture fetch fails.
        lost.picUrl = "http://127.0.0.1:1/DiscountApp/product/59998.png";
        next.id = "51201";
        next.picUrl = "http://127.0.0.1:" + port + "/DiscountApp/product/51201.png";
        // The list is replaced and onPrepare is called directly, so only these two coupons are
        // downloaded.
        AppDataStore.getInstance().getItems().clear();
        AppDataStore.getInstance().getItems().add(lost);
        AppDataStore.getInstance().getItems().add(next);
        binder.onPrepare();
        // The failed coupon still counts, so progress reaches 2.
        assertTrue(settle(() -> binder.getProgress() == 2));
        // No row is stored for the coupon whose picture failed.
        assertEquals(null, stored("59998"));
        assertTrue(picture("51201").length() > 0);
        assertFalse(download() == null);
    }
}
